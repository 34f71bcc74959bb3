/*
 * Sends the SDK's server calls and launches OneKeyLoginActivity with login parameters. Five
 * methods build the same request on the calling thread: field JSON encrypted with appSecret,
 * wrapped with appKey, a UTC timestamp, a UUID nonce, an MD5 signature and the trace id. Only the
 * POST itself runs on ThreadPools or an AsyncTask. The four query calls forward the raw response
 * string to VelleTixOKLSDK's handler and send failures to dealCallbackError. The two reporting
 * calls, reportInflux and sendErrorInfo, discard both the result and any failure. All of them
 * share the apiClient field.
 */
package com.velletix.xinyanoklsdk;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velletix.xinyanoklsdk.Utils.BaseMethod;
import com.velletix.xinyanoklsdk.Utils.ChannelRouter;
import com.velletix.xinyanoklsdk.Utils.ThreadPools;
import com.velletix.xinyanoklsdk.crypto.CryptoUtil;
import com.velletix.xinyanoklsdk.entity.ErrorEntity;
import com.velletix.xinyanoklsdk.entity.KInfo;
import com.velletix.xinyanoklsdk.entity.StringPairEntity;
import com.velletix.xinyanoklsdk.http.ApiConstants;
import com.velletix.xinyanoklsdk.http.ApiPostUtil;
import com.velletix.xinyanoklsdk.oklUI.OneKeyLoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Builds encrypted, signed request envelopes and posts them off the calling thread. Results reach
 * VelleTixOKLSDK's handler as a Message tagged with one of the codes below. Failures go to
 * dealCallbackError.
 */
public class ApiRequester {
    /**
     * Message.what values: requestAppConfig tags 11, requestOclPreOrder 12,
     * requestPreOrderValidate 13 and requestMobileValidate 14.
     */
    public final static int MSG_APP_CONFIG = 11;
    public final static int MSG_OCL_PRE_ORDER = 12;
    public static final int MSG_PRE_ORDER_VALIDATE = 13;
    public static final int MSG_MOBILE_VALIDATE = 14;
    public static final int MSG_EXTRA = 15;

