package com.cydezo.module.live_room.controller.gift_across.game;

import com.cydezo.module.live_room.controller.gift_across.base.GiftAcrossContract;

/**
 * 游戏直播间 礼物贯屏 mvp
 */
public interface GameGiftAcrossContract extends GiftAcrossContract {

    /**
     * Adds nothing to the base contract; it only binds the generic View to this Presenter.
     */
    interface View extends GiftAcrossContract.View<Presenter> {

    }

    interface Presenter extends GiftAcrossContract.Presenter {
    }
}
