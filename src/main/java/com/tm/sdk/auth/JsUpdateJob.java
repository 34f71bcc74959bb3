/*
 * Posts the app's package name and platform as a JSON body to the front-office updateAction
 * endpoint and turns the reply into a JS action for a JsUpdateListener. onSuccess decrypts the
 * reply with CodecUtils and parses it. It hands jsAction to onAction when both jsAction and
 * actionVersion are non-empty, and calls onError otherwise. Request failures reach onError with
 * the error text.
 */
package com.tm.sdk.auth;

import android.text.TextUtils;

import com.tm.sdk.model.AppInfo;
import com.tm.sdk.model.DeviceInfo2;
import com.tm.sdk.proxy.ProxyAccessor;
import com.tm.sdk.proxy.ProxyDelegate;
import com.tm.sdk.utils.CodecUtils;
import com.tm.sdk.utils.ConfigUtils;
import com.tm.sdk.utils.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class JsUpdateJob extends ApiJob {

    private static final String TAG = "JsUpdateJob";

    private JsUpdateListener listener;
    private final ProxyDelegate clientConfig;

    public interface JsUpdateListener {
        void onAction(String action);

        void onError(String error);
    }

    public JsUpdateJob(ProxyDelegate clientConfig) {
        super(JsUpdateJob.class.getSimpleName());
        this.clientConfig = clientConfig;
    }

    @Override
    protected void onError(int statusCode, String error) {
        JsUpdateListener listener = this.listener;
        if (listener != null) {
            listener.onError(error);
        }
    }

    public void setListener(JsUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSuccess(String response) {
        try {
            // The body is decrypted before it is parsed; if decryption fails, the generic catch
            // only logs it and the listener gets no callback.
            String decryptedResp = CodecUtils.decrypt("YOUR_RESPONSE_KEY", response);
            Logger.i(TAG, "human readable response: " + decryptedResp);
            // With no listener the reply is still decrypted and logged, but it is not parsed.
            if (listener != null) {
                // A blank decrypted reply goes to onError unparsed; a missing jsAction or
                // actionVersion key throws JSONException instead, which is logged and reaches
                // neither callback.
                if (!TextUtils.isEmpty(decryptedResp.trim())) {
                    JSONObject jsonObject = new JSONObject(decryptedResp);
                    String action = jsonObject.getString("jsAction");
                    String version = jsonObject.getString("actionVersion");
                    if (TextUtils.isEmpty(action) || TextUtils.isEmpty(version)) {
                        listener.onError(action);
                    } else {
                        listener.onAction(action);
                    }
                } else {
                    listener.onError(decryptedResp);
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, "failed to parse json response: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Logger.e(TAG, "failed to decode response: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getUrl() {
        return ConfigUtils.getConfig().getFrontOfficeHost() + "/frontoffice/updateAction";
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpEntity buildEntity() {
        // Only the package name and platform are sent; a null AppInfo or DeviceInfo2 throws inside
        // the try, so the method returns null.
        AppInfo appInfo = ProxyAccessor.getAppInfo();
        DeviceInfo2 deviceInfo = ProxyAccessor.getDeviceInfo();

        JSONObject content = new JSONObject();
        try {
            content.put("packageName", appInfo.getPackageName());
            content.put("platform", deviceInfo.getPlatform());
            Logger.i(TAG, "jsUpdata request: " + content.toString());
            return new StringEntity(content.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
