/*
 * Builds the table of named handlers a web page can call through the bridge: alert and showAlert,
 * openUrl, invokeNativeShare, appLoginInfo and getNetworkType. Each handler receives an
 * already-parsed data object and a callback, checks the object's type and required fields, then
 * does its native work and answers through callback.onResponse(result, code, message). In these
 * handlers code 200 means the call was handled, 300 means missing or wrongly typed data and 500
 * means a native-side failure. Handlers capture the context given at creation, so its type decides
 * whether sharing is registered and whether login data can be returned.
 */
package com.cydezo.biz_webview.bridge.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.sharepanel.dialog.ShareDialog;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz_webview.R;
import com.cydezo.biz_webview.bridge.business.request.ContextRequest;
import com.cydezo.biz_webview.bridge.business.model.AppLoginInfo;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.bridge.business.model.StringModel;
import com.cydezo.biz_webview.util.NetUtil;
import com.cydezo.bridge.BridgeConfig;
import com.cydezo.bridge.callback.Callback2;
import com.cydezo.bridge.handler.Handler2;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.ushare.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 常用基础方法注册
 */
public class BridgeHandlers {

    /**
     * Returns a new map on each call, keyed by the method names the page invokes; no two register
     * methods use the same key. With a context that is not a FragmentActivity, the map holds five
     * entries instead of six.
     */
    public static Map<String, Handler2> createHandlers(Context context) {
        Map<String,Handler2> handlers = new HashMap<>();
        registerAlerts(handlers, context);
        registerOpenUrl(handlers, context);
        registerNativeShare(handlers, context);
        registerAppLoginInfo(handlers, context);
        registerNetworkType(handlers, context);
        return handlers;
    }

    