    /**
     * Copies every argument into one Bundle, stored as the intent extra "bundle", and starts
     * OneKeyLoginActivity from the given context; no request is sent here, so the activity must
     * read the values back under these same keys.
     */
    protected void startOneKeyLogin(Context context, String accessCode, String appId, String operatorType, String number, String channelCode, String appName, String dfpToken, String dfpSign, String appSecret, String owenerAppId, KInfo networkInfo, String requestType) {
        Intent intent = new Intent(context, OneKeyLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("accessCode", accessCode);
        bundle.putString("appId", appId);
        bundle.putString("operatorType", operatorType);
        bundle.putString("number", number);
        bundle.putString("channelCode", channelCode);
        bundle.putString("appName", appName);
        bundle.putString("dfpToken", dfpToken);
        bundle.putString("dfpSign", dfpSign);
        bundle.putString("appSecret", appSecret);
        bundle.putString("owenerAppId", owenerAppId);
        // The KInfo travels as a Parcelable under the key "networkType", not a key matching the
        // parameter name, so the reader must use this key.
        bundle.putParcelable("networkType", networkInfo);
        bundle.putString("requestType", requestType);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }


    /**
     * Shared by the request methods: each assigns a new ApiPostUtil here, and the scheduled task
     * reads this field when it runs instead of a local copy.
     */
    private ApiPostUtil apiClient;

    //数据上报
    public void reportInflux(String appId, String reportInfo) {
        // Asks VelleTixOKLSDK.influx to build the body from appId and reportInfo on the calling
        // thread, then posts it to ocl/analyse/v1/influx from an AsyncTask. No response is read
        // and every Throwable from either step is caught and dropped, so the caller never learns
        // whether the report arrived.
        try {
            final String mReportInfo = VelleTixOKLSDK.getInstance().influx(appId, reportInfo);
            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(String... params) {
                    try {
                        // This client is created inside the background task, so its construction
                        // also happens off the calling thread.
                        apiClient = new ApiPostUtil(ApiConstants.getBaseUrl() + "ocl/analyse/v1/influx", 10000, 10000);
                        apiClient.sendHttps(mReportInfo, "POST", "UTF-8");
                    } catch (Throwable e) {

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String apiResponse) {
                    super.onPostExecute(apiResponse);
                }

            }.execute();
        } catch (Throwable e) {

        }
    }

    /**
     * Thin pass-through; all error reporting goes through VelleTixOKLSDK.sendError.
     */
    public void reportError(String appId, String channelCode, String oclToken, ErrorEntity errorEntity, StringPairEntity channelErrorEntity, String msg, String methodName, String serviceProviderFlag) {
        VelleTixOKLSDK.getInstance().sendError(appId, channelCode, oclToken, errorEntity, channelErrorEntity, msg, methodName, serviceProviderFlag);
    }

    /**
     * Builds an error report and posts it fire-and-forget to ocl/errorInfo/v1/sentErrorMsg.
     * subProductType is DFP_OCL when ChannelRouter.isOclChannel(channelInterface) is true, else
     * DFP_LNV; serviceProviderFlag is sent under the key networkType. Any failure, from building
     * to posting, is swallowed rather than passed to dealCallbackError, so a failed report does
     * not trigger another report from here.
     */
    protected void sendErrorInfo(final String channelCode, final String operatorType, final String oclToken, ErrorEntity errorEntity, StringPairEntity channelErrorEntity, String msg, String methodName, String serviceProviderFlag, final String channelInterface, final String dfpToken, final String dfpSign, final String appSecret, final String appKey) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("subProductType", ChannelRouter.isOclChannel(channelInterface) ? "DFP_OCL" : "DFP_LNV");
            map.put("deviceSys", "ANDROID");
            map.put("sysVer", Build.VERSION.RELEASE);
            map.put("channelCode", channelCode);
            map.put("operatorType", operatorType);
            map.put("unitType", Build.MODEL);
            map.put("dfpToken", dfpToken);
            map.put("dfpSign", dfpSign);
            map.put("oclToken", oclToken);
            // errorEntity is required: a null one throws here, the outer catch drops it, and
            // nothing is sent.
            map.put("errorCode", errorEntity.getErrorCode());
            map.put("errorMsg", errorEntity.getErrorMsg());
            // Without a channel error, the two channel keys are left out of the JSON entirely
            // rather than being sent as null.
            if (channelErrorEntity != null) {
                map.put("channelErrorCode", channelErrorEntity.getKey());
                map.put("channelErrorMsg", channelErrorEntity.getValue());
            }
            map.put("sysErrorMsg", msg);
            map.put("sdkVersion", ApiConstants.SDK_VERSION_NUMBER);
            map.put("networkType", serviceProviderFlag);
            map.put("methodName", methodName);
            final String jsonStr = new JSONObject(map).toString();

            // Only the encrypted form of the report is sent, as dataContent; the envelope fields
            // around it are plain text.
            String encode = CryptoUtil.encrypt(jsonStr, appSecret);
            // The pattern prints a literal Z, so the zone is set to UTC; without setTimeZone the
            // local time would carry the UTC marker.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timestamp = format.format(new Date());
            // A fresh random UUID per request, so two envelopes built in the same second still
            // differ in nonce and signature.
            String nonce = UUID.randomUUID().toString();
            // Joins five values with &, for example appKey "k", nonce "n", timestamp "t",
            // ciphertext "c" and secret "s" give "k&n&t&c&s". The secret is hashed but never
            // placed in the envelope, and changing the order or the separator changes the
            // signature.
            String signature = CryptoUtil.md5(appKey + "&" + nonce + "&" + timestamp + "&" + encode + "&" + appSecret);
            Map<String, String> posMap = new HashMap<>();
            posMap.put("appKey", appKey);
            posMap.put("encryptType", "AES");
            posMap.put("dataType", "json");
            posMap.put("dataContent", encode);
            posMap.put("signature", signature);
            posMap.put("timestamp", timestamp);
            posMap.put("nonce", nonce);
            // traceNo is the SDK's current track id, the same id the failure paths pass to
            // ErrorEntity.
            posMap.put("traceNo", VelleTixOKLSDK.getInstance().getTrackId());
            final String posJson = new JSONObject(posMap).toString();

            new AsyncTask<String, String, Void>() {
                @Override
                protected Void doInBackground(String... params) {

                    // Created inside the background task, unlike the query methods, which create
                    // their client on the calling thread before scheduling.
                    apiClient = new ApiPostUtil(ApiConstants.getBaseUrl() + "ocl/errorInfo/v1/sentErrorMsg", 10000, 10000);
                    try {
                        // The response is ignored; a network failure is caught here and dropped.
                        apiClient.sendHttps(posJson, "POST", "UTF-8");
                    } catch (Throwable throwable) {

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void apiResponse) {
                    super.onPostExecute(apiResponse);
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

            }.execute();
        } catch (Throwable throwable) {

        }
    }

    //本机号码校验
    protected void requestMobileValidate(final String oclToken, final String operatorType, final String phoneNum, final String channelInterface, String appSecret, String appKey) {
        // Checks a phone number against an oclToken. The pair is encrypted and signed on the
        // calling thread, then posted to dfpocl/ocl/validate/v1/mobileValidate on ThreadPools. On
        // success the raw response is forwarded with what MSG_MOBILE_VALIDATE. On any failure,
        // dealCallbackError gets a generic ErrorEntity.getOtherError, the method name
        // requestMobileValidate and a fixed DFP_OCL product type.
        try {
            apiClient = new ApiPostUtil(ApiConstants.getBaseUrl() + "dfpocl/ocl/validate/v1/mobileValidate", 10000, 10000);

            Map<String, Object> map = new HashMap<>();
            map.put("oclToken", oclToken);
            map.put("phoneNum", phoneNum);
            String jsonStr = new JSONObject(map).toString();

            String encode = CryptoUtil.encrypt(jsonStr, appSecret);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timestamp = format.format(new Date());
            String nonce = UUID.randomUUID().toString();
            String signature = CryptoUtil.md5(appKey + "&" + nonce + "&" + timestamp + "&" + encode + "&" + appSecret);
            Map<String, String> posMap = new HashMap<>();
            posMap.put("appKey", appKey);
            posMap.put("encryptType", "AES");
            posMap.put("dataType", "json");
            posMap.put("dataContent", encode);
            posMap.put("signature", signature);
            posMap.put("timestamp", timestamp);
            posMap.put("nonce", nonce);
            posMap.put("traceNo", VelleTixOKLSDK.getInstance().getTrackId());
            final String posJson = new JSONObject(posMap).toString();

            ThreadPools.executeOnPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        String apiResponse = apiClient.sendHttps(posJson, "POST", "UTF-8");
                        // The response string goes on unparsed under result, together with
                        // phoneNum, operatorType and channelInterface, which is renamed
                        // channelCode here.
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("number", phoneNum);
                        bundle.putString("operatorType", operatorType);
                        bundle.putString("result", apiResponse);
                        bundle.putString("channelCode", channelInterface);
                        message.setData(bundle);
                        message.what = MSG_MOBILE_VALIDATE;
                        // sendMessage is called from the pool thread; the handler then runs the
                        // message on its own Looper's thread.
                        VelleTixOKLSDK.getInstance().getmHandler().sendMessage(message);

                    } catch (Throwable e) {
                        ErrorEntity errorEntity = ErrorEntity.getOtherError(VelleTixOKLSDK.getInstance().getTrackId());
                        VelleTixOKLSDK.getInstance().dealCallbackError(operatorType, channelInterface, errorEntity, null, e.getMessage(), "requestMobileValidate", "DFP_OCL");
                    }

                }
            });
        } catch (Throwable e) {
            // Failures before scheduling, such as in encryption or building the request, are
            // reported the same way but on the calling thread.
            ErrorEntity errorEntity = ErrorEntity.getOtherError(VelleTixOKLSDK.getInstance().getTrackId());
            VelleTixOKLSDK.getInstance().dealCallbackError(operatorType, channelInterface, errorEntity, null, e.getMessage(), "requestMobileValidate", "DFP_OCL");
        }
    }

    /**
     * Posts a pre-order validation to ocl/validate/v1/preOrder with the channel token, open id,
     * fingerprint values, SDK version, SIM id, package name and access code. Success forwards the
     * raw response with what MSG_PRE_ORDER_VALIDATE, echoing operatorType and channelCode. Failure
     * reports a generic error under the method name preOrderValidate with the caller's
     * subProductType.
     */
    public void requestPreOrderValidate(final String operatorType, final String accessCode, final String channelToken, final String channelOpenId, final String channelCode, final String dfpToken, final String dfpSign, final KInfo networkInfo, final String packageName, String appSecret, String appKey, final String subProductType) {
        try {
            apiClient = new ApiPostUtil(ApiConstants.getBaseUrl() + "ocl/validate/v1/preOrder", 10000, 10000);
            Map<String, Object> map = new HashMap<>();
            map.put("operatorType", operatorType);
            map.put("deviceSys", "ANDROID");
            map.put("channelCode", channelCode);
            map.put("channelToken", channelToken);
            map.put("channelOpenId", channelOpenId);
            map.put("dfpToken", dfpToken);
            map.put("dfpSign", dfpSign);
            map.put("sdkVersion", ApiConstants.SDK_VERSION_NUMBER);
            // With no network info, simId becomes the four-character text "null", not a JSON null;
            // requestOclPreOrder sends an empty string in the same case.
            map.put("simId", networkInfo != null ? networkInfo.getIc() : "null");
            map.put("packageName", packageName);
            map.put("accessCode", accessCode);
            final String jsonStr = new JSONObject(map).toString();

            String encode = CryptoUtil.encrypt(jsonStr, appSecret);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timestamp = format.format(new Date());
            String nonce = UUID.randomUUID().toString();
            String signature = CryptoUtil.md5(appKey + "&" + nonce + "&" + timestamp + "&" + encode + "&" + appSecret);
            Map<String, String> posMap = new HashMap<>();
            posMap.put("appKey", appKey);
            posMap.put("encryptType", "AES");
            posMap.put("dataType", "json");
            posMap.put("dataContent", encode);
            posMap.put("signature", signature);
            posMap.put("timestamp", timestamp);
            posMap.put("nonce", nonce);
            posMap.put("traceNo", VelleTixOKLSDK.getInstance().getTrackId());
            final String posJson = new JSONObject(posMap).toString();

            ThreadPools.executeOnPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        String apiResponse = apiClient.sendHttps(posJson, "POST", "UTF-8");
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("operatorType", operatorType);
                        bundle.putString("result", apiResponse);
                        bundle.putString("channelCode", channelCode);
                        message.setData(bundle);
                        message.what = MSG_PRE_ORDER_VALIDATE;
                        VelleTixOKLSDK.getInstance().getmHandler().sendMessage(message);

                    } catch (Throwable e) {
                        ErrorEntity errorEntity = ErrorEntity.getOtherError(VelleTixOKLSDK.getInstance().getTrackId());
                        VelleTixOKLSDK.getInstance().dealCallbackError(operatorType, channelCode, errorEntity, null, e.getMessage(), "preOrderValidate", subProductType);
                    }

                }
            });
        } catch (Throwable e) {
            ErrorEntity errorEntity = ErrorEntity.getOtherError(VelleTixOKLSDK.getInstance().getTrackId());
            VelleTixOKLSDK.getInstance().dealCallbackError(operatorType, channelCode, errorEntity, null, e.getMessage(), "preOrderValidate", subProductType);
        }
    }

    //获取appID对应的配置信息
    public void requestAppConfig(final String operatorType, String appKey, String packageName, final String requestType, final String dfpToken, final String dfpSign, String appSecret, String devNo) {
        // Looks up the app's configuration at ocl/appConfig/query. appKey is sent both inside the
        // encrypted payload and in the plain envelope, and clientKeys comes from
        // BaseMethod.EncodeStr. requestType sets subProductType through ChannelRouter.isOclChannel
        // and is echoed back in the MSG_APP_CONFIG message. Failures report under the method name
        // requestByAppID with requestType as the product type.
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("appKey", appKey);
            map.put("operatorType", operatorType);
            map.put("deviceSys", "ANDROID");
            map.put("sdkVersion", ApiConstants.SDK_VERSION_NUMBER);
            map.put("packageName", packageName);
            map.put("subProductType", ChannelRouter.isOclChannel(requestType) ? "DFP_OCL" : "DFP_LNV");
            BaseMethod baseMethod = new BaseMethod();
            String encodeStr = new String(baseMethod.EncodeStr());
            map.put("devNo", devNo);
            map.put("dfpToken", dfpToken);
            map.put("dfpSign", dfpSign);
            map.put("clientKeys", encodeStr);
            String jsonStr = new JSONObject(map).toString();

            Map<String, String> posMap = new HashMap<>();
            String encode = CryptoUtil.encrypt(jsonStr, appSecret);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timestamp = format.format(new Date());
            String nonce = UUID.randomUUID().toString();

            String signature = CryptoUtil.md5(appKey + "&" + nonce + "&" + timestamp + "&" + encode + "&" + appSecret);

            posMap.put("appKey", appKey);
            posMap.put("encryptType", "AES");
            posMap.put("dataType", "json");
            posMap.put("dataContent", encode);
            posMap.put("signature", signature);
            posMap.put("timestamp", timestamp);
            posMap.put("nonce", nonce);
            posMap.put("traceNo", VelleTixOKLSDK.getInstance().getTrackId());
            final String posJson = new JSONObject(posMap).toString();

            // Here the client is created only after the request is built, just before scheduling;
            // if building throws, the field keeps its previous client.
            apiClient = new ApiPostUtil(ApiConstants.getBaseUrl() + "ocl/appConfig/query", 10000, 10000);
            ThreadPools.executeOnPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        String apiResponse = apiClient.sendHttps(posJson, "POST", "UTF-8");
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("operatorType", operatorType);
                        bundle.putString("result", apiResponse);
                        bundle.putString("requestType", requestType);
                        message.setData(bundle);
                        message.what = ApiRequester.MSG_APP_CONFIG;
                        VelleTixOKLSDK.getInstance().getmHandler().sendMessage(message);
                    } catch (Throwable e) {
                        ErrorEntity errorEntity = ErrorEntity.getOtherError(VelleTixOKLSDK.getInstance().getTrackId());
                        // No channel code is passed, because this method takes none as a
                        // parameter.
                        VelleTixOKLSDK.getInstance().dealCallbackError(operatorType, null, errorEntity, null, e.getMessage(), "requestByAppID", requestType);
                    }

                }
            });
        } catch (Throwable e) {
            ErrorEntity errorEntity = ErrorEntity.getOtherError(VelleTixOKLSDK.getInstance().getTrackId());
            VelleTixOKLSDK.getInstance().dealCallbackError(operatorType, null, errorEntity, null, e.getMessage(), "requestByAppID", requestType);
        }
    }

    /**
     * Requests a pre-order from ocl/oclOrder/v1/preOrder. The payload matches
     * requestPreOrderValidate field for field, except that simId falls back to an empty string.
     * The response message uses MSG_OCL_PRE_ORDER and also carries number. Failures use a fixed
     * LOGIN_FAILURE ErrorEntity instead of getOtherError, under the method name preOrderLogin.
     */
    public void requestOclPreOrder(final String operatorType, final String accessCode, final String channelToken, final String channelOpenId, final String number, final String channelCode, final String dfpToken, final String dfpSign, final KInfo networkInfo, final String packageName, String appSecret, String appKey, final String subProductType) {
        try {
            apiClient = new ApiPostUtil(ApiConstants.getBaseUrl() + "ocl/oclOrder/v1/preOrder", 10000, 10000);

            Map<String, Object> map = new HashMap<>();
            map.put("operatorType", operatorType);
            map.put("deviceSys", "ANDROID");
            map.put("channelCode", channelCode);
            map.put("channelToken", channelToken);
            map.put("channelOpenId", channelOpenId);
            map.put("dfpToken", dfpToken);
            map.put("dfpSign", dfpSign);
            map.put("sdkVersion", ApiConstants.SDK_VERSION_NUMBER);
            map.put("simId", networkInfo != null ? networkInfo.getIc() : "");
            map.put("packageName", packageName);
            map.put("accessCode", accessCode);
            final String jsonStr = new JSONObject(map).toString();

            String encode = CryptoUtil.encrypt(jsonStr, appSecret);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timestamp = format.format(new Date());
            String nonce = UUID.randomUUID().toString();

            String signature = CryptoUtil.md5(appKey + "&" + nonce + "&" + timestamp + "&" + encode + "&" + appSecret);
            Map<String, String> posMap = new HashMap<>();
            posMap.put("appKey", appKey);
            posMap.put("encryptType", "AES");
            posMap.put("dataType", "json");
            posMap.put("dataContent", encode);
            posMap.put("signature", signature);
            posMap.put("timestamp", timestamp);
            posMap.put("nonce", nonce);
            posMap.put("traceNo", VelleTixOKLSDK.getInstance().getTrackId());
            final String posJson = new JSONObject(posMap).toString();

            ThreadPools.executeOnPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        String apiResponse = apiClient.sendHttps(posJson, "POST", "UTF-8");
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        // number is never sent to the server; it is only echoed in the message for
                        // the handler.
                        bundle.putString("number", number);
                        bundle.putString("operatorType", operatorType);
                        bundle.putString("result", apiResponse);
                        bundle.putString("channelCode", channelCode);
                        message.setData(bundle);
                        message.what = MSG_OCL_PRE_ORDER;
                        VelleTixOKLSDK.getInstance().getmHandler().sendMessage(message);

                    } catch (Throwable e) {
                        // The code is fixed as LOGIN_FAILURE, with the same text for both messages
                        // plus the current track id.
                        ErrorEntity errorEntity = new ErrorEntity("LOGIN_FAILURE", "示例预取号失败", "示例预取号失败", VelleTixOKLSDK.getInstance().getTrackId());
                        VelleTixOKLSDK.getInstance().dealCallbackError(operatorType, channelCode, errorEntity, null, e.getMessage(), "preOrderLogin", subProductType);
                    }

                }
            });
        } catch (Throwable e) {
            ErrorEntity errorEntity = new ErrorEntity("LOGIN_FAILURE", "示例预取号失败", "示例预取号失败", VelleTixOKLSDK.getInstance().getTrackId());
            VelleTixOKLSDK.getInstance().dealCallbackError(operatorType, channelCode, errorEntity, null, e.getMessage(), "preOrderLogin", subProductType);
        }
    }

    /**
     * Shared instance, set only by getInstance.
     */
    private static ApiRequester instance;

    /**
     * new Handler() binds to the Looper of the constructing thread, so the first getInstance call
     * must come from a thread that has one, such as the main thread, or construction throws.
     */
    private Handler handler = new Handler();

    /**
     * Creates the instance when a call finds it null and otherwise returns the stored one.
     */
    public static ApiRequester getInstance() {
        if (instance == null) {
            synchronized (ApiRequester.class) {
                instance = new ApiRequester();
            }
        }

        return instance;
    }
}
