package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 上报/解绑推送 id 的结果 (no field of it is read by the app).
 */
public class UploadPushIdModel implements Serializable {
}
