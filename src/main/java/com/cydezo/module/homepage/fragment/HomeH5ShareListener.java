/*
 * Reports the outcome of a share started from the H5 page back through the bridge callback carried
 * in the Payload. Success sends 1, while error and cancel both send 0, and every outcome passes
 * 200 as the second argument.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.bridge.core.Payload;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class HomeH5ShareListener implements UMShareListener {
    final HomeH5Fragment fragment;
    final Payload bridgeCallback;

    HomeH5ShareListener(HomeH5Fragment fragment, Payload bridgeCallback) {
        this.fragment = fragment;
        this.bridgeCallback = bridgeCallback;
    }

    /**
     * Nothing is sent at start, so the page hears only the final outcome.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        this.bridgeCallback.callback.onResponse(1, 200, null);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        this.bridgeCallback.callback.onResponse(0, 200, null);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        this.bridgeCallback.callback.onResponse(0, 200, null);
    }
}
