/*
 * Hosts a MallH5View page view that fills the whole frame, with a thin NumberProgressBar laid over
 * its top edge. Both children are built in the constructor through initView. The page view's
 * progress callback shows, advances and hides the bar as a page loads. A close request from the
 * page hides this whole container. The public setters and navigation methods pass straight through
 * to one of the two children, so they work any time after construction.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.norvarex.common.debug.DebugView;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.widget.NumberProgressBar;
import cn.com.norvarex.mall.IMallWebViewListener;
import cn.com.norvarex.mall.cache.GoodCacheHelper;
import cn.com.norvarex.mall.js.MallH5ToJs;

import com.tencent.smtt.sdk.WebView;

public class MallWebView extends FrameLayout {
    private Context mContext;
    /**
     * The page view; every loading, bridge and navigation method below delegates to it.
     */
    private MallH5View mNorvarexWebView;
    /**
     * Top progress indicator; it is visible only while a load reports progress below 100.
     */
    private NumberProgressBar mNumberProgressBar;

    public MallWebView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }



    public MallWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }


    /**
     * Sets up a bar with no percentage text, painted in the accent colour, stretched to full width
     * at its natural height and pinned to the top of the frame.
     */
    private void initNumberProgressBar() {
        mNumberProgressBar = new NumberProgressBar(mContext);
        mNumberProgressBar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
        //不绘制未加载部分,已加载部分绘制在顶部
        mNumberProgressBar.mDrawUnreachedBar = false;
        mNumberProgressBar.mIsReachedBarOnTop = true;
        mNumberProgressBar.setReachedBarColor(Color.parseColor("#E9595E"));
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.TOP;
        mNumberProgressBar.setLayoutParams(layoutParams1);
    }

    private void initView() {
        // The bar is created before the page view, so the progress callback registered in
        // initWebView never sees a null bar.
        initNumberProgressBar();
        initWebView();
        // The page is added first and the bar second; FrameLayout draws later children above
        // earlier ones, so the bar stays visible over the page content.
        addView(mNorvarexWebView);
        addView(mNumberProgressBar);
        new DebugView(this, null);
    }

    private void initWebView() {
        mNorvarexWebView = new MallH5View(mContext);
        // On a close request from the page, the container hides itself and calls loadUrl with an
        // empty string on the page view.
        mNorvarexWebView.setWebViewCloseListener(new MallH5ToJs.WebViewCloseListener() {
            @Override
            public void onClose(CloseType closeType) {
                setVisibility(GONE);
                mNorvarexWebView.loadUrl("");
            }
        });
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mNorvarexWebView.setLayoutParams(layoutParams);

        mNorvarexWebView.setWebViewListener(new IMallWebViewListener() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Example: a load reporting 30 makes a hidden bar visible and fills it to 30; a
                // later report of 100 hides it again until a load reports below 100.
                if (progress == 100) {
                    mNumberProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == mNumberProgressBar.getVisibility()) {
                        mNumberProgressBar.setVisibility(View.VISIBLE);
                    }
                    mNumberProgressBar.setProgress(progress);
                }
            }

            // Error, start and finish events are received but ignored; only progress drives the
            // bar.
            @Override
            public void onPageError(WebView webView, int i, String s, String s1) {

            }

            @Override
            public void onPageStarted(WebView webView, String s) {

            }

            @Override
            public void onPageFinished(WebView webView, String s) {

            }
        });
    }


    public void setJsCallNativeCallback(MallH5ToJs.JsCallNativeCallback jsCallNativeCallback) {
        mNorvarexWebView.setJsCallNativeCallback(jsCallNativeCallback);
    }

    /**
     * Hands the listener to the same page-view setter that initWebView used for the built-in
     * hide-on-close handler.
     */
    public void setWebViewCloseListener(MallH5ToJs.WebViewCloseListener webViewCloseListener) {
        mNorvarexWebView.setWebViewCloseListener(webViewCloseListener);
    }

    public void setPlatformLoginInterface(IPlatformLoginInterface iPlatformLoginInterface) {
        mNorvarexWebView.setPlatformLoginInterface(iPlatformLoginInterface);
    }

    public void setSsId(String ssId) {
        mNorvarexWebView.setSsId(ssId);
    }

    public void setGoodCacheHelper(GoodCacheHelper goodCacheHelper) {
        mNorvarexWebView.setGoodCacheHelper(goodCacheHelper);
    }

    public void loadUrl(String url) {
        mNorvarexWebView.loadUrl(url);
    }

    public void setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility visibility) {
        mNumberProgressBar.setProgressTextVisibility(visibility);
    }

    public void setProgressTextSize(float progressTextSize) {
        mNumberProgressBar.setProgressTextSize(progressTextSize);
    }

    public void setUnreachedBarColor(int barColor) {
        mNumberProgressBar.setUnreachedBarColor(barColor);
    }

    /**
     * Same effect as setBarColor: both set the colour of the reached, loaded part of the bar.
     */
    public void setRrogressBarColor(int progressBarColor) {
        mNumberProgressBar.setReachedBarColor(progressBarColor);
    }

    public void setProgressTextColor(int progressTextColor) {
        mNumberProgressBar.setProgressTextColor(progressTextColor);
    }

    public void setBarColor(int color) {
        mNumberProgressBar.setReachedBarColor(color);
    }


    /**
     * Writes the bar's flag directly, turning drawing of the not-yet-loaded part on or off;
     * initNumberProgressBar starts it off.
     */
    public void setUnReadBar(boolean unReadBar){
        mNumberProgressBar.mDrawUnreachedBar = unReadBar;
    }

    /**
     * Lets a caller check the page's own history before calling goBack.
     */
    public boolean canGoBack() {
        return mNorvarexWebView.canGoBack();
    }

    public void goBack() {
        mNorvarexWebView.goBack();
    }

}
