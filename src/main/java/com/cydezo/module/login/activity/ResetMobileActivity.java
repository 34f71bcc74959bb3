/*
 * Changes the bound number in two steps that share the code input and the countdown. While
 * verified is false, the code button goes to the presenter and the next button checks the typed
 * code against the cached current number. onVerifySuccess then sets verified, resets the
 * countdown, clears the code field and swaps the next button for the complete button with the
 * new-number input shown. After that, the code button sends a code to the typed new number, and
 * the complete button has the presenter bind it; onSubmitted closes the page.
 */
package com.cydezo.module.login.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.R;
import com.cydezo.module.login.auth.CaptchaCountdownTimer;
import com.cydezo.module.login.presenter.PhoneVerifyPresenter;
import com.cydezo.module.login.view.PhoneVerifyView;

import app.user.cache.UserInfoCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * Changes the bound number (settings, profile edit, the bind page of a user who has one): the code
 * of the current number is checked first, then the new number is bound with its own code.
 */
@Route(path = "/login/reset/mobile")
public class ResetMobileActivity extends BaseCommActivity<PhoneVerifyPresenter> implements PhoneVerifyView {
    /** The code type of the account's own number in a change of number. */
    private static final int CODE_TYPE_CHANGE_MOBILE = 1;

    private TextView getCodeView;
    private EditText phoneInput;
    private EditText codeInput;
    /**
     * At most one countdown drives the code button: it is cancelled before each new one is made
     * and when the page is destroyed.
     */
    private CaptchaCountdownTimer codeTimer;
    /**
     * Switches the code button and the visible inputs from the current number to the new one;
     * nothing here sets it back to false.
     */
    private boolean verified;

    @Override
    protected int getLayoutId() {
        return R.layout.module_login_activity_reset_mobile;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.text_phone_number)).setText(UserInfoCache.getMobile());
        phoneInput = findViewById(R.id.edt_phoregister_input_phonenum);
        codeInput = findViewById(R.id.edt_phoregister_input_code2);
        getCodeView = findViewById(R.id.tv_phoregister_reget_code);
        // The activity is the listener for all four views, and onViewClick tells them apart by id.
        getCodeView.setOnClickListener(this);
        findViewById(R.id.btn_register_next).setOnClickListener(this);
        findViewById(R.id.btn_register_complete).setOnClickListener(this);
        findViewById(R.id.txt_btn_back).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_btn_back) {
            closePage();
        } else if (id == R.id.tv_phoregister_reget_code) {
            // The step decides whose code is asked for; in step two an empty number field makes
            // the tap do nothing.
            if (!verified) {
                // the presenter's initReceiver asks for the code of the current number
                presenter.initReceiver();
            } else if (!TextUtils.isEmpty(getPhone())) {
                sendNewNumberCode();
            }
        } else if (id == R.id.btn_register_next) {
            if (TextUtils.isEmpty(getCode())) {
                showToast(getString(R.string.register_errors));
                return;
            }
            // verifyCode takes an int, so the typed code is parsed and must be all digits; a
            // leading zero is lost, for example "0421" is sent as 421.
            presenter.submitVerify(UserInfoCache.getMobile(), Integer.parseInt(getCode()));
        } else if (id == R.id.btn_register_complete) {
            // Both fields must be filled before the bind; one toast covers either case.
            if (TextUtils.isEmpty(getPhone()) || TextUtils.isEmpty(getCode())) {
                showToast(getString(R.string.register_errors));
                return;
            }
            presenter.submitBind();
        }
    }

    /** The new number's code is the one the bind page asks for. */
    private void sendNewNumberCode() {
        // The one-argument sendSmsCode is used, with no code type, for the new number; a reply
        // that is not a success shows the server's message, and a failed request goes to the
        // default error display.
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                .sendSmsCode(getPhone()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (ApiMigrater.isSuccess(response)) {
                        onCodeSent();
                    } else {
                        showError(response.message);
                    }
                }, ErrorHandler::showDefaultError));
    }

    @Override
    public int getCodeType() {
        return CODE_TYPE_CHANGE_MOBILE;
    }

    @Override
    public void onCodeSent() {
        // Cancelled first so two timers never write to the same button.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        // 60000 ms with 1000 ms ticks gives the button about 60 updates before it finishes.
        codeTimer = new CaptchaCountdownTimer(60000L, 1000L, getCodeView);
        codeTimer.start();
    }

    @Override
    public void showError(String message) {
        // An empty message falls back to the generic input-error text.
        ToastUtils.showError(TextUtils.isEmpty(message) ? getString(R.string.register_errors) : message);
    }

    @Override
    public String getPhone() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return codeInput.getText().toString().trim();
    }

    /** The current number is confirmed: the page asks for the new one. */
    @Override
    public void onVerifySuccess(int code) {
        verified = true;
        if (codeTimer != null) {
            codeTimer.cancel();
            // onFinish right after cancel puts the button back at once, so the new number's code
            // can be asked for without waiting out the old countdown.
            codeTimer.onFinish();
        }
        // The same field takes the new number's code, so the old code is cleared.
        codeInput.setText("");
        phoneInput.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_register_next).setVisibility(View.GONE);
        findViewById(R.id.btn_register_complete).setVisibility(View.VISIBLE);
    }

    @Override
    public void onVerifyFailed(String message) {
        showError(message);
    }

    @Override
    public void onSubmitted() {
        closePage();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so no tick reaches the button after the page is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }
}
