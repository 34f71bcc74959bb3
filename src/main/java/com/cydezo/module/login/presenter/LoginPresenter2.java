/*
 * Drives the login screen: after a captcha check it either logs the user in or registers them
 * through LoginHelper, then closes the page. Both paths share one Callback2. Its success fetches
 * the remind list for the cached session and closes the page whether that fetch succeeds or fails.
 * Its error path posts MSG_SHOW_ERROR, a code that sendMessage answers with an empty
 * view.showError. The register path adds its own ApiCallback, which handles result code 2008 by
 * offering to cancel a pending account deletion. refresh copies two intent extras into fields.
 */
package com.cydezo.module.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.bean.NoticeEvent;
import com.cydezo.biz.core.url.GdtAdManager;
import com.cydezo.biz.widget.AgreementDialog;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.callback.Callback2;
import com.cydezo.module.login.callback.LoginHelper;
import com.cydezo.module.login.view.LoginPresenter;
import com.cydezo.module.login.view.LoginView;
import com.reyun.tracking.sdk.Tracking;
import com.sh.sc.session.model.LoginData;

import app.user.cache.UserInfoCache;

import data.stats.account.login.event.AccountTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import la.shanggou.live.models.RemindList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 登录
 */
public class LoginPresenter2 extends BasePresenter<LoginView> implements LoginPresenter {
    private static final String TAG = "t";

    /**
     * Set in refresh from the boolean extra is_showactivity_followjump, defaulting to false when
     * the extra is absent.
     */
    public boolean isShowActivityFollowJump;
    private LoginViewModel viewModel;
    /**
     * Set in refresh from the string extra intent_cer_to_login; it stays null if the intent lacks
     * that extra.
     */
    private String cerToLogin;

    /**
     * Message codes matched in sendMessage; MSG_IDLE is accepted and does nothing.
     */
    private static final int MSG_SHOW_ERROR = 0x4001;
    private static final int MSG_IDLE = 1;


    @Override
    public void finish() {
        view.closePage();
    }

    @Override
    public Context getContext() {
        return view.getActivity();
    }

    @Override
    public void onRetry() {
        // Retrying reissues no request; it only shows the error state through the same
        // MSG_SHOW_ERROR code that the login callback uses.
        getHandler2().sendEmptyMessage(MSG_SHOW_ERROR);
    }

