/*
 * Hosts the playback settings view. It initializes FloatWindowManager with the application after
 * super.onCreate, releases the view in onDestroy before calling super, and sends page view and
 * leave events for 3357 on resume and pause.
 */
package com.cydezo.module.setting.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.presenter.SettingPresenter;
import com.cydezo.module.setting.widget.PlaySettingView;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

@Route(path = "/setting/play/setting")
public class PlaySettingActivity extends BaseCommActivity<SettingPresenter> {

    private PlaySettingView playSettingView;

    @Override
    protected void initView() {
        playSettingView = (PlaySettingView) findViewById(R.id.playSettingView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_setting_activity_play_setting;
    }

    @Override
    protected void handleClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatWindowManager.init(BaseApplication.getApplication());
    }

    @Override
    protected void onDestroy() {
        // The view is released before super.onDestroy so its resources are freed while the
        // activity still exists.
        playSettingView.release();
        super.onDestroy();
    }

    /**
     * Stamps the model as a page view, and trackPageLeave below stamps it as a page leave; both
     * return the model for trackById.
     */
    static LogEventModel trackPageView(LogEventModel logEventModel) {
        logEventModel.category = "page";
        logEventModel.eventType = "view";
        return logEventModel;
    }

    static LogEventModel trackPageLeave(LogEventModel logEventModel) {
        logEventModel.category = "page";
        logEventModel.eventType = "leave";
        return logEventModel;
    }

    @Override
    protected void onPause() {
        DogCat.getInstance().trackById(3357, PlaySettingActivity::trackPageLeave);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DogCat.getInstance().trackById(3357, PlaySettingActivity::trackPageView);
    }
}
