/*
 * Guards the start-live button and chains the start sequence. It fetches a publish address, hands
 * it to the camera controller and records the chosen share platform. It then runs the share, waits
 * 100 ms and calls startLive, whose reply goes to LiveStartCallback.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.controller.TakeStartPageController;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

class StartClickListener implements TakeStartPageController.ShareCallback {
	final TakeActivity activity;
	/**
	 * Works as a latch: true means a start may begin. onShare clears it and LiveStartCallback sets
	 * it again.
	 */
	boolean started;

	StartClickListener(TakeActivity takeActivity) {
		this.activity = takeActivity;
		this.started = true;
	}

	@Override
	public void onShare(SHARE_MEDIA media, View view, String roomName, List<String> tags, String description, boolean flag, boolean muted, int i) {
		if (this.started) {
			this.started = false;
			this.activity.setMuted(muted);
			ApiFactory.create(LiveStreamApi.class).getLiveStream(0).flatMap(rsp -> {
				// An error response throws here, which ends the chain and reaches
				// LiveStartCallback.onFail instead of starting live.
				ApiMigrater.throwIfError(rsp);
				activity.cameraPreviewController.setStreamAddress(rsp.data.publish);
				// A null media skips the platform event but still goes through shareToPlatform.
				if (media != null) {
					switch (media) {
						case WEIXIN:
							ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN);
							break;
						case WEIXIN_CIRCLE:
							ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
							break;
						case QQ:
							ShareEvents.shareByPlatform(SHARE_MEDIA.QQ);
							break;
						case QZONE:
							ShareEvents.shareByPlatform(SHARE_MEDIA.QZONE);
							break;
						case SINA:
							ShareEvents.shareByPlatform(SHARE_MEDIA.SINA);
							break;
						default:
							break;
					}
				}
				return activity.shareToPlatform(media, roomName, description, tags, rsp.data.livekey);
			}).delay(100L, TimeUnit.MILLISECONDS)
					.flatMap(shared -> ApiFactory.create(LiveStreamApi.class).startLive(0, 29, UrlUtils.boolToInt(muted), tags, description, roomName, 2))
					.observeOn(AndroidSchedulers.mainThread()).subscribe(new LiveStartCallback(this, BaseViewModel.get(activity), roomName, tags, description));
		}
	}
}
