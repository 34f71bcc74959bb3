/*
 * Binds a withdrawal account in two steps. First the typed number gets a voice code from
 * sendTakeoutVoice. Then the bind button checks both fields and has the Umeng SDK fetch the user's
 * WeChat profile, and bindTakeout receives the number, code, uid and access token. Each request is
 * handed to an ApiMigrater built on this activity and answered on the main thread, and
 * ErrorHandler shows any failure. The WeChat authorization comes back through onActivityResult,
 * which passes it on to UMShareAPI.
 */
package com.cydezo.module.money.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.money.ApiServiceSY;
import com.cydezo.module.money.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * Binds the withdrawal account (the starlight wallet opens it when WeChat is not bound, code 2020): the
 * number with its voice code, then the WeChat account the user authorizes.
 */
@Route(path = "/money/binding/wechat")
public class BindingForeignMobileActivity extends ToolbarActivity {

    private EditText mobileInput;
    private EditText codeInput;

    @Override
    protected int getLayoutId() {
        return R.layout.module_money_activity_binding_wechat;
    }

    @Override
    protected void initContent(@Nullable Bundle savedInstanceState) {
        mobileInput = $(R.id.edt_binding_mobile);
        codeInput = $(R.id.edt_binding_code);
        $(R.id.btn_binding_voice_code).setOnClickListener(v -> sendVoiceCode());
        $(R.id.btn_binding_wechat).setOnClickListener(v -> bindWechat());
    }

    /**
     * The number is trimmed first, so a number of only spaces counts as empty and no request is
     * sent.
     */
    private void sendVoiceCode() {
        String mobile = mobileInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showNormal("请输入手机号");
            return;
        }
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class).sendTakeoutVoice(mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // throwIfError turns a failed response into an exception, so the error
                    // consumer shows it instead of the success toast.
                    ApiMigrater.throwIfError(response);
                    ToastUtils.showNormal("语音验证码已发送");
                }, ErrorHandler::showError));
    }

    private void bindWechat() {
        String mobile = mobileInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            ToastUtils.showNormal("请输入手机号和验证码");
            return;
        }
        // Both fields are read before WeChat opens and captured by the listener, so edits made
        // while WeChat is showing do not reach the bind request.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A key missing from the Umeng profile map yields null, and that null goes on to
                // bindTakeout unchanged.
                bind(mobile, code, data.get("uid"), data.get("accessToken"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ErrorHandler.showError(t);
            }

            // Cancelling the WeChat authorization leaves the page as it was, with no message.
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    private void bind(String mobile, String code, String openId, String accessToken) {
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class).bindTakeout(mobile, code, openId, accessToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ApiMigrater.throwIfError(response);
                    ToastUtils.showNormal("绑定成功");
                    // The page closes on success without setting a result code.
                    finish();
                }, ErrorHandler::showError));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng's authorization listener in bindWechat depends on the activity result being passed
        // on here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
