/*
 * Places the gift card container inside the live content ConstraintLayout for this room type, and
 * the annotation binds the presenter. Both layout methods copy the current constraints and clear
 * every constraint on the card. They then pin it 192dp tall to the left edge. Fullscreen hangs it
 * 100dp below the top; otherwise it sits 400dp above the bottom.
 */
package com.cydezo.module.live_room.controller.gift_card.recreation_or_voice;

import androidx.constraintlayout.widget.ConstraintSet;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardController;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(RecreationGiftCardPresenter.class)
public class RecreationGiftCardController extends BaseGiftCardController<RecreationGiftCardContract.Presenter2> implements RecreationGiftCardContract.View2 {
    private static final String TAG = "RecreationGiftCardController";

    public RecreationGiftCardController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void enterFullScreenLayout() {
        ConstraintSet set = new ConstraintSet();
        set.clone(liveContentLayout);
        // Clearing first drops the edge anchor left by the other mode, so only the anchors set
        // below apply.
        set.clear(R.id.fl_gift_card);
        set.constrainHeight(R.id.fl_gift_card, DensityUtils2.dp2px(192.0F));
        set.connect(R.id.fl_gift_card, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        set.connect(R.id.fl_gift_card, ConstraintSet.TOP, R.id.live_content, ConstraintSet.TOP, 0);
        set.setMargin(R.id.fl_gift_card, ConstraintSet.TOP, DensityUtils2.dp2px(100.0F));
        set.applyTo(liveContentLayout);
    }

    @Override
    public void exitFullScreenLayout() {
        ConstraintSet set = new ConstraintSet();
        set.clone(liveContentLayout);

        set.clear(R.id.fl_gift_card);
        set.constrainHeight(R.id.fl_gift_card, DensityUtils2.dp2px(192.0F));
        set.connect(R.id.fl_gift_card, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        set.connect(R.id.fl_gift_card, ConstraintSet.BOTTOM, R.id.live_content, ConstraintSet.BOTTOM, 0);
        set.setMargin(R.id.fl_gift_card, ConstraintSet.BOTTOM, DensityUtils2.dp2px(400.0F));

        set.applyTo(liveContentLayout);
    }

}