    @Override
    public void sendMessage(Message msg) {
        // Codes other than the two below fall through with no effect.
        switch (msg.what) {
            case MSG_IDLE:
                break;
            case MSG_SHOW_ERROR:
                // An empty string is passed, so the view gets no detail text.
                view.showError("");
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Shows three toasts in this order and then calls finish2(); savedInstanceState is not
        // consulted.
        showToast("BROAD_ACTION_SET_PASSWORD_SUC");// 设置密码成功
        showToast("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING");
        showToast("BROAD_ACTION_LOGIN");
        finish2();
    }

    @Override
    public void onPause() {
        // Calls the LoginPresenter interface's default onPause, not the BasePresenter one.
        LoginPresenter.super.onPause();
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
    public void hideLoading() {
        view.hideLoading();
    }

    /**
     * After the captcha passes, this logs in or registers depending on view.isFeatureEnabled().
     * callback2 serves the login call and is also passed as the last argument of register.
     */
    @Override
    public void onCaptchaVerified(JSONObject jsonData, String token) {
        Callback2<GeneralResponse<LoginData>> callback2 = new Callback2<GeneralResponse<LoginData>>() {

            @Override
            public void onSuccess2(@Nonnull GeneralResponse<LoginData> loginDataGeneralResponse) {
                // Result code 2 is set first, so it is already in place when closePage runs in
                // either handler below.
                view.getActivity().setResult(2);
                ApiMigrater migrater = new ApiMigrater(view);
                // Requests the remind list for the cached session and observes it on the main
                // thread, since both handlers touch the view; migrater.retain at the end takes the
                // subscription.
                Disposable disposable = ApiFactory.create(ApiServiceSY.class).getRemindList(UserInfoCache.getSession())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GeneralResponse<RemindList>>() {
                    @Override
                    public void accept(GeneralResponse<RemindList> generalResponse) throws Exception {
                        String message = "handMsg: " + generalResponse.data;
                        RemindList data = generalResponse.data;
                        // The page closes whatever the list holds, and the error lambda below also
                        // closes it, so a failed fetch still leaves the screen.
                        view.closePage();

                    }
                }, e -> {
                    view.closePage();
                });
                migrater.retain(disposable);
            }

            @Override
            public void onError(@Nullable Throwable t) {
                // A login or register failure shows the error state through the handler rather
                // than through a direct view call.
                getHandler2().sendEmptyMessage(MSG_SHOW_ERROR);
            }
        };

        // isFeatureEnabled picks the path: true logs in with the typed name and password, false
        // registers with them.
        if (view.isFeatureEnabled()) {
            // The literal "0" and the two nulls are passed as they stand; callback2 receives the
            // outcome.
            LoginHelper.getInstance().login(viewModel, dismiss(), view.getName(), view.getPassword(), "0", null, null, callback2);
        } else {
            // register receives two callbacks: the anonymous ApiCallback below, which handles
            // register-specific results, and callback2 as the last argument.
            LoginHelper.getInstance().register(viewModel, dismiss(), view.getName(), view.getPassword(), "", "", "", "", null, new ApiCallback<GeneralResponse<LoginData>>() {
                @Override
                public void onFail(@Nullable Throwable ex) {
                    // On failure this records an unsuccessful mobile registration, shows the error
                    // through LoginHelper with the register_exception string, and stops the login
                    // spinner.
                    AccountTracker.trackRegister("mobile", false);
                    LoginHelper.showError(ex, R.string.register_exception);
                    view.stopLoginLoading();
                }

                @Override
                public void onSuccess(@NonNull GeneralResponse<LoginData> loginDataGeneralResponse) {
                    LoginHelper.handleLoginSuccess(loginDataGeneralResponse, R.string.login_success);
                    AccountTracker.trackLogin("mobile", true);
                    GdtAdManager.logAction("GDT_LOGIN");
                    EventBus.getDefault().post(new NoticeEvent("register"));
                    // The uid is reported as a string; missing data or userInfo yields "" rather
                    // than a NullPointerException.
                    Tracking.setLoginSuccessBusiness(loginDataGeneralResponse.data != null
                            && loginDataGeneralResponse.data.userInfo != null
                            ? loginDataGeneralResponse.data.userInfo.uid + "" : "");
                    view.closePage();
                }

                @Override
                public boolean onAssert(@NonNull GeneralResponse<LoginData> result) {
                    // Code 2008 is handled here and returns true in both sub-cases: with no data
                    // or userInfo it returns at once, otherwise it first opens the account-delete
                    // dialog. All other codes go to the default onAssert.
                    if (2008 == result.code) {
                        if (result.data == null || result.data.userInfo == null) {
                            return true;
                        }
                        // The dialog shows the nickname, the uid as a string and drawdownTime, all
                        // taken from the 2008 result.
                        AgreementDialog.showAccountDelete(dismiss(), result.data.userInfo.nickname,
                                "" + result.data.userInfo.uid, result.data.userInfo.drawdownTime, new AgreementDialog.ConfirmCallback() {
                                    @Override
                                    public void onConfirmed(View view) {
                                        // The callback's View parameter shadows the presenter's
                                        // view field, which is why the presenter's view is reached
                                        // through LoginPresenter2.this.view.
                                        if (view.getId() == R.id.btn_neg) {
                                            LoginPresenter2.this.view.stopLoginLoading();
                                        } else if (view.getId() == R.id.btn_ok) {
                                            // OK asks the server to cancel the deletion for that
                                            // uid; the negative button only stops the spinner.
                                            ApiFactory.create(ApiServiceSY.class).cancelAccountDelete(result.data.userInfo.uid + "")
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new ApiCallback<GeneralResponse<LoginData>>() {
                                                        @Override
                                                        public void onFail(Throwable ex) {
                                                            super.onFail(ex);
                                                            // super.onFail runs first, then the exception
                                                            // message is shown as a toast.
                                                            ToastUtils.showNormal(ex.getMessage());
                                                        }

                                                        @Override
                                                        public void onSuccess(@NonNull GeneralResponse<LoginData> loginDataGeneralResponse) {
                                                            // Login completes with the earlier 2008 result, not
                                                            // with this cancel response, followed by the same
                                                            // tracking, event post and page close as a normal
                                                            // register success.
                                                            LoginHelper.handleLoginSuccess(result, R.string.login_success);
                                                            AccountTracker.trackLogin("mobile", true);
                                                            GdtAdManager.logAction("GDT_LOGIN");
                                                            EventBus.getDefault().post(new NoticeEvent("register"));
                                                            Tracking.setLoginSuccessBusiness(result.data != null && result.data.userInfo != null
                                                                    ? result.data.userInfo.uid + "" : "");
                                                            LoginPresenter2.this.view.closePage();
                                                        }
                                                    });
                                        }
                                    }
                                });
                        return true;
                    }
                    return super.onAssert(result);
                }
            }, callback2);
        }

    }

    @Override
    public void refresh() {
        super.refresh();
        // dismiss() supplies the intent; a null intent leaves both fields unchanged.
        Intent intent = dismiss().getIntent();
        if (intent != null) {
            cerToLogin = intent.getStringExtra("intent_cer_to_login");
            isShowActivityFollowJump = intent.getBooleanExtra("is_showactivity_followjump", false);
        }
    }

    /**
     * Stores the view model that both LoginHelper calls in onCaptchaVerified receive.
     */
    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
