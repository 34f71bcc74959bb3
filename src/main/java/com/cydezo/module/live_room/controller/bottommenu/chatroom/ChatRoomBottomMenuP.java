/*
 * Presenter for the chat-room bottom menu that turns event-bus events into view updates. It
 * subscribes to both the application's top event bus and the default greenrobot bus once onInit
 * has run. Switch-state, reserved-model, login and type-4 anchor-follow events each call the
 * inherited refreshMenuState. Score events set the new-message count, and a user holder opens the
 * send panel aimed at that user. The active flag only records that activate was called.
 */
package com.cydezo.module.live_room.controller.bottommenu.chatroom;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.AnchorFollowEvent;
import com.cydezo.biz.core.bean.LoginEvent;
import com.cydezo.biz.core.bean.ScoreEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.recharge.model2.ReservedModelOne;
import com.cydezo.biz.usercard.holder.UserHolder;
import com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuP;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract;

import la.shanggou.live.socket.i.MainHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 聊天房底部菜单Presenter
 *
 */
public class ChatRoomBottomMenuP extends BaseBottomMenuP<BottomMenuContract.View2> implements BottomMenuContract.Presenter2 {

    private boolean active;
    private final String tag = ChatRoomBottomMenuP.class.getSimpleName();

    public ChatRoomBottomMenuP(@NonNull BottomMenuContract.View2 view) {
        super(view);
    }

    /**
     * Joins both buses; greenrobot EventBus throws if this object is already registered on the
     * default bus, so every call must be paired with unregisterEvents before another.
     */
    @Override
    public void registerEvents() {
        BaseApplication.getTopEventBus().register(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEvents() {
        BaseApplication.getTopEventBus().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void activate() {
        this.active = true;
    }

    @Override
    public void onInit() {
        super.onInit();
        registerEvents();
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    /**
     * All handlers use ThreadMode.MAIN, so the view calls run on the main thread whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchStateEvent event) {
        this.refreshMenuState();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AnchorFollowEvent t) {
        // Any other type value is ignored.
        if (t.type == 4) {
            refreshMenuState();
        }
    }

    @Override
    public void stop() {
        super.stop();
        view.hideSendKeyboard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScoreEvent event) {
        view.setNewMessageCount(event.score);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserHolder holder) {
        // The send panel and the user mention are applied 400 ms after the event arrives, not at
        // once.
        MainHandler.postDelayed(() -> {
            view.showSendPanel();
            view.showInputAtUser(holder.user);
        }, 400L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservedModelOne model) {
        this.refreshMenuState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        refreshMenuState();
    }
}
