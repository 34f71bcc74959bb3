/*
 * Screen where the anchor sets a room password. Save stays disabled until the PasswordView reports
 * complete input, and a click then hands the password to the presenter with the value 1. The
 * presenter answers through onPwdSaved or showPwdError. Each one posts a FullscreenEvent on
 * EventBus, with flag true on success and false on failure, then shows a toast and finishes the
 * screen. The hint row opens an explanatory web page through ARouter.
 */
package com.cydezo.module.stream.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.bean.FullscreenEvent;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.homepage.widget.PasswordView;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.contract.LivePwdSettingContract;
import com.cydezo.module.stream.presenter.LivePwdSettingPresenter;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.arch.MVPActivity;

/**
 * 开播密码设置
 */
@Route(path = "/stream/livepwdsettingactivity")
public class LivePwdSettingActivity extends MVPActivity<LivePwdSettingPresenter> implements
        LivePwdSettingContract.PwdSettingView, View.OnClickListener, PasswordView.PasswordListener {
    private static final String TAG = LivePwdSettingActivity.class.getName();

    private PasswordView passwordView;
    private TextView saveView;

    @Override
    protected void bindPresenter() {
        // The presenter receives this activity as its view, so its results come back through
        // onPwdSaved and showPwdError.
        presenter = new LivePwdSettingPresenter(this);
    }

    /**
     * Success path: FullscreenEvent subscribers receive flag true before the toast appears and the
     * screen closes.
     */
    @Override
    public void onPwdSaved() {
        FullscreenEvent event = new FullscreenEvent();
        event.flag = true;
        EventBus.getDefault().post(event);
        ToastUtils.showNormal("房间已加密");
        finish();
    }

    @Override
    public void onChanged(String password, boolean isCorrect) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Runs on every input change, so deleting a digit after completion disables Save again.
     */
    @Override
    public void onInput(String password) {
        if (passwordView.isInputComplete()) {
            if (saveView != null) {
                saveView.setEnabled(true);
            }
        } else {
            if (saveView != null) {
                saveView.setEnabled(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_stream_activity_live_pwd_setting;
    }

    @Override
    protected void initView() {
        findViewById(R.id.fl_hint).setOnClickListener(this);
        findViewById(R.id.txt_btn_back).setOnClickListener(this);
        saveView = (TextView) findViewById(R.id.txt_save);
        saveView.setOnClickListener(this);
        // The listener is registered only after saveView is assigned, so onInput always finds the
        // button.
        passwordView = (PasswordView) findViewById(R.id.password);
        passwordView.setPasswordListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.txt_btn_back) {
            finish();

        } else if (i == R.id.txt_save) {
            // Drops rapid repeat taps so one save does not reach the presenter several times.
            if (ClickUtil2.isFastClick()) {
                return;
            }
            final String password = passwordView.getPassword();
            // Save is enabled only on complete input, but this check still keeps an empty password
            // from reaching the presenter.
            if (TextUtils.isEmpty(password)) {
                return;
            }
            // The value 1 goes to the presenter unchanged, alongside the password.
            presenter.onResult(1, password);

        } else if (i == R.id.fl_hint) {
            // Opens the shared web view route with a title and the local_agreement flag, while
            // this screen stays open underneath.
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("web", "https://www.streamsite.example/articles/af13e3c0-c70d-11ea-beda-cfe1e52bf71d")
                    .withString("title", "加密开播说明")
                    .withBoolean("local_agreement", true)
                    .navigation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setupStatusBar(this);
    }

    /**
     * Failure path also finishes the screen, so the user must reopen it to retry. Subscribers
     * receive flag false.
     */
    @Override
    public void showPwdError(String msg) {
        FullscreenEvent event = new FullscreenEvent();
        event.flag = false;
        EventBus.getDefault().post(event);
        ToastUtils.showNormal(msg);
        finish();
    }
}
