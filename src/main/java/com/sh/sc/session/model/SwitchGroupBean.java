package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 开关组配置 (no field of it is read by the app).
 */
public class SwitchGroupBean implements Serializable {
}
