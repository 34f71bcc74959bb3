/*
 * On each refresh, asks through RxPermissions for fine location, audio recording, camera, phone
 * state and external storage write permissions. Both the result and the error handlers are empty,
 * so the outcome is not used here.
 */
package com.sh.sc.session.presenter;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;

public class PermissionPresenter extends BasePresenter {

    private void initReceiver() {
        // dismiss() must return a FragmentActivity for this cast, and a new RxPermissions is built
        // on every refresh.
        com.tbruyelle.rxpermissions3.RxPermissions permissions = new com.tbruyelle.rxpermissions3.RxPermissions((FragmentActivity) dismiss());

        // 找出不存在的权限，并提示获取
        permissions.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> {
        }, throwable -> {
        });
    }

    @Override
    public void initData(Bundle bundle) {

    }


    @Override
    public void refresh() {
        super.refresh();
        initReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void sendMessage(Message message) {

    }
}
