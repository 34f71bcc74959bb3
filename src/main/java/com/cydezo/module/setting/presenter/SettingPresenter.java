/*
 * Settings screen presenter on the raw BasePresenter type; it forwards recordEndTime to the base
 * class and leaves initData and sendMessage empty.
 */
package com.cydezo.module.setting.presenter;

import android.os.Bundle;
import android.os.Message;

import com.cydezo.biz.core.base.presenter.BasePresenter;

public class SettingPresenter extends BasePresenter {

    @Override
    public void recordEndTime() {
        super.recordEndTime();
    }
    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void sendMessage(Message message) {
    }

}
