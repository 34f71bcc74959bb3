/*
 * Turns the share SDK's callbacks into RxJava emitter events for the stream start screen. A
 * completed share emits true, a cancel emits false, and an error terminates the stream; no path
 * calls onComplete.
 */
package com.cydezo.module.live_room.controller.voicepushstart;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.ObservableEmitter;

class StartShareListener implements UMShareListener {
    final VoicePushStartController parent;
    final ObservableEmitter emitter;

    StartShareListener(VoicePushStartController parent, ObservableEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        emitter.onNext(Boolean.TRUE);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The original throwable is kept as the cause of a RuntimeException with the same message,
        // so subscribers get both.
        emitter.onError(new RuntimeException(throwable.getMessage(),throwable));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        emitter.onNext(Boolean.FALSE);
    }
}
