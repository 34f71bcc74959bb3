/*
 * Handles the response of a link stream info request for VoiceStreamController. On success it
 * passes the returned room stream id to startVoiceChat. A response with code 2035 opens the
 * controller's forbidden dialog in place of the default assertion handling. Failures are logged
 * and shown as an error message only in debuggable builds.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.module.live_room.model.bean.LinkStreamInfoBean;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

class LinkStreamObserver extends ApiCallback<GeneralResponse<LinkStreamInfoBean>> {
    final VoiceStreamController controller;

    LinkStreamObserver(VoiceStreamController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(@NonNull GeneralResponse<LinkStreamInfoBean> response) {
        LinkStreamInfoBean bean = response.data;
        // A response with null data is ignored, so voice chat does not start.
        if (bean != null) {
            controller.startVoiceChat(bean.roomStreamId);
        }
    }

    @Override
    public void onFail(Throwable e) {
        LogUtil.error("VoiceStreamPushUC", e);

        if (AppConfig.isDebuggable()) {
            ErrorHandler.showErrorMessage(e, "连麦开启失败");
        }
    }

    @Override
    public boolean onAssert(@NonNull GeneralResponse<LinkStreamInfoBean> response) {
        if (2035 == response.code) {
            controller.showForbiddenDialog(response.message);
            return true;
        } else {
            return super.onAssert(response);
        }
    }
}
