/*
 * Handles the response to a voice-link application. On failure it shows a service error and resets
 * the controller to idle. On success it shows a waiting notice, adds the current user to the
 * waiting list and arms the controller's timeout.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.model.ApplyLinkResult;

import app.user.cache.UserInfoCache;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * Desc : 连麦请求
 */

 class ApplyLinkObserver extends ApiCallback<GeneralResponse<ApplyLinkResult>> {

    final VoiceLinkListController controller;

     ApplyLinkObserver(VoiceLinkListController controller) {
        this.controller = controller;
    }

    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
        ErrorHandler.showServiceError(throwable, "连麦请求失败 请稍后再试");
        // Drops the pending state that applyForLink set before sending, so the button offers
        // applying again.
        controller.setLinkState(false, false);
    }

    @Override
    public void onSuccess(@NonNull GeneralResponse<ApplyLinkResult> applyLinkResultGeneralResponse) {
        ToastUtils.showNormal(controller.getContext(), "连麦请求已发送 请等待");
        controller.showLinkerInfo(UserInfoCache.getCurrentUser());
        // 30 * 60 * 1000 = 1,800,000 ms, so timeoutTask withdraws the application silently after
        // 30 minutes unless an accept, a mode-5 update, a cancel or onDestroy removes it first.
        ThreadUtils.postDelayed(controller.timeoutTask, 30 * 60 * 1000);
    }
}
