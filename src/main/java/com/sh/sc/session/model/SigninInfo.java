package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 签到信息: icon 为签到入口图标, show_button 为 1 时显示入口, gift_info 为签到推荐礼物.
 */
public class SigninInfo implements Serializable {
    public String icon;
    public int show_button;
    public Object gift_info;

    public boolean canShowBotton() {
        return show_button == 1;
    }
}
