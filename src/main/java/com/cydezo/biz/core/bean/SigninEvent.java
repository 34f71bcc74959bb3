/*
 * Carries a sign-in result code with either a text message or a SigninInfo, depending on which
 * constructor built the instance.
 */
package com.cydezo.biz.core.bean;

import com.sh.sc.session.model.SigninInfo;

/***********************************************************************
 * 签到事件
 ***********************************************************************/
public class SigninEvent {
    /**
     * Named code values; neither constructor checks code against them.
     */
    public final static int VALUE_1 = 1;
    public final static int VALUE_2 = 2;

    /**
     * code
     */
    public int code;
    /**
     * 信息
     */
    public String message;
    /**
     * 签到信息
     */
    public SigninInfo info;

    /**
     * Leaves info null.
     */
    public SigninEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Leaves message null.
     */
    public SigninEvent(int code, SigninInfo info) {
        this.code = code;
        this.info = info;
    }
}
