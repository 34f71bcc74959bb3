/*
 * Shows a rule page opened through the ARouter path /first/charge/rule, with a back button that
 * closes it.
 */
package com.cydezo.biz.recharge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.live.R;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 首冲规则
 */
@Route(path = "/first/charge/rule")
public class FirstChargeRuleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before the layout is set.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_charge_rule);
        findViewById(R.id.txt_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish ends only this activity.
                finish();
            }
        });
    }
}
