/*
 * Asks the user to confirm an unfollow. Construction inflates the layout, picks singular or plural
 * prompt text from the singleAnchor flag, and routes both buttons to onClick. Cancel dismisses the
 * dialog, while OK only forwards to the registered listener and leaves the dialog open for that
 * listener to handle.
 */
package com.cydezo.module.userpage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydezo.module.userpage.R;

/**
 * 取消关注确认dialog
 */

public class UnfollowDialog extends Dialog implements View.OnClickListener {

    private TextView contentView;
    private TextView cancelButton;
    private TextView okButton;
    /**
     * Chooses between the singular and plural prompt; stays false, giving the plural text, when
     * the one-argument constructor is used.
     */
    private boolean singleAnchor;
    private OnUnfollowConfirmListener listener;

    public UnfollowDialog(@NonNull Context context) {
        super(context, R.style.transparent_bg_dialog);
        initViews(context);
    }

    public UnfollowDialog(@NonNull Context context, boolean singleAnchor) {
        super(context, R.style.transparent_bg_dialog);
        // Must be assigned before initViews runs, because initViews reads it to choose the prompt
        // text.
        this.singleAnchor = singleAnchor;
        initViews(context);
    }


    private void initViews(Context context) {
        // Tapping outside the window does not close the dialog, so a stray touch cannot discard
        // the confirmation.
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        View view = View.inflate(context, R.layout.module_userpage_dialog_unfollow, null);
        setContentView(view);
        contentView = (TextView) findViewById(R.id.dialog_content);
        if (singleAnchor) {
            contentView.setText("确定不再关注这个主播?");
        } else {
            contentView.setText("确定不再关注这些主播?");
        }
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        okButton = (TextView) findViewById(R.id.tv_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * Lets the prompt be switched after construction; the text on screen changes at once, without
     * rebuilding the dialog.
     */
    public void setSingleAnchor(boolean singleAnchor) {
        this.singleAnchor = singleAnchor;
        if (contentView != null) {
            if (this.singleAnchor) {
                contentView.setText("确定不再关注这个主播?");
            } else {
                contentView.setText("确定不再关注这些主播?");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            this.dismiss();
        } else if (v.getId() == R.id.tv_ok) {
            // OK does not dismiss the dialog itself, and with no listener set the tap has no
            // effect.
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public void setListener(OnUnfollowConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Dialog点击确定回调
     */
    public interface OnUnfollowConfirmListener {
        void onConfirm();
    }

}
