/*
 * Hosts a TMWebView page under a fixed title and mirrors its loading progress in a MultiStateView
 * wrapped around the container. The load style comes from loadAction, which ARouter injects. Value
 * 1001 calls the view's own loadUrl, 1003 passes the action to loadAction, and any other value
 * loads nothing. As the view's listener, the activity uses start, finish and failure callbacks to
 * switch the state view between loading and reload, and a reload tap repeats the same load. The
 * lifecycle methods treat the view's first child as a platform WebView to pause, resume or destroy
 * it.
 */
package com.sh.sc.session.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.topbar.TopBar;
import com.sh.sc.session.R;
import com.tm.sdk.webview.TMWebView;

@Route(path = "/app/free/flow")
public class FlowActivity extends BaseActivity implements TMWebView.Listener {

    private TMWebView webView;
    @Autowired(name = "flow_wangsu_load_action")
    int loadAction = 1001;
    private TopBar topBar;
    private FrameLayout container;
    private MultiStateView stateView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_web);
        // Runs before loadForAction reads loadAction, so the injected value is the one used.
        ARouter.getInstance().inject(this);
        webView = findViewById(R.id.wv_flow);
        webView.setListener(this);
        topBar = findViewById(R.id.topbar);
        topBar.setTitle("免流量特权");
        container = findViewById(R.id.lay_container);
        stateView = MultiStateView.wrap(container);
        stateView.setShowLoading(true);
        // A reload retries with the same injected action.
        stateView.setOnClickReloadListener(() -> loadForAction(loadAction));
        loadForAction(loadAction);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            try {
                // Treats the first child as a platform WebView; a failed cast or a missing child
                // throws, the exception is swallowed and the later teardown steps are skipped.
                WebView webview = (WebView) webView.getChildAt(0);
                webview.onPause();
                webview.destroy();
                webView.onDestroy();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            try {
                // Same cast as in onDestroy; any exception is ignored, so pausing the web content
                // cannot crash the activity.
                WebView webview = (WebView) webView.getChildAt(0);
                webview.onPause();
                webview.pauseTimers();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            try {
                WebView webview = (WebView) webView.getChildAt(0);
                webview.onResume();
                webview.resumeTimers();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 不同类型的load样式
     */
    private void loadForAction(int action) {
        // Example: action 1003 goes to webView.loadAction(1003); action 1002 matches neither
        // branch and nothing is loaded.
        if (action == 1001) {
            webView.loadUrl();
        } else if (action == 1003) {
            webView.loadAction(action);
        }
    }

    @Override
    public void onWebViewFailLoad(String error) {
        if (stateView != null) {
            // Only turns the reload view on; the loading flag is left as it was.
            stateView.setShowReload(true);
        }
    }

    @Override
    public void onWebViewFinishLoad(TMWebView tmWebView, String url) {
        if (stateView != null) {
            stateView.setShowLoading(false);
        }
    }

    @Override
    public void onWebViewStartLoad(TMWebView tmWebView, String url) {
        if (stateView != null) {
            stateView.setShowLoading(true);
        }
    }
}
