/*
 * Shows a small transparent-background confirmation dialog. setTipText chooses its message, and
 * taps on confirm and cancel go to a ButtonListener supplied through setActionListener. Neither
 * button dismisses the dialog here, so closing it after a tap is up to the listener.
 */
package com.cydezo.module.live_room.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydezo.module_live_room.R;

public class MedalHonorDialog extends Dialog implements View.OnClickListener {

    private ButtonListener listener;
    private Context context;
    TextView contentText;
    TextView confirmText;
    TextView cancelText;

    /**
     * The content view is set before the findViewById calls because those lookups only find views
     * once the layout is attached. A touch outside the dialog cancels it.
     */
    public MedalHonorDialog(@NonNull Context context) {
        super(context, R.style.transparent_bg_dialog);
        getWindow().setWindowAnimations(R.style.PopupAnimScale);
        this.context = context;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_lotto_medal_tip);
        contentText = findViewById(R.id.tv_content);
        confirmText = findViewById(R.id.tv_confirm);
        cancelText = findViewById(R.id.tv_cancel);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    /**
     * Both branches render three colored HTML font runs through Html.fromHtml, and only the last
     * run differs, so isFans decides just the closing phrase of the message.
     */
    public void setTipText(boolean isFans) {
        if (isFans) {
            contentText.setText(Html.fromHtml("<font color='#3b3b3b'>赠送10个</font><font color='#e92c33'>”赞“</font><font color='#3e3e3e'>,成为主播粉丝</font>"));
        } else {
            contentText.setText(Html.fromHtml("<font color='#3b3b3b'>赠送10个</font><font color='#e92c33'>”赞“</font><font color='#3e3e3e'>,激活粉丝勋章</font>"));
        }
    }

    public interface ButtonListener {
        public void onConfirm();
        public void onCancel();
    }

    @Override
    public void onClick(View view) {
        // The listener is called without a null check, so setActionListener must run before the
        // user can tap either button.
        if (view.getId() == R.id.tv_confirm) {
            listener.onConfirm();
        } else if (view.getId() == R.id.tv_cancel) {
            listener.onCancel();
        }
    }

    public void setActionListener(ButtonListener listener) {
        this.listener = listener;
    }
}
