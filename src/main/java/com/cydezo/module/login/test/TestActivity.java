/*
 * Test screen whose single entry button opens the phone login route through the router.
 */
package com.cydezo.module.login.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.module.login.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_login_activity_test);

        Button button = findViewById(R.id.btn_entry);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation goes by route path string, so this activity needs no direct reference
                // to the login screen class.
                RoutePaths.navigate("/login/phone/on");
            }
        });

    }
}
