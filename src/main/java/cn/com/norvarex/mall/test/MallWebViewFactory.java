/*
 * Keeps one bottom-anchored web view in a static field and drives it through show, hide and reload
 * calls. initMallWebView must run first: it creates the view and replaces any earlier one. open,
 * gone and screenChanged all act on whichever view it made last.
 */
package cn.com.norvarex.mall.test;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.mall.view.MallWebView;

public class MallWebViewFactory {
    private static MallWebView webView;

    public static void gone() {
        webView.setVisibility(View.GONE);
        webView.loadUrl("");
    }

    public static View initMallWebView(Context context, IPlatformLoginInterface loginInterface) {
        webView = new MallWebView(context);
        int width = NorvarexUIUtil.getScreenWidth(context);
        // Full screen width but a fixed 500 dp height, pinned to the bottom of a FrameLayout
        // parent by the gravity below.
        int height = NorvarexUIUtil.dip2px(context, 500);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.BOTTOM;
        webView.setLayoutParams(params);
        webView.setPlatformLoginInterface(loginInterface);
        return webView;
    }

    public static void open(String url) {

        // Each open gets a fresh session id from the current time in milliseconds. screenChanged
        // instead reuses the id carried in the info it receives.
        webView.setSsId("" + System.currentTimeMillis());
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    public static void screenChanged(IPlatformLoginInterface.ScreenChangedInfo info){
        webView.setSsId(info.ssid);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(info.url);
    }
}
