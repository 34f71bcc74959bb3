/*
 * Runs a one-key phone-number login and a number check over the device's mobile network, reporting
 * outcomes through the OKLCallBack that the app passed in most recently. initSDK stores the app's
 * own key, secret and merchant number and reads its package name and signature. A pre-fetch call
 * (preLogin, preNumberValidate or a deprecated alias) then checks the context, permissions and
 * credentials, picks a SIM entry and asks ApiRequester for the app config; mHandler parses Bundled
 * server replies and passes results on. ChannelRouter then decides whether a server access code is
 * used directly or one of the CM, CT or CU channel SDKs is started, and openOauthActivity or
 * numberValidate only proceed after a pre-fetch has set preFlag. Every flow reads and writes the
 * same instance fields (channel codes, credentials, trackId, kInfo), so a new flow overwrites the
 * state of any flow still running.
 */
package com.velletix.xinyanoklsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtSetting;

import com.sdk.base.api.CallBack;
import com.sdk.base.api.UiOauthListener;
import com.sdk.base.framework.bean.OauthResultMode;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.handler.UiHandler;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;
import com.sdk.mobile.manager.login.manager.UiConfig;
import com.velletix.xinyanoklsdk.Interface.ActionCallBack;
import com.velletix.xinyanoklsdk.Interface.OKLCallBack;
import com.velletix.xinyanoklsdk.Interface.ResultCallBack;
import com.velletix.xinyanoklsdk.Utils.ChannelRouter;
import com.velletix.xinyanoklsdk.Utils.ErrorCodeMapper;
import com.velletix.xinyanoklsdk.Utils.KInfoRepository;
import com.velletix.xinyanoklsdk.Utils.XYLoggers;
import com.velletix.xinyanoklsdk.Utils.XYUIUtils;
import com.velletix.xinyanoklsdk.channel.ChinaMobileLoginView;
import com.velletix.xinyanoklsdk.channel.CtOauthPage;
import com.velletix.xinyanoklsdk.channel.StateListener;
import com.velletix.xinyanoklsdk.crypto.CryptoUtil;
import com.velletix.xinyanoklsdk.entity.ErrorEntity;
import com.velletix.xinyanoklsdk.entity.KInfo;
import com.velletix.xinyanoklsdk.entity.ResultData;
import com.velletix.xinyanoklsdk.entity.StringPairEntity;
import com.velletix.xinyanoklsdk.http.ApiConstants;
import com.velletix.xinyanoklsdk.oklUI.OneKeyLoginActivity;
import com.velletix.xinyanoklsdk.oklUI.XYUIConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class VelleTixOKLSDK {

    /**
     * Shared instance created by getInstance; influx reads trackId back through it, so even a
     * separately constructed object signs with the singleton's trackId.
     */
    private static VelleTixOKLSDK _instance = null;

    /**
     * Set by the pre-fetch methods before any channel work starts; initCM, openCTActivity and
     * CtOauthPage cast it to Activity, so it must be an Activity whenever the CM or CT path runs.
     */
    private Context mContext;

    /**
     * Overwritten from the "operatorType" entry of each Bundle that mHandler handles, then passed
     * into every channel request and error report of the flow.
     */
    private String operatorType;

    /**
     * Channel selector taken from the config reply; ChannelRouter.route dispatches on it to the
     * CM, CT or CU branch, and clearAccessCode empties it at the start of each pre-fetch.
     */
    private String channelCode;

    /**
     * Phone number from the config reply's "phoneNum"; openOauthActivity treats both an empty
     * value and the text "null" as missing, since optString renders a JSON null as "null".
     */
    private String phoneNumber;

    /**
     * Channel credentials from the config reply. startCmccSDK replaces appSecret with the channel
     * appKey, and openCmccActivity and startCTSDKPre later read whatever value the field holds at
     * that moment.
     */
    private String appId;
    private String appSecret;

    /**
     * Server-issued access code kept by the onShow and onDismiss branches of the config reply;
     * when non-empty, openOauthActivity and numberValidate take the server route instead of a
     * channel SDK.
     */
    private String localCode;

    /**
     * Callback of the latest public call; each entry point replaces it, so results of an earlier
     * flow that is still running are delivered to the newest callback.
     */
    private OKLCallBack oklCallBack;

    /**
     * Environment flag read by getEnvir; it starts true and only the private setReleaseEnvir
     * changes it.
     */
    private boolean isRelease = true;

    /**
     * Handler of the CU authorisation page, stored from openCUActivity callbacks or setmUiHandler,
     * and used by finishActivity and closedLoading to close the page or its loading view.
     */
    private UiHandler mUiHandler;

    /**
     * SIM entry chosen by checkNetWorkType, or null when none qualified; sendError only adds
     * mobile network details while it is set, and influx sends its getIc value as simId.
     */
    KInfo kInfo = null;

    /**
     * Set by initSDK and passed unchanged to requestAppConfig.
     */
    private String merchantNo;

    /**
     * Application label read in initSDK; it stays null when the manifest label is a literal
     * string, because getString on a zero labelRes throws and the exception is ignored.
     */
    private String appName;

    /**
     * Signature from KInfoRepository, compared with the config reply's appSign ignoring letter
     * case; a mismatch ends the flow with APP_SIGN_ERROR.
     */
    private String appSign;

    /**
     * Compared exactly with the config's androidPackageName and sent with every channel and
     * validation request.
     */
    String packageName;

    /**
     * Trace number of the current flow, regenerated by initSDK and by each pre-fetch method and
     * attached to every ErrorEntity built here.
     */
    String trackId;

    /**
     * Static, so it is shared by all instances; it is passed through to each ApiRequester call and
     * to influx, together with dfpSign below.
     */
    static String dfpToken;

    static String dfpSign;

    /**
     * The app's own key from initSDK; each pre-fetch method rejects an empty value, and influx
     * puts it in both the payload and the signature input.
     */
    String owenerAppId;

    /**
     * Key for CryptoUtil.encrypt in influx and the final part of its md5 signature input, also
     * sent with every ApiRequester call.
     */
    String owenerAppSecret;

    /**
     * Set true when a pre-fetch result has been handed to the app; openOauthActivity and
     * numberValidate require it and clear it at once, so one pre-fetch allows one follow-up call.
     */
    boolean preFlag;

    /**
     * Request codes handed to the CM helper and returned as scripCode to mListener, which decides
     * by them what to do with the reply; the values only need to differ from each other.
     */
    private final int XY_CM_AUTH_PRE_WITH_LOGIN = 2223;
    private final int XY_CM_AUTH_PRE_WITH_NUMBER = 2224;
    private final int XY_CM_AUTH_LOGIN = 3333;
    private final int XY_CM_AUTH_NUMBER = 4444;
    private final int XY_CM_AUTH_LOGIN_ORDER = 3334;
    private final int XY_CM_AUTH_NUMBER_ORDER = 4445;

    /**
     * Replaced by initCM with a new helper from cmChannel on each CM start.
     */
    d.f.a.a.d.a_2 mAuthnHelper;

    /**
     * Created once in initCM and reused, so its captured operatorType, channelCode and requestType
     * stay those of the first CM start in the process.
     */
    d.f.a.a.d.b_2 mListener;

    /**
     * Built on the first initCM from mContext cast to Activity and kept afterwards, so it stays
     * tied to that first Activity.
     */
    ChinaMobileLoginView cmChannel = null;

    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * first builds the instance; each case reads a Bundle with "operatorType" and "result" and
     * ends in a success or an error callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 11 is reported under MSG_WHAT_API_APPCONFIG, 12 under MSG_WHAT_API_OCLPREORDER, 13
            // under MSG_WHAT_API_VALIDATEPREORDER and 14 under MSG_WHAT_API_MOBILEVALIDATE; any
            // other what value is ignored.
            switch (msg.what) {
                case 11:
                    final Bundle bundle1 = msg.getData();
                    String responseData1 = bundle1.getString("result");
                    operatorType = bundle1.getString("operatorType");
                    // Kept final because the ActionCallBack below reads it; the public pre-fetch
                    // methods start the flow with an empty requestType.
                    final String requestType = bundle1.getString("requestType");
                    if (TextUtils.isEmpty(responseData1)) {
                        ErrorEntity error = new ErrorEntity("GET_CONFIGURATION_ERROR", "", "", trackId);
                        dealCallbackError(operatorType, null, error, null, null, "MSG_WHAT_API_APPCONFIG",
                                requestType);
                        return;
                    }

                    try {
                        JSONObject responseObj = new JSONObject(responseData1);
                        // getBoolean throws when "success" is missing, and the Throwable catch
                        // below then reports a generic error instead of the server's.
                        if (responseObj.getBoolean("success")) {
                            JSONObject result = responseObj.getJSONObject("result");
                            String androidPackageName = result.optString("androidPackageName");
                            String sign = result.optString("appSign");
                            final String localAppCode = result.optString("accessCode");
                            channelCode = result.optString("channelCode");
                            appId = result.optString("channelAppId");
                            appSecret = result.optString("channelAppSecret");
                            phoneNumber = result.optString("phoneNum");

                            String appKey = "";
                            if (result.has("channelAppKey")) {
                                appKey = result.optString("channelAppKey");
                            }

                            // Both identity checks run before any channel work, so a reply issued
                            // for another package or signature stops the flow with its own error
                            // code and starts no SDK.
                            if (!packageName.equals(androidPackageName)) {
                                ErrorEntity error = new ErrorEntity("PACKAGE_NAME_ERROR", "", "", trackId);
                                dealCallbackError(operatorType, null, error, null, null, "MSG_WHAT_API_APPCONFIG",
                                        requestType);
                                return;
                            }
                            if (!appSign.equalsIgnoreCase(sign)) {
                                ErrorEntity error = new ErrorEntity("APP_SIGN_ERROR", "", "", trackId);
                                dealCallbackError(operatorType, null, error, null, null, "MSG_WHAT_API_APPCONFIG",
                                        requestType);
                                return;
                            }

                            // Copied into a final local because the anonymous callback cannot read
                            // the reassignable appKey.
                            final String finalAppKey = appKey;
                            // ChannelRouter picks one of four branches from requestType. In each,
                            // a usable server accessCode wins over the channel SDKs; the isNull
                            // test is needed because optString turns a JSON null into the text
                            // "null", which TextUtils.isEmpty would accept. For example,
                            // {"accessCode":null} takes the channel branch and
                            // {"accessCode":"ab12"} the server one.
                            ChannelRouter.route(requestType, new ActionCallBack() {
                                @Override
                                public void onAgree() {
                                    if (!result.isNull("accessCode") && !TextUtils.isEmpty(localAppCode)) {
                                        ApiRequester.getInstance().startOneKeyLogin(mContext, localAppCode, appId, operatorType, phoneNumber, channelCode, appName,
                                                dfpToken, dfpSign, owenerAppSecret, owenerAppId, kInfo, "");
                                    } else {
                                        reqChannelPreLogin(operatorType, channelCode, appId, appSecret, finalAppKey, requestType);
                                    }
                                }

                                @Override
                                public void onDisagree() {
                                    if (!result.isNull("accessCode") && !TextUtils.isEmpty(localAppCode)) {
                                        ApiRequester.getInstance().requestPreOrderValidate(operatorType, "", localAppCode, "",
                                                channelCode, dfpToken, dfpSign, kInfo, packageName, owenerAppSecret, owenerAppId, requestType);
                                    } else {
                                        reqChannelPreValidate(operatorType, channelCode, appId, appSecret, finalAppKey, requestType);
                                    }
                                }

                                @Override
                                public void onShow() {
                                    if (!result.isNull("accessCode") && !TextUtils.isEmpty(localAppCode)) {
                                        preFlag = true;
                                        localCode = localAppCode;
                                        ResultData resultData = new ResultData(null, localAppCode, operatorType);
                                        sucessCallBack(resultData);
                                    } else {
                                        reqChannelPreLogin(operatorType, channelCode, appId, appSecret, finalAppKey, requestType);
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                    if (!result.isNull("accessCode") && !TextUtils.isEmpty(localAppCode)) {
                                        preFlag = true;
                                        localCode = localAppCode;
                                        ResultData resultData = new ResultData(null, localAppCode, operatorType);
                                        sucessCallBack(resultData);
                                    } else {
                                        reqChannelPreValidate(operatorType, channelCode, appId, appSecret, finalAppKey, requestType);
                                    }
                                }
                            });
                        } else {
                            // getString throws if errorCode or errorMsg is absent; the catch then
                            // reports the generic error in place of the server's.
                            String errorCode = responseObj.getString("errorCode");
                            String errorMsg = responseObj.getString("errorMsg");
                            ErrorEntity error = new ErrorEntity(errorCode, errorMsg, errorMsg, trackId);
                            dealCallbackError(operatorType, null, error, null, null, "MSG_WHAT_API_APPCONFIG",
                                    requestType);
                        }
                    } catch (Throwable e) {
                        ErrorEntity error = ErrorEntity.getOtherError(trackId);
                        dealCallbackError(operatorType, null, error, null, e.getMessage(), "MSG_WHAT_API_APPCONFIG",
                                requestType);
                    }
                    break;

                case 12:
                    final Bundle bundle11 = msg.getData();
                    operatorType = bundle11.getString("operatorType");
                    // This local shadows the localCode field: the second ResultData slot gets the
                    // Bundle's "number", and the field itself is left untouched.
                    final String localCode = bundle11.getString("number");
                    String responseData11 = bundle11.getString("result");

                    channelCode = bundle11.getString("channelCode");

                    // An empty reply is reported as LOGIN_FAILURE before parsing; parse and field
                    // errors below get the same code.
                    if (TextUtils.isEmpty(responseData11)) {
                        ErrorEntity error = new ErrorEntity("LOGIN_FAILURE", "", "", trackId);
                        dealCallbackError(operatorType, channelCode, error, null, null, "MSG_WHAT_API_OCLPREORDER", "");
                        return;
                    }

                    try {
                        JSONObject responseObj = new JSONObject(responseData11);
                        if (responseObj.getBoolean("success")) {
                            // The "result" value is parsed again as JSON; getString returns its
                            // text whether the server sent it as an embedded object or as a
                            // string.
                            String result = responseObj.getString("result");
                            JSONObject resultObj = new JSONObject(result);
                            String oclToken = resultObj.getString("oclToken");
                            // Success is only delivered when a callback is set, and an exception
                            // thrown by the app's callback is swallowed so it is not reported as a
                            // login failure.
                            if (oklCallBack != null) {
                                try {
                                    ResultData resultData = new ResultData(oclToken, localCode, operatorType);
                                    sucessCallBack(resultData);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            String errorCode = responseObj.getString("errorCode");
                            String errorMsg = responseObj.getString("errorMsg");
                            ErrorEntity error = new ErrorEntity(errorCode, errorMsg, errorMsg, trackId);
                            dealCallbackError(operatorType, channelCode, error, null, null, "MSG_WHAT_API_OCLPREORDER",
                                    "");
                        }
                    } catch (Throwable e) {
                        // Any parse or field error here, including a missing oclToken, is reported
                        // as LOGIN_FAILURE with the exception message attached.
                        ErrorEntity error = new ErrorEntity("LOGIN_FAILURE", "", "", trackId);
                        dealCallbackError(operatorType, channelCode, error, null, e.getMessage(),
                                "MSG_WHAT_API_OCLPREORDER", "");
                    }

                    break;

                case 14:
                    final Bundle bundle16 = msg.getData();
                    operatorType = bundle16.getString("operatorType");
                    // This local shadows the phoneNumber field; the number comes from the Bundle.
                    final String phoneNumber = bundle16.getString("number");
                    String responseData16 = bundle16.getString("result");

                    channelCode = bundle16.getString("channelCode");

                    try {
                        JSONObject responseObj = new JSONObject(responseData16);
                        if (responseObj.getBoolean("success")) {
                            String result = responseObj.getString("result");
                            JSONObject resultObj = new JSONObject(result);
                            // The app receives resultDesc in the first ResultData slot and the
                            // Bundle's number in the second.
                            String resultDesc = resultObj.getString("resultDesc");
                            String resultCode = resultObj.getString("resultCode");
                            boolean checkResult = false;
                            if (TextUtils.equals("0", resultCode)) {
                                checkResult = true;
                            }

                            if (oklCallBack != null) {
                                try {
                                    ResultData resultData = new ResultData(resultDesc, phoneNumber, operatorType);
                                    sucessCallBack(resultData);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            String errorCode = responseObj.getString("errorCode");
                            String errorMsg = responseObj.getString("errorMsg");
                            ErrorEntity error = new ErrorEntity(errorCode, errorMsg, errorMsg, trackId);
                            dealCallbackError(operatorType, channelCode, error, null, null, "MSG_WHAT_API_MOBILEVALIDATE",
                                    "");
                        }
                    } catch (JSONException e) {
                        ErrorEntity error = ErrorEntity.getOtherError(trackId);
                        dealCallbackError(operatorType, channelCode, error, null, e.getMessage(),
                                "MSG_WHAT_API_MOBILEVALIDATE", "");
                    }
                    break;
                case 13:
                    final Bundle bundle13 = msg.getData();
                    operatorType = bundle13.getString("operatorType");
                    String responseData13 = bundle13.getString("result");

                    channelCode = bundle13.getString("channelCode");

                    try {
                        JSONObject responseObj = new JSONObject(responseData13);
                        if (responseObj.getBoolean("success")) {
                            String result = responseObj.getString("result");
                            JSONObject resultObj = new JSONObject(result);
                            // oclToken is required; a missing key throws and the catch reports a
                            // generic error.
                            String oclToken = resultObj.getString("oclToken");

                            try {
                                // Here the second ResultData slot carries the Bundle's
                                // channelCode, not a number.
                                ResultData resultData = new ResultData(oclToken, channelCode, operatorType);
                                sucessCallBack(resultData);
                            } catch (Exception e) {
                            }
                        } else {
                            String errorCode = responseObj.getString("errorCode");
                            String errorMsg = responseObj.getString("errorMsg");
                            ErrorEntity error = new ErrorEntity(errorCode, errorMsg, errorMsg, trackId);
                            dealCallbackError(operatorType, channelCode, error, null, null, "MSG_WHAT_API_VALIDATEPREORDER",
                                    "");
                        }
                    } catch (Throwable e) {
                        ErrorEntity error = ErrorEntity.getOtherError(trackId);
                        dealCallbackError(operatorType, channelCode, error, null, e.getMessage(),
                                "MSG_WHAT_API_VALIDATEPREORDER", "");
                    }
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Creates the instance on the first call and returns the same one afterwards; once set it is
     * never replaced.
     */
    public static VelleTixOKLSDK getInstance() {
        if (_instance == null) {
            synchronized (VelleTixOKLSDK.class) {
                _instance = new VelleTixOKLSDK();
            }
        }
        return _instance;
    }

    /*
     * 初始化sdk
     */
    public void initSDK(Context context, String appKey, String appSecret, String merchantNo) {
        // Must run before any pre-fetch, since those methods reject the empty appKey or appSecret
        // that would be stored otherwise; each call registers one more lifecycle handler on the
        // Application.
        initApplicatin(context);
        owenerAppId = appKey;
        owenerAppSecret = appSecret;
        this.merchantNo = merchantNo;
        trackId = createTrackId();
        // 关闭系统提示弹窗
        closeAndroidPDialog();

        // labelRes is 0 when the label is a literal string; getString then throws, the catch
        // ignores it and appName keeps its old value.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appName = context.getResources().getString(info.applicationInfo.labelRes);
        } catch (Exception e) {

        }
        packageName = context.getPackageName();
        // Read once here and compared with the config reply later.
        appSign = KInfoRepository.getAppSign(context, packageName, "");
    }

    /**
     * 设置debuger模式
     */
    public void isDebug(boolean isDebug) {
        // The flag is static, so it affects every instance; initCM and initCTOKL pass it on to the
        // CM and CT setup calls.
        XYLoggers.isDebug = isDebug;
    }

    private void initApplicatin(Context context) {
        // getApplicationContext is cast to Application, so any context of the app works, not only
        // an Activity.
        final Application activity = (Application) context.getApplicationContext();
        activity.registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
    }

    private boolean isDebugVersion(Context context) {
        boolean debuggable = false;
        try {
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debuggable = true;
            }
        } catch (Exception e) {
        }
        return debuggable;
    }

    /**
     * {@link #getInstance }
     */
    @Deprecated
    public static VelleTixOKLSDK getInstents() {
        return VelleTixOKLSDK.getInstance();
    }

    public VelleTixOKLSDK() {
    }

    /**
     * Closes each screen the flows may have opened: the CU page, OneKeyLoginActivity, the CM
     * helper and the CT side. A Throwable ends the method, so the steps after the one that failed
     * are skipped.
     */
    public void finishActivity() {
        try {
            if (mUiHandler != null) {
                mUiHandler.finish();
            }
            if (OneKeyLoginActivity.instance != null) {
                OneKeyLoginActivity.instance.finish();
            }
            if (mAuthnHelper != null) {
                mAuthnHelper.d();
            }

            if (c.a.a.a.b.c_2.c() != null) {
                c.a.a.a.b.c_2.c().a();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Only dismisses the CU loading view; any error is ignored.
     */
    public void closedLoading() {
        try {
            if (mUiHandler != null) {
                mUiHandler.disMiss();
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Reports the error to the server first and then tells the app; an exception from the app's
     * callback is swallowed so it does not propagate into the handler or channel SDK that called
     * here.
     */
    protected void dealCallbackError(String operatorType, String channelCode, ErrorEntity error, StringPairEntity errorType, String exception, String method, String requestType) {
        sendError(channelCode, operatorType, null, error, errorType, exception, method, requestType);
        if (oklCallBack != null) {
            try {
                failedCallBack(error);
            } catch (Exception e) {
            }
        }
    }

    // Determine the channel error, non-net request error
    protected void dealChannelError(String operatorType, String channelCode, int errorCode, String errorMsg, String method, String requestType) {
        // The app sees an ErrorEntity that ErrorCodeMapper builds from the channel and numeric
        // code, while the raw code and message travel to the server in errorType. failedCallBack
        // runs even without a callback, so the loading view is still dismissed.
        ErrorEntity error = ErrorCodeMapper.buildErrorWithTrace(channelCode, errorCode, trackId);
        StringPairEntity errorType = new StringPairEntity();
        errorType.setKey(String.valueOf(errorCode));
        errorType.setValue(errorMsg);
        sendError(channelCode, operatorType, null, error, errorType, null, method, requestType);
        try {
            failedCallBack(error);
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses the configured loading view before the app's callback runs, so the app never
     * receives a result while that view is still showing.
     */
    private void failedCallBack(ErrorEntity error) {
        if (XYUIConfig.getInstance().getLoadingMode() != null) {
            XYUIConfig.getInstance().getLoadingMode().dismiss();
        }
        if (oklCallBack != null) {
            oklCallBack.failed(error);
        }
    }

    // success->enter the native oauth page again
    public void openOauthActivity(String accessCode, OKLCallBack oklCallBack) {
        // The callback is replaced first, so every error below reaches the new caller.
        this.oklCallBack = oklCallBack;
        try {
            // Needs a non-empty accessCode and a pending pre-fetch; preFlag is cleared at once, so
            // a second call without a new pre-fetch fails with N0_GETPRENUMBER_ERROR.
            if (!TextUtils.isEmpty(accessCode) && preFlag) {
                preFlag = false;
                // An empty localCode means the pre-fetch came from a channel SDK, so its own
                // authorisation page opens and the accessCode argument is not used on this branch.
                if (TextUtils.isEmpty(localCode)) {
                    // onStart opens the CM page, onSuccess the CT page and onFailure the CU page,
                    // as ChannelRouter chooses from channelCode.
                    ChannelRouter.route(channelCode, new StateListener() {
                        @Override
                        public void onStart() {
                            openCmccActivity("");
                        }

                        @Override
                        public void onSuccess() {
                            openCTActivity(operatorType, channelCode, "", appSecret);
                        }

                        @Override
                        public void onFailure() {
                            openCUActivity(operatorType, channelCode, "");
                        }
                    });
                } else {
                    // Server route: it needs the phone number from the config reply, and an empty
                    // or "null" number is treated as no pre-fetch.
                    if (!TextUtils.isEmpty(phoneNumber) && !"null".equals(phoneNumber)) {
                        ApiRequester.getInstance().startOneKeyLogin(mContext, accessCode, appId, operatorType, phoneNumber, channelCode, appName,
                                dfpToken, dfpSign, owenerAppSecret, owenerAppId, kInfo, "");
                    } else {
                        preLoginError("openOauthActivity", "");
                    }
                }
            } else {
                preLoginError("openOauthActivity", "");
            }
        } catch (Exception e) {
            // Only exceptions raised while starting the next step land here; they are reported as
            // a generic error.
            ErrorEntity error = ErrorEntity.getOtherError(trackId);
            this.sendError(channelCode, operatorType, null, error, null, e.getMessage(),
                    "openOauthActivity", "");
            if (this.oklCallBack != null) {
                failedCallBack(error);
            }
        }
    }

    // verify the number which preLogin obtained
    public void numberValidate(String accessCode, OKLCallBack oklCallBack) {
        this.oklCallBack = oklCallBack;
        // Same gate as openOauthActivity: a non-empty code and a pending pre-fetch, which is
        // consumed here.
        if (!TextUtils.isEmpty(accessCode) && preFlag) {
            preFlag = false;
            // Every branch sends the same requestPreOrderValidate with the given accessCode,
            // whether the code came from the server or a channel SDK.
            if (TextUtils.isEmpty(localCode)) {
                ChannelRouter.route(channelCode, new StateListener() {
                    @Override
                    public void onStart() {
                        ApiRequester.getInstance().requestPreOrderValidate(operatorType, "", accessCode, "",
                                channelCode, dfpToken, dfpSign, kInfo, packageName, owenerAppSecret, owenerAppId, "");
                    }

                    @Override
                    public void onSuccess() {
                        ApiRequester.getInstance().requestPreOrderValidate(operatorType, "", accessCode, "",
                                channelCode, dfpToken, dfpSign, kInfo, packageName, owenerAppSecret, owenerAppId, "");
                    }

                    @Override
                    public void onFailure() {
                        ApiRequester.getInstance().requestPreOrderValidate(operatorType, "", accessCode, "",
                                channelCode, dfpToken, dfpSign, kInfo, packageName, owenerAppSecret, owenerAppId, "");
                    }
                });

            } else {
                ApiRequester.getInstance().requestPreOrderValidate(operatorType, "", accessCode, "", channelCode,
                        dfpToken, dfpSign, kInfo, packageName, owenerAppSecret, owenerAppId, "");
            }
        } else {
            preLoginError("numberValidate", "");
        }
    }

    // whether there is phone card
    private void checkNetWorkType(final String requestType) {
        // Reset first so a failed lookup keeps no entry from an earlier flow.
        kInfo = null;
        // mobile data must be on and airplane mode off
        if (XYUIUtils.isMobileEnable(mContext) && !XYUIUtils.isAirModeOn(mContext)) {
            // The loop keeps overwriting, so the last entry with isIdfd true wins; an empty list
            // leaves kInfo null and ends in INTERNET_UNAVAULABLE.
            List<KInfo> list = KInfoRepository.loadKInfos(mContext);
            for (KInfo kInfo2 : list) {
                if (kInfo2.isIdfd()) {
                    kInfo = kInfo2;
                }
            }
            if (kInfo != null) {
                // The chosen entry's type and the requestType travel with the config request,
                // together with the app's own credentials and merchant number.
                ApiRequester.getInstance().requestAppConfig(kInfo.getType(), owenerAppId, packageName, requestType, dfpToken, dfpSign, owenerAppSecret, merchantNo);
            } else {
                ErrorEntity error = new ErrorEntity("INTERNET_UNAVAULABLE", "", "未发现可用移动网络", trackId);
                dealCallbackError(null, null, error, null, null, "checkNetWorkTypekInfo", requestType);
            }
        } else {
            ErrorEntity error = new ErrorEntity("INTERNET_UNAVAULABLE", "", "未发现可用移动网络", trackId);
            dealCallbackError(null, null, error, null, null, "checkNetWorkTypeIsMobileEnable", requestType);
        }
    }

    // start pre-login
    @Deprecated
    public void start(Context context, OKLCallBack oklCallBack) {
        // Deprecated alias that runs the full startOneKeyLogin checks.
        this.startOneKeyLogin(context, oklCallBack);
    }

    private boolean checkPermission(Context context) {
        // Below API 23 permissions are granted at install time, so the check passes. From 23 both
        // READ_PHONE_STATE and ACCESS_NETWORK_STATE must be granted; a missing phone-state
        // permission returns at once.
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(
                    android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (context.checkSelfPermission(
                    android.Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                permission = false;
            }
        }
        return permission;
    }

    public void preLogin(Context mContext, OKLCallBack oklCallBack) {
        // Order matters: a fresh trackId and cleared codes come before the null-callback return,
        // and mContext is stored before checkPermission needs it. A null callback ends the call
        // silently because there is nowhere to report.
        trackId = createTrackId();
        clearAccessCode();
        if (oklCallBack == null) {
            return;
        }
        this.oklCallBack = oklCallBack;

        if (mContext == null) {
            ErrorEntity error = new ErrorEntity("PARAM_CONTEXT_VALID_NOT_PASS", "上下文内容context不能为空", "上下文内容context不能为空", trackId);
            dealCallbackError(null, null, error, null, null, "startOneKeyLogin", "");
            return;
        }

        // check permissions
        this.mContext = mContext;
        if (!checkPermission(mContext)) {
            ErrorEntity error = new ErrorEntity("CHECK_PERMISSION_IS_OPEN", "请使用运营商网络", "", trackId);
            dealCallbackError(null, null, error, null, null, "startOneKeyLogin", "");
            return;
        }

        if (TextUtils.isEmpty(owenerAppId)) {
            ErrorEntity error = new ErrorEntity("PARAM_APP_ID_VALID_NOT_PASS", "参数appKey不能为空", "参数appKey不能为空", trackId);
            dealCallbackError(null, null, error, null, null, "startOneKeyLogin", "");
            return;
        }
        if (TextUtils.isEmpty(owenerAppSecret)) {
            ErrorEntity error = new ErrorEntity("PARAM_APP_SECRET_VALID_NOT_PASS", "参数appSecret不能为空", "参数appSecret不能为空", trackId);
            dealCallbackError(null, null, error, null, null, "startOneKeyLogin", "");
            return;
        }

        // An empty requestType marks the plain pre-fetch; checkNetWorkType continues the flow.
        checkNetWorkType("");
    }

    public void preNumberValidate(Context mContext, OKLCallBack oklCallBack) {
        // Runs the same checks as preLogin with the same empty requestType, including the
        // "startOneKeyLogin" tag on its error reports.
        trackId = createTrackId();
        clearAccessCode();
        if (oklCallBack == null) {
            return;
        }
        this.oklCallBack = oklCallBack;

        if (mContext == null) {
            ErrorEntity error = new ErrorEntity("PARAM_CONTEXT_VALID_NOT_PASS", "上下文内容context不能为空", "上下文内容context不能为空", trackId);
            dealCallbackError(null, null, error, null, null, "startOneKeyLogin", "");
            return;
        }

        // 校验权限
        this.mContext = mContext;
        if (!checkPermission(mContext)) {
            ErrorEntity error = new ErrorEntity("CHECK_PERMISSION_IS_OPEN", "请使用运营商网络", "", trackId);
            dealCallbackError(null, null, error, null, null, "startOneKeyLogin", "");
            return;
        }

        if (TextUtils.isEmpty(owenerAppId)) {
            ErrorEntity error = new ErrorEntity("PARAM_APP_ID_VALID_NOT_PASS", "参数appKey不能为空", "参数appKey不能为空", trackId);
            dealCallbackError(null, null, error, null, null, "startOneKeyLogin", "");
            return;
        }
        if (TextUtils.isEmpty(owenerAppSecret)) {
            ErrorEntity error = new ErrorEntity("PARAM_APP_SECRET_VALID_NOT_PASS", "参数appSecret不能为空", "参数appSecret不能为空", trackId);
            dealCallbackError(null, null, error, null, null, "startOneKeyLogin", "");
            return;
        }

        checkNetWorkType("");
    }

    @Deprecated
    public void startNumberValidate(Context mContext, OKLCallBack oklCallBack) {
        // Same checks as preLogin; errors here carry the "startNumberValidate" tag.
        trackId = createTrackId();
        clearAccessCode();
        if (oklCallBack == null) {
            return;
        }
        this.oklCallBack = oklCallBack;

        if (mContext == null) {
            ErrorEntity error = new ErrorEntity("PARAM_CONTEXT_VALID_NOT_PASS", "上下文内容context不能为空", "上下文内容context不能为空", trackId);
            dealCallbackError(null, null, error, null, null, "startNumberValidate", "");
            return;
        }

        // 校验权限
        this.mContext = mContext;
        if (!checkPermission(mContext)) {
            ErrorEntity error = new ErrorEntity("CHECK_PERMISSION_IS_OPEN", "请使用运营商网络", "", trackId);
            dealCallbackError(null, null, error, null, null, "startNumberValidate", "");
            return;
        }

        if (TextUtils.isEmpty(owenerAppId)) {
            ErrorEntity error = new ErrorEntity("PARAM_APP_ID_VALID_NOT_PASS", "参数appKey不能为空", "参数appKey不能为空", trackId);
            dealCallbackError(null, null, error, null, null, "startNumberValidate", "");
            return;
        }
        if (TextUtils.isEmpty(owenerAppSecret)) {
            ErrorEntity error = new ErrorEntity("PARAM_APP_SECRET_VALID_NOT_PASS", "参数appSecret不能为空", "参数appSecret不能为空", trackId);
            dealCallbackError(null, null, error, null, null, "startNumberValidate", "");
            return;
        }

        checkNetWorkType("");
    }

    // start pre-login
    @Deprecated
    public void startOneKeyLogin(Context mContext, OKLCallBack oklCallBack) {
        // Same checks as preLogin; only the permission error's detail text differs, naming the
        // missing phone-state permission.
        trackId = createTrackId();
        clearAccessCode();
        if (oklCallBack == null) {
            return;
        }
        this.oklCallBack = oklCallBack;

        if (mContext == null) {
            ErrorEntity error = new ErrorEntity("PARAM_CONTEXT_VALID_NOT_PASS", "上下文内容context不能为空", "上下文内容context不能为空", trackId);
            dealCallbackError(null, null, error, null, null, "startOneKeyLogin", "");
            return;
        }

        // check permissions
        this.mContext = mContext;
        if (!checkPermission(mContext)) {
            ErrorEntity error = new ErrorEntity("CHECK_PERMISSION_IS_OPEN", "请使用运营商网络", "请使用运营商网络(未发现手机状态权限)", trackId);
            dealCallbackError(null, null, error, null, null, "startOneKeyLogin", "");
            return;
        }

        if (TextUtils.isEmpty(owenerAppId)) {
            ErrorEntity error = new ErrorEntity("PARAM_APP_ID_VALID_NOT_PASS", "参数appKey不能为空", "参数appKey不能为空", trackId);
            dealCallbackError(null, null, error, null, null, "startOneKeyLogin", "");
            return;
        }
        if (TextUtils.isEmpty(owenerAppSecret)) {
            ErrorEntity error = new ErrorEntity("PARAM_APP_SECRET_VALID_NOT_PASS", "参数appSecret不能为空", "参数appSecret不能为空", trackId);
            dealCallbackError(null, null, error, null, null, "startOneKeyLogin", "");
            return;
        }

        checkNetWorkType("");
    }

    /*
     * 运营商网络状态下预取号失败
     */
    private void preLoginError(String method, String requestType) {
        // Raised when a follow-up call arrives without a pending pre-fetch; it reports with the
        // operatorType and channelCode left by the last flow.
        ErrorEntity error = new ErrorEntity("N0_GETPRENUMBER_ERROR", "请先调用相应业务的预取号方法", "请先调用相应业务的预取号方法", trackId);
        dealCallbackError(operatorType, channelCode, error, null, "", method, requestType);
    }

    /*
     * 开始各个运营商的获取 token 工作
     */
    private void reqChannelPreLogin(String operatorType, String channelCode, String appId, String appSecret, String appKey, String requestType) {
        // channelCode picks the SDK: onStart goes to the CM starter, onSuccess to CT and onFailure
        // to CU, each carrying requestType so the later callbacks know which step follows.
        ChannelRouter.route(channelCode, new StateListener() {
            @Override
            public void onStart() {
                startCmccSDK(appId, appKey, operatorType, channelCode, requestType);
            }

            @Override
            public void onSuccess() {
                startCTSDKPre(appId, operatorType, channelCode, requestType);
            }

            @Override
            public void onFailure() {
                startCUSdkLogin(mContext, appId, appSecret, operatorType, channelCode, requestType);
            }
        });
    }

    private void reqChannelPreValidate(String operatorType, String channelCode, String appId, String appSecret, String appKey, String requestType) {
        // Same routing as reqChannelPreLogin, but CU uses the validation call; CM and CT read the
        // appId field instead of the parameter, which holds the same value when called from the
        // config reply.
        ChannelRouter.route(channelCode, new StateListener() {
            @Override
            public void onStart() {
                startCmccSDK(VelleTixOKLSDK.this.appId, appKey, operatorType, channelCode, requestType);
            }

            @Override
            public void onSuccess() {
                startCTSDKPre(VelleTixOKLSDK.this.appId, operatorType, channelCode, requestType);
            }

            @Override
            public void onFailure() {
                startCUSdkValidate(mContext, appId, appSecret, operatorType, channelCode, requestType);
            }
        });
    }

    private void startCmccSDK(String appId, String appKey, String operatorType, String channelCode, String requestType) {
        // initCM must run first, because it creates mAuthnHelper and mListener, which every branch
        // below uses.
        initCM(operatorType, channelCode, requestType);
        // Keeps the channel key in appSecret because openCmccActivity later calls the helper with
        // appId and appSecret when the listener gets XY_CM_AUTH_LOGIN.
        appSecret = appKey;
        // Each branch calls the helper with a request code that tells mListener what to do with
        // the reply. For example onAgree sends XY_CM_AUTH_LOGIN, the listener calls
        // openCmccActivity, which calls again with XY_CM_AUTH_LOGIN_ORDER, and that reply's token
        // goes to requestOclPreOrder.
        ChannelRouter.route(requestType, new ActionCallBack() {
            @Override
            public void onAgree() {
                mAuthnHelper.a(appId, appKey, XYUIConfig.getInstance().getOauthTimeout(), mListener, XY_CM_AUTH_LOGIN);
            }

            @Override
            public void onDisagree() {
                mAuthnHelper.b(appId, appKey, mListener, XY_CM_AUTH_NUMBER_ORDER);
            }

            @Override
            public void onShow() {
                mAuthnHelper.a(appId, appKey, XYUIConfig.getInstance().getOauthTimeout(), mListener, XY_CM_AUTH_PRE_WITH_LOGIN);
            }

            @Override
            public void onDismiss() {
                mAuthnHelper.b(appId, appKey, mListener, XY_CM_AUTH_PRE_WITH_NUMBER);
            }
        });
    }

    private void startCMNumberValidate(String appId, String appKey, String operatorType, String channelCode, String requestType) {
        initCM(operatorType, channelCode, requestType);
        mAuthnHelper.b(appId, appKey, mListener, XY_CM_AUTH_NUMBER_ORDER);
    }

    private void startCTSDKPre(String appId, String operatorType, String channelCode, String requestType) {
        // The CT side is set up with appId and the current appSecret field before the pre-fetch
        // call.
        initCTOKL(appId, appSecret);
        // All three CtSetting timeouts use the same configured oauth timeout.
        c.a.a.a.b.c_2.c().a(new CtSetting(XYUIConfig.getInstance().getOauthTimeout(), XYUIConfig.getInstance().getOauthTimeout(), XYUIConfig.getInstance().getOauthTimeout()), new c.a.a.a.b.d_2() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    // optInt gives 0 when "result" is missing, so in that case a "data" object
                    // alone counts as success.
                    int resultCode = jsonResult.optInt("result");
                    JSONObject dataObj = jsonResult.optJSONObject("data");
                    if (resultCode == 0 && dataObj != null) {
                        final String accessCode = dataObj.optString("accessCode");// 预取号成功

                        // As with the config reply, requestType picks among opening the CT page,
                        // validating the code with the server, or handing the code to the app with
                        // preFlag set.
                        ChannelRouter.route(requestType, new ActionCallBack() {
                            @Override
                            public void onAgree() {
                                openCTActivity(operatorType, channelCode, "", requestType);
                            }

                            @Override
                            public void onDisagree() {
                                ApiRequester.getInstance().requestPreOrderValidate(operatorType, "", accessCode, "",
                                        channelCode, dfpToken, dfpSign, kInfo, packageName, owenerAppSecret, owenerAppId, requestType);
                            }

                            @Override
                            public void onShow() {
                                preFlag = true;
                                ResultData resultData = new ResultData(null, accessCode, operatorType);
                                sucessCallBack(resultData);
                            }

                            @Override
                            public void onDismiss() {
                                preFlag = true;
                                ResultData resultData = new ResultData(null, accessCode, operatorType);
                                sucessCallBack(resultData);
                            }
                        });
                    } else {
                        // getString throws when "msg" is absent, which turns the channel error
                        // into the generic error from the catch.
                        dealChannelError(operatorType, channelCode, resultCode, jsonResult.getString("msg"),
                                "startCtPreLogin", requestType);
                    }
                } catch (Exception e) {
                    ErrorEntity error = ErrorEntity.getOtherError(trackId);
                    dealCallbackError(operatorType, channelCode, error, null, e.getMessage(), "startCtPreLogin",
                            requestType);
                }
            }
        });
    }

    private void requestPreValidate(String appId, String appKey, String operatorType, String channelCode, String requestType) {
        c.a.a.a.b.c_2.c().a(new CtSetting(XYUIConfig.getInstance().getOauthTimeout(), XYUIConfig.getInstance().getOauthTimeout(), XYUIConfig.getInstance().getOauthTimeout()), new c.a.a.a.b.d_2() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    int resultCode = jsonResult.optInt("result");
                    JSONObject dataObj = jsonResult.optJSONObject("data");
                    if (resultCode == 0 && dataObj != null) {
                        String accessCode = dataObj.optString("accessCode");
                        if (ChannelRouter.isSkipAuth(requestType)) {
                            ResultData resultData = new ResultData(null, null, operatorType);
                            sucessCallBack(resultData);
                        } else {
                            ApiRequester.getInstance().requestPreOrderValidate(operatorType, "", accessCode, "",
                                    channelCode, dfpToken, dfpSign, kInfo, packageName, owenerAppSecret, owenerAppId, requestType);
                        }
                    } else {
                        dealChannelError(operatorType, channelCode, resultCode, jsonResult.getString("msg"),
                                "requestPreValidate", requestType);
                    }
                } catch (Exception e) {
                    ErrorEntity error = ErrorEntity.getOtherError(trackId);
                    dealCallbackError(operatorType, channelCode, error, null, e.getMessage(), "requestPreValidate",
                            requestType);
                }
            }
        });
    }

    private void startCUSdkLogin(Context context, String appId, String appSecret, String operatorType, String channelCode, String requestType) {
        // SDKManager.init runs with the channel credentials on every start and its cache is turned
        // off; the debug flag is set true whatever XYLoggers.isDebug says.
        SDKManager.init(context, appId, appSecret);
        SDKManager.setDebug(true);
        SDKManager.setUseCache(false);
        UiOauthManager.getInstance(mContext).login(XYUIConfig.getInstance().getOauthTimeoutSeconds(), new CallBack() {
            @Override
            public void onSuccess(int status, String result, int code, Object lastErrorInfo, String number) {
                // status 0 is success: a skip-auth requestType returns the number at once with
                // preFlag set, otherwise the CU page opens.
                if (status == 0) {
                    if (ChannelRouter.isSkipAuth(requestType)) {
                        preFlag = true;
                        ResultData resultData = new ResultData(null, number, operatorType);
                        sucessCallBack(resultData);
                    } else {
                        openCUActivity(operatorType, channelCode, requestType);
                    }
                } else {
                    // A non-zero status and onFailed both report the channel's code and text
                    // through dealChannelError.
                    dealChannelError(operatorType, channelCode, code, result, "startCUSdkLogin",
                            requestType);
                }
            }

            @Override
            public void onFailed(int status, int code, String msg, String number) {
                dealChannelError(operatorType, channelCode, code, msg, "startCUSdkLogin",
                        requestType);
            }
        });
    }

    // verify the number which preLogin obtained
    private void startCUSdkValidate(Context context, String appId, String appSecret, String operatorType, String channelCode, String requestType) {
        SDKManager.init(context, appId, appSecret);
        SDKManager.setDebug(true);
        SDKManager.setUseCache(false);
        com.sdk.mobile.manager.oauth.cucc.OauthManager.getInstance(mContext).getAuthoriseCode(XYUIConfig.getInstance().getOauthTimeoutSeconds(), new CallBack<Object>() {
            @Override
            public void onSuccess(int status, String result, int code, Object lastErrorInfo, String number) {
                // The access code arrives inside lastErrorInfo as JSON text; a null value or a
                // status other than 0 counts as failure.
                if (status == 0 && lastErrorInfo != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(lastErrorInfo.toString());
                        String accessCode = jsonObject.optString("accessCode");
                        // Skip-auth requests hand the code to the app for a later numberValidate;
                        // all others validate it with the server at once.
                        if (ChannelRouter.isSkipAuth(requestType)) {
                            preFlag = true;
                            ResultData resultData = new ResultData(null, accessCode, operatorType);
                            sucessCallBack(resultData);
                        } else {
                            ApiRequester.getInstance().requestPreOrderValidate(operatorType, "", accessCode, "",
                                    channelCode, dfpToken, dfpSign, kInfo, packageName, owenerAppSecret, owenerAppId, requestType);
                        }
                    } catch (Exception e) {
                        // A lastErrorInfo that is not JSON is reported with the channel's code and
                        // text.
                        dealChannelError(operatorType, channelCode, code, result, "startCUSdkValidate", requestType);
                    }
                } else {
                    dealChannelError(operatorType, channelCode, code, result, "startCUSdkValidate", requestType);
                }
            }

            @Override
            public void onFailed(int status, int code, String result, String number) {
                dealChannelError(operatorType, channelCode, code, result, "startCUSdkValidate", requestType);
            }
        });
    }

    private void requestMobileValidate(String operatorType, String number, String result, String channelCode, String requestType) {
        ApiRequester.getInstance().requestMobileValidate(operatorType, number, result, channelCode, requestType, owenerAppId);
    }

    private void openCUActivity(final String operatorType, final String channelCode, String requestType) {
        // The page config turns its loading view off; mUiHandler.disMiss runs once a code arrives.
        final UiConfig config = new UiConfig();
        config.setLoading(null);
        config.setShowLoading(false);

        UiOauthManager.getInstance(mContext).openActivity(config, XYUIConfig.getInstance().getOauthTimeoutSeconds(), new UiOauthListener() {

            @Override
            public void onSuccess(OauthResultMode arg0, UiHandler mUiHandler) {
                // The handler parameter shadows the field; it is kept for finishActivity and
                // closedLoading only when it is non-null.
                if (mUiHandler != null) {
                    VelleTixOKLSDK.this.mUiHandler = mUiHandler;
                }
                if (arg0.getCode() == 0) {
                    // 关闭loading
                    if (VelleTixOKLSDK.this.mUiHandler != null) {
                        VelleTixOKLSDK.this.mUiHandler.disMiss();
                    }
                    // getObject's text must be JSON holding an accessCode; a parse failure, or a
                    // null handler making getMobile throw, is reported through dealChannelError
                    // with the page's status and message.
                    Object object = arg0.getObject();
                    try {
                        JSONObject obj = new JSONObject(object.toString());
                        String accessCode = obj.optString("accessCode");
                        // The number shown on the CU page travels with the access code to
                        // requestOclPreOrder.
                        ApiRequester.getInstance().requestOclPreOrder(operatorType, "", accessCode, "", mUiHandler.getMobile(), channelCode,
                                dfpToken, dfpSign, kInfo, packageName, owenerAppSecret, owenerAppId, requestType);

                    } catch (Exception e) {
                        dealChannelError(operatorType, channelCode, arg0.getStatus(), arg0.getMsg(), "openCUActivity", requestType);
                    }
                } else {
                    dealChannelError(operatorType, channelCode, arg0.getStatus(), arg0.getMsg(), "openCUActivity", requestType);
                }
            }

            @Override
            public void onFailed(OauthResultMode arg0, UiHandler mUiHandler) {
                if (mUiHandler != null) {
                    VelleTixOKLSDK.this.mUiHandler = mUiHandler;
                }
                dealChannelError(operatorType, channelCode, arg0.getStatus(), arg0.getMsg(), "openCUActivity", requestType);
            }
        });
    }

    /*
     * 重置过往产生的token
     */
    private void clearAccessCode() {
        // Both are emptied at the start of each pre-fetch so a code or channel from an earlier
        // flow cannot be reused; an empty localCode then selects the channel route in the
        // follow-up calls.
        channelCode = "";
        localCode = "";
    }

    private void initCM(final String operatorType, final String channelCode, final String requestType) {
        // The static debug flag is passed to d.f.a.a.d.a_2.b before the helper is taken.
        d.f.a.a.d.a_2.b(XYLoggers.isDebug);
        if (cmChannel == null) {
            // Built only once; a context that is not an Activity throws ClassCastException here.
            cmChannel = new ChinaMobileLoginView((Activity) mContext);
        }
        // A fresh helper is taken from cmChannel on each start, while mListener below is shared
        // across starts.
        mAuthnHelper = cmChannel.createAuthHelper();
        mAuthnHelper.a(false);
        if (mListener == null) {
            mListener = new d.f.a.a.d.b_2() {

                @Override
                public void onGetTokenComplete(int scripCode, JSONObject jsonObject) {
                    // XY_CM_AUTH_LOGIN and XY_CM_AUTH_PRE_WITH_LOGIN act without reading
                    // jsonObject: the first triggers the login-order request, the second reports
                    // success with trackId in the code slot and preFlag set.
                    if (scripCode == XY_CM_AUTH_LOGIN) {
                        openCmccActivity(requestType);
                    } else if (scripCode == XY_CM_AUTH_PRE_WITH_LOGIN) {
                        preFlag = true;
                        ResultData resultData = new ResultData(null, trackId, operatorType);
                        sucessCallBack(resultData);
                    } else {
                        // Every other code needs the JSON; a null one is reported as a generic
                        // error with the scripCode in the exception text.
                        if (jsonObject == null) {
                            ErrorEntity error = ErrorEntity.getOtherError(trackId);
                            sendError(channelCode, operatorType, null, error, null, "移动 回调数据为空 错误码" + scripCode,
                                    "initCM", requestType);
                            try {
                                failedCallBack(error);
                            } catch (Exception e) {
                            }
                            return;
                        }
                        // resultCode 为 103000 且带有 token 时才算成功
                        int resultCode = Integer.valueOf(jsonObject.optString("resultCode"));
                        if (resultCode == 103000 && jsonObject.has("token")) {
                            String token = jsonObject.optString("token");
                            // LOGIN_ORDER sends the token for login, NUMBER_ORDER validates it,
                            // and PRE_WITH_NUMBER hands it to the app for a later numberValidate;
                            // other codes with a token end here with no callback.
                            if (scripCode == XY_CM_AUTH_LOGIN_ORDER) {
                                ApiRequester.getInstance().requestOclPreOrder(operatorType, "", token, "", "",
                                        channelCode, dfpToken, dfpSign, kInfo, packageName, owenerAppSecret, owenerAppId, requestType);
                            } else if (scripCode == XY_CM_AUTH_NUMBER_ORDER) {
                                ApiRequester.getInstance().requestPreOrderValidate(operatorType, "", token, "",
                                        channelCode, dfpToken, dfpSign, kInfo, packageName, owenerAppSecret, owenerAppId, requestType);
                            } else if (scripCode == XY_CM_AUTH_PRE_WITH_NUMBER) {
                                preFlag = true;
                                ResultData resultData = new ResultData(null, token, operatorType);
                                sucessCallBack(resultData);
                            }
                        } else {
                            String resultDesc = jsonObject.optString("resultDesc");
                            // When the configured cmOtherClick flag is set and the code is 200020,
                            // the flag is cleared and no error is reported; any other failure goes
                            // to dealChannelError.
                            if (XYUIConfig.getInstance().isCmOtherClick() && resultCode == 200020) {
                                XYUIConfig.getInstance().setCmOtherClick(false);
                                return;
                            } else {
                                dealChannelError(operatorType, channelCode, resultCode, resultDesc, "initCM", requestType);
                            }

                        }

                    }
                }
            };
        }
    }

    private void openCmccActivity(String requestType) {
        // Uses the appId field and the appSecret field that startCmccSDK set to the channel key;
        // the reply comes back to mListener as XY_CM_AUTH_LOGIN_ORDER.
        mAuthnHelper.a(appId, appSecret, mListener, XY_CM_AUTH_LOGIN_ORDER);
    }

    private void initCTOKL(String appId, String appKey) {
        // Passes mContext, the channel credentials and the static debug flag to the CT setup call.
        c.a.a.a.b.c_2.c().a(mContext, appId, appKey, XYLoggers.isDebug);
    }

    final void openCTActivity(final String operatorType, final String channelCode, final String requestType, final String owenSecret) {
        // ChannelRouter parses the page's result string and reports either onFailed with a code or
        // onSuccess with a token and channel key; onStart does nothing.
        c.a.a.a.b.d_2 authPageEventListener = new c.a.a.a.b.d_2() {

            @Override
            public void onResult(String result) {
                ChannelRouter.route(result, new ResultCallBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // For code 80200 the same c.a.a.a.b.c_2.c().a() call that finishActivity
                        // makes runs before the error is reported.
                        if (80200 == errorCode) {
                            if (c.a.a.a.b.c_2.c() != null) {
                                c.a.a.a.b.c_2.c().a();
                            }
                        }
                        dealChannelError(operatorType, channelCode, errorCode, errorMsg,
                                "openCTActivity", owenSecret);
                    }

                    @Override
                    public void onSuccess(String token, String channelAppKey) {
                        // Token and key are wrapped into one JSON text for requestOclPreOrder.
                        String tokenStr = createCTChannelToken(token, channelAppKey);
                        ApiRequester.getInstance().requestOclPreOrder(operatorType, "", tokenStr, "", requestType, channelCode,
                                dfpToken, dfpSign, kInfo, packageName, owenerAppSecret, owenerAppId, owenSecret);
                    }
                });
            }
        };
        // CtOauthPage takes mContext cast to Activity, so the CT page needs an Activity context.
        c.a.a.a.b.a_2 authUIConfig = new CtOauthPage((Activity) mContext).setupTexts();

        c.a.a.a.b.c_2.c().a(mContext, authUIConfig, authPageEventListener);
    }

    final String createCTChannelToken(String accessCode, String authCode) {
        // A null argument leaves its key out, because JSONObject.put with a null value removes the
        // mapping; for example ("ab","cd") gives {"accessCode":"ab","authCode":"cd"}.
        JSONObject tokenJson = new JSONObject();
        try {
            tokenJson.put("accessCode", accessCode);
            tokenJson.put("authCode", authCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tokenJson.toString();
    }

    final void sucessCallBack(ResultData resultData) {
        // Mirrors failedCallBack: dismiss the loading view first, then notify the app when a
        // callback is set.
        if (XYUIConfig.getInstance().getLoadingMode() != null) {
            XYUIConfig.getInstance().getLoadingMode().dismiss();
        }
        if (oklCallBack != null) {
            oklCallBack.success(resultData);
        }
    }

    protected String influx(String clientNo, String requestType) {
        try {
            // Inner payload of app and device details, encrypted with the app secret into
            // dataContent below.
            Map<String, String> clyParams = new HashMap<String, String>();
            clyParams.put("appKey", owenerAppId);
            clyParams.put("deviceSys", "ANDROID");
            clyParams.put("subProductType", ChannelRouter.isSuppressed(requestType) ? "" : "");
            clyParams.put("clientNo", clientNo);
            // The text "null" is sent when no SIM entry was picked.
            clyParams.put("simId", null != kInfo ? kInfo.getIc() : "null");
            clyParams.put("packageName", packageName);
            clyParams.put("dfpToken", dfpToken);
            clyParams.put("", dfpSign);
            clyParams.put("operatorType", operatorType);
            clyParams.put("channelCode", channelCode);
            clyParams.put("sdkVersion", ApiConstants.SDK_VERSION_NUMBER);
            // HIDE when getCustomProtocol().isDisableFeiyan() is true, otherwise SHOW; a null
            // customProtocol throws and ends in the empty result.
            clyParams.put("protocolFlag", XYUIConfig.getInstance().getCustomProtocol().isDisableFeiyan() ? "HIDE" : "SHOW");
            String clyParamJson = new JSONObject(clyParams).toString();
            String dataContent = CryptoUtil.encrypt(clyParamJson, owenerAppSecret);

            Map<String, Object> params = new HashMap<String, Object>();
            String encryptType = "AES";
            String dataType = "json";
            // UTC time in ISO-8601 style with a literal Z, so the value does not depend on the
            // device's time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timeStamp = format.format(new Date());
            String uuid = UUID.randomUUID().toString();
            // The signature input joins appKey, nonce, timestamp, dataContent and secret with "&",
            // so the other side can recompute it from the envelope plus the shared secret;
            // changing the order or separator breaks verification.
            String signature = CryptoUtil.md5(owenerAppId + "&" + uuid + "&" + timeStamp + "&" + dataContent + "&" + owenerAppSecret);
            params.put("appKey", owenerAppId);
            params.put("encryptType", encryptType);
            params.put("dataType", dataType);
            params.put("dataContent", dataContent);
            params.put("signature", signature);
            params.put("timestamp", timeStamp);
            params.put("nonce", uuid);
            // traceNo is read from the singleton, not from this object.
            params.put("traceNo", VelleTixOKLSDK.getInstance().getTrackId());

            JSONObject jsonCly = new JSONObject(params);
            return jsonCly.toString();

        } catch (Throwable e2) {

            // Any failure, such as an encryption error, yields an empty string instead of a body.
            return "";
        }
    }

    /*
     * 设置是否为生产环境
     */
    private void setReleaseEnvir(boolean isRelease) {
        this.isRelease = isRelease;
    }

    /*
     * 获取当前设置的环境
     */
    public boolean getEnvir() {
        return this.isRelease;
    }

    /*
     * 获取 OperatorType
     */
    public String getOperatorType() {
        // Returns channelCode, not operatorType; it is empty right after a pre-fetch starts, until
        // the config reply sets it.
        return this.channelCode;
    }

    /*
     * 获取 OKLCallBack
     */
    public OKLCallBack getOklCallBack() {
        return this.oklCallBack;
    }

    /**
     * Exposes mHandler to the package and subclasses.
     */
    protected Handler getmHandler() {
        return this.mHandler;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmUiHandler(UiHandler mUiHandler) {
        this.mUiHandler = mUiHandler;
    }

    public String createTrackId() {
        // Math.random()*9000 lies in [0, 9000), so x is always four digits from 1000 to 9999; for
        // example, current millis ending in ...123 and x = 4821 give "...1234821".
        int x = (int) (Math.random() * 9000.0) + 1000;
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String y = String.valueOf(x);
        String tranceNo = timeStamp + y;
        return tranceNo;
    }

    public String getTrackId() {
        return trackId;
    }

    protected void sendError(String channelCode, String operatorType, String dataContent, ErrorEntity error, StringPairEntity errorType, String exception,
                           String method, String requestType) {
        // Builds the network label: "WIFI", the GPRS info, both joined as "WIFI+<info>", or empty
        // when neither applies; mobile details are only added while kInfo is set.
        boolean isMoblieState = XYUIUtils.isMobileEnable(mContext);
        StringBuffer sbf = new StringBuffer();
        if (XYUIUtils.isWifi(mContext)) {
            sbf.append("WIFI");
        }
        if (isMoblieState && kInfo != null) {
            if (sbf.length() != 0) {
                sbf.append("+");
            }
            sbf.append(XYUIUtils.getGprsInfo(mContext));
        }
        // Every error report of the flows goes through this one call with the app's own
        // credentials and the shared fingerprint values.
        ApiRequester.getInstance().sendErrorInfo(channelCode, operatorType, dataContent, error, errorType, exception, method, sbf.toString(), requestType, dfpToken, dfpSign,
                owenerAppSecret, owenerAppId);
    }

    private void closeAndroidPDialog() {
        // The first block only looks up the PackageParser$Package String constructor and makes it
        // accessible. The second sets ActivityThread's mHiddenApiWarningShown to true on the
        // current thread object, so the system treats its hidden-API warning as already shown.
        // Each block ignores its exceptions, so platforms without these members are unaffected.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }
}
