/*
 * Shows the module_push_transit layout and adds no behavior beyond setting that content view when
 * created.
 */
package com.sh.sc.session.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sh.sc.session.R;

public class PushAdsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_push_transit);

    }

}
