/*
 * Turns the share SDK's callbacks into events on an RxJava emitter for the end-of-stream screen. A
 * finished share emits true, a cancelled one emits false, and a failure ends the stream with an
 * error; no callback ever completes the stream.
 */
package com.cydezo.module.live_room.controller.voicepushend;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.ObservableEmitter;

class EndShareListener implements UMShareListener {
    final VoiceStreamEndController owner;
    final ObservableEmitter emitter;

    EndShareListener(VoiceStreamEndController owner, ObservableEmitter emitter) {
        this.owner = owner;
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
        // The SDK throwable is wrapped in a RuntimeException that keeps its message and the
        // original as cause, so ApiCallback.onFail in the controller receives it.
        emitter.onError(new RuntimeException(throwable.getMessage(),throwable));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        emitter.onNext(Boolean.FALSE);
    }
}
