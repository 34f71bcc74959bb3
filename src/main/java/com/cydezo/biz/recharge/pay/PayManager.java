/*
 * Runs payments through the WeChat SDK and the Alipay SDK and reports the outcome to a single
 * registered PayCallback. getInstance lazily builds one shared instance whose constructor
 * registers the WeChat app, so init must supply the context first. payWithWeChat sends the
 * request, and the result comes back later through handlePayResult. payWithAlipay runs payV2 on a
 * new thread and posts the result map to the handler, which turns the status code into a callback
 * and then calls onPayFinished. The callback is instance state shared by both paths, and each
 * result goes to whichever callback is set when it arrives.
 */
package com.cydezo.biz.recharge.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PayManager {
    /**
     * Passed to createWXAPI and registerApp in the constructor. Each request itself carries the
     * appid read from the pay JSON.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_SCHEME = "wx";
    public static final String ALIPAY_SCHEME = "alipay";
    public static final String DIAMOND_SCHEME = "diamond";

    private IWXAPI wxApi;
    /**
     * Static so that init can set it before any instance exists. The constructor reads it, so init
     * must run before the first getInstance.
     */
    private static Context appContext;
    /**
     * Weak, so the Alipay thread does not hold the activity strongly. It is replaced on every
     * payWithAlipay call.
     */
    private WeakReference<Activity> activityRef = null;
    private PayCallback payCallback;

    public static final String MSG_NEED_WECHAT = "请先安装微信";
    public static final String MSG_PARAM_ERROR = "支付参数错误";
    public static final String MSG_PAY_FAILED = "支付失败";
    public static final String MSG_PAY_CANCELLED = "取消支付";

    public interface PayCallback {
        void onPaySuccess();
        void onPayFail();
        void onPayCancel();
        void onPayFinished();
    }

    private static final int MSG_PAY_RESULT = 1;
    /**
     * Built without an explicit Looper, so messages run on the thread that constructed the
     * PayManager. The Alipay thread relies on this to hand its result back.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 9000 maps to success and 6001 to cancel. 8000 only shows a toast, with
                    // neither success nor failure. Any other value, including null, maps to
                    // failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        if (payCallback != null) {
                            payCallback.onPaySuccess();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showNormal("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        if (payCallback != null) {
                            payCallback.onPayCancel();
                        }
                    } else {
                        // 其他错误
                        if (payCallback != null) {
                            payCallback.onPayFail();
                        }
                    }

                    // onPayFinished follows every Alipay result, after the outcome callback,
                    // whatever the status was.
                    if (payCallback != null) {
                        payCallback.onPayFinished();
                    }
                    break;
            }
            return false;
        }
    });

    public PayManager() {
        wxApi = WXAPIFactory.createWXAPI(appContext, WX_APP_ID);
        wxApi.registerApp(WX_APP_ID);
    }

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    private static PayManager instance;

    private static long lastClickTime;

    /**
     * Returns true when called within 500 ms of the previous call, and always records the current
     * time. For example, calls at 1000 and 1300 ms differ by 300, so the second returns true. The
     * first call ever compares against 0 and returns false.
     */
    public static synchronized boolean isRepeatClick(){
        boolean flag = false;
        long current = System.currentTimeMillis();
        long timeD = current - lastClickTime;
        if (timeD <= 500) {
            flag = true;
        }
        lastClickTime = current;
        return flag;
    }

    public void unregister() {
        if (wxApi != null) {
            wxApi.unregisterApp();
        }
    }

    private boolean isWeChatAvailable() {
        // WeChat must be installed and new enough to support payment
        return wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * Stores the context that the constructor reads. Calling this after the instance exists does
     * not change that instance.
     */
    public static void init(Context context) {
        PayManager.appContext = context;
    }

    public void payWithWeChat(String payInfo) {
        // Empty or null payInfo fails at once through onPayFail, and onPayFinished is never
        // posted.
        if (TextUtils.isEmpty(payInfo)) {
            if (payCallback != null) {
                payCallback.onPayFail();
            }
            return;
        }
        // When WeChat is unavailable, only a toast is shown; neither onPayFail nor onPayFinished
        // runs.
        if (!isWeChatAvailable()) {
            ToastUtils.showNormal(MSG_NEED_WECHAT);
            return;
        }
        try {
            // Each request field is read from the payInfo JSON by key. Any parse or read failure
            // lands in the catch, which shows a toast only when a callback is set.
            JsonObject json = JsonUtil2.parseObject(payInfo);
            PayReq req = new PayReq();
            req.appId = JsonUtil2.getString(json, "appid");
            req.partnerId = JsonUtil2.getString(json, "mchId");
            req.prepayId = JsonUtil2.getString(json, "prepayId");
            req.packageValue = JsonUtil2.getString(json, "package");
            req.nonceStr = JsonUtil2.getString(json, "nonceStr");
            req.timeStamp = JsonUtil2.getString(json, "timestamp");
            req.sign = JsonUtil2.getString(json, "sign");
            req.packageValue = JsonUtil2.getString(json, "package");
            // sendReq only hands the request to WeChat. The outcome arrives later through
            // handlePayResult.
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            if (payCallback != null) {
                ToastUtils.showNormal(MSG_PARAM_ERROR);
            }
        } finally {
            // After sendReq or a caught failure, onPayFinished is posted 500 ms later. The
            // callback is rechecked at that point because it may have been replaced or cleared.
            // new Handler() needs a Looper on the calling thread.
            if (payCallback != null) {
                new Handler().postDelayed(()->{
                    if (payCallback!=null){
                        payCallback.onPayFinished();
                    }
                },500);
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map returns
     * through the handler as MSG_PAY_RESULT.
     */
    public void payWithAlipay(final String orderInfo, Activity activity) {
        activityRef = new WeakReference<>(activity);
        Runnable payRunnable = () -> {
            // If the activity is gone when the thread runs, it returns with no callback at all,
            // not even onPayFinished.
            if (activityRef.get() == null) {
                return;
            }
            PayTask alipay = new PayTask(activityRef.get());
            Map<String, String> result = alipay.payV2(orderInfo, true);
            result.toString();
            Message msg = new Message();
            msg.what = MSG_PAY_RESULT;
            msg.obj = result;
            handler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Replaces any earlier listener. Results still pending on either path are delivered to
     * whichever callback is set when they arrive.
     */
    public void setPayCallback(PayCallback callback) {
        this.payCallback = callback;
    }

    /**
     * Takes the WeChat response and does nothing when no callback is set. errCode 0 is success, -2
     * is cancel and anything else is failure. onPayFinished is not called here; for WeChat it
     * comes from the delayed post in payWithWeChat.
     */
    public void handlePayResult(BaseResp resp) {
        if (payCallback == null) {
            return;
        }
        if (resp.errCode == 0) {
            // A success within 500 ms of the previous isRepeatClick call, which is static and
            // shared, is dropped. For example, two success responses 300 ms apart produce one
            // onPaySuccess.
            if (isRepeatClick()){
                return;
            }
            payCallback.onPaySuccess();
        } else if (resp.errCode == -2) {
            if (payCallback != null) {
                payCallback.onPayCancel();
            }
        } else {
            payCallback.onPayFail();
        }
    }
}
