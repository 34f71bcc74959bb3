/*
 * Presenter for the phone-number registration screen. postRegister, onCaptchaVerified and
 * showErrorToast post message ids through getHandler2(), and sendMessage switches on those same
 * ids to send the SMS code, register, or show the error text. Registration goes through
 * LoginHelper.registerByMobile with the mobile number and code from the view. The response
 * callback has three outcomes: code 2007 stores the returned token and records a new registration;
 * code 2008 opens an account-deletion dialog whose confirm button cancels the pending deletion and
 * then logs in; a plain success logs the user in. setViewModel must be called before an SMS
 * message is handled, and initData must run before setLoading or onActivityResult, because both
 * use the dialog it creates.
 */
package com.cydezo.module.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.kwai.monitor.log.TurboAgent;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.bean.NoticeEvent;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.core.url.GdtAdManager;
import com.cydezo.biz.widget.AgreementDialog;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.callback.LoginHelper;
import com.cydezo.module.login.model.UploadTokenData;
import com.cydezo.module.login.view.LoginPresenter;
import com.cydezo.module.login.view.LoginView;
import com.cydezo.module.login.widget.LoadingDialog;
import com.sh.sc.session.model.LoginData;
import com.umeng.analytics.MobclickAgent;
import data.stats.account.login.event.AccountTracker;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

public class MobileRegisterPresenter extends BasePresenter<LoginView> implements LoginPresenter {

    /**
     * Ids switched on in sendMessage; each only has to differ from the others.
     */
    private static final int MSG_SHOW_ERROR = 0x4001;
    private static final int MSG_REGISTER = 0x5000;
    private static final int MSG_SEND_SMS_CODE = 0x5001;
    private String token;
    private File avatarFile;
    private LoadingDialog loadingDialog;

    private String captchaId;
    private String mobileNumber;
    private String profileKey;
    private UploadTokenData uploadTokenData;
    private LoginViewModel viewModel;
    private String photoKey;
    private JSONObject photoJson;

    /**
     * Start as dp values; initOffsets converts them to pixels in place, so a second call would
     * convert the already converted pixel values again.
     */
    public int offsetX = -60, offsetY = -60;

