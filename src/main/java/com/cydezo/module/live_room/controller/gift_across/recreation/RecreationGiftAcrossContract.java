/*
 * Binds the generic gift-across contract to recreation rooms without adding members, so View2 is
 * simply a view typed on this Presenter.
 */
package com.cydezo.module.live_room.controller.gift_across.recreation;

import com.cydezo.module.live_room.controller.gift_across.base.GiftAcrossContract;

/**
 * 礼物飘屏 mvp
 */
public interface RecreationGiftAcrossContract extends GiftAcrossContract {

    interface View2 extends GiftAcrossContract.View<Presenter> {

    }

    interface Presenter extends GiftAcrossContract.Presenter {
    }


}
