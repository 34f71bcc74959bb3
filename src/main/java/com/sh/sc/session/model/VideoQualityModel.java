package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 一种清晰度的播放地址: src 为地址, encryptSrc 为加密地址, rate 为清晰度名.
 */
public class VideoQualityModel implements Serializable {
    public String src;
    public String encryptSrc;
    public String rate;
}
