/*
 * Contract for the game room's danmu list, reusing the base list view and presenter types
 * unchanged.
 */
package com.cydezo.module.live_room.controller.danmu.game;

import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;

/**
 * 竞技直播间弹幕列表
 */
public interface GameDanmuController extends DanmuListContract {

    interface View extends DanmuListContract.DanmuListView<DanmuListContract.DanmuListPresenter> {
    }
}
