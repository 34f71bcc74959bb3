/*
 * Shows a full-screen overlay with two detail lines and three buttons named cancel, ok and flow,
 * attached directly to the WindowManager. The Builder gathers texts and click listeners, and
 * build() constructs the dialog and shows it at once. Each button calls its listener, if one is
 * set, and then dismisses; a touch no button consumes, or a back or home key press, dismisses too.
 * dismiss() clears the view after removing it, so later calls do nothing.
 */
package com.cydezo.biz.floatwindow;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydezo.lib.floatwindow.R;

public class FloatWindowNetFreeDialog implements View.OnTouchListener {
    private static final String TAG = FloatWindowNetFreeDialog.class.getSimpleName();
    private TextView cancelView;
    private TextView details1View;
    private TextView details2View;
    private TextView flowView;
    private TextView okView;
    private View view;
    private WindowManager windowManager;

    /**
     * Fields are package-private and read by initView; anything left unset stays null, and the
     * matching text view then shows empty text.
     */
    public static class Builder {
        View.OnClickListener cancelListener;
        CharSequence cancelText;
        Context context;
        CharSequence details1;
        CharSequence details2;
        View.OnClickListener flowListener;
        CharSequence flowText;
        View.OnClickListener okListener;
        CharSequence okText;

        public Builder(@NonNull Context context2) {
            this.context = context2;
        }

        public Builder setDetails2(@NonNull CharSequence charSequence) {
            this.details2 = charSequence;
            return this;
        }

        public Builder setDetails1(@NonNull CharSequence charSequence) {
            this.details1 = charSequence;
            return this;
        }

        public Builder setCancelButton(@NonNull CharSequence charSequence, View.OnClickListener onClickListener) {
            this.cancelText = charSequence;
            this.cancelListener = onClickListener;
            return this;
        }

        public Builder setOkButton(@NonNull CharSequence charSequence, View.OnClickListener onClickListener) {
            this.okText = charSequence;
            this.okListener = onClickListener;
            return this;
        }

        public Builder setFlowButton(@NonNull CharSequence charSequence, View.OnClickListener onClickListener) {
            this.flowText = charSequence;
            this.flowListener = onClickListener;
            return this;
        }

        /**
         * The dialog is visible on return; keep the instance only to close it from code.
         */
        public FloatWindowNetFreeDialog build() {
            FloatWindowNetFreeDialog floatWindowNetFreeDialog = new FloatWindowNetFreeDialog();
            floatWindowNetFreeDialog.show(this.context, this);
            return floatWindowNetFreeDialog;
        }
    }

    /**
     * Sets windowManager first because initView adds the view through it and dismiss removes it
     * through the same manager.
     */
    public void show(Context context, Builder builder) {
        this.windowManager = (WindowManager) context.getSystemService("window");
        initView(context, builder);
    }

    /**
     * Fires for touches that no child consumed, such as around the buttons; returning true
     * consumes them.
     */
    @Override
    public boolean onTouch(View view2, MotionEvent motionEvent) {
        dismiss();
        return true;
    }

    private void initView(Context context, final Builder builder) {
        // Full screen (-1 is MATCH_PARENT), type 2002 TYPE_PHONE, no flags and format -3
        // TRANSLUCENT; leaving out FLAG_NOT_FOCUSABLE gives the window focus so the root receives
        // key events.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1, 2002, 0, -3);
        // 8388627 is START | CENTER_VERTICAL.
        layoutParams.gravity = 8388627;
        layoutParams.x = 0;
        layoutParams.y = 0;
        // Only key-down events for back (4) or home (3) are taken; everything else, including
        // their up events, goes through normal dispatch.
        FrameLayout root = new FrameLayout(context) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent keyEvent) {
                // back or home key closes the dialog
                if (keyEvent.getAction() != 0 || (keyEvent.getKeyCode() != 4 && keyEvent.getKeyCode() != 3)) {
                    return super.dispatchKeyEvent(keyEvent);
                }
                String tag = FloatWindowNetFreeDialog.TAG;
                FloatWindowNetFreeDialog.this.dismiss();
                return true;
            }
        };
        // inflate with a root attaches the layout and returns that root, so view is the
        // FrameLayout above and its key handling applies.
        this.view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.biz_floatwindow_dialog_net_free, root);
        this.view.setOnTouchListener(this);
        this.details1View = (TextView) this.view.findViewById(R.id.tv_details_1);
        this.details2View = (TextView) this.view.findViewById(R.id.tv_details_2);
        this.cancelView = (TextView) this.view.findViewById(R.id.tv_recharge_cancle);
        this.okView = (TextView) this.view.findViewById(R.id.tv_recharge_ok);
        this.flowView = (TextView) this.view.findViewById(R.id.tv_recharge_flow);
        this.details1View.setText(builder.details1);
        this.details2View.setText(builder.details2);
        this.cancelView.setText(builder.cancelText);
        this.okView.setText(builder.okText);
        this.flowView.setText(builder.flowText);
        // Listener first, then dismiss, so the listener runs while the dialog is still attached; a
        // null listener leaves only the dismiss.
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View.OnClickListener onClickListener = builder.cancelListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                FloatWindowNetFreeDialog.this.dismiss();
            }
        });
        this.okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View.OnClickListener onClickListener = builder.okListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                FloatWindowNetFreeDialog.this.dismiss();
            }
        });
        // Same listener-then-dismiss order as the other two buttons.
        this.flowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View.OnClickListener onClickListener = builder.flowListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                FloatWindowNetFreeDialog.this.dismiss();
            }
        });
        this.windowManager.addView(this.view, layoutParams);
    }

    /**
     * Clearing view makes dismiss idempotent: if a listener already called dismiss, the button's
     * own later dismiss call does nothing.
     */
    public void dismiss() {
        View view2 = this.view;
        if (view2 != null) {
            this.windowManager.removeView(view2);
            this.view = null;
        }
    }
}
