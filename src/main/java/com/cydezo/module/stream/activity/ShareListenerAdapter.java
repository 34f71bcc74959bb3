/*
 * Turns share-SDK callbacks into RxJava emitter events. A completed share emits true and a
 * cancelled one emits false. A failure becomes an error, and onStart emits nothing.
 */
package com.cydezo.module.stream.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.ObservableEmitter;

class ShareListenerAdapter implements UMShareListener {
	final HorPushStreamActivity activity;
	final ObservableEmitter emitter;

	ShareListenerAdapter(HorPushStreamActivity horPushStreamActivity, ObservableEmitter emitter) {
		this.activity = horPushStreamActivity;
		this.emitter = emitter;
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {
		this.emitter.onNext(Boolean.valueOf(false));
	}

	@Override
	public void onError(SHARE_MEDIA share_media, Throwable th) {
		// The failure is wrapped in a RuntimeException that keeps the original message and cause.
		this.emitter.onError(new RuntimeException(th.getMessage(), th));
	}

	@Override
	public void onResult(SHARE_MEDIA share_media) {
		this.emitter.onNext(Boolean.valueOf(true));
	}

	@Override
	public void onStart(SHARE_MEDIA share_media) {
	}
}
