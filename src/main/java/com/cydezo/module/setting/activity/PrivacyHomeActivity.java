package com.cydezo.module.setting.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cydezo.biz.strategy.WebLinks;

/**
 * The privacy page of the settings hub: the privacy text, online or from the APK as WebLinks picks.
 */
public class PrivacyHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(WebLinks.getPrivacyUrl(this));
    }
}
