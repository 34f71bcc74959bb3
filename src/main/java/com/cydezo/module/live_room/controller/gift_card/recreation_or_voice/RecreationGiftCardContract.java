/*
 * Declares the view and presenter pair for the recreation or voice room gift card, adding nothing
 * to the base gift card contract.
 */
package com.cydezo.module.live_room.controller.gift_card.recreation_or_voice;

import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;

public interface RecreationGiftCardContract extends GiftCardContract {

    interface View2 extends GiftCardContract.View2<Presenter2> { }

    interface Presenter2 extends GiftCardContract.Presenter2 { }

}
