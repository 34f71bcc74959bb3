/*
 * Declares the password-setting callback and view interfaces: a result callback with a code and
 * message, and a view told when saving succeeds or fails.
 */
package com.cydezo.module.stream.contract;

import com.cydezo.module.stream.presenter.LivePwdSettingPresenter;

import tv.fennevel.arch.view.PresenterView;

public interface LivePwdSettingContract {

    interface ResultCallback {
        void onResult(int code, String msg);
    }

    interface PwdSettingView extends PresenterView<LivePwdSettingPresenter> {
        void onPwdSaved();
        void showPwdError(String msg);
    }
}
