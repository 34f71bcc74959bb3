/*
 * API callback for a device-token request. When the call succeeds, it saves the token in the
 * default preferences under "umeng_device_token". Error handling is left to ApiCallback, which
 * also receives the view model.
 */
package com.cydezo.module.homepage.splash;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.PreferenceUtils;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

class DeviceTokenCallback extends ApiCallback<GeneralResponse<Object>> {
    final HomePagePresenter owner;
    final String token;

    DeviceTokenCallback(HomePagePresenter owner, BaseViewModel viewModel, String token) {
        super(viewModel);
        this.owner = owner;
        this.token = token;
    }

    /**
     * The token is saved only on the success path, after the server accepted it; the response body
     * is not read.
     */
    @Override
    public void onSuccess(@NonNull GeneralResponse<Object> generalResponse) {
        //保存到本地
        PreferenceUtils.getDefault().putString2("umeng_device_token", token);
    }
}
