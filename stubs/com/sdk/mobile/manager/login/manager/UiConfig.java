// Stand-in for the China Unicom one-click login SDK's auth page settings.
package com.sdk.mobile.manager.login.manager;

import android.view.View;

public class UiConfig {
    private View loading;
    private boolean showLoading;

    public void setLoading(View loading) {
        this.loading = loading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }
}
