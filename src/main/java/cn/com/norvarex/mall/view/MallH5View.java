/*
 * Configures an SDK WebView for the mall's H5 pages and bridges it to native code. Each
 * constructor calls initWebViewSetting. That method registers a MallH5ToJs object under the
 * JavaScript name Native, gives it a GoodCacheHelper, then applies settings and clients in
 * buildSetting. Page start, finish, error and progress events go to an optional
 * IMallWebViewListener. Payment-scheme links are handed to an installed app instead of being
 * loaded. Login, session id, cache and close settings pass straight through to the bridge.
 */
package cn.com.norvarex.mall.view;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.utils.NorvarexLog;
import cn.com.norvarex.mall.IMallWebViewListener;
import cn.com.norvarex.mall.cache.GoodCacheHelper;
import cn.com.norvarex.mall.js.MallH5ToJs;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MallH5View extends WebView {
    private IPlatformLoginInterface mPlatformLoginInterface;
    private MallH5ToJs mallH5ToJs;
    /**
     * Read at each callback, so it may be set or swapped after construction. While it is null,
     * events are simply not forwarded.
     */
    private IMallWebViewListener mWebViewListener;

    public MallH5View(Context context) {
        super(context);
        initWebViewSetting();
    }

    private void buildSetting() {
        // Cache and history are wiped each time settings are built, and LOAD_NO_CACHE below keeps
        // later pages from being served from cache.
        this.clearCache(true);
        this.clearHistory();
        WebSettings settings = getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // JavaScript must be on for the Native bridge to be callable from pages. DOM storage lets
        // pages keep local state within the view.
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(false);
        setWebViewClient(new WebViewClient() {


            // hands alipay/weixin payment links to the installed app
            private boolean goPay(String url) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    // Only the two payment schemes count, compared exactly and case-sensitively.
                    // An http link or any other scheme falls through to false.
                    if (TextUtils.equals(uri.getScheme(), "alipays") ||
                            TextUtils.equals(uri.getScheme(), "weixin")) {
                        // If no app resolves the link, returning false lets the WebView attempt
                        // the URL itself.
                        if (isPayInstall(uri)) {
                            startApp(uri);
                            return true;
                        }
                    }
                }
                return false;
            }

            private boolean isPayInstall(Uri uri) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // resolveActivity asks the package manager which activity would handle ACTION_VIEW
                // on this URI. Null means none is installed.
                ComponentName componentName = intent.resolveActivity(getContext().getPackageManager());
                return null != componentName;
            }

            private void startApp(Uri uri) {
                // If no activity handles the intent at launch time, the failure is only logged.
                // goPay still returns true, so the WebView does not load the link.
                try {
                    Intent intent = new Intent();
                    intent.setData(uri);
                    intent.setAction(Intent.ACTION_VIEW);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    NorvarexLog.i("打开支付包出错");
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebViewListener != null) {
                    mWebViewListener.onPageFinished(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mWebViewListener != null) {
                    mWebViewListener.onPageStarted(view, url);
                }

            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // The failure is logged, then forwarded with its code, description and failing
                // URL.
                super.onReceivedError(view, errorCode, description, failingUrl);
                NorvarexLog.i("WebView load error==＝＝" + description + "   url==" + failingUrl);
                if (mWebViewListener != null) {
                    mWebViewListener.onPageError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL because an app took it.
                // False lets it load normally, which is the result for every ordinary link.
                NorvarexLog.i("webViewUrl====" + url);
                return goPay(url);
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                if (mWebViewListener != null) {
                    mWebViewListener.onProgressChanged(webView, progress);
                }
            }
        });
    }

    public void initWebViewSetting() {
        // The bridge is created before buildSetting, so it exists before any page loads. Calling
        // this method again replaces it, and the field loses the callbacks and helpers set on the
        // previous bridge.
        mallH5ToJs = new MallH5ToJs(this);
        addJavascriptInterface(mallH5ToJs, "Native");
        mallH5ToJs.setGoodCacheHelper(new GoodCacheHelper(getContext()));
        buildSetting();
    }

    public void init() {
    }

    /**
     * Replaces the helper made in initWebViewSetting.
     */
    public void setGoodCacheHelper(GoodCacheHelper goodCacheHelper) {
        mallH5ToJs.setGoodCacheHelper(goodCacheHelper);
    }

    public void setJsCallNativeCallback(MallH5ToJs.JsCallNativeCallback callback) {
        mallH5ToJs.setJsCallNativeCallback(callback);
    }


    public void setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface) {
        mPlatformLoginInterface = platformLoginInterface;
        mallH5ToJs.setPlatformLoginInterface(platformLoginInterface);
    }

    /**
     * Only the bridge keeps the session id; this view stores no copy.
     */
    public void setSsId(String ssid) {
        mallH5ToJs.setSsid(ssid);
    }

    public void setWebViewCloseListener(MallH5ToJs.WebViewCloseListener webViewCloseListener) {
        // Both constructors shown create the bridge. This branch builds and registers one only
        // when the field is null.
        if (mallH5ToJs == null) {
            mallH5ToJs = new MallH5ToJs(this);
            addJavascriptInterface(mallH5ToJs, "Native");
        }
        mallH5ToJs.setWebViewCloseListener(webViewCloseListener);
    }

    public void setWebViewListener(IMallWebViewListener webViewListener) {
        mWebViewListener = webViewListener;
    }

    /**
     * Also runs initWebViewSetting, so views built through this constructor get the same bridge
     * and settings.
     */
    public MallH5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebViewSetting();
    }
}
