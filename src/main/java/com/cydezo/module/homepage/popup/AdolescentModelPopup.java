/*
 * Popup that asks for a lock password before letting the user continue. When PasswordView reports
 * a complete entry, it is compared with the stored TEENAGERS_MODEL_LOCK_PASS preference. A match
 * hides the keyboard, posts TabIndexEvent(4) and dismisses the popup; a mismatch shows an error
 * toast and clears the input. A clickable part of the prompt copies a fixed number to the
 * clipboard, and the back button's action comes from the caller.
 */
package com.cydezo.module.homepage.popup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.event.TabIndexEvent;
import com.cydezo.module.homepage.widget.PasswordView;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class AdolescentModelPopup extends BasePopupWindow implements View.OnClickListener {
    PasswordView passwordView;
    TextView forgetPasswordPrompt;
    Button backButton;
    View.OnClickListener backClickListener;


    public AdolescentModelPopup(Context context) {
        super(context);
        // The content view must be set before initViews, because findViewById searches inside it.
        setContentView(onCreateContentView());
        initViews();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_adolescent_model);
    }

    private void initViews() {
        passwordView = (PasswordView) findViewById(R.id.password);
        forgetPasswordPrompt = (TextView) findViewById(R.id.forget_password_prompt);
        backButton = (Button) findViewById(R.id.back_main_page);

        SpannableString spannableString = new SpannableString(getContext().getString(R.string.forget_password_prompt));
        // Only the characters from index 5 to the end are clickable. The prompt string must be at
        // least five characters long, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new CopyNumberSpan(), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        forgetPasswordPrompt.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        forgetPasswordPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        passwordView.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void onComplete() {
                // The stored value is compared with equals, so the entry must match it exactly,
                // including case.
                if(PreferenceUtils.getDefault().getStringOrEmpty("TEENAGERS_MODEL_LOCK_PASS").equals(passwordView.getPassword())) {
                    if (null != getContext()) {
                        // runOnUiThread runs the block at once when already on the UI thread and
                        // queues it otherwise.
                        getContext().runOnUiThread(() -> KeyboardUtil.hideKeyboard(getContext(), passwordView));
                    }

                    EventBus.getDefault().post(new TabIndexEvent(4));

                    dismiss();
                } else {
                    ToastUtils.showError("密码错误，请重新输入");

                    // Clearing lets the user type a fresh attempt without deleting the wrong
                    // digits first.
                    passwordView.clearPassword();
                }
            }

            @Override
            public void onChanged(String s, boolean flag) {

            }

            @Override
            public void onInput(String s) {

            }
        });
    }

    /**
     * A null argument is stored but leaves any listener already set on the button in place.
     */
    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
        if(null != backClickListener) {
            backButton.setOnClickListener(backClickListener);
        }
    }

    @Override
    public void onClick(View v) {
    }

    // copies the contact number to the clipboard and closes the popup
    public class CopyNumberSpan extends ClickableSpan {

        /**
         * dismiss sits outside the try, so the popup closes even when copying to the clipboard
         * fails.
         */
        @Override
        public void onClick(View widget) {
            try {
                String otherNumber = "1234567890";
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, "" + otherNumber);
                clipboard.setPrimaryClip(clip);
                ToastUtils.showNormal(getContext(), "已复制");
            } catch (Exception e) {

            }

            dismiss();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass applies the default link colour and underline; this override then
            // replaces the colour with a fixed hex value and removes the underline.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FDB800"));
            ds.setUnderlineText(false);
        }
    }
}
