/*
 * Passes call requests from the shared AvChatService interface to TuJiAVChatKitProxy, and is
 * registered under an ARouter path so callers can find it by that path. An outgoing call needs a
 * positive receiver id, and an incoming call needs a positive sender id and a non-empty uid;
 * otherwise a toast is shown. An incoming call posts a ShowPanelEvent on the top event bus before
 * going to the proxy.
 */
package com.sh.audiocall;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.service.AvChatService;
import com.cydezo.biz.core.bean.ShowPanelEvent;
import com.cydezo.lib.util.ToastUtils;

import javax.annotation.Nonnull;

@Route(path = "/avchat/tujiAvChatService")
public class TuJiNimAvChatServiceImpl implements AvChatService {
    @Override
    public void setAccount(@Nonnull String account) {
    }

    @Override
    public void audioCallAccount(Context context, int receiverId, int source) {
        if (receiverId > 0) {
            TuJiAVChatKitProxy.getInstance().audioCall(context, receiverId, true, source);
        } else {
            ToastUtils.showNormal("电话拨打信息不完整!");
        }
    }

    @Override
    public void audioInCall(int senderId, String uid) {
        if (!TextUtils.isEmpty(uid) && senderId > 0) {
            BaseApplication.getTopEventBus().post(new ShowPanelEvent());
            TuJiAVChatKitProxy.getInstance().incomingCall(senderId, uid);
        } else {
            ToastUtils.showNormal("电话接听信息不完整!");
        }
    }

    @Override
    public void init(Context context) {
    }
}
