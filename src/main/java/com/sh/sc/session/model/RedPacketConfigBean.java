/*
 * Holds animation package settings for three states, each with an MD5, an archive and a version,
 * plus a status switch.
 */
package com.sh.sc.session.model;

/**
 * describe:红包动画打开相关配置
 */
public class RedPacketConfigBean {
    public String des;
    public int status;
    public String md5;
    public String animation;
    public int ver;
    public String md5_after;      //撕开后md5
    public String animation_after; //撕开后zip
    public int ver_after;
    public String md5_tear;
    public String animation_tear; //半开zip
    public int ver_tear;
    public String title;

    /**
     * True only when status equals 1, and any other value, 0 included, reads as closed.
     */
    public boolean isOpen() {
        return status == 1;
    }
}
