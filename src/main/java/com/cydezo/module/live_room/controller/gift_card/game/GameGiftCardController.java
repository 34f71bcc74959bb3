/*
 * Places the game room's gift card frame for each player layout by rebuilding its constraints
 * inside the live content layout. Both layout callbacks go through placeCards and differ only in
 * the edge the frame is anchored to and the margin from it.
 */
package com.cydezo.module.live_room.controller.gift_card.game;

import androidx.constraintlayout.widget.ConstraintSet;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardController;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(GameGiftCardPresenter.class)
public class GameGiftCardController extends BaseGiftCardController<GameGiftCardContract.Presenter> implements GameGiftCardContract.View {

    public GameGiftCardController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * In landscape the cards sit at the top-left of the full-screen player, 60dp down.
     */
    @Override
    public void enterFullScreenLayout() {
        placeCards(ConstraintSet.TOP, 60.0F);
    }

    /**
     * In portrait they sit at the bottom-left, above the danmu list and the send bar.
     */
    @Override
    public void exitFullScreenLayout() {
        placeCards(ConstraintSet.BOTTOM, 260.0F);
    }

    /**
     * Clears every old constraint of the card frame first, so a switch from the top anchor to the
     * bottom one leaves no stale TOP connection behind. The frame is then aligned left to
     * live_content, given a fixed 192dp height and set off from the chosen edge, e.g. BOTTOM with
     * a 260dp margin. It does nothing until both views have been found.
     */
    private void placeCards(int side, float marginDp) {
        if (liveContentLayout == null || giftCardContainer == null) {
            return;
        }
        ConstraintSet set = new ConstraintSet();
        // Cloning copies the layout's current constraints, so applying the set later leaves every
        // sibling where it was.
        set.clone(liveContentLayout);
        set.clear(R.id.fl_gift_card);
        set.constrainWidth(R.id.fl_gift_card, ConstraintSet.WRAP_CONTENT);
        set.constrainHeight(R.id.fl_gift_card, DensityUtils2.dp2px(192.0F));
        set.connect(R.id.fl_gift_card, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        set.connect(R.id.fl_gift_card, side, R.id.live_content, side, 0);
        set.setMargin(R.id.fl_gift_card, side, DensityUtils2.dp2px(marginDp));
        set.applyTo(liveContentLayout);
    }
}
