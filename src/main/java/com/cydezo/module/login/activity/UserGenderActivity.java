/*
 * Lets the user pick one of two gender rows and submit the choice through SecurityCodePresenter.
 * The back button becomes a double-press exit of the whole app. The gender field is the shared
 * state: each row sets it to 0 or 1 and restyles both rows. The confirm button stays dimmed and
 * unclickable until a row is picked. getGender exposes the value through the UserGenderView
 * interface, and onConfirm, the view callback, only hides the loading indicator.
 */
package com.cydezo.module.login.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.login.R;
import com.cydezo.module.login.presenter.SecurityCodePresenter;
import com.cydezo.module.login.view.UserGenderView;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;

import debug.tool.monitor.DebugMonitor;
import app.user.cache.UserInfoCache;

import la.shanggou.live.models.User;

import tv.danmaku.ijk.media.widget.PlayerManager;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * The activity is registered with ARouter under this path, so it is opened by route string rather
 * than by class.
 */
@Route(path = "/login/user/gender")
public class UserGenderActivity extends BaseCommActivity<SecurityCodePresenter> implements UserGenderView {

    /**
     * -1 means nothing is picked yet; the girl row sets 0 and the boy row sets 1. Confirm refuses
     * to submit while the value is still -1.
     */
    private int gender = -1;
    private LinearLayout rootLayout;
    private RelativeLayout girlLayout;
    private RelativeLayout boyLayout;
    private TextView girlNameText;
    private TextView boyNameText;
    private Button confirmButton;
    private ImageView girlSelectIcon;
    private ImageView boySelectIcon;
    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast instead of exiting.
     */
    private long lastBackPressTime;
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.module_login_activity_gender;
    }

    @Override
    protected void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        girlLayout = (RelativeLayout) findViewById(R.id.ll_gender_girl_layout);
        boyLayout = (RelativeLayout) findViewById(R.id.ll_gender_boy_layout);
        girlNameText = (TextView) findViewById(R.id.tv_gender_girl_name);
        boyNameText = (TextView) findViewById(R.id.tv_gender_boy_name);
        confirmButton = (Button) findViewById(R.id.btn_gender_confirm);
        girlSelectIcon = (ImageView) findViewById(R.id.iv_gender_girl_select);
        boySelectIcon = (ImageView) findViewById(R.id.iv_gender_boy_select);
        rootLayout.setOnClickListener(this);
        // The two option rows call onViewClick directly through method references, while the root
        // layout and the confirm button receive this as their listener.
        girlLayout.setOnClickListener(this::onViewClick);
        boyLayout.setOnClickListener(this::onViewClick);
        confirmButton.setOnClickListener(this);
        // Confirm starts dimmed to 0.2 alpha and unclickable; both selection branches restore
        // alpha 1 and clickability.
        confirmButton.setAlpha(0.2f);
        confirmButton.setClickable(false);
        user = UserInfoCache.getCurrentUser();
    }

    @Override
    protected void onViewClick(View view) {
        int id = view.getId();
        // Picking a row restyles both rows so only one looks selected. The picked row gets the
        // selected background, dark bold text and a visible check icon. The other row gets a fully
        // transparent background, grey normal text and a hidden icon.
        if (id == R.id.ll_gender_girl_layout) {
            girlLayout.setBackgroundResource(R.mipmap.module_login_gender_select);
            girlNameText.setTextColor(Color.parseColor("#FF222222"));
            girlNameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            girlSelectIcon.setVisibility(View.VISIBLE);

            boyLayout.setBackgroundColor(Color.parseColor("#00000000"));
            boyNameText.setTextColor(Color.parseColor("#FFBBBBBB"));
            boyNameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            boySelectIcon.setVisibility(View.GONE);

            confirmButton.setAlpha(1.0f);
            confirmButton.setClickable(true);
            gender = 0;
        } else if (id == R.id.ll_gender_boy_layout) {
            // Mirror of the girl branch for the boy row. Setting gender before the restyling has
            // no effect on the result.
            gender = 1;
            boyLayout.setBackgroundResource(R.mipmap.module_login_gender_select);
            boyNameText.setTextColor(Color.parseColor("#FF222222"));
            boyNameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            boySelectIcon.setVisibility(View.VISIBLE);

            girlLayout.setBackgroundColor(Color.parseColor("#00000000"));
            girlNameText.setTextColor(Color.parseColor("#FFBBBBBB"));
            girlNameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            girlSelectIcon.setVisibility(View.GONE);

            confirmButton.setAlpha(1.0f);
            confirmButton.setClickable(true);
        } else if (id == R.id.btn_gender_confirm) {
            // The network check runs first, so with no connection the user sees the network toast
            // even if no gender is picked.
            if (!checkNetworkAvailable()) {
                return;
            }
            // This guard rejects -1 even though the button is normally unclickable until a row is
            // chosen.
            if (gender == -1) {
                ToastUtils.showNormal("请选择性别信息");
                return;
            }
            // The presenter receives only 0 or 1 here, because -1 returned above.
            presenter.submitCode(gender);
        }
    }

    @Override
    public void onBackPressed() {
        exitApp3();
    }

    /**
     * Two back presses within 2000 ms exit. Example: a press at 10000 ms shows the toast and
     * stores 10000. A press at 11500 (gap 1500) runs the exit steps. A press at 12500 instead (gap
     * 2500) only shows the toast again and restarts the window from 12500.
     */
    private void exitApp3() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            showToast(getString(R.string.click_again_exit));
            lastBackPressTime = currentTime;
        } else {
            // Analytics are recorded first: the id event, then a built LogEventModel marked as a
            // leave from this screen. After that, players are released, the debug monitor is
            // released in non-release builds only, the tracking SDK and floating window are shut,
            // a cached preference key is removed, and DogCat.exitApp runs last.
            DogCat.getInstance().trackById(2760);
            LogEventModel model = new LogEventModel();
            model.type = "s";
            model.evid = 12000;
            model.evname = "huoyue_statis";
            model.new_flag = 1;
            model.zone = "app";
            model.carrier = "app_icon";
            model.action = "leave";
            model.extra = "userGender";
            model.block = "app";
            model.verify = "app_03";
            DogCat.getInstance().trackByEvent(model);
            PlayerManager.releaseAll();
            if (!BaseApplication.isRelease()) {
                DebugMonitor.release();
            }
            Tracking.exitSdk();
            FloatWindowManager.getInstance().dismiss();
            PreferenceUtils.getDefault().remove2("recommend_data_timeout_refresh");
            MobclickAgent.onKillProcess(this);
            DogCat.getInstance().exitApp();
        }
    }

    @Override
    public void onConfirm() {
        hideLoading();
    }

    @Override
    public int getGender() {
        return gender;
    }

    private boolean checkNetworkAvailable() {
        // Shows the no-network toast itself, so callers only need to return on false.
        if (!NetworkUtils.isConnected2()) {
            ToastUtils.showNormal(this, R.string.toast_net_unavailable);
            return false;
        }
        return true;
    }
}
