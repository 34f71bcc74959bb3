/*
 * Shows a test screen for the setting module whose single entry button routes to the system
 * settings page.
 */
package com.cydezo.module.setting.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.module.setting.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_setting_activity_test);

        Button button = findViewById(R.id.btn_entry);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route is a literal path string, so it must match the path the target page is
                // registered under.
                RoutePaths.navigate("/setting/system/setting");
            }
        });
    }
}
