// Stand-in for the China Unicom one-click login SDK's auth page listener.
package com.sdk.base.api;

import com.sdk.base.framework.bean.OauthResultMode;
import com.sdk.mobile.handler.UiHandler;

public interface UiOauthListener {
    void onSuccess(OauthResultMode result, UiHandler handler);

    void onFailed(OauthResultMode result, UiHandler handler);
}
