/*
 * Presenter that checks a phone number on the device, asks the server whether an account exists
 * for it, and opens the "/login/reset/password" route when one does. submitMobile is the entry
 * point: it checks the format and only then calls checkMobileRegistered. That method's Rx
 * subscription sends failures to ErrorHandler. The start, stop and message overrides are empty.
 */
package com.cydezo.module.login.presenter;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.model.AccountData;
import com.cydezo.module.login.view.FindBackView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

public class ForgetPasswordPresenter extends BasePresenter<FindBackView> {

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void sendMessage(Message message) {

    }

    @Override
    public void initData(Bundle bundle) {
        this.showToast("BROAD_ACTION_SET_PASSWORD_SUC");
        finish2();
    }

    @Override
    public void recordEndTime() {
        super.recordEndTime();
    }

    /**
     * 提交手机号验证
     */
    public void submitMobile(String mobile) {
        // Only the length and the first character are checked: a string of 11 characters starting
        // with "1" passes, while one starting with "2", or only 10 long, shows the toast. mobile
        // must be non-null, because length() is called on it directly.
        if (mobile.length() == 11 && mobile.substring(0, 1).equals("1")) {
            checkMobileRegistered(mobile);
        } else {
            ToastUtils.showNormal("请输入正确的手机号");
        }
    }

    /**
     * 检查该手机号是否已经注册
     */
    private void checkMobileRegistered(final String mobile) {
        // The result is observed on the Android main thread, so the toast and the navigation run
        // on the UI thread. The subscription's Disposable is passed to an ApiMigrater built on the
        // view.
        new ApiMigrater(view).retain(ApiFactory.create(ApiServiceSY.class)
                .checkAccount(view.getMobile())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResponse<AccountData>>() {
                    @Override
                    public void accept(GeneralResponse<AccountData> data) throws Exception {
                        // RxJava routes anything thrown in this consumer, including by
                        // throwIfError, to the error consumer below, which calls
                        // ErrorHandler.showErrorMessage with a default text.
                        ApiMigrater.throwIfError(data);
                        // When isAccount is set, ARouter opens the reset route and passes the
                        // mobile argument as the "mobile" string extra; otherwise a toast is
                        // shown.
                        if (data.data.isAccount) {
                            ARouter.getInstance().build("/login/reset/password").withString("mobile", mobile).navigation();
                        } else {
                            ToastUtils.showNormal("该手机号还未注册");
                        }
                    }
                }, e -> ErrorHandler.showErrorMessage(e, "未知错误")));
    }
}
