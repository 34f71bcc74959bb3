/*
 * Shows a centered dialog when a task red packet is being closed. One button dismisses the dialog
 * and then reports closeClick; the other reports enterClick and leaves the dialog open for the
 * listener to handle. It overrides the layout, view and window hooks of
 * BaseRedPacketDialogFragment.
 */
package com.sh.sc.luckyredpacket.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravavik.live.luckyredpacket.R;

/**
 * @Description: 任务红包关闭弹窗
 */

public class RedReceiveDialogFragment extends BaseRedPacketDialogFragment {

    private TextView tvCloseRed;
    private TextView tvRedReceive;
    private TaskClickListener mTaskClickListener;

    public static RedReceiveDialogFragment newInstance() {
        return new RedReceiveDialogFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.module_luckyredpacket_fragment_type_close_receive;
    }

    @Override
    protected void initView(@NonNull View view) {
        tvCloseRed = view.findViewById(R.id.tv_close_red);
        tvRedReceive = view.findViewById(R.id.tv_red_receive);

        tvCloseRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is told, so the listener sees it
                // already closing.
                dismissAllowingStateLoss();
                if (mTaskClickListener != null)
                    mTaskClickListener.closeClick();
            }
        });
        tvRedReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is left to the listener here.
                if (mTaskClickListener != null)
                    mTaskClickListener.enterClick();
            }
        });
    }


    public void setTaskClickListener(TaskClickListener mTaskClickListener) {
        this.mTaskClickListener = mTaskClickListener;
    }

    @Override
    protected void settingWindow() {
        // A tap outside closes the dialog, and the transparent background means only the layout's
        // own drawing shows.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Both callbacks are skipped when no listener has been set.
     */
    public interface TaskClickListener {
        void closeClick();

        void enterClick();
    }
}
