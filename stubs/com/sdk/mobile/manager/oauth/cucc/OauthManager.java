// Stand-in for the China Unicom one-click login SDK's number check, a carrier service that can't be
// had: every request answers "no carrier network".
package com.sdk.mobile.manager.oauth.cucc;

import android.content.Context;

import com.sdk.base.api.CallBack;

public class OauthManager {
    private static final OauthManager INSTANCE = new OauthManager();

    public static OauthManager getInstance(Context context) {
        return INSTANCE;
    }

    public void getAuthoriseCode(int timeoutSeconds, CallBack<Object> callBack) {
        callBack.onFailed(1, 1, "no carrier network", "");
    }
}
