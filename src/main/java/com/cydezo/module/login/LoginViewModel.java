package com.cydezo.module.login;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.login.view.ResetPasswordView;
import com.sh.sc.session.boradcast.BroadcastSender;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

/**
 * The login pages' requests; they end with the page. A failed code request tells the pages
 * through BROAD_ACTION_GT_CLOSE_DIALOG_LOADING, so they drop the loading state and allow a retry.
 */
public class LoginViewModel extends BaseViewModel {

    /**
     * Asks for the login code. successMsg may be null (no toast); failMsg is shown with the
     * server's message.
     */
    public void sendSmsCode(String mobile, String challenge, String validate, String seccode,
                            String key, int times, String successMsg, String failMsg) {
        ApiFactory.create(ApiServiceSY.class)
                .sendSmsCode(mobile, challenge, validate, seccode, key, times)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>(this) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        if (!TextUtils.isEmpty(successMsg)) {
                            ToastUtils.showNormal(successMsg);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String error = e == null || e.getMessage() == null ? "" : e.getMessage();
                        ToastUtils.showError(TextUtils.isEmpty(error) ? failMsg : failMsg + "\n" + error);
                        Intent intent = new Intent("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING");
                        intent.putExtra("ERROR", error);
                        BroadcastSender.send(intent);
                    }
                });
    }

    /**
     * Sets the new password. On success the pages that wait for it hear BROAD_ACTION_SET_PASSWORD_SUC
     * and the reset page closes; successMsg may be null (no toast).
     */
    public void resetPassword(ResetPasswordView view, String password, String mobile, String verifyCode,
                              String successMsg, String failMsg) {
        ApiFactory.create(ApiServiceSY.class)
                .resetPassword(mobile, verifyCode, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>(this) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        if (!TextUtils.isEmpty(successMsg)) {
                            ToastUtils.showNormal(successMsg);
                        }
                        BroadcastSender.send("BROAD_ACTION_SET_PASSWORD_SUC");
                        view.closePage();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String error = e == null || e.getMessage() == null ? "" : e.getMessage();
                        ToastUtils.showError(TextUtils.isEmpty(error) ? failMsg : failMsg + "\n" + error);
                    }
                });
    }
}
