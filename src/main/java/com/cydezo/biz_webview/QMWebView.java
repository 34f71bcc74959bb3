package com.cydezo.biz_webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The app's web view: BaseQMX5WebView with the JS bridge, plus release for hosts that drop it.
 */
public class QMWebView extends BaseQMX5WebView {

    public QMWebView(Context context) {
        super(context);
    }

    public QMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Show an empty page, keeping the view for the next load.
     */
    public void clearContent() {
        stopLoading();
        loadBlankPage();
    }

    /**
     * Detach from the parent and free the page, the bridge handlers and pending tasks.
     */
    public void release() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        getBridgeInterface().release();
        destroyWebView();
    }
}
