package com.cydezo.module.live_room.controller.gift_card.recreation_or_voice;

import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;

/**
 * Binds the shared gift card contract to the view and presenter types for recreation and voice
 * rooms.
 */
public interface RecreationGiftCardContract extends GiftCardContract {

    interface View extends GiftCardContract.View<Presenter> { }

    interface Presenter extends GiftCardContract.Presenter { }

}
