/*
 * Handles the result of one share started by ShareDialogHelper. On true it reports the share to
 * the server through the helper's ShareViewModel, shows a success toast and records two analytics
 * events. False, which ShareCallback emits for a cancelled share, does nothing. Errors, including
 * those ShareCallback wraps, appear as a toast of their message.
 */
package com.cydezo.module.live_room.util;

import androidx.annotation.NonNull;

import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.stats.UmengEvents;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.BaseViewModel;

class ShareResultObserver extends ResponseSubscriber<Boolean> {

    final ShareDialogHelper helper;
    final SHARE_MEDIA shareMedia;

    /**
     * The view model goes to ResponseSubscriber; the helper supplies the activity, view model and
     * room info when the result arrives.
     */
    ShareResultObserver(final ShareDialogHelper helper, final BaseViewModel baseViewModel, final SHARE_MEDIA shareMedia) {
        super(baseViewModel);
        this.helper = helper;
        this.shareMedia = shareMedia;
    }

    @Override
    public void onNext(Boolean hasShared) {
        if (hasShared) {
            // 分享结果为true则执行分享成功统计
            helper.shareViewModel.getShare(helper.roomInfo.uid, ShareContentHelper.getMediaTag(shareMedia)).subscribe(new ApiCallback<GeneralResponse<Object>>() {
                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    Logger.log("HorShareDialogUtil", "share failed: " + e.getMessage());
                }

                @Override
                public void onSuccess(@NonNull GeneralResponse<Object> response) {
                    Logger.log("HorShareDialogUtil", "share success");
                }
            });
            ToastUtils.showNormal(helper.activity, "分享成功");
            MobclickAgent.onEvent(helper.activity, "shareFromLive");
            // 分享结果统计
            UmengEvents.trackShareSuccess("" + shareMedia.name());
        }
    }

    @Override
    public void onError(Throwable e) {
        // For share library errors the message is the one ShareCallback copied into its
        // RuntimeException, so the toast shows that text.
        ToastUtils.showNormal(helper.activity, e.getMessage());
    }
}
