/*
 * A full-screen welcome screen with a video view and a skip countdown that leads to the home page
 * deep link. Three seconds after initView, the countdown row appears and a WelcomeCountdown ticks
 * once a second to update its label. The countdown finishing, a tap on the row, or onPause each
 * call skipToHome. skipToHome cancels the timer and stops playback. It then stores the current app
 * version code under "app_version_code", starts a VIEW intent for the home URI and finishes.
 */
package com.sh.sc.session.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.sh.sc.session.R;
import com.sh.sc.session.presenter.StubPresenter;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public class VideoWelcomeActivity extends BaseCommActivity<StubPresenter> {

    private VideoView videoView;
    private LinearLayout countLayout;
    private TextView countText;

    /**
     * Countdown length in seconds; initView converts it to milliseconds.
     */
    private int countdownSeconds = 10;
    private WelcomeCountdown countdownTimer;

    private void skipToHome() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        try {
            // Errors from stopping playback are printed and ignored, so navigation still goes
            // ahead.
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferenceUtils.getDefault().putString2("app_version_code", AppUtil2.getAppVersionCode());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri data = Uri.parse("xindongtv://mobile.app/homepage/all");
        intent.setData(data);
        startActivity(intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_welcome;
    }

    @Override
    protected void initView() {

        videoView = (VideoView) findView(R.id.welcome_video);
        countLayout = (LinearLayout) findView(R.id.ll_count);
        countText = (TextView) findView(R.id.tv_count);

        findViewById(R.id.ll_count).setOnClickListener(this);

        getHandler().postDelayed(() -> {
            countLayout.setVisibility(View.VISIBLE);
            // Example: 10 seconds gives 10 * 1000 + 100 = 10100 ms, so the first tick shows 10
            // instead of 9 after integer division.
            countdownTimer = new WelcomeCountdown(countdownSeconds * 1000 + 100, 1000);
            countdownTimer.start();
        }, 3000);
    }

    /**
     * ORs the translucent-status and full-screen flags into the window attributes and keeps any
     * flags already set.
     */
    public void applyWindowFlags(int fullScreenFlag) {
        final Window window = getWindow();
        final WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because window features must be requested before any content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.ll_count) {
            skipToHome();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so onTick and onFinish no longer touch views after destroy.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Id 3315 is used for both the view and the leave events.
        DogCat.getInstance().trackById(3315, VideoWelcomeViewTrackEvent.INSTANCE);
    }

    @Override
    protected void onPause() {
        // Any pause, such as pressing home, also leads to skipToHome; its exceptions are printed
        // and swallowed.
        DogCat.getInstance().trackById(3315, VideoWelcomeLeaveTrackEvent.INSTANCE);
        super.onPause();
        try {
            skipToHome();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so its callbacks can update countText and call skipToHome on the enclosing
     * activity.
     */
    class WelcomeCountdown extends CountDownTimer {

        public WelcomeCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countText.setText("0");
            skipToHome();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down: 9950 ms shows 9.
            int seconds = (int) (millisUntilFinished / 1000);
            countText.setText(seconds + "");
        }
    }

    /**
     * Sets category "page" and event type "view" on the given model and returns it; trackLeave
     * does the same with "leave".
     */
    static LogEventModel trackView(LogEventModel model) {
        model.category = "page";
        model.eventType = "view";
        return model;
    }

    static LogEventModel trackLeave(LogEventModel model) {
        model.category = "page";
        model.eventType = "leave";
        return model;
    }
}
