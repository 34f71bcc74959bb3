/*
 * Sends, binds and verifies phone codes for the current user. initReceiver requests a code for the
 * cached mobile. submitBind binds the phone and code typed in the view and updates the cached
 * mobile. submitVerify checks a code for a given phone. Every result is observed on the main
 * thread and reported through the view; the first two methods hand their subscriptions to an
 * ApiMigrater built on the view.
 */
package com.cydezo.module.login.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.view.PhoneVerifyView;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

public class PhoneVerifyPresenter extends BasePresenter<PhoneVerifyView> {

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    public void initReceiver() {
        ApiMigrater migrater = new ApiMigrater(view);
        // The code goes to the mobile held in UserInfoCache, not one typed in the view, together
        // with the view's code type.
        Disposable disposable = ApiFactory.create(ApiServiceSY.class).sendSmsCode(UserInfoCache.getMobile(), view.getCodeType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A response that ApiMigrater judges unsuccessful shows its server message; a
                    // thrown error shows the exception's message.
                    if (ApiMigrater.isSuccess(result)) {
                        view.onCodeSent();
                    } else {
                        view.showError(result.message);
                    }
                }, e -> {
                    view.showError(((Throwable) e).getMessage());
                });
        migrater.retain(disposable);
    }

    public void submitBind() {
        ApiMigrater migrater = new ApiMigrater(view);
        Disposable disposable = ApiFactory.create(ApiServiceSY.class).bindMobile(view.getPhone(), view.getCode())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (ApiMigrater.isSuccess(result)) {
                        // On success the cache takes the new phone before the view is told, and
                        // the user info is refreshed afterwards.
                        UserInfoCache.setMobile(view.getPhone());
                        view.onSubmitted();
                        UserInfoCache.refreshUserInfo();
                    } else {
                        view.showError(result.message);
                    }
                }, e -> {
                    view.showError(((Throwable) e).getMessage());
                });
        migrater.retain(disposable);
    }

    public void submitVerify(String phone, final int code) {
        ApiFactory.create(ApiServiceSY.class)
                .verifyCode(phone, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    @Override
                    public void onFail(Throwable t) {
                        view.onVerifyFailed(t.getMessage());
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> generalResponse) {
                        // Reports back the same code that was submitted, captured by the final
                        // parameter.
                        view.onVerifySuccess(code);
                    }
                });
    }
}
