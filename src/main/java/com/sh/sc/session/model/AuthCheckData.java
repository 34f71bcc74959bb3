/*
 * Result of an auth check, holding the user, a token and two binding switches.
 */
package com.sh.sc.session.model;

import la.shanggou.live.models.User;

public class AuthCheckData {
    public User userInfo;
    public String nickPisk;
    public String token;
    public boolean bindSwitch;//是否开启绑定微信，支付宝，银联的开关
    public boolean skipSwitch;//是否跳过强制绑定，显示出普通登录
}
