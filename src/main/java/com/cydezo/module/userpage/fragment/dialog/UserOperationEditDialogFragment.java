/*
 * Shows a centered, fixed-size dialog with a refuse area and an accept area, and passes each tap
 * to an OperationListener that the caller sets. The layout id comes from getLayoutId and the click
 * wiring from initializeView; onStart then sizes the window. Touching outside does not cancel the
 * dialog, and onClick itself never dismisses it, so the listener decides what happens next.
 */
package com.cydezo.module.userpage.fragment.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.userpage.R;
import com.sh.sc.friend.ui.common.BaseDialogFragment;

/**
 * desc: 接受或拒绝操作的dialog
 */
public class UserOperationEditDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private LinearLayout refuseLayout;
    private LinearLayout acceptLayout;
    /**
     * May stay null, in which case taps on both areas are ignored; set it before the user can tap.
     */
    private OperationListener operationListener;

    public static UserOperationEditDialogFragment newInstance() {
        return new UserOperationEditDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moudle_user_page_user_operation_edit_hint;
    }

    /**
     * 设置操作方法
     */

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void initializeView(View view) {
        getDialog().setCanceledOnTouchOutside(false);

        refuseLayout = view.findViewById(R.id.ll_refuse);
        acceptLayout = view.findViewById(R.id.ll_accept);

        refuseLayout.setOnClickListener(this);
        acceptLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_refuse) {
            if (operationListener != null)
                operationListener.onRefuse();

        } else if (id == R.id.ll_accept) {
            if (operationListener != null)
                operationListener.onAccept();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window layout is set in onStart, after super.onStart, so the dialog's window already
        // exists; width and height are 300 and 150 passed through DensityUtils2.dpToPx.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        int width = DensityUtils2.dpToPx(300f);
        int height =DensityUtils2.dpToPx(150f);
        getDialog().getWindow().setLayout(width, height);
    }

    //为了实现点击用户按钮进行的操作setOperationListener
    public interface OperationListener {
        void onAccept();

        void onRefuse();
    }
}
