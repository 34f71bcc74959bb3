/*
 * Presenter for a login page that runs two server flows against LoginView: account login or
 * registration after a captcha check, and one-key mobile login. onCaptchaVerified picks
 * LoginHelper.login or register based on view.isRememberPassword(). It closes the page once a
 * follow-up remind-list request finishes, whether that request succeeds or fails. loginWithOneKey
 * passes LoginHelper an ApiCallback whose onAssert takes over two response codes for registration
 * tracking and an account-deletion dialog. Both flows pass the viewModel set through setViewModel,
 * so it is null unless that call came first.
 */
package com.cydezo.module.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.kwai.monitor.log.TurboAgent;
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
import com.cydezo.module.login.view.ILoginPresenter;
import com.cydezo.module.login.view.LoginView;
import com.reyun.tracking.sdk.Tracking;
import data.stats.account.login.event.AccountTracker;
import com.sh.sc.session.model.LoginData;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.OnReportRegisterListener;
import com.umeng.analytics.MobclickAgent;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import la.shanggou.live.models.RemindList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

public class LoginPresenter extends BasePresenter<LoginView> implements ILoginPresenter {
    /**
     * sendMessage handles this code by reporting a login error to the view. retry() and a failed
     * captcha login both send it.
     */
    private static final int MSG_RETRY = 0x4001;
    /**
     * Read from the "intent_cer_to_login" extra in refresh(); null until then.
     */
    private String cerToLogin;
    /**
     * Read from the "is_showactivity_followjump" extra in refresh(); false when the extra is
     * absent or before refresh() runs.
     */
    public boolean showActivityFollowJump;
    /**
     * Accepted by sendMessage but handled as a no-op.
     */
    private static final int MSG_RESET = 1;

    private LoginViewModel viewModel;

    @Override
    public void finish() {
        // The same view call that both login flows use once they complete.
        view.closePage();
    }

    @Override
    public Context getContext() {
        return view.getActivity();
    }

    @Override
    public void sendMessage(Message message) {
        // Codes other than the two below pass through the switch without effect.
        switch (message.what) {
            case MSG_RESET:
                break;
            case MSG_RETRY:
                view.onLoginError();
                break;
        }
    }

    @Override
    public void initData(Bundle bundle) {
        this.showToast("BROAD_ACTION_SET_PASSWORD_SUC");
        this.showToast("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING");
        this.showToast("BROAD_ACTION_LOGIN");
        finish2();
    }

