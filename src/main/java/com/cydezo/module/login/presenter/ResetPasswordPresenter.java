/*
 * Runs the reset-password flow in two steps posted through getHandler2(). onCaptchaVerified stores
 * the captcha data and token and posts MSG_SEND_CODE; sendMessage answers that code with a
 * reset-code request for the view's mobile. initReceiver posts MSG_RESET_PASSWORD; sendMessage
 * answers that code by handing the password, mobile and verify code to the LoginViewModel.
 * setViewModel must run before the reset step, because sendMessage calls the view model directly
 * and a null one would throw.
 */
package com.cydezo.module.login.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.lib.util.EncodeUtils;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.view.LoginPresenter;
import com.cydezo.module.login.view.ResetPasswordView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 重置密码
 */
public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> implements LoginPresenter {
    /**
     * Codes posted through getHandler2() and matched in sendMessage.
     */
    private static final int MSG_RESET_PASSWORD = 0x6001;
    private static final int MSG_SEND_CODE = 0x6002;

    /**
     * jsonData and token are set in onCaptchaVerified just before the code request is posted.
     */
    private JSONObject jsonData;
    private String token;
    private LoginViewModel viewModel;

    public void initReceiver() {
        getHandler2().sendEmptyMessage(MSG_RESET_PASSWORD);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Context getContext() {
        return view.getActivity();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onCaptchaVerified(JSONObject jsonData, String token) {
        this.jsonData = jsonData;
        this.token = token;
        getHandler2().sendEmptyMessage(MSG_SEND_CODE);

    }

    @Override
    public void sendMessage(Message msg) {
        switch (msg.what) {
            case MSG_RESET_PASSWORD:
                Context context = BaseApplication.getContext();
                // successMsg is null when AppConfig.checkDebuggable is false; errorMsg is always
                // set. Strings come from the application context.
                String successMsg = AppConfig.checkDebuggable(view.getActivity()) ? context.getString(R.string.reset_password_success) : null;
                String errorMsg = context.getString(R.string.reset_password_fail);
                // Both message strings go to the view model, which performs the reset together
                // with the view.
                viewModel.resetPassword(view, view.getPassword(), view.getMobile(), view.getVerifyCode(), successMsg, errorMsg);
                break;
            case MSG_SEND_CODE:
                // Posted from onCaptchaVerified, so a code is only requested after the captcha
                // passes.
                sendVerifyCode();
                break;
        }
    }

    private void sendVerifyCode() {
        // The mobile's bytes, in the platform default charset, are encoded with EncodeUtils before
        // sending.
        String phone = EncodeUtils.encode(view.getMobile().getBytes());
        ApiMigrater migrater = new ApiMigrater(view);
        Disposable disposable = ApiFactory.create(ApiServiceSY.class)
                .sendResetCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // If throwIfError throws, RxJava routes the exception to the error lambda, so
                    // the countdown and success toast are skipped and the failure toast shows
                    // instead.
                    ApiMigrater.throwIfError(result);
                    view.startCountDown();
                    Toast.makeText(view.getActivity(), "验证码获取成功", Toast.LENGTH_SHORT).show();
                }, e -> {
                    Toast.makeText(view.getActivity(), "验证码获取失败\n", Toast.LENGTH_SHORT).show();
                });
        migrater.retain(disposable);
    }

    @Override
    public void finish() {
        view.closePage();
    }

    /**
     * Must be called before MSG_RESET_PASSWORD is handled.
     */
    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

}
