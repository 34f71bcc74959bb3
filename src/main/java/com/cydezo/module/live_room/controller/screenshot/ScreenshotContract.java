package com.cydezo.module.live_room.controller.screenshot;

import tv.fennevel.arch.view.PresenterView;

/**
 * 截屏分享: a frame of the game room's video, saved and shared.
 */
public interface ScreenshotContract {

    interface View extends PresenterView<Object> {
    }
}
