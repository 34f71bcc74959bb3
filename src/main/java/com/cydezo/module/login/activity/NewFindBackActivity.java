/*
 * Collects a phone number for password recovery, checks it against the phone regex from the
 * strategy config and passes it to the presenter. The page closes when either back control is
 * tapped or a password-set success broadcast arrives.
 */
package com.cydezo.module.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.ColorStringUtils;
import com.cydezo.module.login.R;
import com.cydezo.module.login.presenter.ForgetPasswordPresenter;
import com.cydezo.module.login.view.FindBackView;

@Route(path = "/login/findback/password")
public class NewFindBackActivity extends BaseCommActivity<ForgetPasswordPresenter> implements FindBackView {
    private Button nextButton;
    private EditText phoneInput;

    @Override
    protected int getLayoutId() {
        return R.layout.module_login_activity_find_back_new;
    }

    @Override
    protected void initViews() {
        phoneInput = findViewById(R.id.edt_phoregister_input_phonenum);
        nextButton = findViewById(R.id.btn_register_next);
        nextButton.setOnClickListener(this);
        findViewById(R.id.txt_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePage();
            }
        });
        findViewById(R.id.iv_findback_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePage();
            }
        });
    }

    @Override
    public void onBroadcast(String action, Intent intent) {
        super.onBroadcast(action, intent);
        // The recovery flow ends here once this broadcast reports that the new password was set.
        if ("BROAD_ACTION_SET_PASSWORD_SUC".equals(action)) {
            closePage();
        }
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.btn_register_next) {
            String phone = phoneInput.getText().toString().trim();
            // The regex is read from StrategyConfig on each tap, and the number is trimmed before
            // matching. A failure shows a toast and stops before the presenter is called.
            if (!ColorStringUtils.matches(StrategyConfig.getInstance().phoneRuleRegex, phone)) {
                showToast(getString(R.string.phone_error));
                return;
            }
            presenter.submitMobile(phone);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getMobile() {
        // Trimmed the same way as the value checked in onViewClick.
        return phoneInput.getText().toString().trim();
    }
}
