/*
 * Presenter for the registration screen. It handles the phone-and-code flow plus nickname
 * checking, avatar upload and a profile submit step. postRegister, postSubmitProfile,
 * onCaptchaVerified, setAvatarFile and showErrorToast post message ids through getHandler2(), and
 * sendMessage switches on those ids to send the SMS code, register, submit the profile, or fetch
 * an upload token and upload the avatar. registerByMobile stores the token from a code-2007
 * response in a field, and registerWithProfile later sends that token with the view's mobile,
 * password, name and gender, so the profile step depends on the first step having run.
 * checkNickname works outside the handler: it sends the decoded name and maps the raw JSON reply
 * to showNickOk or showNickError.
 */
package com.cydezo.module.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.kwai.monitor.log.TurboAgent;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import data.stats.account.login.event.AccountTracker;
import com.cydezo.biz.core.bean.NoticeEvent;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.core.url.GdtAdManager;
import com.cydezo.biz.strategy.upload.AvatarUploader;
import com.cydezo.biz.widget.AgreementDialog;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.callback.Callback2;
import com.cydezo.module.login.callback.LoginHelper;
import com.cydezo.module.login.model.UploadTokenData;
import com.cydezo.module.login.view.LoginPresenter;
import com.cydezo.module.login.view.PhoneRegisterView;
import com.cydezo.module.login.widget.LoadingDialog;
import com.sh.sc.session.model.LoginData;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.OnReportRegisterListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

public class ProfileRegisterPresenter extends BasePresenter<PhoneRegisterView> implements LoginPresenter {

    /**
     * Ids switched on in sendMessage; they must differ from one another and from the group below.
     */
    private static final int MSG_SHOW_ERROR = 0x4001;
    private static final int MSG_REGISTER = 0x5000;
    private static final int MSG_SEND_SMS_CODE = 0x5001;
    /**
     * Of this group only MSG_SUBMIT_PROFILE and MSG_UPLOAD_AVATAR have cases in sendMessage; the
     * RESERVED ids fall to default and are ignored.
     */
    private static final int
            MSG_RESERVED_A = 0x5003,
            MSG_RESERVED_B = 0x5004,
            MSG_SUBMIT_PROFILE = 0x5005,
            MSG_UPLOAD_AVATAR = 0x5006,
            MSG_RESERVED_C = 0x5007;
    /**
     * Set from a code-2007 registration response and sent by registerWithProfile; it stays null
     * until such a response arrives.
     */
    private String token;
    /**
     * Written by setAvatarFile just before MSG_UPLOAD_AVATAR is posted; the upload case reads it
     * when the token response arrives.
     */
    private File avatarFile;
    private LoadingDialog loadingDialog;

    private UploadTokenData uploadTokenData;
    private LoginViewModel viewModel;
    private String photoKey;
    private JSONObject photoJson;

    /**
     * Start as dp values; initOffsets converts them to pixels in place, so calling it a second
     * time converts the pixel values again.
     */
    public int offsetX = -60, offsetY = -60;

