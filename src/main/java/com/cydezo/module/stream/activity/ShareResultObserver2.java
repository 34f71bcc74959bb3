/*
 * Receives the boolean outcome of a share. On true it shows a success toast and records two
 * analytics events, one of them carrying the platform name. It always answers the bridge callback,
 * if there is one, with 1 for success or 0 otherwise. An error answers 0 and shows the error
 * message as a toast.
 */
package com.cydezo.module.stream.activity;

import com.cydezo.bridge.callback.Callback2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.biz.strategy.stats.UmengEvents;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.BaseViewModel;

class ShareResultObserver2 extends ResponseSubscriber<Boolean> {

    final TakeActivity activity;
    final SHARE_MEDIA media;
    final Callback2 callback;

    ShareResultObserver2(TakeActivity activity, BaseViewModel viewModel, SHARE_MEDIA media, Callback2 callback) {
        super(viewModel);
        this.activity = activity;
        this.media = media;
        this.callback = callback;
    }

    @Override
    public void onNext(Boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showNormal(activity, "分享成功");

            MobclickAgent.onEvent(activity, "shareFromLive");
            UmengEvents.trackShareSuccess("" + media.name());
        }
        if (callback != null) {
            // The second argument is always 200. Example: a cancelled share emits false, which
            // sends onResponse(0, 200, null) and shows no toast.
            callback.onResponse(isSuccess ? 1 : 0, 200, null);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onResponse(0, 200, null);
        }
        ToastUtils.showNormal(activity, e.getMessage());
    }
}
