/*
 * Turns share SDK callbacks into values on an RxJava emitter: a finished share emits true, a
 * cancel emits false, and an error becomes onError with a RuntimeException that keeps the message
 * and cause. onStart emits nothing, and onComplete is never called.
 */
package com.cydezo.module.stream.activity.chat;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.ObservableEmitter;

class ShareEmitterListener implements UMShareListener {
    final ChatTakeActivity activity;
    final ObservableEmitter emitter;

    ShareEmitterListener(ChatTakeActivity activity, ObservableEmitter emitter) {
        this.activity = activity;
        this.emitter = emitter;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        this.emitter.onNext(true);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        this.emitter.onError(new RuntimeException(throwable.getMessage(), throwable));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        this.emitter.onNext(false);
    }
}
