/*
 * Adapts the share library's callbacks to an Rx emitter, so one share becomes an Observable of
 * Boolean that ShareResultObserver turns into toasts, stats and the page callback.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.ObservableEmitter;
import tv.fennevel.arch.BaseController;

/**
 * Feeds a share outcome into the emitter: true when shared, false when cancelled, an error as is.
 */
class ShareResultListener implements UMShareListener {

    final BaseController<?> controller;
    final ObservableEmitter<Boolean> emitter;

    ShareResultListener(BaseController<?> controller, ObservableEmitter<Boolean> emitter) {
        this.controller = controller;
        this.emitter = emitter;
    }

    /**
     * The start of a share emits nothing; only the outcome reaches the stream.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        emitter.onNext(true);
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The wrapper keeps the library's throwable as its cause and copies its message to the top
        // level.
        emitter.onError(new RuntimeException(t.getMessage(), t));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        emitter.onNext(false);
    }
}
