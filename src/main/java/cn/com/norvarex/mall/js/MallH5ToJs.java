/*
 * Bridges JavaScript in the mall web page to native Android code. Each @JavascriptInterface method
 * takes a JSON string from the page and does native work, such as reading or replacing the cart
 * cache, handling login, opening payment apps or closing the view. It may then answer through
 * callJsFunction. An answer reaches the page only when the params JSON names a callback, which is
 * checked against CALLBACK_NAME before the WebView loads a javascript: URL. Shared state (login
 * interface, cart cache helper, close listener, ssid) is injected through setters after
 * construction and may be null, so each use checks it or runs without it.
 */
package cn.com.norvarex.mall.js;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.com.norvarex.common.bean.PlatformUserInfo;
import cn.com.norvarex.common.cache.GoodFileCache;
import cn.com.norvarex.common.exception.LoginException;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.utils.NorvarexDeviceUtil;
import cn.com.norvarex.common.utils.NorvarexLog;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.mall.cache.GoodCacheHelper;
import cn.com.norvarex.mall.view.MallH5View;

import com.tencent.smtt.sdk.WebView;

import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallH5ToJs {
    private static final String PAY_ALIPAY = "alipays";            //支付宝协议头部
    private static final String PAY_WECHAT = "weixin";             //微信支付协议头部
    /**
     * Accepts only dotted JavaScript identifier paths, e.g. "app.onCart" or "$cb_1". A value like
     * "alert(1)", or one with spaces or quotes, fails the match and no reply is sent.
     */
    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    /**
     * Cart cache replaced by setCartData; if it is never set, setCartData leaves the cache alone
     * and reports a size of 0.
     */
    private GoodCacheHelper goodCacheHelper;

    protected WebView mWebView;
    private Context mContext;
    private WebViewCloseListener mWebViewCloseListener;
    protected IPlatformLoginInterface mPlatformLoginInterface;
    private JsCallNativeCallback mJsCallNativeCallback;
    /**
     * Device UUID text given to the page by getIdentity; stays empty when the device util returns
     * no UUID.
     */
    private String identity = "";
    /**
     * getIdentity appends this to identity and screenChange forwards it; before setSsid runs it is
     * null, and Java string concatenation then adds the text "null".
     */
    private String ssid;

    /**
     * The context is read from the view, so the view must be non-null; a device UUID, when
     * present, becomes the identity string.
     */
    public MallH5ToJs(MallH5View webView) {
        mWebView = webView;
        mContext = webView.getContext();
        UUID uuid = NorvarexDeviceUtil.getDeviceUuid(mContext);
        if (uuid != null) {
            identity = uuid.toString();
        }
    }

    /**
     * Serializes the user's fields to a JSON object string for the page. A null user or a
     * JSONException gives "{}", so callers always have JSON to send.
     */
    private String appendUserInfo(PlatformUserInfo info) {
        if (info != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("uid", info.getUid());
                object.put("userName", info.getUserName());
                object.put("nickName", info.getNickName());
                object.put("userToken", info.getUserToken());
                object.put("phoneNum", info.getPhoneNum());
                return object.toString();
            } catch (JSONException e) {
                return "{}";
            }
        }
        return "{}";
    }

    /**
     * Returns true only when the URL scheme is exactly "alipays" or "weixin", some activity can
     * handle the URL, and starting it did not throw. Any other scheme, such as "https", returns
     * false without touching the package manager.
     */
    private boolean goPay(String url) { // 调用支付
        boolean flag = false;
        Uri uri = Uri.parse(url);
        if (uri != null && (TextUtils.equals(uri.getScheme(), PAY_ALIPAY) || TextUtils.equals(uri.getScheme(), PAY_WECHAT))) {
            boolean ret = isPayInstall(uri);
            if (ret) {
                boolean bool_ret = startApp(uri);
                if (bool_ret) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * resolveActivity returns null when no installed activity accepts ACTION_VIEW for this URI;
     * this is how a missing payment app is detected before launching.
     */
    private boolean isPayInstall(Uri uri) {
        boolean flag = false;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            flag = true;
        }
        return flag;
    }

    /**
     * Catches ActivityNotFoundException because the handler can disappear between the resolve
     * check and the launch; returns false in that case.
     */
    private boolean startApp(Uri uri) {
        try {
            Intent intent = new Intent();
            intent.setData(uri);
            intent.setAction(Intent.ACTION_VIEW);
            mContext.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            NorvarexLog.i("打开支付包出错");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends data back to the page. params must be the JSON the page passed in, and only its
     * "callback" member decides which function is called; without that key, or with unparsable
     * params, nothing is sent. For data {"n":1} and callback "cb" the loaded URL is
     * javascript:cb("{\"n\":1}"), so the page receives a string it must parse itself.
     */
    protected void callJsFunction(final String data, final String params) {
        try {
            NorvarexLog.i("js回调＝＝＝" + params + " data == " + data);
            final JSONObject jsonObj = new JSONObject(params);
            if (jsonObj.has("callback")) {
                // loadUrl is posted through NorvarexUIUtil.runOnUIThread rather than called
                // directly, since callers include the bridge methods and the worker thread in
                // getCartData.
                NorvarexUIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        String callbackName = jsonObj.optString("callback");
                        // Validation runs inside the posted runnable, so an invalid name is only
                        // logged and the call ends quietly.
                        if (!CALLBACK_NAME.matcher(callbackName).matches()) {
                            NorvarexLog.i("js回调名称不合法＝＝＝" + callbackName);
                            return;
                        }
                        // pass data as an escaped string literal so quotes in it cannot break out
                        mWebView.loadUrl("javascript:" + callbackName + "(" + JSONObject.quote(data) + ")");
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with identity, ssid (identity followed by ssid), a fixed sdkVersion and an
     * ext.screen flag taken from the orientation check. If a put throws, the partly filled object
     * is still sent.
     */
    @JavascriptInterface
    public void getIdentity(String jsParams) {
        JSONObject object = new JSONObject();
        try {
            object.put("identity", identity);
            object.put("ssid", identity + ssid);
            object.put("sdkVersion", "1");
            JSONObject screenObject = new JSONObject();
            screenObject.put("screen", NorvarexUIUtil.isScreenOriatationPortrait(mContext) ? "5" : "0");
            object.put("ext", screenObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJsFunction(object.toString(), jsParams);
    }

    /**
     * msg is parsed inside the posted runnable, so malformed JSON is caught and logged there and
     * never thrown back to the page. msg 1 and 2 both notify the listener with WEBVIEW, 3 finishes
     * the host Activity, and any other value does nothing.
     */
    @JavascriptInterface
    public void close(final String jsParams) {
        NorvarexLog.i("--androidToJs-close--" + jsParams);
        NorvarexUIUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (new JSONObject(jsParams).optInt("msg")) {
                        case 1: // 关闭横屏WebView
                            NorvarexLog.i("---关闭横屏webview--");
                            if (mWebViewCloseListener != null) {
                                mWebViewCloseListener.onClose(WebViewCloseListener.CloseType.WEBVIEW);
                            }
                            break;
                        case 2: // 关闭竖屏WebView
                            NorvarexLog.i("----关闭竖屏webview----");
                            if (mWebViewCloseListener != null) {
                                mWebViewCloseListener.onClose(WebViewCloseListener.CloseType.WEBVIEW);
                            }
                            break;
                        case 3: // 关闭Activity
                            NorvarexLog.i("---关闭activity(我的订单)---");
                            // Only an Activity context can be finished; the isFinishing check
                            // keeps finish from running again when the page sends 3 more than
                            // once.
                            if (mWebView.getContext() instanceof Activity) {
                                Activity activity = (Activity) mWebView.getContext();
                                if (activity.isFinishing()) {
                                    break;
                                }
                                activity.finish();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    NorvarexLog.i("--关闭webview jsParams不是标准json-" + jsParams);
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Expects params like {"msg":{"data":{"url":...}},"callback":...}. If msg or data is absent,
     * optJSONObject returns null and the next call throws; the broad catch absorbs this and the
     * page gets no reply. Otherwise the reply is "true" when goPay launched an app.
     */
    @JavascriptInterface
    public void detectPaymentMethod(String jsParams) {
        NorvarexLog.i("支付宝＝＝" + jsParams);
        try {
            String payUrl = new JSONObject(jsParams).optJSONObject("msg").optJSONObject("data").optString("url");
            boolean isGoPay = goPay(payUrl);
            callJsFunction(isGoPay ? "true" : "fasle", jsParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no login interface is set. Only a successful login replies, with the same
     * user JSON that getUserInfo produces.
     */
    @JavascriptInterface
    public void requireLogin(final String jsParams) {
        NorvarexLog.i("---请求登录--");
        if (mPlatformLoginInterface != null) {
            mPlatformLoginInterface.login(new IPlatformLoginInterface.LoginCallback() {
                @Override
                public void loginSuccess(PlatformUserInfo info) { //登录成功回调
                    String userInfoJson = appendUserInfo(info);
                    NorvarexLog.i("---登录成功--" + userInfoJson);
                    callJsFunction(userInfoJson, jsParams);
                }

                @Override
                public void loginError(LoginException e) { //登录失败回调

                }
            });
        }
    }

    /**
     * Replies "{}" both when no login interface is set and when it reports no logged-in user,
     * because appendUserInfo maps null to "{}".
     */
    @JavascriptInterface
    public void getUserInfo(String jsParams) {
        String userInfoStr;
        if (mPlatformLoginInterface != null) {
            userInfoStr = appendUserInfo(mPlatformLoginInterface.getLoginUser());
        } else {
            userInfoStr = "{}";
        }
        NorvarexLog.i("-getuserInfo----" + userInfoStr + "params==" + jsParams);
        callJsFunction(userInfoStr, jsParams);
    }

    /**
     * Maps the page's field names (phone, token, userName, nickName, uid) from msg onto a new user
     * object; optString gives an empty string for any missing key. The object is built even
     * without a login interface and is then dropped.
     */
    @JavascriptInterface
    public void setUserInfo(String jsParams) {
        NorvarexLog.i("---userInfo--" + jsParams);
        try {
            JSONObject object = new JSONObject(jsParams).optJSONObject("msg");
            PlatformUserInfo info = new PlatformUserInfo();
            info.setPhoneNum(object.optString("phone"));
            info.setUserToken(object.optString("token"));
            info.setUserName(object.optString("userName"));
            info.setNickName(object.optString("nickName"));
            info.setUid(object.optString("uid"));
            if (mPlatformLoginInterface != null) {
                mPlatformLoginInterface.userLogined(info);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Replies "true" when the orientation check on the WebView's context passes; no other data is
     * sent.
     */
    @JavascriptInterface
    public void isScreenRotation(String jsParams) {
        NorvarexLog.i("-- isScreenRotation--" + jsParams);
        String result = NorvarexUIUtil.isScreenOriatationPortrait(mWebView.getContext()) ? "true" : "fasle";
        callJsFunction(result, jsParams);
    }


    /**
     * msg holds the URL to hand over. Inside the posted runnable the listener is told to close
     * with MALL before the login interface receives the URL and current ssid. Without a login
     * interface neither step happens.
     */
    @JavascriptInterface
    public void screenChange(String jsParams) {
        try {
            final String currentUrl = new JSONObject(jsParams).optString("msg");
            if (mPlatformLoginInterface != null) {
                NorvarexUIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebViewCloseListener != null) {
                            mWebViewCloseListener.onClose(WebViewCloseListener.CloseType.MALL);
                        }
                        IPlatformLoginInterface.ScreenChangedInfo screenInfo = new IPlatformLoginInterface.ScreenChangedInfo();
                        screenInfo.url = currentUrl;
                        screenInfo.ssid = ssid;
                        mPlatformLoginInterface.screenChanged(screenInfo);
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NorvarexLog.i(" --screenChange--" + jsParams);
    }

    /**
     * Reads the whole cart cache on a new thread and replies with it; callJsFunction then posts
     * the page call, so no WebView work happens on this thread.
     */
    @JavascriptInterface
    public void getCartData(final String jsParams) {
        new Thread() {
            @Override
            public void run() {
                // Looper.prepare attaches a Looper to this fresh thread. It throws if called twice
                // on one thread, which cannot happen here because each request starts a new
                // Thread.
                Looper.prepare();
                String goodsInfo = GoodFileCache.getAllData(mContext);
                NorvarexLog.i("--商品缓存--" + goodsInfo);
                callJsFunction(goodsInfo, jsParams);
            }
        }.start();

    }

    /**
     * Replaces the cart with msg.data: each array item is stored whole with its sku_id, while size
     * sums every item's number. For items with number 2 and 3 the callback gets 5; a missing field
     * counts as 0.
     */
    @JavascriptInterface
    public void setCartData(String jsParams) {
        try {
            NorvarexLog.i("---setCartData--" + jsParams);
            JSONArray data = new JSONObject(jsParams).optJSONObject("msg").optJSONArray("data");
            final int len = data.length();
            int size = 0;
            // Clearing before adding makes the page's array the full new cart rather than an
            // addition to it.
            if (goodCacheHelper != null) {
                goodCacheHelper.clear();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = data.optJSONObject(i);
                    GoodFileCache.GoodEntry entry = new GoodFileCache.GoodEntry();
                    entry.jsonObject = jsonObject;
                    entry.skuId = jsonObject.optInt("sku_id");
                    size = size + jsonObject.optInt("number");
                    goodCacheHelper.add(entry);
                }
            }
            // Copied into a final local because size is reassigned in the loop and the runnable
            // can only capture an effectively final value.
            final int newSize = size;
            NorvarexUIUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (mJsCallNativeCallback != null) {
                        mJsCallNativeCallback.updateData(newSize);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setWebViewCloseListener(WebViewCloseListener mWebViewCloseListener) {
        this.mWebViewCloseListener = mWebViewCloseListener;
    }

    /**
     * Without this, requireLogin and screenChange do nothing and getUserInfo replies "{}".
     */
    public void setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface) {
        this.mPlatformLoginInterface = platformLoginInterface;
    }

    public void setGoodCacheHelper(GoodCacheHelper cartCacheHelper) {
        this.goodCacheHelper = cartCacheHelper;
    }

    /**
     * Receives the summed item count computed by setCartData.
     */
    public interface JsCallNativeCallback {//js调用native 回调

        void updateData(int size);
    }

    /**
     * WEBVIEW is reported from close with msg 1 or 2, and MALL from screenChange.
     */
    public interface WebViewCloseListener {
        void onClose(CloseType type);

        enum CloseType {
            WEBVIEW,
            MALL
        }
    }

    /**
     * Only getIdentity and screenChange replies made after this call carry the new value.
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
        NorvarexLog.i("ssid=====" + ssid);
    }

    public void setJsCallNativeCallback(JsCallNativeCallback jsCallNativeCallback) {
        this.mJsCallNativeCallback = jsCallNativeCallback;
    }

}
