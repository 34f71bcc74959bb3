// Stand-in for the app's NIM kit entry (com.netease.nim.uikit, a source module not served): NIM
// login, logout and unread count through the served NIM SDK, and the gift and permission providers
// the chat screens consult (the app's own, in com.netease.nim.uikit.app).
package com.netease.nim.uikit;

import com.cydezo.biz.core.base.service.LoginCallback;
import com.netease.nim.uikit.app.GiftProviderImpl;
import com.netease.nim.uikit.app.PermissionProvider;
import com.netease.nim.uikit.app.PermissionProviderImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

import la.shanggou.live.models.GiftProvider;

public class NimKit {
    private static final NimKit INSTANCE = new NimKit();
    private static GiftProvider giftProvider = new GiftProviderImpl();
    private static PermissionProvider permissionProvider = new PermissionProviderImpl();

    public static NimKit getInstance() {
        return INSTANCE;
    }

    public static GiftProvider getGiftProvider() {
        return giftProvider;
    }

    public static PermissionProvider getPermissionProvider() {
        return permissionProvider;
    }

    public void login(String account, String token, LoginCallback callback) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                if (callback != null) callback.onSuccess(account, token);
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) callback.onException(exception);
            }
        });
    }

    /** Logs in unless NIM already is. */
    public void checkLogin(String account, String token, LoginCallback callback) {
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            if (callback != null) callback.onSuccess(account, token);
        } else {
            login(account, token, callback);
        }
    }

    public void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    public int getTotalUnreadCount() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }
}
