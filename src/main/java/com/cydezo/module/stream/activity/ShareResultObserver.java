/*
 * Reacts to the outcome of a share from HorPushStreamActivity. A true result reports the share to
 * the server for the room's uid, shows a success toast and records two analytics events. Each
 * result and each error is passed on to the optional Callback2.
 */
package com.cydezo.module.stream.activity;

import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.stats.UmengEvents;
import com.cydezo.bridge.callback.Callback2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.LiveStreamApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.BaseViewModel;

class ShareResultObserver extends ResponseSubscriber<Boolean> {
	final HorPushStreamActivity activity;
	final SHARE_MEDIA media;
	final Callback2 callback;

	ShareResultObserver(HorPushStreamActivity horPushStreamActivity, BaseViewModel baseViewModel,
	                    SHARE_MEDIA share_media, Callback2 callback) {
		super(baseViewModel);
		this.activity = horPushStreamActivity;
		this.media = share_media;
		this.callback = callback;
	}

	@Override
	public void onNext(Boolean bool) {
		if (bool) {
			// The roomShared reply is observed on the main thread by a plain ResponseSubscriber,
			// and its value is not used here.
			ApiFactory.create(LiveStreamApi.class).roomShared(this.activity.getRoomInfo().uid, ShareContentHelper.getMediaTag(this.media)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(BaseViewModel.get(this.activity)));
			ToastUtils.showNormal(this.activity, "分享成功");
			MobclickAgent.onEvent(this.activity, "shareFromLive");
			UmengEvents.trackShareSuccess("" + this.media.name());
		}
		if (this.callback != null) {
			// The first argument is 1 for a completed share and 0 for a cancelled one. The second
			// is 200 on this path and on the error path alike.
			this.callback.onResponse(bool ? 1 : 0, 200, null);
		}
	}

	@Override
	public void onError(Throwable th) {
		if (this.callback != null) {
			this.callback.onResponse(0, 200, null);
		}
		ToastUtils.showNormal(this.activity, th.getMessage());
	}
}
