/*
 * Posts the wspx client info as a single form field to the URL from Proxy.getRealTimeTrafficURL
 * and passes the raw response text to a RealTimeTrafficListener's onSuccess.
 */
package com.tm.sdk.auth;

import com.tm.sdk.proxy.Proxy;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class RealTimeTrafficJob extends ApiJob {

    private RealTimeTrafficListener listener;

    public interface RealTimeTrafficListener {
        void onSuccess(String response);

        void onError(String errMsg);
    }

    public RealTimeTrafficJob() {
        super(RealTimeTrafficJob.class.getSimpleName());
    }

    @Override
    protected void onError(int statusCode, String error) {}

    public void setListener(RealTimeTrafficListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSuccess(String response) {
        RealTimeTrafficListener listener = this.listener;
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    protected String getUrl() {
        // Looked up on every call rather than fixed at construction, so the job follows the URL
        // Proxy returns at that time.
        return Proxy.getRealTimeTrafficURL();
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpEntity buildEntity() {
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("clientInfo", Proxy.getWspxClientInfo()));
            // Returns null if reading the client info or encoding the form throws.
            return new UrlEncodedFormEntity(params, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
