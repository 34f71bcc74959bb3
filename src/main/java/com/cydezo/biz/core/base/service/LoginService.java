package com.cydezo.biz.core.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * IM login and logout; found through ARouter at "/nim/login/service".
 */
public interface LoginService extends IProvider {
    void onLogin(String account, String token, LoginCallback callback);

    void onLogout();
}
