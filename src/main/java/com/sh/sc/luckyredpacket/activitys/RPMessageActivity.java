/*
 * Screen that hosts the red packet message list fragment in its root frame under a transparent
 * status bar. The fragment is built with fixed arguments. Its back action closes this screen and
 * its settings action routes to the push setting screen.
 */
package com.sh.sc.luckyredpacket.activitys;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.StatusBarUtil;
import com.sh.sc.luckyredpacket.fragments.RedPacketMessageFragment;
import com.dravavik.live.luckyredpacket.R;

@Route(path = "/luckyredpacket/message")
public class RPMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_message_layout);
        changeStatus();
        // The listener is set on the instance before the transaction commits, so the fragment's
        // top bar actions reach this activity from the first display.
        RedPacketMessageFragment messageFragment = RedPacketMessageFragment.getInstance(false, 0);
        messageFragment.setOnTopClickListener(new RedPacketMessageFragment.OnTopClickListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSetting() {
                // Path registered by LuckyRedPacketSettingActivity.
                ARouter.getInstance().build("/luckyredpacket/push").navigation();
            }
        });
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, at the cost of the change being lost if that state is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.root_frame, messageFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Same status bar handling as the setting screen: StatusBarUtil on API 19 to 22, a transparent
     * bar with dark icons above 22, nothing below 19.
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
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
