/*
 * Uploads a gzip-compressed hook log taken from HookLogData to Constants.HOOK_LOG_URL as a
 * multipart POST, with fixed type and codec fields and an encoded clientInfo. The listener gets
 * onBuilt once the body is assembled, and then onSent or onError when the response hooks report
 * the outcome.
 */
package com.tm.sdk.auth;

import com.tm.sdk.model.HookLogData;
import com.tm.sdk.proxy.ProxyAccessor;
import com.tm.sdk.proxy.Proxy;
import com.tm.sdk.utils.CodecUtils;
import com.tm.sdk.utils.Constants;
import com.tm.sdk.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

public class HookLogReportJob extends ApiJob {

    private final static String TAG = "hookLogReportJob";

    private HookLogReportListener listener;

    private HookLogData hookLogData = null;

    public interface HookLogReportListener {

        void onSent();

        void onError(String errMsg);

        void onBuilt();
    }

    public HookLogReportJob(HookLogData data) {
        super(HookLogReportJob.class.getSimpleName());
        hookLogData = data;
    }

    @Override
    protected void onError(int statusCode, String error) {
        HookLogReportListener listener = this.listener;
        if (listener != null) {
            listener.onError(error);
        }
    }

    public void setListener(HookLogReportListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSuccess(String response) {
        HookLogReportListener listener = this.listener;
        if (listener != null) {
            listener.onSent();
        }
    }

    @Override
    public String getUrl() {
        return Constants.HOOK_LOG_URL;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public HttpEntity buildEntity() {
        try {
            Map<String, String> fields = new HashMap<>();
            fields.put("type", "tm-debug");
            fields.put("codec", "gzip");

            // In network mode 0 the client info is built through ProxyAccessor from an empty
            // string and null; any other mode uses the wspx client info from Proxy. Either value
            // then passes through CodecUtils.encode.
            if (DeviceUtils.getNetworkMode() == 0) {
                fields.put("clientInfo", CodecUtils.encode(ProxyAccessor.buildClientInfo("", null)));
            } else {
                fields.put("clientInfo", CodecUtils.encode(Proxy.getWspxClientInfo()));
            }

            MultipartBuilder builder = new MultipartBuilder();
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                builder.addField(entry.getKey(), entry.getValue());
            }

            // A null hookLogData, or an exception while compressing, makes the method return null
            // before onBuilt fires, so onBuilt means the body was really assembled.
            byte[] compressed = hookLogData.toGzipBytes(true);
            builder.addFile("filename", "elfHook.gzip", compressed, true);
            if (listener != null) {
                listener.onBuilt();
            }

            return builder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
