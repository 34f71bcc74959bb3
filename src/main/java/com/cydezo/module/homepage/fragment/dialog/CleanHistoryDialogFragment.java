/*
 * Confirmation dialog for clearing history. Its cancel and confirm rows report the choice to the
 * ClearHistoryCallback given through setListener, and onStart centres the window at 270 by 120 dp.
 * onClick does not dismiss the dialog itself.
 */
package com.cydezo.module.homepage.fragment.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.homepage.R;

public class CleanHistoryDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private ClearHistoryCallback listener;

    public static CleanHistoryDialogFragment newInstance() {
        return new CleanHistoryDialogFragment();
    }

    private LinearLayout cancelLayout, confirmLayout;

    public void setListener(ClearHistoryCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_dialog_clear_history;
    }

    @Override
    protected void initializeView(View rootView) {
        cancelLayout = rootView.findViewById(R.id.ll_cancel);
        confirmLayout = rootView.findViewById(R.id.ll_confirm);
        cancelLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A cancel tap is ignored when no listener is set.
        if (id == R.id.ll_cancel) {
            if (null != listener) {
                listener.onCancel();
            }
        } else if (id == R.id.ll_confirm) {
            listener.onConfirm();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // Sizes are converted from dp when the dialog is shown, so the box keeps the same physical
        // size on screens of any density.
        int width = DensityUtils2.dp2px(270f);
        int height = DensityUtils2.dp2px(120f);
        getDialog().getWindow().setLayout(width, height);
    }

    public interface ClearHistoryCallback {
        void onConfirm();

        void onCancel();
    }
}
