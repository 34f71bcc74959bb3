/*
 * Takes the mobile extra as the number to reset and shows it. The code button asks the presenter
 * for a code, and the complete button checks that the code and the password are filled before the
 * presenter sends the reset. The presenter receives the page's LoginViewModel in initViews, and
 * startCountDown restarts the 60-second code timer.
 */
package com.cydezo.module.login.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.auth.CaptchaCountdownTimer;
import com.cydezo.module.login.presenter.ResetPasswordPresenter;
import com.cydezo.module.login.view.ResetPasswordView;

/**
 * Second step of password recovery, opened by the find-back page with the checked number: asks
 * for the SMS code and sets the new password.
 */
@Route(path = "/login/reset/password")
public class ResetPasswordActivity extends BaseCommActivity<ResetPasswordPresenter> implements ResetPasswordView {
    private TextView getCodeView;
    private EditText codeInput;
    private EditText passwordInput;
    private CaptchaCountdownTimer codeTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.module_login_activity_reset_password;
    }

    @Override
    protected void initViews() {
        // Done in initViews, before any click can reach the presenter.
        presenter.setViewModel(ViewModelProviders.of(this).get(LoginViewModel.class));
        ((TextView) findViewById(R.id.text_phone_number)).setText(getMobile());
        getCodeView = findViewById(R.id.tv_phoregister_reget_code);
        codeInput = findViewById(R.id.edt_phoregister_input_code2);
        passwordInput = findViewById(R.id.edt_phoregister_input_psw);
        getCodeView.setOnClickListener(this);
        findViewById(R.id.btn_register_complete).setOnClickListener(this);
        findViewById(R.id.txt_btn_back).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_btn_back) {
            closePage();
        } else if (id == R.id.tv_phoregister_reget_code) {
            // The code is asked for with null and an empty string as the captcha arguments.
            presenter.onCaptchaVerified(null, "");
        } else if (id == R.id.btn_register_complete) {
            // The code is checked before the password, so a page with both empty shows only the
            // code toast.
            if (TextUtils.isEmpty(getVerifyCode())) {
                showToast(getString(R.string.register_errors));
                return;
            }
            if (TextUtils.isEmpty(getPassword())) {
                showToast(getString(R.string.hint_input_psw));
                return;
            }
            // the presenter's initReceiver sends the reset
            presenter.initReceiver();
        }
    }

    @Override
    public String getMobile() {
        // A missing extra gives "", so the label is blank and the requests carry an empty number
        // rather than null.
        String mobile = getIntent().getStringExtra("mobile");
        return mobile == null ? "" : mobile;
    }

    @Override
    public String getVerifyCode() {
        return codeInput.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    @Override
    public void startCountDown() {
        // The old timer is cancelled so a repeated request starts the 60 seconds over on one
        // timer.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        codeTimer = new CaptchaCountdownTimer(60000L, 1000L, getCodeView);
        codeTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates the button after the page is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }
}
