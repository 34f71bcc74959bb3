/*
 * Presenter for the logout switch screen. initReceiver asks LogoutUtil.inquireLogout to run the
 * server-side logout check with dismiss() as the Activity, and both the fail and success callbacks
 * end in exitApp. exitApp clears the cached user and reports state 2 to the view. initData shows a
 * toast and calls finish2 as soon as it runs.
 */
package com.cydezo.module.setting.presenter;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.setting.util.LogoutUtil;
import com.cydezo.module.setting.view.SettingSwitchView;
import com.cydezo.lib.util.Logger;

import app.user.cache.UserInfoCache;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

public class LogoutPresenter extends BasePresenter<SettingSwitchView> {
    @Override
    public void initData(Bundle bundle) {
        showToast("BROAD_ACTION_LOGINOUT");
        finish2();
    }

    @Override
    public void recordEndTime() {
        super.recordEndTime();
    }

    public void initReceiver() {
        // dismiss() is cast to FragmentActivity for BaseViewModel.get, so it must return a
        // FragmentActivity or the cast throws ClassCastException.
        LogoutUtil.inquireLogout(dismiss(), new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) dismiss())) {
            @Override
            public void onFail(Throwable e) {
                // A failed request still logs the user out locally after logging the throwable.
                Logger.info("[inquireLogout], throwable: " + e, new Object[0]);
                LogoutPresenter.this.exitApp();
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<Object> objectGeneralResponse) {
                LogoutPresenter.this.exitApp();
            }
        });
    }

    /**
     * on start
     */
    @Override
    public void onStart() {

    }

    /**
     * on stop
     */
    @Override
    public void onStop() {

    }

    @Override
    public void sendMessage(Message message) {
    }

    /**
     * exit app
     */
    public void exitApp() {
        // The cached user is cleared before the view is told about state 2.
        UserInfoCache.logout();
        view.onStateChanged(2);
    }
}
