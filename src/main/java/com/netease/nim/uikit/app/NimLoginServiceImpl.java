/*
 * Exposes NIM login and logout through the shared LoginService contract, registered under an
 * ARouter path so other modules can look it up; both calls go straight to the NimKit singleton,
 * and init does nothing.
 */
package com.netease.nim.uikit.app;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nim.uikit.NimKit;
import com.cydezo.biz.core.base.service.LoginCallback;
import com.cydezo.biz.core.base.service.LoginService;

import javax.annotation.Nonnull;

@Route(path = "/nim/login/service")
public class NimLoginServiceImpl implements LoginService {

    @Override
    public void onLogin(@Nonnull String account, @Nonnull String token, LoginCallback callback) {
        NimKit.getInstance().login(account, token, callback);
    }

    @Override
    public void onLogout() {
        NimKit.getInstance().logout();
    }

    @Override
    public void init(Context context) {
    }
}
