/*
 * Entry screen with three buttons that open the recharge, starlight and cash pages through route
 * paths. The activity itself is the click listener for all three and tells the buttons apart by
 * view id.
 */
package com.cydezo.module.money.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.module.money.R;

import com.alibaba.android.arouter.launcher.ARouter;

import app.user.cache.UserInfoCache;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {

    private boolean ensureLoggedIn() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation(this, 1);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed below are ignored, and each branch only navigates, leaving this activity
        // open underneath.
        int id = v.getId();
        if (id == R.id.btn_entry_recharge) {
            RoutePaths.navigate("/money/my/money");

        } else if (id == R.id.btn_entry_star) {
            RoutePaths.navigate("/money/my/starlight");

        } else if (id == R.id.btn_entry_cash) {
            RoutePaths.navigate("/money/my/cash");

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain all three button ids, since each lookup is used without a null
        // check.
        setContentView(R.layout.module_money_activity_test);

        Button entryRecharge = (Button) findViewById(R.id.btn_entry_recharge);
        Button entryStar = (Button) findViewById(R.id.btn_entry_star);
        Button entryCash = (Button) findViewById(R.id.btn_entry_cash);

        entryRecharge.setOnClickListener(this);
        entryStar.setOnClickListener(this);
        entryCash.setOnClickListener(this);
    }
}
