// Stand-in for the China Unicom one-click login SDK's login manager, a carrier sign-in service that
// can't be had: every request answers "no carrier network".
package com.sdk.mobile.manager.login.cucc;

import android.content.Context;

import com.sdk.base.api.CallBack;
import com.sdk.base.api.UiOauthListener;
import com.sdk.base.framework.bean.OauthResultMode;
import com.sdk.mobile.manager.login.manager.UiConfig;

public class UiOauthManager {
    public static final int NO_NETWORK = 1;
    private static final UiOauthManager INSTANCE = new UiOauthManager();

    public static UiOauthManager getInstance(Context context) {
        return INSTANCE;
    }

    public void login(int timeoutSeconds, CallBack callBack) {
        callBack.onFailed(1, NO_NETWORK, "no carrier network", "");
    }

    public void openActivity(UiConfig config, int timeoutSeconds, UiOauthListener listener) {
        listener.onFailed(new OauthResultMode(NO_NETWORK, "no carrier network", 1, null), null);
    }
}
