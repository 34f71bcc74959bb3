/*
 * Two-button confirmation dialog with a scale animation: cancel dismisses it, and OK forwards to
 * an OnConfirmListener set by the caller.
 */
package com.cydezo.module.money.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydezo.module.money.R;

public class LargePaymentDialog extends Dialog implements View.OnClickListener {

    private TextView contentText;
    private TextView cancelButton;
    private TextView confirmButton;

    private OnConfirmListener listener;

    public LargePaymentDialog(@NonNull Context context) {
        super(context, R.style.transparent_bg_dialog);
        initViews(context);
    }

    private void initViews(Context context) {
        // Touches outside the dialog do not close it, so the user has to pick one of the two
        // buttons or use the back key.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.PopupAnimScale);
        View view = View.inflate(context, R.layout.module_money_dialog_largepay, null);
        setContentView(view);
        contentText = findViewById(R.id.dialog_content);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_ok);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_ok) {
            // OK does not dismiss the dialog; the listener must close it if needed, and with no
            // listener set the tap does nothing.
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
