/*
 * Authenticates the SDK with the server and applies the configuration that comes back. getEntity
 * builds the POST body from the stored auth parameters, order info, traffic counters and past auth
 * failure times. onSuccess decrypts and parses the reply, then stores the token and wspx status,
 * and for SDK type 1 also the order, service, package and SIM states. It then rewrites the
 * per-network peer policies, keeps the configuration text, pushes it to the delegate and notifies
 * the listener. onFailure and a server-side "success": false record an error in ErrorLog and
 * report through onAuthError.
 */
package com.tm.sdk.auth;

import android.text.TextUtils;

import com.tm.sdk.model.AppInfo;
import com.tm.sdk.model.DeviceInfo;
import com.tm.sdk.model.ErrorLog;
import com.tm.sdk.model.OrderInfo;
import com.tm.sdk.proxy.ProxyAccessor;
import com.tm.sdk.proxy.ProxyDelegate;
import com.tm.sdk.utils.CodecUtils;
import com.tm.sdk.utils.ConfigUtils;
import com.tm.sdk.utils.DeviceUtils;
import com.tm.sdk.utils.Logger;
import com.tm.sdk.utils.SystemInfo;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>A class representing an authentication job</p>
 */
public class AuthJob extends ApiJob {
    private static final String TAG = "AuthJob";

    /**
     * onAuthenticated fires only after the configuration is stored and handed to the delegate;
     * onAuthError receives either the server's errorMsg or the raw HTTP failure body.
     */
    public interface AuthCallback {
        void onAuthenticated();

        void onAuthError(String errMsg);
    }

    /**
     * Receives the new token and the rewritten configuration text on each successful reply.
     */
    private final ProxyDelegate proxyManager;
    private AuthCallback listener;
    /**
     * JSON text of the "configuration" object after the policy rewrite; stays null until the first
     * success and keeps its old value when a later call fails.
     */
    private String configuration;

    public AuthJob(ProxyDelegate proxyManager) {
        super(AuthJob.class.getSimpleName());
        this.proxyManager = proxyManager;
    }

    @Override
    public String getUrl() {
        return ConfigUtils.getSettings().getServerUrl() + "/micro/is/app/getAuthConfigInfo";

    }

    // builds the query string with app, sdk, network and device parameters
    private String getQueryString() {
        // The app name loses its spaces before encoding, and the IMSI from ProxyAccessor is
        // preferred, falling back to the device info value when it is null or empty.
        AppInfo appInfo = ProxyAccessor.getAppInfo();
        DeviceInfo deviceInfo = ProxyAccessor.getDeviceInfo();
        StringBuilder builder = new StringBuilder().append("?").append("os=" + deviceInfo.getOs())
                .append("&app=" + CodecUtils.encode(appInfo.getName().replace(" ", ""), null))
                .append("&appversion=" + CodecUtils.encode(appInfo.getVersion(), null));
        String p;
        // For example, SDK type 1 with version V yields "sdkversion=pub_V"; any other type gives
        // "spe_V".
        switch (DeviceUtils.getSdkType()) {
            case 1:
                p = "pub_";
                break;
            default:
                p = "spe_";
        }
        builder.append("&sdkversion=" + p + ProxyAccessor.getSdkVersion())
                .append("&error=" + ProxyAccessor.getErrorCode())
                .append("&network=" + ProxyAccessor.getNetworkState().getType());
        String imsi = ProxyAccessor.getImsi();
        return builder.append("&imsi=" + (TextUtils.isEmpty(imsi) ? deviceInfo.getImsi() : imsi))
                .append("&imei=" + deviceInfo.getImei()).toString();
    }

