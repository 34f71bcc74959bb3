/*
 * Positions the gift banner container cl_across_gift inside live_content for recreation rooms and
 * inherits all other banner behaviour from the base controller. expandAcrossGift and
 * collapseAcrossGift rebuild the same constraints: 60dp tall and pinned to the left, right and top
 * of live_content. The only difference is the top margin, 60dp when expanded and 100dp when
 * collapsed, so the collapsed banner sits 40dp lower.
 */
package com.cydezo.module.live_room.controller.gift_across.recreation;

import androidx.constraintlayout.widget.ConstraintSet;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.live_room.controller.gift_across.base.BaseGiftAcrossController;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 游戏送礼物横幅
 */
@Presenter(value = RecreationGiftAcrossPresenter.class)
public class RecreationGiftAcrossController extends BaseGiftAcrossController<RecreationGiftAcrossContract.Presenter> implements RecreationGiftAcrossContract.View2 {


    public static final String TAG = "GameGiftAcrossController";


    public RecreationGiftAcrossController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void expandAcrossGift() {
        // Cloning keeps the constraints of every other view in the layout. clear then drops the
        // banner's previous constraints so that the margin from the other state cannot carry over.
        constraintSet.clone(constraintLayout);
        constraintSet.clear(R.id.cl_across_gift);
        constraintSet.constrainHeight(R.id.cl_across_gift, DensityUtils2.dp2px(60.0F));
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.RIGHT, R.id.live_content, ConstraintSet.RIGHT, 0);
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.TOP, R.id.live_content, ConstraintSet.TOP, 0);
        // Expanded state: the banner top sits 60dp below the top of live_content.
        constraintSet.setMargin(R.id.cl_across_gift, ConstraintSet.TOP, DensityUtils2.dp2px(60.0F));
        constraintSet.applyTo(constraintLayout);
    }

    @Override
    public void collapseAcrossGift() {
        constraintSet.clone(constraintLayout);
        constraintSet.clear(R.id.cl_across_gift);
        constraintSet.constrainHeight(R.id.cl_across_gift, DensityUtils2.dp2px(60.0F));
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.RIGHT, R.id.live_content, ConstraintSet.RIGHT, 0);
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.TOP, R.id.live_content, ConstraintSet.TOP, 0);
        // Collapsed state: 100dp, that is 40dp lower than the expanded position.
        constraintSet.setMargin(R.id.cl_across_gift, ConstraintSet.TOP, DensityUtils2.dp2px(100.0F));
        constraintSet.applyTo(constraintLayout);
    }


}
