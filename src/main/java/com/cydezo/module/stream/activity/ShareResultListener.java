/*
 * Turns share SDK callbacks into values on an RxJava emitter: a result emits true and a cancel
 * emits false. An error is passed on wrapped in a RuntimeException that keeps the original message
 * and cause. A start emits nothing.
 */
package com.cydezo.module.stream.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.ObservableEmitter;

class ShareResultListener implements UMShareListener {

    final TakeActivity activity;
    final ObservableEmitter emitter;

    ShareResultListener(TakeActivity activity, ObservableEmitter emitter) {
        this.activity = activity;
        this.emitter = emitter;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Only a value is emitted; nothing here completes the stream.
        emitter.onNext(true);
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        emitter.onError(new RuntimeException(t.getMessage(), t));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        emitter.onNext(false);
    }
}
