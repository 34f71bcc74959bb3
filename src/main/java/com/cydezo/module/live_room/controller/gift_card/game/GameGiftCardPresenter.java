/*
 * Gives the game room's gift card view the shared base presenter behaviour and adds nothing of its
 * own.
 */
package com.cydezo.module.live_room.controller.gift_card.game;

import androidx.annotation.NonNull;

import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardPresenter;

public class GameGiftCardPresenter extends BaseGiftCardPresenter<GameGiftCardContract.View> implements GameGiftCardContract.Presenter {

    public GameGiftCardPresenter(@NonNull GameGiftCardContract.View view) {
        super(view);
    }
}