    /**
     * 调起native分享
     */
    private static void registerNativeShare(Map<String, Handler2> handlers, Context context) {
        // Without a FragmentActivity there is no fragment manager to show the dialog, so
        // invokeNativeShare is left out of the map.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        // The manager is looked up once, at registration, and reused by every later share call.
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        handlers.put("invokeNativeShare", (data, callback) -> {
            // instanceof is already false for null, so any payload that is not a ShareModel gets
            // code 300 with no message.
            if (data == null || !(data instanceof ShareModel)) {
                callback.onResponse(null, 300, null);
                return;
            }
            ShareModel model = (ShareModel) data;
            // Only title, desc, link and imgUrl feed the share content, together with the app logo
            // drawable.
            ShareContent shareContent = ShareContentHelper.createShareParams(model.title, model.desc, model.link, model.imgUrl, R.drawable.logo);
            DialogFragment shareDialog = new ShareDialog.Builder().setShareParams(shareContent)
                    .setShareListener(new UMShareListener() {
                        // Starting a share sends nothing; the page hears back only when one of the
                        // three outcomes below fires.
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // Result 1 means the share completed; error and cancel also use code
                            // 200 but return 0 with a message telling them apart.
                            callback.onResponse(1, 200, "success");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            callback.onResponse(0, 200, "fail");

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            callback.onResponse(0, 200, "cancel");
                        }
                    }).build();
            // If either is null the page gets code 500 and no dialog is shown.
            if (shareDialog == null || manager == null) {
                callback.onResponse(0, 500, null);
                return;
            }
            shareDialog.show(manager, "");
            // Runs the pending show transaction at once, so the dialog is added before the handler
            // returns.
            manager.executePendingTransactions();
        });
    }

    /**
     * 打开链接
     */
    private static void registerOpenUrl(Map<String, Handler2> handlers, Context context) {
        handlers.put("openUrl", (data, callback) -> {
            // Null and wrong-type payloads both get code 300 and are told apart only by the
            // message.
            if (data == null) {
                callback.onResponse(null, 300, "data empty");
                return;
            }
            if (!(data instanceof OpenUrl)) {
                callback.onResponse(null, 300, "data parse fail");
                return;
            }
            OpenUrl model = (OpenUrl) data;
            // The title stays empty when absent; otherwise it is URL-decoded, so "My%20Page"
            // becomes "My Page", keeping the raw text if UTF-8 is unsupported.
            String title = "";
            if (!TextUtils.isEmpty(model.title)) {
                try {
                    title = URLDecoder.decode(model.title, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    title = model.title;
                }
            }
            // Type 1 opens the in-app web page with top bar type 1 and passes the whole payload,
            // serialized by the configured interceptor, as the bar's data; any other type goes to
            // the scheme check below.
            if (model.type == 1) {
                String ext = BridgeConfig.ConfigHolder.getInstance().getInterceptor().serialize(data);
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", model.title == null ? "" : title)
                        .withString("web", model.url)
                        .withInt("adsweb_top_bar_type", 1)
                        .withString("adsweb_top_bar_data", ext)
                        .navigation();
                // Code 200 is sent as soon as navigation is requested, not when the page loads.
                callback.onResponse(null, 200, null);
            } else {
                Uri uri = null;
                try {
                    uri = Uri.parse(model.url);
                } catch (Exception e) {
                    callback.onResponse(null, 500, "url error");
                }
                if (uri != null && isFennevelScheme(uri)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    callback.onResponse(null, 200, null);
                    return;
                }
                // Every other url opens the in-app web page with the decoded title and
                // black_tool_bar false; an exception during navigation becomes code 500 "fail".
                try {
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("title", title)
                            .withString("web", model.url)
                            .withBoolean("black_tool_bar", false)
                            .navigation();
                    callback.onResponse(null, 200, null);
                } catch (Exception e) {
                    callback.onResponse(null, 500, "fail");
                }
            }
        });
    }

    /**
     * 拿回token之类的登录信息
     */
    private static void registerAppLoginInfo(Map<String, Handler2> handlers, Context context) {
        handlers.put("appLoginInfo", (data, callback) -> {
            // A null payload is rejected before any cast is tried.
            if (data == null) {
                callback.onResponse(null, 300, "data empty");
                return;
            }
            AppLoginInfo logInfo = null;
            // A payload of the wrong type throws ClassCastException here, which is swallowed so
            // logInfo stays null and the next check answers "loginfo error".
            try {
                logInfo = (AppLoginInfo) data;
            } catch (Exception e) {
            }
            if (logInfo == null) {
                callback.onResponse(null, 300, "loginfo error");
                return;
            }
            // Fields are checked in the order sid, uid, token, so a payload missing both uid and
            // token reports only "uid empty".
            if (TextUtils.isEmpty(logInfo.sid)) {
                callback.onResponse(null, 300, "sid empty");
                return;
            }
            if (TextUtils.isEmpty(logInfo.uid)) {
                callback.onResponse(null, 300, "uid empty");
                return;
            }
            if (TextUtils.isEmpty(logInfo.token)) {
                callback.onResponse(null, 300, "token empty");
                return;
            }
            // The 200 reply goes out before the login data is handed back.
            callback.onResponse(null, 200, null);
            Intent intent = new Intent();
            intent.putExtra("token", logInfo.token);
            intent.putExtra("sid", logInfo.sid);
            intent.putExtra("uid", logInfo.uid);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // The starting screen receives result code 1998 with token, sid and uid extras;
                // finishing right after delivers that result.
                activity.setResult(1998, intent);
                activity.finish();
            } else {
                // With a context that is not an Activity there is no result to set, so a second
                // response with code 500 follows.
                callback.onResponse(null, 500, "context error");
            }
        });
    }

    /**
     * 获取网络类型
     */
    private static void registerNetworkType(Map<String, Handler2> handlers, Context context) {
        handlers.put("getNetworkType", (data, callback) -> {
            // Disconnected and unnamed networks both report NONE's value, and every branch uses
            // code 200, so this handler never answers with an error code.
            if (!NetworkUtils.isConnected2()) {
                callback.onResponse(NetUtil.NetworkType.NONE.value, 200, null);
                return;
            }
            String name = NetworkUtils.getNetworkTypeName(context);
            if (TextUtils.isEmpty(name)) {
                callback.onResponse(NetUtil.NetworkType.NONE.value, 200, null);
                return;
            }
            // Only a connected network with a non-empty type name reaches the specific type
            // lookup.
            NetUtil.NetworkType type = NetUtil.getNetworkType(context);
            callback.onResponse(type.value, 200, null);
        });
    }

    /**
     * Two keys for the same behaviour, both routed to showAlert with the captured context.
     */
    private static void registerAlerts(Map<String, Handler2> handlers, Context context) {
        handlers.put("alert", (data, callback) -> showAlert(context, data, callback));
        handlers.put("showAlert", (data, callback) -> showAlert(context, data, callback));
    }

    /**
     * Replies itself only on failure; on success the request, carrying the callback, is passed to
     * the string callback executor held by WebViewBridge.Holder2.
     */
    private static void showAlert(Context context, Object data, Callback2 callback) {
        // The executor is checked before the payload, so with none installed even a malformed
        // payload gets code 500.
        if (WebViewBridge.Holder2.getInstance().getStringCallbackExecutor() == null) {
            callback.onResponse(null, 500, "alertExecutor is null");
            return;
        }
        if (data == null || !(data instanceof StringModel)) {
            callback.onResponse(null, 300, "data empty or data parse fail");
            return;
        }
        StringModel model = (StringModel) data;
        // A null or empty message gets 300; other StringModel fields such as title are not
        // forwarded.
        if (TextUtils.isEmpty(model.message)) {
            callback.onResponse(null, 300, "message empty");
            return;
        }
        // The request bundles context, callback and message text so the executor can answer the
        // page itself.
        ContextRequest<String> request = new ContextRequest<>();
        request.context = context;
        request.callback = callback;
        request.data = model.message;
        WebViewBridge.Holder2.getInstance().getStringCallbackExecutor().onResult(request);
    }

    /**
     * The scheme is compared exactly, so a null scheme or one with different letter case returns
     * false.
     */
    private static boolean isFennevelScheme(Uri uri) {
        return uri != null && TextUtils.equals(uri.getScheme(), "fennevel");
    }
}
