/*
 * Portrait bottom-menu presenter that maps event-bus events to menu refreshes and view calls.
 * onInit runs the base initialization and then subscribes on both the application's top bus and
 * the default greenrobot bus. State-changing events (switch state, reserved model, login,
 * anchor-follow with type 4) all re-run the inherited refreshMenuState. Score events drive the
 * new-message count, and a user holder opens the send panel with that user. The active flag is set
 * only by activate and read by isActive.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.AnchorFollowEvent;
import com.cydezo.biz.core.bean.LoginEvent;
import com.cydezo.biz.core.bean.ScoreEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.recharge.model2.ReservedModelOne;
import com.cydezo.biz.usercard.holder.UserHolder;
import com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuP;

import la.shanggou.live.socket.i.MainHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 竖屏底部菜单
 */
public class BottomMenuPresenter extends BaseBottomMenuP<BottomMenuContract.View2> implements BottomMenuContract.Presenter2 {

    private boolean active;
    private final String tag = BottomMenuPresenter.class.getSimpleName();

    public BottomMenuPresenter(@NonNull BottomMenuContract.View2 view) {
        super(view);
    }

    /**
     * Must be balanced by unregisterEvents; greenrobot EventBus rejects a second registration of
     * the same subscriber on the default bus with an exception.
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
     * Every subscriber here is delivered on the main thread, so it can touch the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchStateEvent event) {
        this.refreshMenuState();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AnchorFollowEvent t) {
        // Anchor-follow events of any other type are ignored.
        if (t.type == 4) {
            refreshMenuState();
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Hides the send keyboard once the base presenter has stopped.
        view.hideSendKeyboard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScoreEvent event) {
        view.setNewMessageCount(event.score);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserHolder holder) {
        // Waits 400 ms, then opens the send panel and inserts the user into the input.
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
