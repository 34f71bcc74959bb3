/*
 * Shows a terms page in a plain WebView and reports page view and leave events to the DogCat
 * tracker under id 3320. The agreeType string that ARouter injects from the launching intent picks
 * the page, and only the value "INTENT_REGISTER_HTML" loads a URL. onPause and onResume pause and
 * resume the WebView and its timers around the tracking calls.
 */
package com.sh.sc.session.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sh.sc.session.R;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

@Route(path = "/app/page/clause")
public class ClauseActivity extends Activity implements View.OnClickListener {

    /**
     * Compared with the injected agreeType to pick the registration terms URL; it is a value, not
     * an intent key.
     */
    private final static String INTENT_REGISTER_HTML = "INTENT_REGISTER_HTML";

    /**
     * Filled by ARouter.inject in onCreate from the "intent_cer_agree" extra; null if the intent
     * lacks it.
     */
    @Autowired(name = "intent_cer_agree")
    String agreeType;

    private RelativeLayout clauseLayout;
    private TextView titleView;
    private TextView backButton;

    private WebView webView;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The back text button is the only view registered with this listener.
        if (viewId == R.id.txt_btn_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before agreeType is read further down, because this call fills the field from
        // the intent.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_clause);
        backButton = findViewById(R.id.txt_btn_back);
        webView = findViewById(R.id.wv_clause);
        backButton.setOnClickListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // With JavaScript enabled, these stop scripts in file URLs from reading other files or any
        // other origin.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        clauseLayout = findViewById(R.id.layout_clause);
        titleView = findViewById(R.id.tv_clause_title);
        // A switch on a String calls hashCode, so a null agreeType throws NullPointerException
        // here; any value other than the register key leaves the WebView empty.
        switch (agreeType) {
            case INTENT_REGISTER_HTML:
                webView.loadUrl("https://www.terms-site.example/articles/cb54c9a0-876c-11e9-b438-ebe0e6a4131f");
                break;
        }
    }

    @Override
    protected void onPause() {
        DogCat.getInstance().trackById(3320, ClauseLeaveTrackEvent.INSTANCE);
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        // isEmpty also needs a non-null agreeType; the same holds in onResume.
        if(!agreeType.isEmpty()) {
            switch (agreeType) {
                case INTENT_REGISTER_HTML:
                    break;
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
        if(!agreeType.isEmpty()) {
            switch (agreeType) {
                case INTENT_REGISTER_HTML:
                    break;
            }
        }
        DogCat.getInstance().trackById(3320, ClauseViewTrackEvent.INSTANCE);
    }

    /**
     * Sets category "page" and event type "view" on the given model and returns that same
     * instance; no other fields are touched.
     */
    static LogEventModel trackView(LogEventModel model) {
        model.category = "page";
        model.eventType = "view";
        return model;
    }

    /**
     * Same as trackView, but the event type is "leave".
     */
    static LogEventModel trackLeave(LogEventModel model) {
        model.category = "page";
        model.eventType = "leave";
        return model;
    }
}
