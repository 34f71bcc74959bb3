/*
 * Shows a full-screen confirmation overlay with a title, a message and two buttons, added straight
 * to the WindowManager rather than through an activity. The Builder collects texts and listeners,
 * and build() creates the dialog and displays it at once. A button runs its listener and then
 * closes the dialog; a touch that no button consumes, or a back or home key press, also closes it.
 * dismiss() removes the view once and clears it, so repeated calls do nothing.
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

public class FloatWindowCloseDialog implements View.OnTouchListener {
    private static final String TAG = FloatWindowCloseDialog.class.getSimpleName();
    private TextView messageView;
    private TextView noView;
    private TextView titleView;
    private View view;
    private TextView yesView;
    private WindowManager windowManager;

    /**
     * Fields are package-private and read directly by initView; texts and listeners left unset
     * stay null.
     */
    public static class Builder {
        CharSequence message;
        CharSequence noText;
        View.OnClickListener noListener;
        Context context;
        CharSequence title;
        CharSequence yesText;
        View.OnClickListener yesListener;

        public Builder(@NonNull Context context2) {
            this.context = context2;
        }

        public Builder setMessage(@NonNull CharSequence charSequence) {
            this.message = charSequence;
            return this;
        }

        public Builder setTitle(@NonNull CharSequence charSequence) {
            this.title = charSequence;
            return this;
        }

        public Builder setNoButton(@NonNull CharSequence charSequence, View.OnClickListener onClickListener) {
            this.noText = charSequence;
            this.noListener = onClickListener;
            return this;
        }

        public Builder setYesButton(@NonNull CharSequence charSequence, View.OnClickListener onClickListener) {
            this.yesText = charSequence;
            this.yesListener = onClickListener;
            return this;
        }

        /**
         * The dialog is visible on return; the instance is only needed to dismiss it from code.
         */
        public FloatWindowCloseDialog build() {
            FloatWindowCloseDialog floatWindowCloseDialog = new FloatWindowCloseDialog();
            floatWindowCloseDialog.show(this.context, this);
            return floatWindowCloseDialog;
        }
    }

    /**
     * windowManager must be set before initView, which adds the view through it; dismiss later
     * removes the view through the same manager.
     */
    public void show(Context context, Builder builder) {
        this.windowManager = (WindowManager) context.getSystemService("window");
        initView(context, builder);
    }

    /**
     * Receives touches that no child consumed, such as on the area around the buttons, and returns
     * true to consume them.
     */
    @Override
    public boolean onTouch(View view2, MotionEvent motionEvent) {
        dismiss();
        return true;
    }

    private void initView(Context context, final Builder builder) {
        // MATCH_PARENT in both directions, type 2002 (TYPE_PHONE), flags 0 and TRANSLUCENT format;
        // without FLAG_NOT_FOCUSABLE the window takes focus, which lets key events reach the root
        // below.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1, 2002, 0, -3);
        // 8388627 is START | CENTER_VERTICAL.
        layoutParams.gravity = 8388627;
        layoutParams.x = 0;
        layoutParams.y = 0;
        // Acts only on key down, so other keys and the matching up events go through normal
        // dispatch.
        FrameLayout root = new FrameLayout(context) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent keyEvent) {
                // back or home key closes the dialog
                if (keyEvent.getAction() != 0 || (keyEvent.getKeyCode() != 4 && keyEvent.getKeyCode() != 3)) {
                    return super.dispatchKeyEvent(keyEvent);
                }
                String tag = FloatWindowCloseDialog.TAG;
                FloatWindowCloseDialog.this.dismiss();
                return true;
            }
        };
        // With a non-null root, inflate attaches the layout to it and returns the root, so view is
        // this FrameLayout and its key override applies.
        this.view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.biz_floatwindow_dialog_close, root);
        this.view.setOnTouchListener(this);
        this.titleView = (TextView) this.view.findViewById(R.id.tv_title);
        this.messageView = (TextView) this.view.findViewById(R.id.tv_message);
        this.noView = (TextView) this.view.findViewById(R.id.tv_no);
        this.yesView = (TextView) this.view.findViewById(R.id.tv_yes);
        this.titleView.setText(builder.title);
        this.messageView.setText(builder.message);
        this.noView.setText(builder.noText);
        this.yesView.setText(builder.yesText);
        // The listener runs before dismiss, while the dialog is still attached; with no listener
        // the button just closes the dialog.
        this.noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View.OnClickListener onClickListener = builder.noListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                FloatWindowCloseDialog.this.dismiss();
            }
        });
        this.yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View.OnClickListener onClickListener = builder.yesListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                FloatWindowCloseDialog.this.dismiss();
            }
        });
        this.windowManager.addView(this.view, layoutParams);
    }

    /**
     * Nulling view makes a second call a no-op, for example when a button listener already called
     * dismiss and the click handler then calls it again.
     */
    public void dismiss() {
        View view2 = this.view;
        if (view2 != null) {
            this.windowManager.removeView(view2);
            this.view = null;
        }
    }
}
