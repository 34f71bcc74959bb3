package com.cydezo.module.live_room.controller.gift_card.game;

import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;

/**
 * Binds the shared gift card contract to the view and presenter types of the game room.
 */
public interface GameGiftCardContract extends GiftCardContract {

    interface View extends GiftCardContract.View2<Presenter> { }

    interface Presenter extends GiftCardContract.Presenter2 { }

}
