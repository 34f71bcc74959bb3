/*
 * Inflates the more panel from its stub on the first show and only toggles its visibility after
 * that. Each show also asks the third-level settings controller, when one is registered, to set
 * itself up. Back closes an open panel and consumes the press.
 */
package com.cydezo.module.live_room.controller.more_function;

import android.view.View;
import android.view.ViewStub;

import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 更多功能: shows the "more" panel, whose settings part is the third-level panel; back or a tap
 * outside the panel hides it.
 */
public class MoreFunctionController extends BaseController<MoreFunctionContract.Presenter2> implements MoreFunctionContract.View2 {

    private View panel;

    public MoreFunctionController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void showMoreFunction() {
        // A null panel means the stub has not been inflated yet; if the stub is missing, show does
        // nothing.
        if (panel == null) {
            ViewStub stub = findView(R.id.vs_more_function);
            if (stub == null) {
                return;
            }
            panel = stub.inflate();
            // The listener sits on the panel root, so a tap that no child takes hides the panel.
            panel.setOnClickListener(v -> hide());
        }
        panel.setVisibility(View.VISIBLE);
        ThirdMoreFunctionContract.ThirdMoreFunctionContractView third = getController(ThirdMoreFunctionContract.ThirdMoreFunctionContractView.class);
        if (third != null) {
            third.initViews6();
        }
    }

    @Override
    public boolean isShowing() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showLoginPrompt() {
        ToastUtils.showNormal(getContext(), getContext().getString(R.string.module_live_room_login_first));
    }

    private void hide() {
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when it actually hid the panel; otherwise the back press passes on.
        if (isShowing()) {
            hide();
            return true;
        }
        return false;
    }
}
