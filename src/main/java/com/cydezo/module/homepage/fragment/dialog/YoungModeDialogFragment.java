/*
 * Dialog where tapping the enter row notifies a YoungModeListener and the back button dismisses
 * the dialog. The layout and views are supplied through getLayoutId and initializeView, and
 * onStart centres and sizes the window.
 */
package com.cydezo.module.homepage.fragment.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.homepage.R;

public class YoungModeDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private LinearLayout enterYoungModeLayout;
    private Button backButton;
    private YoungModeListener listener;

    public static YoungModeDialogFragment newInstance() {
        return new YoungModeDialogFragment();
    }

    public void setListener(YoungModeListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_home_page_dialog_young_mode;
    }

    @Override
    protected void initializeView(View view) {
        Dialog dialog = getDialog();
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        enterYoungModeLayout = view.findViewById(R.id.ll_enter_young_mode);
        backButton = view.findViewById(R.id.btn_back);
        enterYoungModeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_enter_young_mode) {
            // The dialog stays open after notifying, so the listener decides what happens next.
            // With no listener set, the tap does nothing.
            if (listener != null) {
                listener.onEnterYoungMode();
            }

        } else if (i == R.id.btn_back) {
            // Allowing state loss lets the dismiss go through even after the host has saved its
            // instance state.
            dismissAllowingStateLoss();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart so the dialog's window exists. The width is the screen width
        // minus dp2px(50), and the height is dp2px(320).
        getDialog().getWindow().setGravity(Gravity.CENTER);
        int width = ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(50.0F);
        int height = DensityUtils2.dp2px(320.0F);
        getDialog().getWindow().setLayout(width, height);
    }

    public interface YoungModeListener {
        void onEnterYoungMode();
    }
}
