/*
 * Login response holder with sid, token, User, uid, newUser and two switch flags. uid and newUser
 * are strings, not numbers or booleans, so checks on them compare text.
 */
package com.sh.sc.session.model;

import la.shanggou.live.models.User;

/**
 * 调用登陆接口的信息
 */
public class LoginData {

    public String sid;
    //资源认证 请求别的接口
    public String token;

    public User userInfo;
    public String uid;
    //是否新用户
    public String newUser;
    public boolean bindSwitch;
    public boolean skipSwitch;

    @Override
    public String toString() {
        // Prints every field, including sid and token, and prints userInfo through User's own
        // toString.
        return "LoginData{" +
                "sid='" + sid + '\'' +
                ", token='" + token + '\'' +
                ", userInfo=" + userInfo +
                ", uid='" + uid + '\'' +
                ", newUser='" + newUser + '\'' +
                ", bindSwitch=" + bindSwitch +
                ", skipSwitch=" + skipSwitch +
                '}';
    }
}
