/*
 * Shows a web page in a QMWebView, taking its URL and title from the "web" and "title" intent
 * extras. A MultiStateView gives loading and reload states, and a JsBridgeDispatcher handles page
 * bridge calls. onCreate builds the views before initWebView, which relies on them. initWebView
 * loads the URL only when online and installs a client that records errors, sets the title and
 * hands non-web schemes to other apps. Back goes back in web history while canGoBackInWeb is true
 * and history exists, and otherwise finishes. onResume and onPause log view and leave events, and
 * a finishing onPause releases the bridge and destroys the web view.
 */
package com.sh.sc.session.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.bridge.core.Payload;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.task.PendingTaskQueue;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.sh.sc.session.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URISyntaxException;
import java.util.regex.Pattern;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

@Route(path = "/cash/activity/lotto")
public class LottoActivity extends BaseActivity {

    private ImageView backButton;
    private  TextView titleView;
    private QMWebView webView;
    private FrameLayout container;
    private MultiStateView stateView;
    private JsBridgeDispatcher bridge;

    /**
     * Loaded by loadBlankPage when a failing URL starts with http.
     */
    final String blankUrl = "about:blank";

    // 为 true 时返回键先在网页内后退
    private boolean canGoBackInWeb = true;
    //web 错误信息
    private String errorText = "";
    /**
     * Set by each error callback and cleared whenever the page loads another resource.
     */
    private boolean hasError = false;

    /**
     * Both stay null when the intent has no extras.
     */
    private String url;
    private String title;

    // 过滤自定义协议
    private final static Pattern urlPattern = Pattern.compile("(?i)((?:http|https|ftp|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");

    private void initWebView() {
        // Wraps the web view's bridge interface with this activity; onPause releases it once the
        // activity is finishing.
        bridge = new JsBridgeDispatcher(webView.getBridgeInterface(),this);

        // When offline nothing is loaded, and the reload view lets the user retry through the
        // listener set in initView.
        if (NetworkUtils.isConnected()) {
            webView.loadUrl(url);
        } else {
            stateView.setShowReload(true);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // Each newly loaded resource resets the flag, so it only reflects errors after the
                // latest resource.
                hasError = false;
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Replaces the title from the intent with the page's document title.
                titleView.setText(view.getTitle());
                if (NetworkUtils.isConnected()) {
                    stateView.setShowReload(false);
                } else {
                    stateView.setShowReload(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hasError = true;
                // The description is read only on API 23 and above, and only when it is non-null.
                if (Build.VERSION.SDK_INT > 22 && error != null && error.getDescription() != null) {
                    errorText = error.getDescription().toString();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                hasError = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && errorResponse != null && errorResponse.getReasonPhrase() != null) {
                    errorText = errorResponse.getReasonPhrase();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load rather than proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 尝试加载自定义协议
                if (urlPattern.matcher(url.toLowerCase()).matches()) {
                    return false;
                } else {
                    Intent intent;

                    try {
                        // Flag 1 is Intent.URI_INTENT_SCHEME, so "intent:" URIs become their
                        // target intent; a malformed URI is left to the web view.
                        intent = Intent.parseUri(url, 1);
                    } catch (URISyntaxException e) {
                        return false;
                    }

                    // 查看自定义协议是否有对应的应用
                    if (getPackageManager().resolveActivity(intent, 0) == null) {
                        // No activity resolves the intent, so the web view keeps the URL.
                        return false;
                    }

                    // Adding BROWSABLE and clearing the component means only activities that
                    // accept browsable links can receive it, not an explicit class named in the
                    // URI; the selector gets the same treatment.
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    Intent selector = intent.getSelector();
                    if (selector != null) {
                        selector.addCategory("android.intent.category.BROWSABLE");
                        selector.setComponent(null);
                    }

                    try {
                        startActivity(intent);
                        // True tells the web view the URL was handled outside it.
                        return true;
                    } catch (ActivityNotFoundException e) {
                        return false;
                    }
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hasError = true;
                if(description != null){
                    errorText = description;
                }
                // Only http and https failures swap the page for about:blank; for other schemes
                // the view keeps what it shows.
                if (!TextUtils.isEmpty(failingUrl) && failingUrl.startsWith("http")) {
                    loadBlankPage();
                }
            }
        });
        // Clears the shared PendingTaskQueue singleton each time the web view is set up.
        PendingTaskQueue.getInstance().clearEvents();
    }
    private void trackLeave() {
        LogEventModel event = new LogEventModel();
        event.category = "page";
        event.eventType = "leave";
        // Leave events carry only the "web" tag; trackView also adds the title to url and v2.
        event.v1 = "web";
        DogCat.getInstance().trackByEvent(event);
    }
    private void trackView() {
        LogEventModel event = new LogEventModel();
        event.category = "page";
        event.eventType = "view";
        // Example: title "Spin" gives "m.activity-site.example/act/Spin", and a null title gives
        // ".../act/null".
        event.url = "m.activity-site.example/act/" + title;
        event.v1 = "web";
        event.v2 = title;
        DogCat.getInstance().trackByEvent(event);
    }

    /**
     * Must run before initWebView, which uses webView, stateView and titleView found here.
     */
    private void initView() {
        backButton = findViewById(R.id.iv_btn_back);
        titleView = findViewById(R.id.txt_title);
        container = findViewById(R.id.lay_container);
        webView = findViewById(R.id.wv_my_adsweb);
        titleView.setText(title);

        container = findViewById(R.id.lay_container);
        stateView = MultiStateView.wrap(container);
        stateView.setShowLoading(true);
        // Reload loads the intent URL again without checking the network first.
        stateView.setOnClickReloadListener(() -> webView.loadUrl(url));
        backButton.setOnClickListener(v -> {
            // Same rule as onBackPressed, so the on-screen button and the system back act alike.
            if (canGoBackInWeb && webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
    }

    public void loadBlankPage() {
        webView.loadUrl(blankUrl);
    }

    @Override
    public void onBackPressed() {
        if (canGoBackInWeb && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_lotto);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("web");
            title = bundle.getString("title");
        }

        initView();
        initWebView();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when web history can go back; otherwise the event goes to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoBackInWeb && webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        trackLeave();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
        // Teardown runs only when the activity is finishing, not on every pause.
        if (isFinishing()) {
            if (bridge != null) {
                bridge.release();
            }
            if (container != null) {
                container.removeAllViews();
            }
            if (webView != null) {
                webView.onPause();
                webView.destroy();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackView();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @HandlerRegister("closeWebView")
    public void handleCloseWebView(Payload load) {
        // Answers the bridge call with status 200 and no data, then closes the activity.
        load.callback.onResponse(null, 200, null);
        LottoActivity.this.finish();
    }
}
