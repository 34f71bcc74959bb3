package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 周星开关配置 (no field of it is read by the app).
 */
public class BradaDexSwitchBean implements Serializable {
}