    @Override
    public void recordEndTime() {
        super.recordEndTime();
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
    public void mobileLogin() {
        view.showMobileLogin();
    }

    @Override
    public void retry() {
        // Posts MSG_RETRY to the handler from getHandler2(); sendMessage maps that code to
        // view.onLoginError().
        getHandler2().sendEmptyMessage(MSG_RETRY);
    }

    @Override
    public void onCaptchaVerified(JSONObject jsonObject, String tag) {
        // One callback serves both the login and the register call below, so success and failure
        // are handled the same way on either path.
        Callback2<GeneralResponse<LoginData>> callback = new Callback2<GeneralResponse<LoginData>>() {
            @Override
            public void onSuccess2(@Nonnull GeneralResponse<LoginData> loginData) {
                // The result code 2 is set on the activity before the remind-list request starts,
                // so it is already in place whenever closePage runs.
                view.getActivity().setResult(2);
                // The page closes in both the success and the error consumer of the remind-list
                // call, so a failed request still leaves the page. The remind list itself is only
                // read into a local variable.
                new ApiMigrater(view).retain(ApiFactory.create(ApiServiceSY.class)
                        .getRemindList(UserInfoCache.getSession())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GeneralResponse<RemindList>>() {
                                       @Override
                                       public void accept(GeneralResponse<RemindList> remindListGeneralResponse) throws Exception {
                                           RemindList remindList = remindListGeneralResponse.data;
                                           view.closePage();
                                       }
                                   }, throwable -> {
                                       view.closePage();
                                   }
                        ));
            }

            @Override
            public void onError(@Nullable Throwable throwable) {
                // A failed login or registration is reported through MSG_RETRY, not through a
                // direct view call.
                getHandler2().sendEmptyMessage(MSG_RETRY);
            }
        };
        // Both calls use the name and password from the view. login adds a literal "0" and
        // register adds four empty strings; each leaves two arguments null before the callback.
        if (view.isRememberPassword()) {
            LoginHelper.getInstance().login(viewModel, dismiss(), view.getName(), view.getPassword(), "0", null, null, callback);
        } else {
            LoginHelper.getInstance().register(viewModel, dismiss(), view.getName(), view.getPassword(), "", "", "", "", null, null, callback);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // If the intent is null, both fields keep their previous values.
        Intent p = dismiss().getIntent();
        if (p != null) {
            cerToLogin = p.getStringExtra("intent_cer_to_login");
            showActivityFollowJump = p.getBooleanExtra("is_showactivity_followjump", false);
        }
    }

    /**
     * 一键登录
     */
    public void loginWithOneKey(String token, String phone, String auth_code, String uuid) {
        // The token and phone go to LoginHelper with null for the two optional arguments. In the
        // callback, onAssert checks the response code: codes 2007 and 2008 are handled here, and
        // any other code goes to the ApiCallback default.
        LoginHelper.getInstance().oneKeyLogin(viewModel, dismiss(), phone, token, null, new ApiCallback<GeneralResponse<LoginData>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<LoginData> data) {
                // The success handling in LoginHelper runs first, before any tracking, event
                // posting or page closing.
                LoginHelper.handleLoginSuccess(data, R.string.login_success);
                AccountTracker.trackLogin("mobile_onekey", true);
                // Subscribers on the default EventBus receive a NoticeEvent tagged "onekey" before
                // the page closes.
                EventBus.getDefault().post(new NoticeEvent("onekey"));
                view.closePage();

                GdtAdManager.logAction("GDT_LOGIN");
                // The uid becomes a string by appending "". If data or userInfo is null, an empty
                // string is reported instead.
                Tracking.setLoginSuccessBusiness(data.data != null && data.data.userInfo != null ? data.data.userInfo.uid + "" : "");

                // An analytics event with these same field values is also built in both
                // registration branches of onAssert. Only uuid changes between calls; it comes
                // from the method argument.
                LogEventModel vLogEventModel = new LogEventModel();
                vLogEventModel.type = "s";
                vLogEventModel.evid = 18000;
                vLogEventModel.evname = "user_analysis";
                vLogEventModel.new_flag = 1;
                vLogEventModel.extra = null;
                vLogEventModel.block = "login_page";
                vLogEventModel.zone = "login_page";
                vLogEventModel.action = "success";
                vLogEventModel.carrier = "one_button_login";
                vLogEventModel.verify = "18000_011";
                vLogEventModel.uuid = uuid;
                DogCat.getInstance().trackByEvent(vLogEventModel);
            }

            @Override
            public void onFail(@Nullable Throwable t) {
                // Errors are shown through LoginHelper with the login_exception string resource.
                LoginHelper.showError(t, R.string.login_exception);
            }

            @Override
            public boolean onAssert(@NonNull GeneralResponse<LoginData> response) {
                int code = response.code;
                // Code 2007 path: the view gets the response and its token. Registration is then
                // reported to each tracking SDK, loading is dismissed, an install report is sent
                // with empty listeners, and the one-key analytics event is logged.
                if (2007 == code) {
                    view.onLoginResult(response, response.data.token);
                    AccountTracker.trackRegister("mobile_onekey", true);
                    Map<String, String> argMap = new HashMap<>();
                    // For example, a userInfo uid of 42 gives the map {"userid": "42"}; if data or
                    // userInfo is missing, userid is empty.
                    argMap.put("userid", response.data != null && response.data.userInfo != null ? response.data.userInfo.uid + "" : "");

                    MobclickAgent.onEvent(dismiss(), "__register", argMap);
                    GdtAdManager.logAction("REGISTER");

                    Tracking.setRegisterWithAccountID(response.data != null && response.data.userInfo != null ? response.data.userInfo.uid + "" : "");
                    TurboAgent.onRegister();//注册
                    view.dismissLoading();

                    //成功注册上报
                    ShareInstall.getInstance().reportRegister(new OnReportRegisterListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                        }
                    });

                    LogEventModel model = new LogEventModel();
                    model.type = "s";
                    model.evid = 18000;
                    model.evname = "user_analysis";
                    model.new_flag = 1;
                    model.extra = null;
                    model.block = "login_page";
                    model.zone = "login_page";
                    model.action = "success";
                    model.carrier = "one_button_login";
                    model.verify = "18000_011";
                    model.uuid = uuid;
                    DogCat.getInstance().trackByEvent(model);
                    // Returning here skips super.onAssert for this code.
                    return true;
                } else if (2008 == code) {
                    if (response.data != null && response.data.userInfo != null) {
                        // The dialog receives the nickname, the uid as a string and drawdownTime;
                        // the button the user clicks arrives in onConfirmed.
                        AgreementDialog.showAccountDelete(dismiss(), response.data.userInfo.nickname, response.data.userInfo.uid + "", response.data.userInfo.drawdownTime, new AgreementDialog.ConfirmCallback() {
                            @Override
                            public void onConfirmed(View view) {
                                // Only btn_ok leads to work. btn_neg, or any other id, does
                                // nothing here.
                                if (view.getId() == R.id.btn_neg) {

                                } else if (view.getId() == R.id.btn_ok) {
                                    // Confirming calls cancelAccountDelete with the uid as a
                                    // string. On success, its own response goes unused and the
                                    // original one-key response goes through the same registration
                                    // steps as code 2007.
                                    ApiFactory.create(ApiServiceSY.class).cancelAccountDelete(response.data.userInfo.uid + "").observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<GeneralResponse<LoginData>>() {
                                        @Override
                                        public void onSuccess(@NonNull GeneralResponse<LoginData> cancelResponse) {
                                            // LoginPresenter.this.view is needed because the
                                            // onConfirmed parameter named view hides the presenter
                                            // field in this scope.
                                            LoginPresenter.this.view.onLoginResult(response, response.data.token);
                                            AccountTracker.trackRegister("mobile_onekey", true);
                                            Map<String, String> argMap = new HashMap<>();
                                            argMap.put("userid", response.data != null && response.data.userInfo != null ? response.data.userInfo.uid + "" : "");

                                            MobclickAgent.onEvent(dismiss(), "__register", argMap);
                                            GdtAdManager.logAction("REGISTER");

                                            Tracking.setRegisterWithAccountID(response.data != null && response.data.userInfo != null ? response.data.userInfo.uid + "" : "");
                                            TurboAgent.onRegister();//注册
                                            LoginPresenter.this.view.dismissLoading();

                                            //成功注册上报
                                            ShareInstall.getInstance().reportRegister(new OnReportRegisterListener() {
                                                @Override
                                                public void onSuccess() {
                                                }

                                                @Override
                                                public void onError() {
                                                }
                                            });

                                            LogEventModel vLogEventModel = new LogEventModel();
                                            vLogEventModel.type = "s";
                                            vLogEventModel.evid = 18000;
                                            vLogEventModel.evname = "user_analysis";
                                            vLogEventModel.new_flag = 1;
                                            vLogEventModel.extra = null;
                                            vLogEventModel.block = "login_page";
                                            vLogEventModel.zone = "login_page";
                                            vLogEventModel.action = "success";
                                            vLogEventModel.carrier = "one_button_login";
                                            vLogEventModel.verify = "18000_011";
                                            vLogEventModel.uuid = uuid;
                                            DogCat.getInstance().trackByEvent(vLogEventModel);
                                        }

                                        @Override
                                        public void onFail(Throwable t) {
                                            // After the superclass handles the failure, the
                                            // throwable's message is also shown as a toast.
                                            super.onFail(t);
                                            ToastUtils.showNormal(t.getMessage());
                                        }
                                    });
                                }
                            }
                        });
                    }
                    return true;
                }
                // Any other code goes to the default ApiCallback check.
                return super.onAssert(response);
            }

        }, null);
    }

    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
