/*
 * Presents the recreation gift card by reusing the base gift card presenter. Its gift filter
 * override only defers to the base check, so any gift the base accepts is shown.
 */
package com.cydezo.module.live_room.controller.gift_card.recreation_or_voice;

import androidx.annotation.NonNull;

import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardPresenter;

public class RecreationGiftCardPresenter extends BaseGiftCardPresenter<RecreationGiftCardContract.View2> implements RecreationGiftCardContract.Presenter2 {
    private static final String TAG = "RecreationGiftCardPresenter";

    public RecreationGiftCardPresenter(@NonNull RecreationGiftCardContract.View2 view) {
        super(view);
    }

    @Override
    protected boolean canShowGift(SlidGiftModel giftModel) {
        return super.canShowGift(giftModel);
    }
}