    /**
     * Passed to view.onError by the MSG_SHOW_ERROR case; nothing in this class reassigns it.
     */
    private String errorMessage = "未知错误";
    /**
     * Current value is passed to sendSmsCode and then incremented, so successive requests pass 0,
     * 1, 2 and so on.
     */
    private int smsSendCount = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created here because setLoading and onActivityResult use it without a null check.
        loadingDialog = new LoadingDialog(view.getActivity());
        showToast("BROAD_ACTION_CHANGE_PHOTO");
        showToast("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING");
        finish2();
    }

    @Override
    public void showErrorToast() {
        // Only posts the id; the view is updated later from the MSG_SHOW_ERROR case.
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
        // Each case handles one id posted through getHandler2(); unknown ids reach default and are
        // dropped.
        switch (msg.what) {
            case MSG_SHOW_ERROR:
                view.onError(errorMessage);
                break;


            case MSG_REGISTER:
                registerByMobile();
                break;

            case MSG_SEND_SMS_CODE: {
                // The countdown starts before sendSmsCode is issued, so it runs even if the send
                // later fails.
                view.startCountdown();

                Context ctx = BaseApplication.getContext();

                // The success text is passed only in a debuggable build and null otherwise; the
                // failure text is always passed.
                String success = AppConfig.checkDebuggable(view.getActivity()) ? ctx.getString(R.string.sms_code_send_success) : null;
                String fail = ctx.getString(R.string.sms_code_send_fail);
                // photoKey comes from the latest onCaptchaVerified call and is null until a
                // captcha is verified.
                viewModel.sendSmsCode(view.getMobile(), "", "", "",
                        photoKey, smsSendCount, success, fail);

                smsSendCount++;
                break;
            }

            case MSG_SUBMIT_PROFILE: {
                // Runs the second step, which needs token to have been stored by a code-2007
                // registration response.
                registerWithProfile();
                break;
            }


            case MSG_UPLOAD_AVATAR: {

                // 获取上传凭证并上传头像。
                ApiFactory.create(ApiServiceSY.class)
                        .getUploadToken("and")
                        .subscribe(new ApiCallback<GeneralResponse<UploadTokenData>>() {
                            @Override
                            public void onSuccess(@NonNull GeneralResponse<UploadTokenData> result) {
                                ApiMigrater.throwIfError(result);
                                // 若服务器返回了 uploadDomain，就是用服务器返回的
                                if (result.data != null && !TextUtils.isEmpty(result.data.uploadDomain)) {
                                    com.chinanetcenter.wcs.android.api.b_2.b(result.data.uploadDomain);
                                } else {
                                    com.chinanetcenter.wcs.android.api.b_2.b("http://upload.example");
                                }
                                // Uploads the file held in avatarFile at callback time, with the
                                // token from this response and the view's activity as context.
                                AvatarUploader.uploadAvatar(getContext(), result.data.token, avatarFile, new d.e.a.a.f.a_2() {
                                    @Override
                                    public void onFailure(com.chinanetcenter.wcs.android.entity.g_2 error) {
                                        String error_msg = "图片上传成功\n" + error;
                                        String dialog_msg = "onFailure 图片返回结果：" + error;
                                    }

                                    @Override
                                    public void onSuccess(int state, JSONObject response) {
                                        String tv_msg = "图片上传成功\n" + state;
                                        String dialog_msg = "图片上传成功\n" + state;
                                    }
                                });
                            }
                        });
                break;
            }
            default:
                break;
        }
    }

    public void postRegister() {
        // Defers registration to the MSG_REGISTER case.
        getHandler2().sendEmptyMessage(MSG_REGISTER);
    }

    public void postSubmitProfile() {
        // Defers registerWithProfile to the MSG_SUBMIT_PROFILE case.
        getHandler2().sendEmptyMessage(MSG_SUBMIT_PROFILE);
    }

    private String nickname = "";

    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    private void registerWithProfile() {
        // A non-empty nickname gets the "a:" prefix written back into the field, for example "bob"
        // becomes "a:bob"; an empty one is sent as it is.
        if (!TextUtils.isEmpty(nickname)) {
            nickname = "a:" + nickname;
        }
        // The avatar pair holds an empty first value and the register_exception string as its
        // second.
        Pair<String, String> avatar = Pair.create("", getContext().getString(R.string.register_exception));

        // Besides the stored token, the mobile, password, name and gender are read from the view
        // at call time. onSuccess2 closes the page and onError adds no handling of its own.
        LoginHelper.getInstance().registerWithProfile(viewModel,
                this.dismiss(),
                token,
                view.getMobile(),
                view.getPassword(),
                nickname,
                view.getName(),
                view.getGender(),
                avatar,
                null,
                new Callback2<GeneralResponse<LoginData>>() {
                    @Override
                    public void onSuccess2(@Nonnull GeneralResponse<LoginData> result) {
                        view.closePage();
                    }

                    @Override
                    public void onError(@Nullable Throwable e) {
                    }
                }
        );
    }

    private void registerByMobile() {
        // Same request shape as the phone-only flow, but the code is read through getVerifyCode.
        LoginHelper.getInstance().registerByMobile(
                viewModel,
                this.dismiss(),
                view.getMobile(),
                view.getVerifyCode(),
                "1",
                null,
                new ApiCallback<GeneralResponse<LoginData>>() {
                    @Override
                    public void onFail(@Nullable Throwable error) {

                        AccountTracker.trackRegister("mobile", false);
                        LoginHelper.showError(error, R.string.register_exception);

                        LogEventModel eventModel = new LogEventModel();
                        eventModel.type = "s";
                        eventModel.evid = 18000;
                        eventModel.evname = "user_analysis";
                        eventModel.new_flag = 1;
                        eventModel.block = "register_page";
                        eventModel.zone = "middle";
                        eventModel.carrier = "next";
                        eventModel.action = "click";
                        eventModel.verify = "18000_020";
                        eventModel.extra = "注册异常";
                        DogCat.getInstance().trackByEvent(eventModel);
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<LoginData> result) {

                        if (2007 == result.code) {
                            // Reads result.data before any null check, so this branch needs data.
                            // The token is kept for registerWithProfile, and the view gets
                            // onRequestFailed and then onLoginSuccess, in that order.
                            token = result.data.token;
                            view.onRequestFailed();
                            AccountTracker.trackRegister("mobile", true);
                            view.onLoginSuccess(result);

                            Map<String, String> map = new HashMap<String, String>();
                            // Falls back to an empty user id when data or userInfo is missing; the
                            // same expression is used for the Tracking call.
                            map.put("userid", (result.data == null || result.data.userInfo == null) ? "" : result.data.userInfo.uid + "");
                            MobclickAgent.onEvent(dismiss(), "__register", map);
                            GdtAdManager.logAction("REGISTER");
                            com.reyun.tracking.sdk.Tracking.setRegisterWithAccountID((result.data == null || result.data.userInfo == null) ? "" : result.data.userInfo.uid + "");
                            TurboAgent.onRegister();
                            // Reports the registration to ShareInstall; both listener callbacks
                            // are empty, so its result does not change this flow.
                            ShareInstall.getInstance().reportRegister(new OnReportRegisterListener() {

                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {

                                }
                            });

                            LogEventModel eventModel = new LogEventModel();
                            eventModel.type = "s";
                            eventModel.evid = 18000;
                            eventModel.evname = "user_analysis";
                            eventModel.new_flag = 1;
                            eventModel.block = "register_page";
                            eventModel.zone = "middle";
                            eventModel.carrier = "next";
                            eventModel.action = "click";
                            eventModel.verify = "18000_020";
                            // Here extra carries result.toString(), while the onFail event uses
                            // fixed text.
                            eventModel.extra = result.toString();
                            DogCat.getInstance().trackByEvent(eventModel);

                            return true;
                        } else if (2008 == result.code) {
                            // Without data or userInfo no dialog appears, yet the branch still
                            // returns true.
                            if (result.data != null && result.data.userInfo != null) {
                                AgreementDialog.showAccountDelete(dismiss(), result.data.userInfo.nickname, result.data.userInfo.uid + "", result.data.userInfo.drawdownTime, new AgreementDialog.ConfirmCallback() {
                                    @Override
                                    public void onConfirmed(View view) {
                                        // The parameter view shadows the presenter's field, so
                                        // page callbacks go through
                                        // ProfileRegisterPresenter.this.view.
                                        if (view.getId() == R.id.btn_neg) {
                                            ProfileRegisterPresenter.this.view.onRequestFailed();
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
                                                            AccountTracker.trackLogin("mobile", true);
                                                            GdtAdManager.logAction("GDT_LOGIN");
                                                            com.reyun.tracking.sdk.Tracking.setLoginSuccessBusiness(result.data == null || result.data.userInfo == null ? "" : result.data.userInfo.uid + "");
                                                            // Logs in with the 2008 response captured in
                                                            // onAssert, not with the cancel response resp.
                                                            LoginHelper.handleLoginSuccess(result, R.string.login_success);
                                                            org.greenrobot.eventbus.EventBus.getDefault().post(new NoticeEvent("register"));

                                                            LogEventModel eventModel = new LogEventModel();
                                                            eventModel.type = "s";
                                                            eventModel.evid = 18000;
                                                            eventModel.evname = "user_analysis";
                                                            eventModel.new_flag = 1;
                                                            eventModel.block = "register_page";
                                                            eventModel.zone = "middle";
                                                            eventModel.carrier = "next";
                                                            eventModel.action = "click";
                                                            eventModel.verify = "18000_020";
                                                            eventModel.extra = result.toString();
                                                            DogCat.getInstance().trackByEvent(eventModel);

                                                            ProfileRegisterPresenter.this.view.closePage();
                                                        }
                                                    });
                                        }
                                    }
                                });
                            }
                            return true;
                        }
                        // Codes other than 2007 and 2008 go to ApiCallback's default onAssert.
                        return super.onAssert(result);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LoginData> result) {

                        AccountTracker.trackLogin("mobile", true);
                        GdtAdManager.logAction("GDT_LOGIN");
                        com.reyun.tracking.sdk.Tracking.setLoginSuccessBusiness(result.data == null || result.data.userInfo == null ? "" : result.data.userInfo.uid + "");
                        LoginHelper.handleLoginSuccess(result, R.string.register_by_mobile_already_registered);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new NoticeEvent("register"));


                        LogEventModel eventModel = new LogEventModel();
                        eventModel.type = "s";
                        eventModel.evid = 18000;
                        eventModel.evname = "user_analysis";
                        eventModel.new_flag = 1;
                        eventModel.block = "register_page";
                        eventModel.zone = "middle";
                        eventModel.carrier = "next";
                        eventModel.action = "click";
                        eventModel.verify = "18000_020";
                        eventModel.extra = result.toString();
                        DogCat.getInstance().trackByEvent(eventModel);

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
        // Stored before posting, so the MSG_SEND_SMS_CODE case reads this key as photoKey.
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

    public void setAvatarFile(File outputFile) {
        // Stores the file, then posts MSG_UPLOAD_AVATAR; each call starts its own token request
        // and upload.
        this.avatarFile = outputFile;
        getHandler2().sendEmptyMessage(MSG_UPLOAD_AVATAR);
    }

    public void checkNickname() {
        // Starts empty so that a decoding failure sends an empty nick. For example, "a+b" decodes
        // to "a b", while "50%" throws, is caught, and is checked as "".
        String nickname = "";
        try {
            nickname = URLDecoder.decode(view.getName(), "UTF-8");
        } catch (Exception e) {
        }

        // The nick is sent as a one-parameter JSON query built by QueryBuilder.
        String query = new QueryBuilder()
                .addParam("nick", nickname)
                .toJson();

        // Results are observed on the main thread because every branch updates the view.
        new ApiMigrater(view).retain(ApiFactory.create(ApiServiceSY.class)
                .checkNickname(query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        try {
                            String source = responseBody.string();
                            JSONObject response = new JSONObject(source);
                            // Only code 200 counts as an accepted nickname; any other code falls
                            // through to reading the error field.
                            if (response.optInt("code") == 200) {
                                view.showNickOk();
                            } else {
                                // The error value is parsed again as an object, and its nick entry
                                // is parsed as an array, so {"nick":["taken"]} shows "taken". Only
                                // the first message is displayed.
                                String jsonError = response.optString("error");
                                if (!jsonError.isEmpty()) {
                                    JSONObject section = new JSONObject(jsonError);
                                    JSONArray error = new JSONArray(section.getString("nick"));
                                    view.showNickError(error.getString(0));
                                } else {
                                    view.showNickError("数据异常");
                                }
                            }
                        } catch (Exception e) {
                            // Any parse failure, such as a body that is not JSON, a missing nick
                            // key or an empty array, ends in this generic message.
                            view.showNickError("数据解析异常");
                        }
                    }
                }, e -> view.showNickError("请求失败")));
    }
}
