package com.cydezo.module.live_room.controller.bottommenu.base;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.bean.AnchorFollowEvent;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * Presenter of a bottom menu: once the menu bar is inflated it initialises and keeps the menu in
 * step with login, follow and balance changes.
 */
public class BaseBottomMenuP<V extends BottomMenuContract.BottomMenuListener> extends LifecyclePresenter<V>
        implements BottomMenuContract.BottomMenuPresenter {

    public BaseBottomMenuP(@NonNull V view) {
        super(view);
    }

    @Override
    public void onBottomMenuInflated() {
        onInit();
    }

    public void onInit() {
        activate();
        refreshMenuState();
    }

    public void activate() {
    }

    public boolean isActive() {
        return false;
    }

    public void onMessage(AnchorFollowEvent event) {
        refreshMenuState();
    }

    /**
     * Redraws the menu bar for the current login, follow and room state.
     */
    protected void refreshMenuState() {
        view.refreshBottomMenu();
    }

    /**
     * The balance shown in the menu changed (login switch or a balance push).
     */
    protected void refreshBalance() {
        view.refreshBottomMenu();
    }
}
