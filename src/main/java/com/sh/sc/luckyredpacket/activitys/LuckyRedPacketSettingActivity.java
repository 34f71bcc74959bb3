/*
 * Screen that turns lucky red packet push notifications on or off, keeping a server setting and a
 * local preference in step with a switch. On start it reads whether the app's system notifications
 * are enabled, shows that on the switch, stores it and sends it to the server as 1 or 0. Each
 * toggle of the switch sends the new state the same way. The shared isPush field holds the state
 * the switch shows; the request callback stores it on success or inverts it on failure. initView
 * must run before initData, which uses the switch.
 */
package com.sh.sc.luckyredpacket.activitys;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.SwitchView;
import com.sh.sc.luckyredpacket.api.ApiServiceSY;
import com.dravavik.live.luckyredpacket.R;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;

@Route(path = "/luckyredpacket/push")
public class LuckyRedPacketSettingActivity extends BaseActivity {

    /**
     * Current switch state, read by the request callback when the reply arrives.
     */
    private boolean isPush;
    private View backView;
    private View rankAndRulesView;
    private SwitchView luckyRPPushSwitch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_redpacket_setting_layout);
        changeStatus();
        initView();
        initData();
    }

    /**
     * status is 1 for on and 0 for off, but both callbacks work from isPush as it stands when the
     * reply arrives, not from the status that was sent.
     */
    private void changeLuckyRedPacketPushStatus(int status) {
        ApiFactory.create(ApiServiceSY.class)
                .setLuckyRedPacketPush(status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse generalResponse) {
                        PreferenceUtils.getDefault().putBoolean3("lucky_red_packet_push", isPush);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        ToastUtils.showNormal(e.getMessage());
                        // 请求失败时恢复开关状态
                        if (isPush) {
                            // Inverts whatever isPush holds at reply time: toggling on sets true
                            // and sends 1, then a failure sets it back to false, closes the switch
                            // and stores false.
                            isPush = false;
                        } else {
                            isPush = true;
                        }
                        luckyRPPushSwitch.setOpened(isPush);
                        PreferenceUtils.getDefault().putBoolean3("lucky_red_packet_push", isPush);
                    }
                });
    }

    /**
     * Makes the status bar transparent: on API 19 to 22 through StatusBarUtil, above 22 by drawing
     * a transparent bar with dark icons over content laid out behind it; below 19 nothing changes.
     */
    private void changeStatus() {
        //状态栏透明
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <= 22) {
            StatusBarUtil.setTranslucentBar(getWindow(), true);
            StatusBarUtil.setTranslucentView(this);
        } else if (Build.VERSION.SDK_INT > 22) {
            //透明状态栏
            Window window = getWindow();
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //取消透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            //设置系统UI元素可见性
            View decorView = window.getDecorView();
            //让View全屏显示，并使用浅色状态栏
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void initData() {
        // The system notification setting, not the stored preference, decides the starting state,
        // and it overwrites the preference before the server call.
        boolean isEnable = NotificationManagerCompat.from(this).areNotificationsEnabled();
        PreferenceUtils.getDefault().putBoolean3("lucky_red_packet_push", isEnable);
        isPush = isEnable;
        luckyRPPushSwitch.setOpened(isPush);
        changeLuckyRedPacketPushStatus(isPush ? 1 : 0);
    }

    private void initView() {
        backView = findViewById(R.id.iv_back);
        rankAndRulesView = findViewById(R.id.rl_rank_rules);
        luckyRPPushSwitch = findViewById(R.id.switch_push_lucky_redpacket);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rankAndRulesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared web view route on the rules page, with status bar type 3 and
                // sharing turned off.
                ARouter.getInstance()
                        .build("/h5/common/webview")
                        .withString("web", WebLinks.H5Urls.COIN_RED_PACKAGE_URL)
                        .withInt("status_bar_color_type", 3)
                        .withBoolean("shareable", false)
                        .navigation();
            }
        });
        luckyRPPushSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View v) {
                isPush = true;
                // Re-applying the state keeps the switch in line with isPush; every toggle then
                // sends the new state to the server.
                luckyRPPushSwitch.setOpened(isPush);
                changeLuckyRedPacketPushStatus(isPush ? 1 : 0);
            }

            @Override
            public void toggleToOff(View v) {
                isPush = false;
                luckyRPPushSwitch.setOpened(isPush);
                changeLuckyRedPacketPushStatus(isPush ? 1 : 0);
            }
        });
    }
}
