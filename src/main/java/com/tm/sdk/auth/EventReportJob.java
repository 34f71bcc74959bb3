/*
 * Reports one client event to the pms host as a form POST whose data field carries a JSON body
 * built by hand. The constructor fixes the event type and the name and identity strings.
 * buildEventBody, buildEntity and getUrl each choose their output from that type. getUrl sends the
 * webview callback and public-event types to reportPublicAppEvent and all other types to
 * webReqAccess.
 */
package com.tm.sdk.auth;

import com.tm.sdk.proxy.Proxy;
import com.tm.sdk.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class EventReportJob extends ApiJob {

    /**
     * Event type codes passed to the constructor; each one selects the URL, the extra form fields
     * and the layout of the body.
     */
    public static final int TYPE_WEBVIEW_CB = 0;
    public static final int TYPE_PUBLIC_EVENT = 1;
    public static final int TYPE_APP_FRONT = 2;
    public static final int TYPE_APP_BACK = 3;
    public static final int TYPE_WEBVIEW_URL = 4;

    private EventReportListener listener;

    private int eventType;
    private int code;
    /**
     * name becomes the url for TYPE_WEBVIEW_URL, the token for the app front and back events, and
     * a plain form field for the two public-event types; identity fills clientInfo, content or
     * identity in the body.
     */
    private String name;
    private String identity;

    public interface EventReportListener {
        void onSuccess();
    }

    public EventReportJob(int eventType, int code, String name, String identity) {
        super(EventReportJob.class.getSimpleName());
        this.eventType = eventType;
        this.code = code;
        this.name = name;
        this.identity = identity;
    }

    /**
     * 构建事件消息体
     */
    private String buildEventBody() {
        // Worked example: TYPE_APP_FRONT with name "t" and identity "i" yields
        // {"type":"app_front","token":"t","identity":"i"}, and TYPE_WEBVIEW_CB with identity "i"
        // yields {"type":"webview_cb","content":"i"}.
        StringBuilder builder = new StringBuilder();
        try {
            switch (eventType) {
                case TYPE_WEBVIEW_URL:
                    builder.append("{\"type\":\"webview_url\",");
                    builder.append("\"content\":");
                    builder.append("{\"url\":\"" + name + "\",");
                    builder.append("\"clientInfo\":\"" + identity + "\"}}");
                    break;
                case TYPE_WEBVIEW_CB:
                    builder.append("{\"type\":\"webview_cb\",");
                    builder.append("\"content\":\"" + identity + "\"}");
                    break;
                // TYPE_PUBLIC_EVENT, and any type not listed, leaves the builder empty, so data is
                // sent as an empty string.
                case TYPE_PUBLIC_EVENT:
                    break;
                case TYPE_APP_FRONT:
                    builder.append("{\"type\":\"app_front\",");
                    builder.append("\"token\":\"" + name + "\",");
                    builder.append("\"identity\":\"" + identity + "\"}");
                    break;
                case TYPE_APP_BACK:
                    builder.append("{\"type\":\"app_back\",");
                    builder.append("\"token\":\"" + name + "\",");
                    builder.append("\"identity\":\"" + identity + "\"}");
                    break;
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onError(int statusCode, String error) {
        EventReportListener listener = this.listener;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void setListener(EventReportListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSuccess(String response) {
    }

    @Override
    protected String getUrl() {
        // The webview callback and public-event types go to the public event endpoint; every other
        // type, unknown ones included, goes to webReqAccess.
        if (eventType == TYPE_WEBVIEW_CB || eventType == TYPE_PUBLIC_EVENT) {
            return ConfigUtils.getConfig().getPmsHost() + "/pms/is/app/reportPublicAppEvent";
        }
        return ConfigUtils.getConfig().getPmsHost() + "/pms/is/app/webReqAccess";
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpEntity buildEntity() {
        try {
            List<NameValuePair> params = new ArrayList<>();
            // Only the two public-event types add clientInfo, name, a type of "1" or "2" and a
            // fixed eventSource; the other types send the data field alone.
            if (eventType == TYPE_WEBVIEW_CB) {
                params.add(new BasicNameValuePair("clientInfo", Proxy.getWspxClientInfo()));
                params.add(new BasicNameValuePair("name", name));
                params.add(new BasicNameValuePair("type", "1"));
                params.add(new BasicNameValuePair("eventSource", "wangsu"));
            } else if (eventType == TYPE_PUBLIC_EVENT) {
                params.add(new BasicNameValuePair("clientInfo", Proxy.getWspxClientInfo()));
                params.add(new BasicNameValuePair("name", name));
                params.add(new BasicNameValuePair("type", "2"));
                params.add(new BasicNameValuePair("eventSource", "wangsu"));
            }
            // data is added for every type; if encoding throws, the method returns null.
            params.add(new BasicNameValuePair("data", buildEventBody()));
            return new UrlEncodedFormEntity(params, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