    /**
     * Shown by the MSG_SHOW_ERROR case; nothing in this class reassigns it, so that case always
     * passes this default text.
     */
    private String errorMessage = "未知错误";
    /**
     * Counts SMS requests sent from this presenter: the current value goes to sendSmsCode and is
     * then incremented, so the first request passes 0 and the second passes 1.
     */
    private int smsSendCount = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created here because setLoading and onActivityResult call it without a null check.
        loadingDialog = new LoadingDialog(view.getActivity());
        showToast("BROAD_ACTION_CHANGE_PHOTO");
        showToast("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING");
        finish2();
    }

    @Override
    public void showErrorToast() {
        // Only posts the id; the view is updated later from the MSG_SHOW_ERROR case, not inside
        // this call.
        getHandler2().sendEmptyMessage(MSG_SHOW_ERROR);
    }

    @Override
    public void finish() {
        view.closePage();
    }

    @Override
    public void hideLoading() {
        view.hideLoading();
    }

    @Override
    public Context getContext() {
        return view.getActivity();
    }

    public void initOffsets() {
        offsetX = DensityUtil.dp2px(offsetX);
        offsetY = DensityUtil.dp2px(offsetY);
    }

    @Override
    public void sendMessage(Message msg) {
        // Each case handles one id posted through getHandler2(); any other id falls to default and
        // is ignored.
        switch (msg.what) {
            case MSG_SHOW_ERROR:
                view.onPhoneError(errorMessage);
                break;


            case MSG_REGISTER:
                // 执行注册。
                registerByMobile();
                break;

            case MSG_SEND_SMS_CODE:
                // The view callback runs before sendSmsCode is issued, so it fires whether or not
                // the send later succeeds.
                view.onCodeSent();

                Context ctx = BaseApplication.getContext();

                // The success text is passed only in a debuggable build, and null otherwise; the
                // failure text is passed in every build.
                String success = AppConfig.checkDebuggable(view.getActivity()) ? ctx.getString(R.string.sms_code_send_success) : null;
                String fail = ctx.getString(R.string.sms_code_send_fail);
                // photoKey is the key from the latest onCaptchaVerified call and is null if no
                // captcha has been verified yet.
                viewModel.sendSmsCode(view.getMobile(), "", "", "",
                        photoKey, smsSendCount, success, fail);

                smsSendCount++;
                break;
            default:
                break;
        }
    }

    /**
     * Registration is deferred to the MSG_REGISTER case instead of running inline.
     */
    public void postRegister() {
        getHandler2().sendEmptyMessage(MSG_REGISTER);
    }

    private String nickname = "";

    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Sends the mobile number and code currently in the view, together with the fixed value "1".
     * onAssert returns true for codes 2007 and 2008 and passes every other code to ApiCallback's
     * default onAssert.
     */
    private void registerByMobile() {
        LoginHelper.getInstance().registerByMobile(
                viewModel,
                this.dismiss(),
                view.getMobile(),
                view.getCode(),
                "1",
                null,
                new ApiCallback<GeneralResponse<LoginData>>() {
                    @Override
                    public void onFail(@Nullable Throwable error) {

                        AccountTracker.trackRegister("mobile", false);
                        LoginHelper.showError(error, R.string.register_exception);
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<LoginData> result) {

                        if (2007 == result.code) {
                            // Reads result.data before the null checks further down, so this
                            // branch needs data to be present.
                            token = result.data.token;
                            view.onLoginFailed();
                            AccountTracker.trackRegister("mobile", true);
                            Map<String, String> map = new HashMap<String, String>();
                            // Falls back to an empty user id when data or userInfo is missing; the
                            // same expression feeds the Tracking call below.
                            map.put("userid", (result.data == null || result.data.userInfo == null) ? "" : result.data.userInfo.uid + "");
                            MobclickAgent.onEvent(dismiss(), "__register", map);
                            com.reyun.tracking.sdk.Tracking.setRegisterWithAccountID((result.data == null || result.data.userInfo == null) ? "" : result.data.userInfo.uid + "");
                            TurboAgent.onRegister();

                            view.onLoginSuccess(result);
                            GdtAdManager.logAction("REGISTER");
                            return true;
                        } else if (2008 == result.code) {
                            // With no data or userInfo, no dialog is shown, but the branch still
                            // returns true.
                            if (result.data != null && result.data.userInfo != null) {
                                AgreementDialog.showAccountDelete(dismiss(), result.data.userInfo.nickname, result.data.userInfo.uid + "", result.data.userInfo.drawdownTime, new AgreementDialog.ConfirmCallback() {
                                    @Override
                                    public void onConfirmed(View view) {
                                        // The parameter view shadows the presenter's view field,
                                        // which is why the page callbacks use the qualified
                                        // MobileRegisterPresenter.this.view.
                                        if (view.getId() == R.id.btn_neg) {
                                            MobileRegisterPresenter.this.view.onLoginFailed();
                                        } else if (view.getId() == R.id.btn_ok) {
                                            // Cancels the pending deletion for this uid and
                                            // observes on the main thread, because both callbacks
                                            // touch the view or show a toast.
                                            ApiFactory.create(ApiServiceSY.class).cancelAccountDelete(result.data.userInfo.uid + "")
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new ApiCallback<GeneralResponse<LoginData>>() {
                                                        @Override
                                                        public void onFail(Throwable error) {
                                                            super.onFail(error);
                                                            ToastUtils.show(error.getMessage());
                                                        }

                                                        @Override
                                                        public void onSuccess(@NonNull GeneralResponse<LoginData> resp) {
                                                            // Logs in with the 2008 response captured in
                                                            // onAssert, not with the cancel response resp.
                                                            LoginHelper.handleLoginSuccess(result, R.string.login_success);
                                                            AccountTracker.trackLogin("mobile", true);
                                                            GdtAdManager.logAction("GDT_LOGIN");
                                                            org.greenrobot.eventbus.EventBus.getDefault().post(new NoticeEvent("register"));
                                                            com.reyun.tracking.sdk.Tracking.setLoginSuccessBusiness(result.data == null || result.data.userInfo == null ? "" : result.data.userInfo.uid + "");
                                                            MobileRegisterPresenter.this.view.closePage();
                                                        }
                                                    });
                                        }
                                    }
                                });
                            }
                            return true;
                        }
                        return super.onAssert(result);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LoginData> result) {
                        LoginHelper.handleLoginSuccess(result, R.string.login_success);
                        AccountTracker.trackLogin("mobile", true);
                        GdtAdManager.logAction("GDT_LOGIN");
                        org.greenrobot.eventbus.EventBus.getDefault().post(new NoticeEvent("register"));
                        com.reyun.tracking.sdk.Tracking.setLoginSuccessBusiness(result.data == null || result.data.userInfo == null ? "" : result.data.userInfo.uid + "");
                        view.closePage();
                    }

                },
                null
        );
    }

    public void setLoading(boolean loading) {
        loadingDialog.show(loading);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCaptchaVerified(JSONObject photoJson, String key) {
        this.photoJson = photoJson;
        this.photoKey = key;
        getHandler2().sendEmptyMessage(MSG_SEND_SMS_CODE);
    }

    @Override
    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loadingDialog.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
    }

    /**
     * Only stores the file; no message is posted from here.
     */
    public void setAvatarFile(File outputFile) {
        this.avatarFile = outputFile;
    }
}
