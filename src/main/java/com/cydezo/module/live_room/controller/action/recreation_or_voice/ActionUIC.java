/*
 * View controller for the recreation or voice action area, with ActionPresenter attached through
 * the @Presenter annotation. It looks up the top action row, a guideline and the actions layout
 * before the base view setup runs, and it extends the base visibility toggle so the top row
 * follows it.
 */
package com.cydezo.module.live_room.controller.action.recreation_or_voice;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydezo.module.live_room.controller.action.base.BaseActionUIC;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(ActionPresenter.class)
public class ActionUIC extends BaseActionUIC<ActionContract.ActionPresenterContract> implements ActionContract.ActionViewContract{
    private LinearLayout topActionsLayout;
    private View bigActionGuideline;
    private ConstraintLayout actionsConstraintLayout;

    public ActionUIC(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        this.topActionsLayout = (LinearLayout) findView(R.id.ll_actions_top);
        this.bigActionGuideline = findView(R.id.big_action_guideline);
        this.actionsConstraintLayout = (ConstraintLayout) findView(R.id.cl_actions);
        super.initViews();
    }

    @Override
    public void onOrientationChanged(boolean isPortraitScreen) {
        super.onOrientationChanged(isPortraitScreen);
    }

    @Override
    public void setActionsVisible(boolean visible) {
        super.setActionsVisible(visible);
        // GONE rather than INVISIBLE, so a hidden row takes no layout space.
        this.topActionsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
