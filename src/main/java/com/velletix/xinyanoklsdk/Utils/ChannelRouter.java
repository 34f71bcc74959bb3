package com.velletix.xinyanoklsdk.Utils;

import android.text.TextUtils;

import com.velletix.xinyanoklsdk.Interface.ActionCallBack;
import com.velletix.xinyanoklsdk.Interface.ResultCallBack;
import com.velletix.xinyanoklsdk.channel.StateListener;
import com.velletix.xinyanoklsdk.http.ApiConstants;

import org.json.JSONObject;

/**
 * Picks the branch for a carrier channel, a request type, or a carrier SDK's result.
 */
public class ChannelRouter {

    /**
     * China Mobile goes to onStart, China Telecom to onSuccess, and China Unicom (any other
     * channel) to onFailure.
     */
    public static void route(String channelCode, StateListener listener) {
        String code = channelCode == null ? "" : channelCode.toUpperCase();
        if (code.startsWith(ApiConstants.OPERATOR_CM)) {
            listener.onStart();
        } else if (code.startsWith(ApiConstants.OPERATOR_CT)) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    /**
     * One-click login goes to onAgree, number validation to onDisagree, and their pre-fetches to
     * onShow and onDismiss; an empty type is the one-click pre-fetch.
     */
    public static void route(String requestType, ActionCallBack callBack) {
        if (ApiConstants.DFP_OCL_TYPE.equals(requestType)) {
            callBack.onAgree();
        } else if (ApiConstants.DFP_LNV_TYPE.equals(requestType)) {
            callBack.onDisagree();
        } else if (ApiConstants.DFP_PRE_LNV_TYPE.equals(requestType)) {
            callBack.onDismiss();
        } else {
            callBack.onShow();
        }
    }

    /**
     * A carrier auth page's result: {"result":0,"data":{"accessCode":..,"authCode":..}} is a
     * success, anything else a failure with its code and message.
     */
    public static void route(String result, ResultCallBack callBack) {
        callBack.onStart();
        try {
            JSONObject json = new JSONObject(result);
            int code = json.optInt("result", -1);
            JSONObject data = json.optJSONObject("data");
            if (code == 0 && data != null) {
                callBack.onSuccess(data.optString("accessCode"), data.optString("authCode"));
            } else {
                callBack.onFailed(code, json.optString("msg"));
            }
        } catch (Exception e) {
            callBack.onFailed(-1, e.getMessage());
        }
    }

    /** Pre-fetches end with the carrier's answer; they do not ask the server to check it. */
    public static boolean isSkipAuth(String requestType) {
        return TextUtils.isEmpty(requestType) || requestType.startsWith("DFP_PRE");
    }

    /** One-click login and its pre-fetch, as opposed to number validation. */
    public static boolean isOclChannel(String requestType) {
        return TextUtils.isEmpty(requestType) || ApiConstants.DFP_OCL_TYPE.equals(requestType)
                || ApiConstants.DFP_PRE_OCL_TYPE.equals(requestType);
    }

    /** Whether a request type is unknown to the SDK. */
    public static boolean isSuppressed(String requestType) {
        return !isOclChannel(requestType) && !ApiConstants.DFP_LNV_TYPE.equals(requestType)
                && !ApiConstants.DFP_PRE_LNV_TYPE.equals(requestType);
    }
}
