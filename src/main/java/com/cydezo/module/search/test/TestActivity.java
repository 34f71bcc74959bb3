/*
 * Test screen for the search module: one button that opens the search path through RoutePaths, so
 * search can be launched on its own.
 */
package com.cydezo.module.search.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.module.search.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_test);

        // The cast assumes btn_entry in this layout is a Button.
        Button btnEntry = (Button)findViewById(R.id.btn_entry);
        btnEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoutePaths.navigate("/search/all");
            }
        });
    }
}
