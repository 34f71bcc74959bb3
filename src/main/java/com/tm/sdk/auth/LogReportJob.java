/*
 * Uploads a gzip access log, together with device, app and network metadata, as a multipart POST
 * to the log URL in the server config. The URL is read once in the constructor, so later config
 * changes don't affect a job that already exists, and the byte content is attached as given. The
 * fields also carry an MD5 authKey and the stored token, and both are removed from the copy that
 * is logged. onSent and onError pass the response outcome to the listener.
 */
package com.tm.sdk.auth;

import android.os.Build;

import com.tm.sdk.model.AppInfo;
import com.tm.sdk.model.DeviceInfo2;
import com.tm.sdk.proxy.ProxyAccessor;
import com.tm.sdk.utils.CodecUtils;
import com.tm.sdk.utils.ConfigUtils;
import com.tm.sdk.utils.HashUtils;
import com.tm.sdk.utils.Logger;
import com.tm.sdk.utils.SystemInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

public class LogReportJob extends ApiJob {

    private final static String TAG = "LogReportJob";

    private LogReportListener listener;

    private final byte[] content;

    /**
     * Sent as the reportFirstTime form field, in the text form "true" or "false".
     */
    private final boolean reportFirstTime;

    private final String url;

    public interface LogReportListener {
        void onSent();

        void onError(String errMsg);
    }

    public LogReportJob(byte[] content, boolean reportflag) {
        super(LogReportJob.class.getSimpleName());
        this.content = content;
        this.reportFirstTime = reportflag;
        this.url = ConfigUtils.getConfig().getServerConfig().getLogUrl();
    }

    @Override
    protected void onError(int statusCode, String error) {
        LogReportListener listener = this.listener;
        if (listener != null) {
            listener.onError(error);
        }
    }

    public void setListener(LogReportListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSuccess(String response) {
        LogReportListener listener = this.listener;
        if (listener != null) {
            listener.onSent();
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public HttpEntity buildEntity() {
        try {
            DeviceInfo2 deviceInfo = ProxyAccessor.getDeviceInfo();
            AppInfo appInfo = ProxyAccessor.getAppInfo();

            // IMEI and IMSI pass through CodecUtils.decode before they are sent.
            String imei = CodecUtils.decode(deviceInfo.getImei());
            String imsi = CodecUtils.decode(deviceInfo.getImsi());

            String packageName = appInfo.getPackageName();
            String networkType = ProxyAccessor.getNetworkInfo().getType();
            String carrier = ProxyAccessor.getCarrier();
            String timestamp = SystemInfo.getTimestamp();
            // The key is the MD5 of the timestamp, a fixed salt and the package name joined in
            // that order; the timestamp field sent below is the same value hashed here.
            String authKey = HashUtils.md5(timestamp + "YOUR_AUTH_SALT" + packageName);

            String token = ConfigUtils.getConfig().getToken();

            Map<String, String> fields = new HashMap<>();
            fields.put("imei", imei);
            fields.put("packageName", packageName);
            fields.put("networkType", networkType);
            fields.put("carrier", carrier);
            fields.put("viaProxy", String.valueOf(ProxyAccessor.isViaProxy()));
            fields.put("serviceType", String.valueOf(ProxyAccessor.getServiceType().getValue()));
            fields.put("timestamp", timestamp);
            fields.put("authKey", authKey);
            fields.put("platform", deviceInfo.getPlatform());
            fields.put("appVersion", appInfo.getVersion());
            fields.put("cpu", String.valueOf(SystemInfo.getCpuCount()));
            fields.put("memory", String.valueOf(SystemInfo.getMemory()));
            fields.put("resolution", deviceInfo.getResolution());
            fields.put("sdkVersion", ProxyAccessor.getSdkVersion());
            fields.put("reportFirstTime", String.valueOf(reportFirstTime));
            // Joins Build.MANUFACTURER and SystemInfo.getModel with a single space.
            fields.put("model", Build.MANUFACTURER + " " + SystemInfo.getModel());
            fields.put("type", "tm-sdk");
            fields.put("codec", "gzip");
            fields.put("imsi", imsi);
            fields.put("token", token);
            //获取当前dns配置
            fields.put("dnsList", buildDnsList(ProxyAccessor.getDnsServers().getAddresses()).toString());

            // keep credentials out of the log
            Map<String, String> loggedFields = new HashMap<>(fields);
            // Removed from the copy only, so the request itself still carries token and authKey.
            loggedFields.remove("token");
            loggedFields.remove("authKey");
            Logger.i(TAG, "Log report content: " + loggedFields.toString());
            MultipartBuilder builder = new MultipartBuilder();
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                builder.addField(entry.getKey(), entry.getValue());
            }
            builder.addFile("filename", "accesslog.gzip", content, true);
            return builder;
        } catch (Exception e) {
            // Any exception while collecting fields, such as a null returned by a ProxyAccessor
            // getter, makes buildEntity return null.
            e.printStackTrace();
        }
        return null;
    }
}
