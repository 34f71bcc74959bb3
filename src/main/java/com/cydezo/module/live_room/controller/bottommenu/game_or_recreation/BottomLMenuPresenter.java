/*
 * Presenter for the fullscreen bottom bar that forwards events to LandscapeBottomMenuView.
 * Registration is split: create and destroy bind it to the application's top event bus. It joins
 * the default bus only when the view calls registerEvents after its stub inflates, and leaves it
 * in the view's onDestroy. Score events set the new-message badge, allow events lock or unlock the
 * bar, and a user holder opens the input aimed at that user after 400 ms.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.AllowEvent;
import com.cydezo.biz.core.bean.ScoreEvent;
import com.cydezo.biz.usercard.holder.UserHolder;

import la.shanggou.live.socket.i.MainHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * <p>
 * 全屏下底部控制条presenter
 *
 */
public class BottomLMenuPresenter extends LifecyclePresenter<BottomLMenuContract.View2> implements BottomLMenuContract.Presenter2 {

    public BottomLMenuPresenter(@NonNull BottomLMenuContract.View2 view) {
        super(view);
    }

    @Override
    public void registerEvents() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void create() {
        super.create();
        BaseApplication.getTopEventBus().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        BaseApplication.getTopEventBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScoreEvent event) {
        view.setNewMessageCount(event.score);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AllowEvent event) {
        view.setRoomLocked(event.flag);
    }

    @Override
    public void stop() {
        // After the base stop, the view's showLoading drops the send view's input focus.
        super.stop();
        view.showLoading();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserHolder holder) {
        MainHandler.postDelayed(() -> view.showUserCard(holder.user), 400L);
    }
}
