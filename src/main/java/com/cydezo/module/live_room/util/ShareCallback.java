/*
 * Turns share library callbacks into events on an RxJava emitter. A successful share emits true
 * and a cancel emits false. An error is passed on as a RuntimeException that keeps the original
 * message and has the original as its cause. onStart is ignored.
 */
package com.cydezo.module.live_room.util;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.ObservableEmitter;

class ShareCallback implements UMShareListener {

    final ObservableEmitter<Boolean> emitter;

    ShareCallback(ObservableEmitter<Boolean> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // 不处理
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // 分享成功
        emitter.onNext(true);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // 友盟的分享错误
        emitter.onError(new RuntimeException(throwable.getMessage(), throwable));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        // 分享被取消
        emitter.onNext(false);
    }
}
