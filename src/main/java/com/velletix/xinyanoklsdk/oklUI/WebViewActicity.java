/*
 * Shows a protocol page in a WebView. onCreate sets the layout found by name, then initWebView
 * reads the page title and URL from the intent extras, binds the back image, title and progress
 * bar, installs the two client objects, enables JavaScript and zoom, and finally loads the URL.
 * The Chrome client feeds load progress into the progress bar; the other overrides only defer to
 * the default behavior.
 */
package com.velletix.xinyanoklsdk.oklUI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velletix.xinyanoklsdk.Utils.XYUIUtils;

/**
 * 协议加载页面
 *
 */
public class WebViewActicity extends Activity {

    private WebView webView;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;

    /**
     * Created along with the activity, but it only touches progressBar, which initWebView assigns
     * before any page load starts.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // setProgress with animation exists only from API 24 (N); older devices get the plain
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(newProgress, true);
            } else {
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Delegates to the default, which returns false, so links keep navigating inside this
        // WebView rather than being handed to another app.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

    };

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Either extra may be absent; a null title leaves the text view empty.
        String privacyProtocolTitle = getIntent().getStringExtra("privacyProtocolTitle");
        String privacyProtocolUrl = getIntent().getStringExtra("privacyProtocolUrl");


        webView = (WebView) findViewById(XYUIUtils.getViewId(WebViewActicity.this, "oauth_privacy_account_webview", "id"));
        backButton = (ImageView) findViewById(XYUIUtils.getViewId(WebViewActicity.this, "oauth_privacy_web_back", "id"));
        progressBar = (ProgressBar) findViewById(XYUIUtils.getViewId(WebViewActicity.this, "oauth_privacy_progressbar_gradient", "id"));
        titleText = (TextView) findViewById(XYUIUtils.getViewId(WebViewActicity.this, "oauth_web_title_txt", "id"));
        titleText.setText(privacyProtocolTitle);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17 (JELLY_BEAN_MR1) this exposes the activity to page scripts under the
            // name "android". On those versions only methods annotated @JavascriptInterface can be
            // called from the page. Below 17 no interface is added.
            webView.addJavascriptInterface(this, "android");//支持js
        }
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Loaded last, so the clients, settings and progress bar are already in place when the
        // first callbacks arrive.
        webView.loadUrl(privacyProtocolUrl);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XYUIUtils.getViewId(WebViewActicity.this, "oauth_privacy_web_activity", "layout"));
        initWebView();
    }
}
