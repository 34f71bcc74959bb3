/*
 * Shows a reward notice opened through the router path; the view is built once in onCreate, and
 * neither tap sets a result, so a caller waiting for one gets the default cancelled code.
 */
package com.cydezo.module.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.module.login.R;

/**
 * PC 跳转 App 奖励提示弹窗，关闭按钮与奖励按钮均关闭页面
 */
@Route(path = "/login/jump/reward")
public class PcJumpAppDialogActivity extends Activity {
    private ImageView closeButton;
    private TextView rewardButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define both IDs looked up below, or findViewById returns null and
        // attaching a listener throws.
        setContentView(R.layout.module_login_dialog_pc_jump_app_reward);
        closeButton = findViewById(R.id.pc_jump_app_reward_close);
        rewardButton = findViewById(R.id.pc_jump_app_reward_btn);
        closeButton.setOnClickListener((v) -> {
            finish();
        });
        // No reward is granted here; the tap only dismisses the screen.
        rewardButton.setOnClickListener((v) -> {
            finish();
        });
    }
}
