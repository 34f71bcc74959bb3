/*
 * Submits a security code with the device id and two empty strings, refreshing cached user info on
 * success and ignoring errors. view.onConfirm runs right after subscribing, so the view is
 * confirmed before the request completes.
 */
package com.cydezo.module.login.presenter;

import android.os.Bundle;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.view.UserGenderView;

import app.user.cache.UserInfoCache;

import com.cydezo.biz.core.url.DeviceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;

public class SecurityCodePresenter extends BasePresenter<UserGenderView> {
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public void submitCode(int code) {
        ApiMigrater migrater = new ApiMigrater(view);
        // The subscription is retained by an ApiMigrater built on the view.
        Disposable disposable = ApiFactory.create(ApiServiceSY.class).submitSecurityCode(code, DeviceUtils.getDeviceId2(), "", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    UserInfoCache.refreshUserInfo();
                }, e -> {
                });
        migrater.retain(disposable);
        // Runs without waiting for the response, whatever its outcome.
        view.onConfirm();
    }
}
