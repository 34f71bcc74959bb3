/*
 * Drives a resend-code button through a countdown. Each tick makes the button unclickable and
 * shows the whole seconds left, and finishing restores its label and clickability. An optional
 * linked view is disabled during the countdown and gets its starting text back at the end.
 */
package com.cydezo.module.login.auth;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CaptchaCountdownTimer extends CountDownTimer {

    private TextView sendButton;

    private TextView linkedView;

    /**
     * Text of the linked view, captured at construction. It stays null with the three-argument
     * constructor. onTick compares against it and onFinish writes it back.
     */
    private String originalText;

    public CaptchaCountdownTimer(long millisInFuture, long countDownInterval, TextView sendButton) {
        super(millisInFuture, countDownInterval);
        this.sendButton = sendButton;
    }

    public CaptchaCountdownTimer(long millisInFuture, long countDownInterval, TextView sendButton, TextView linkedView) {
        super(millisInFuture, countDownInterval);
        this.sendButton = sendButton;
        this.linkedView = linkedView;
        this.originalText = linkedView.getText().toString();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(null != linkedView) {
            CharSequence content = linkedView.getText();
            // Disables the view only while its text is unchanged, so a view whose text other code
            // has replaced stays enabled.
            if(content.toString().equals(originalText)) {
                linkedView.setEnabled(false);
            }
        }
        sendButton.setClickable(false);
        // Integer division truncates, e.g. 59,800 ms left shows 59.
        sendButton.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        sendButton.setClickable(true);
        sendButton.setText("获取验证码");
        if(null != linkedView) {
            linkedView.setText(originalText);
            linkedView.setEnabled(true);
        }
    }

}
