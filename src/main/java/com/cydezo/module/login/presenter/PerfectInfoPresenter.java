/*
 * Presenter for a registration-completion step: it uploads an avatar, then submits the avatar url,
 * gender, name and password together with cached session values. uploadAvatar stores the file and
 * posts MSG_UPLOAD_TOKEN. sendMessage then fetches an upload token, sets the upload domain,
 * uploads the stored file and, on success, saves the returned url in avatarUrl, which
 * submitPerfectInfo sends later. initData must run before setLoading or handleActivityResult,
 * because it creates the LoadingDialog they use.
 */
package com.cydezo.module.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.biz.strategy.upload.AvatarUploader;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.model.UploadTokenData;
import com.cydezo.module.login.view.ILoginPresenter;
import com.cydezo.module.login.view.PerfectInfoView;
import com.cydezo.module.login.widget.LoadingDialog;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

public class PerfectInfoPresenter extends BasePresenter<PerfectInfoView> implements ILoginPresenter {
    private static final int MSG_REFRESH = 0x4001;
    /**
     * Starts in dp. initReceiver overwrites this field and offsetY with pixel values, so a second
     * call would scale the already converted numbers again.
     */
    public int offsetX = -60;
    public int offsetY = -60;
    private static final int MSG_PHOTO_PICKED = 0x5003;
    private static final int MSG_PHOTO_CROP = 0x5004;
    private LoadingDialog loadingDialog;
    private String defaultErrorMessage = "未知错误";
    private int stateFlag = 0;
    /**
     * Empty until an avatar upload succeeds. submitPerfectInfo sends whatever this holds, so
     * submitting before the upload sends "".
     */
    private String avatarUrl = "";
    private UploadTokenData uploadToken;
    private static final int MSG_UPLOAD_TOKEN = 0x5006;
    private static final int MSG_UPLOAD_AVATAR = 0x5007;
    /**
     * Set by uploadAvatar and read later by the MSG_UPLOAD_TOKEN handler, so it must be set before
     * that message is sent.
     */
    private File avatarFile;
    private String tempValue;
    /**
     * This field and sourceTag are only stored by onCaptchaVerified; nothing else in this class
     * reads them.
     */
    private JSONObject userInfoJson;
    private String sourceTag;
    private LoginViewModel viewModel;

    public void initReceiver() {
        offsetX = DensityUtil.dp2px(offsetX);
        offsetY = DensityUtil.dp2px(offsetY);
    }

    @Override
    public void finish() {
        view.closePage();
    }

    @Override
    public void recordEndTime() {
        super.recordEndTime();
    }

    public void submitPerfectInfo() {
        // Gender, name and password come from the view; token and mobile come from UserInfoCache.
        // The last two arguments are always empty strings.
        new ApiMigrater(view).retain(ApiFactory.create(ApiServiceSY.class)
                .perfectInfo(avatarUrl, UserInfoCache.getToken(), UserInfoCache.getMobile(), view.getGender(), view.getName(), view.getPassword(), DeviceUtils.getDeviceId2(), "", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginData -> {
                    // RxJava routes exceptions thrown in this consumer, including by throwIfError,
                    // to the error consumer, which shows the throwable's message as a short toast.
                    ApiMigrater.throwIfError(loginData);
                    view.completeRegistration();
                    LogEventModel model = new LogEventModel();
                    model.type = "s";
                    model.evid = 18000;
                    model.evname = "user_analysis";
                    model.new_flag = 1;
                    // Unlike the login events, this event puts the response's toString() in extra.
                    model.extra = loginData.toString();
                    model.block = "perfect_info";
                    model.zone = "perfect_info";
                    model.carrier = "finish";
                    model.action = "click";
                    model.verify = "18000_029";
                    DogCat.getInstance().trackByEvent(model);
                }, throwable -> {
                    Toast.makeText(view.getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }));
    }

    @Override
    public void retry() {
        getHandler2().sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    public Context getContext() {
        return view.getActivity();
    }

    @Override
    public void initData(Bundle bundle) {
        // The dialog is created here, so setLoading and handleActivityResult depend on initData
        // having run first.
        loadingDialog = new LoadingDialog(view.getActivity());
        this.showToast("BROAD_ACTION_CHANGE_PHOTO");
        this.showToast("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING");
        finish2();
    }

    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void sendMessage(Message message) {
        switch (message.what) {
            // MSG_REFRESH, sent by retry(), has no effect here.
            case MSG_REFRESH:
                break;
            case MSG_UPLOAD_TOKEN:
                ApiFactory.create(ApiServiceSY.class).getUploadToken("and")
                        .subscribe(new ApiCallback<GeneralResponse<UploadTokenData>>() {
                            @Override
                            public void onSuccess(@NonNull GeneralResponse<UploadTokenData> uploadData) {
                                ApiMigrater.throwIfError(uploadData);
                                // If uploadDomain is empty or missing, a fixed domain is set
                                // instead, before the upload starts.
                                if (uploadData.data != null && !TextUtils.isEmpty(uploadData.data.uploadDomain)) {
                                    com.chinanetcenter.wcs.android.api.b_2.b(uploadData.data.uploadDomain);
                                } else {
                                    com.chinanetcenter.wcs.android.api.b_2.b("http://upload-domain.example");
                                }
                                // Uploads the file stored by uploadAvatar, using the token
                                // returned by this request.
                                AvatarUploader.uploadAvatar(getContext(), uploadData.data.token, avatarFile, new d.e.a.a.f.a_2() {
                                    @Override
                                    public void onFailure(com.chinanetcenter.wcs.android.entity.g_2 result) {
                                        String mes = "onFailure " + "图片返回结果：" + result;
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, JSONObject response) {
                                        String mes = "图片上传成功\n" + statusCode;
                                        try {
                                            // The "url" value is turned into a string and shown on
                                            // the view. If the JSON has no "url" key, get throws
                                            // JSONException, and the modify_avatar_fail message is
                                            // shown instead.
                                            avatarUrl = response.get("url") + "";
                                            view.setAvatarPath(avatarUrl);
                                        } catch (JSONException e) {
                                            ErrorHandler.showErrorResource(e, R.string.modify_avatar_fail);
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
                break;
        }
    }

    public void setLoading(boolean isNeedDismiss) {
        // Uses the dialog created in initData; calling this earlier would find loadingDialog null.
        loadingDialog.show(isNeedDismiss);
    }

    @Override
    public void onCaptchaVerified(JSONObject jsonObject, String tag) {
        this.userInfoJson = jsonObject;
        this.sourceTag = tag;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results to the dialog; like setLoading, this must run after initData.
        loadingDialog.onActivityResult(requestCode, resultCode, data);
    }

    public void uploadAvatar(File file) {
        avatarFile = file;
        getHandler2().sendEmptyMessage(MSG_UPLOAD_TOKEN);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void mobileLogin() {

    }
}
