/*
 * Every hook has an empty default, so an anonymous implementation can override only what it needs;
 * the game room's danmu switch, for instance, calls just onHide and onShow.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

/**
 * Told when the danmu input, menu or panel of a live room opens, closes or resets. Each listener
 * overrides only the moments it reacts to; the rest do nothing.
 */
public interface DanmuListener {

    default void notifyHidden() {
    }

    default void notifyShown() {
    }

    default void onClear() {
    }

    default void onClosed() {
    }

    default void onClosing() {
    }

    default void onDanmuClosed() {
    }

    default void onDanmuOpened() {
    }

    default void onDanmuPaused() {
    }

    default void onDanmuResumed() {
    }

    default void onHidden() {
    }

    /**
     * Called when the game room's danmu switch is selected; GameDanmuControllerImpl hides its
     * danmu list here.
     */
    default void onHide() {
    }

    default void onHideStart() {
    }

    default void onIdle() {
    }

    default void onInputDismiss() {
    }

    default void onInputEnd() {
    }

    default void onInputShow() {
    }

    default void onInputStart() {
    }

    default void onKeyboardHidden() {
    }

    default void onKeyboardShown() {
    }

    default void onMenuClosed() {
    }

    default void onMenuClosing() {
    }

    default void onMenuOpened() {
    }

    default void onMenuOpening() {
    }

    default void onOpened() {
    }

    default void onOpening() {
    }

    default void onPanelAnimating() {
    }

    default void onPanelDismissed() {
    }

    default void onPanelHidden() {
    }

    default void onPanelHiding() {
    }

    default void onPanelShowing() {
    }

    default void onPanelShown() {
    }

    default void onReset() {
    }

    /**
     * Called when the danmu switch is deselected, the counterpart of onHide;
     * GameDanmuControllerImpl shows its list again.
     */
    default void onShow() {
    }

    default void onShowEnd() {
    }

    default void onShown() {
    }
}
