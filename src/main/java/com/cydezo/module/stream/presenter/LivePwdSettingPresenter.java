/*
 * Saves the room's password-protection setting: onResult, called through the ResultCallback
 * contract, sends the status and password to the server and reports the outcome to the view.
 */
package com.cydezo.module.stream.presenter;

import androidx.annotation.NonNull;

import com.cydezo.module.stream.StreamApi;
import com.cydezo.module.stream.contract.LivePwdSettingContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;

public class LivePwdSettingPresenter extends LifecyclePresenter<LivePwdSettingContract.PwdSettingView> implements LivePwdSettingContract.ResultCallback {
    public LivePwdSettingPresenter(@NonNull LivePwdSettingContract.PwdSettingView view) {
        super(view);
    }

    @Override public void onResult(int status, String pass) {
        ApiFactory.create(StreamApi.class).setRoomEncryptionWithPassword(status, pass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override public boolean onAssert(@NonNull GeneralResponse response) {
                        // Codes 0 and 200 both count as success and return false; any other code
                        // shows the server message as a password error and returns true.
                        if (response.code == 0 || response.code == 200) {
                            return false;
                        }
                        view.showPwdError(response.message);
                        return true;
                    }

                    @Override public void onSuccess(@NonNull GeneralResponse response) {
                        view.onPwdSaved();
                    }
                });
    }
}
