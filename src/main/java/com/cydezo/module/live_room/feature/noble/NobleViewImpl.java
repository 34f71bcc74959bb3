/*
 * Controller for the noble area of a live room activity. Its initViews step only looks up the
 * BaoxiangView in the activity layout and keeps it in a field; no other behavior is defined here.
 */
package com.cydezo.module.live_room.feature.noble;

import com.cydezo.biz.widget.box.BaoxiangView;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 贵族View
 */
public class NobleViewImpl extends BaseController<NobleContract.NoblePresenter> implements NobleContract.NobleView {

    private BaoxiangView baoxiangView;

    public NobleViewImpl(ControllerActivity controllerActivity) {
        super(controllerActivity);
    }

    @Override
    public void initViews() {
        baoxiangView = (BaoxiangView) findView(R.id.bx_view_live);
    }

}
