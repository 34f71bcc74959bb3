package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 贴纸套装配置 (no field of it is read by the app).
 */
public class StickerSetModel implements Serializable {
}