    @Override
    protected void onSuccess(final String httpResponse) {
        try {
            final String appKey = "YOUR_3DES_KEY";

            // The reply body is encrypted; it is decrypted with a fixed key before it is parsed as
            // JSON.
            String readableResp = CodecUtils.decrypt(appKey, httpResponse);
            Logger.debug(TAG, "human readable response received");

            JSONObject jObj = new JSONObject(readableResp);
            ErrorLog eLog = ConfigUtils.getSettings().getErrorLog();

            // A reply without a "success" key is treated as a success.
            boolean isSuccess = true;
            int prevServiceStatus = -1;
            int prevOrderStatus = -1;
            if (jObj.has("success")) {
                isSuccess = jObj.getBoolean("success");
            }

            // Error code 2 is recorded and the method returns before any token or status is
            // changed.
            if (!isSuccess) {
                // server returns false for authentication
                if (eLog != null) {
                    // statistics: auth failed on server
                    eLog.addError(2, "");
                }

                if (listener != null) {
                    listener.onAuthError(jObj.optString("errorMsg",""));
                }

                return;
            }

            // "configuration" and "userInfo" arrive as JSON encoded inside strings, so each is
            // parsed again. A missing token throws JSONException, which is only logged, so the
            // listener hears nothing.
            JSONObject configObj = new JSONObject(jObj.getString("configuration"));

            // parse user information to get token
            JSONObject userInfo = new JSONObject(configObj.getString("userInfo"));
            String token = userInfo.getString("token");

            // store token
            final ProxyDelegate delegate = proxyManager;

            // The token is kept both in the delegate and in the persisted settings.
            delegate.setToken(token);
            ConfigUtils.getSettings().setToken(token);

            // store wspx status
            int type = userInfo.optInt("wspxStatus", -1);
            // Defaults to -1 when the reply has no wspxStatus.
            ProxyAccessor.getProxyManager().setWspxStatus(type);

            final boolean miuiChina = DeviceUtils.getSdkType() == 1;
            if (miuiChina) {
                // parse order status
                prevOrderStatus = ConfigUtils.getOrderInfo().getOrderStatus();
                int orderStatus = userInfo.getInt("orderStatus");
                ConfigUtils.getOrderInfo().setOrderStatus(orderStatus);

                // isNull is true for an absent key or a JSON null, so the service status is
                // replaced only when present; otherwise prevServiceStatus stays -1.
                if (!userInfo.isNull("serviceStatus")) {
                    prevServiceStatus = ConfigUtils.getOrderInfo().getServiceStatus();
                    int nServiceStatus = userInfo.optInt("serviceStatus", 0);
                    ConfigUtils.getOrderInfo().setServiceStatus(nServiceStatus);
                }

                // Runs after any server-supplied serviceStatus, so an orderStatus of 0 always
                // leaves the service status at 0.
                if (orderStatus == 0) {
                    // if orderStatus == 0 set serviceStatus to 0
                    ConfigUtils.getOrderInfo().setServiceStatus(0);
                }

                // store pakageId
                if (!userInfo.isNull("packageId")) {
                    long pakageId = userInfo.optLong("packageId", -1);
                    ConfigUtils.getOrderInfo().setPackageId(pakageId);
                }

                // store SIM card status
                if (!userInfo.isNull("simStatus")) {
                    // Passes the new SIM status together with the currently stored one.
                    int simStatus = userInfo.getInt("simStatus");
                    ConfigUtils.onSimStatusChanged(simStatus, ConfigUtils.getOrderInfo().getSimStatus());
                }
            }

            // Each call changes and returns the same object, so the chain fills in all four
            // sub-policies. For example, "_3g" with cachePeerPort "0" becomes port 39900 with
            // alwaysBackSource "false", while "wifi" gets "true".
            JSONObject policy2 = applyPeerPolicy(new JSONObject(configObj.getString("optimizationPolicy")), "_2g", false);
            JSONObject policy3 = applyPeerPolicy(policy2, "_3g", false);
            JSONObject policy4 = applyPeerPolicy(policy3, "_4g", false);
            JSONObject policyWifi = applyPeerPolicy(policy4, "wifi", true);

            // The policy is stored back as an object, so the saved configuration text holds nested
            // objects rather than strings.
            configObj.put("optimizationPolicy", policyWifi);
            jObj.put("configuration", configObj);

            // store configuration
            configuration = jObj.optString("configuration", "");

            // statistics: record successful authentication
            if (eLog != null) {
                eLog.recordAuthSuccess();
            }

            // update policy of SDK
            if (delegate != null) {
                delegate.updateConfiguration(configuration);
            }

            if (listener != null) {
                listener.onAuthenticated();
            }

            // The change notifications run after the listener callback and compare each saved
            // previous value with the value now stored.
            if (DeviceUtils.getSdkType() == 1) {
                SystemInfo.onServiceStatusChanged(prevServiceStatus, ConfigUtils.getOrderInfo().getServiceStatus());
                ConfigUtils.onOrderStatusChanged(prevOrderStatus, ConfigUtils.getOrderInfo().getOrderStatus());
                ConfigUtils.notifyStatusUpdated();
            }
        } catch (JSONException e) {
            // Parse and decode failures are only logged, and neither listener callback runs.
            Logger.error(TAG, "failed to parse json response: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Logger.error(TAG, "failed to decode response: " + e.getMessage());
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sub-policies are also stored as strings. Only a port of "0" is rewritten; a missing key or
     * port is logged and the sub-policy is left as it was.
     */
    private JSONObject applyPeerPolicy(JSONObject config, String policyType, boolean alwaysBackSource) {
        try {
            JSONObject data = new JSONObject(config.getString(policyType));
            String port = data.getString("cachePeerPort");
            if (port.equals("0")) {
                data.put("cachePeerPort", 39900);
                data.put("alwaysBackSource", String.valueOf(alwaysBackSource));
            }
            config.put(policyType, data);
        } catch (JSONException e) {
            Logger.error(TAG, "failed to parse json response: " + e.getMessage());
            e.printStackTrace();
        }

        return config;
    }

    @Override
    protected void onFailure(int statusCode, String response) {
        // Only the first 50 characters of the body are encoded into the error log under code 1,
        // while the listener gets the full body.
        ErrorLog errorLog = ConfigUtils.getSettings().getErrorLog();
        String respMsg = response;
        if (errorLog != null) {
            if (response.length() > 50) {
                respMsg = respMsg.substring(0, 50);
            }

            // report log
            errorLog.addError(1,
                    CodecUtils.encode(respMsg, "UnsupportedEncodingException"));
        }

        if (listener != null) {
            listener.onAuthError(response);
        }
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public HttpEntity getEntity() {

        String log = "the sdk version is :" + ProxyAccessor.getSdkVersion();
        // The body starts from the stored auth parameters. Without OrderInfo the xiaowo fields are
        // empty and isXiaowo is left out, and any exception makes the method return null.
        JSONObject params = ConfigUtils.getAuthParams();
        long[] trafficSize = SystemInfo.getTrafficStats(ConfigUtils.getContext());
        try {
            String orderStatus = "";
            String orderResult = "";
            OrderInfo pf = ConfigUtils.getOrderInfo();
            if (pf == null) {

                params.put("xiaowoOrderStatus", orderStatus);
                params.put("xiaowoAuthResult", orderResult);
                params.put("pId", "");
            } else {
                // The xiaowo order status and result are sent only when the flag is 1, and stay
                // empty otherwise.
                if (pf.getXiaowoFlag() == 1) {
                    orderStatus = String.valueOf(pf.getXiaowoOrderStatus());
                    orderResult = pf.getXiaowoAuthResult();
                }

                params.put("isXiaowo", pf.getXiaowoFlag());
                params.put("xiaowoOrderStatus", orderStatus);
                params.put("xiaowoAuthResult", orderResult);
                params.put("pId", pf.getPid());
            }
            params.put("hookEnabled", ConfigUtils.isHookEnabled());
            params.put("errorCode", ProxyAccessor.getErrorCode());
            // Index 0 of the traffic stats holds incoming bytes and index 1 holds outgoing bytes.
            params.put("trafficInSize", trafficSize[0]);
            params.put("trafficOutSize", trafficSize[1]);
            JSONArray jsonArray = new JSONArray();
            ErrorLog eLog = ConfigUtils.getSettings().getErrorLog();
            if (eLog != null) {
                // Every recorded auth failure time is copied; with no ErrorLog the array is sent
                // empty.
                List<String> authFailTime = eLog.getAuthFailTimes();
                for (int i = 0; i < authFailTime.size(); i++) {
                    jsonArray.put(authFailTime.get(i));
                }
            }
            params.put("authFailTime", jsonArray);
            Logger.debug(TAG, "auth request: " + params.toString());
            return new StringEntity(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Returns null until a reply has been handled successfully.
     */
    public String getConfiguration() {
        return configuration;
    }

    /**
     * The listener must be set before the reply arrives; with no listener, results are stored but
     * nothing is notified.
     */
    public void setListener(final AuthCallback listener) {
        this.listener = listener;
    }

}
