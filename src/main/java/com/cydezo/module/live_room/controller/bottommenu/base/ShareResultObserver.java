/*
 * Consumes the Boolean outcome of one share. A true value shows a success toast and records two
 * share stats, one of them tagged with the platform name. Either value then goes to the page
 * callback as 1 or 0, and an error goes there as 0 with its message toasted.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import com.cydezo.bridge.callback.Callback2;
import com.cydezo.biz.strategy.stats.UmengEvents;
import com.cydezo.lib.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.BaseViewModel;

/**
 * Reports a room share from the bottom menu: a toast and the share stats on success, and the
 * result (1 shared, 0 not) to the page's callback when there is one.
 */
class ShareResultObserver extends ResponseSubscriber<Boolean> {

    final BaseController<?> controller;
    final SHARE_MEDIA media;
    final Callback2 callback;

    ShareResultObserver(BaseController<?> controller, BaseViewModel viewModel, SHARE_MEDIA media, Callback2 callback) {
        super(viewModel);
        this.controller = controller;
        this.media = media;
        this.callback = callback;
    }

    @Override
    public void onNext(Boolean shared) {
        // The value is unboxed here, so it must be non-null; ShareResultListener only emits true
        // or false.
        if (shared) {
            ToastUtils.showNormal(controller.getContext(), "分享成功");
            MobclickAgent.onEvent(controller.getContext(), "shareFromLive");
            UmengEvents.trackShareSuccess("" + media.name());
        }
        if (callback != null) {
            // The second argument is 200 even when nothing was shared; only the first argument
            // carries the outcome.
            callback.onResponse(shared ? 1 : 0, 200, null);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            // An error reaches the page exactly like a cancel, as 0.
            callback.onResponse(0, 200, null);
        }
        ToastUtils.showNormal(controller.getContext(), e.getMessage());
    }
}
