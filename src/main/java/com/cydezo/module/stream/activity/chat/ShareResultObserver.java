/*
 * Receives the share outcome and reports it to a toast, to analytics and to the bridge callback,
 * which gets 1 for success or 0 for cancel or error, with 200 as its second value in every case.
 */
package com.cydezo.module.stream.activity.chat;

import com.cydezo.bridge.callback.Callback2;
import com.cydezo.biz.strategy.stats.UmengEvents;
import com.cydezo.lib.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.BaseViewModel;

class ShareResultObserver extends ResponseSubscriber<Boolean> {
    final ChatTakeActivity activity;
    final Callback2 callback;
    final SHARE_MEDIA media;

    ShareResultObserver(ChatTakeActivity activity, BaseViewModel viewModel, SHARE_MEDIA media, Callback2 callback) {
        super(viewModel);
        this.activity = activity;
        this.media = media;
        this.callback = callback;
    }

    @Override
    public void onNext(Boolean result) {
        // Only a true result counts as a success, showing a toast and recording the shareFromLive
        // event and the media name; a false result reaches only the callback.
        if (result) {
            ToastUtils.showNormal(this.activity, "分享成功");
            MobclickAgent.onEvent(this.activity, "shareFromLive");
            UmengEvents.trackShareSuccess("" + this.media.name());
        }
        if (this.callback != null) {
            this.callback.onResponse(result ? 1 : 0, 200, null);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (this.callback != null) {
            this.callback.onResponse(0, 200, null);
        }
        // The error's message is shown as the toast text.
        ToastUtils.showNormal(this.activity, throwable.getMessage());
    }
}
