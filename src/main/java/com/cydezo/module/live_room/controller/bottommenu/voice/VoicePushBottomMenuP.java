/*
 * Presenter for the streamer-side voice bottom menu, subscribing on the application's top event
 * bus and on the default EventBus. Login and ReservedModelOne posts call the inherited
 * refreshBalance. A UserHolder post opens the send panel with that user inserted 400 ms later.
 * Unregistration is split: unregisterBus removes the subscriber from the default bus only, while
 * destroy removes it from both buses.
 */
package com.cydezo.module.live_room.controller.bottommenu.voice;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.LoginEvent;
import com.cydezo.biz.recharge.model2.ReservedModelOne;
import com.cydezo.biz.usercard.holder.UserHolder;
import com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuP;

import la.shanggou.live.socket.i.MainHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音推流端底部Menu
 */

public class VoicePushBottomMenuP extends BaseBottomMenuP<VoicePushBottomMenuContract.View2> implements
        VoicePushBottomMenuContract.Presenter2 {

    public VoicePushBottomMenuP(@NonNull VoicePushBottomMenuContract.View2 view) {
        super(view);
    }

    @Override
    public void registerBus() {
        BaseApplication.getTopEventBus().register(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterBus() {
        // Only the default bus is left here; the top bus keeps delivering events until destroy
        // runs.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after the base teardown; the default bus is unregistered here too, so both buses
        // are covered even if unregisterBus was never called.
        BaseApplication.getTopEventBus().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录状态切换事件
     *
     * @param loginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        refreshBalance();
    }


    /**
     * 余额变更之后推送金额更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservedModelOne reservedModelOne) {
        refreshBalance();
    }

    /**
     * 更新用户头像
     *
     * @param holder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserHolder holder) {
        MainHandler.postDelayed(() -> {
            view.showSendPanel();
            view.showInputAtUser(holder.user);
        }, 400);
    }
}
