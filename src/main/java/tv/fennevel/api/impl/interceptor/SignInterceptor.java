/*
 * Signs requests in headers. It stamps app id, timestamp in seconds, a 32-character nonce and the
 * algorithm. It rebuilds the URL query from common user and device parameters, and sets x-sign to
 * the MD5 of a newline-joined string made of the method, path, query, sorted x-headers, body and a
 * secret. GET keeps its own query parameters, merged and sorted with the common ones. POST
 * replaces the query with the common ones only and re-sends the body as JSON or as form data.
 * Requests with other methods come back unchanged, because request is only reassigned in the GET
 * and POST branches.
 */
package tv.fennevel.api.impl.interceptor;

import android.os.Build;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.url.RandomUtil;
import com.cydezo.biz.core.url.UserAgentUtil;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.Md5Utils;
import com.cydezo.lib.util.NetworkUtils;

import app.user.cache.UserInfoCache;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Sign 签名
 */
public final class SignInterceptor implements Interceptor {

    /**
     * Its value names the channel in the User-Agent prefix "Analytics/<channel> ".
     */
    public static final String ANALYTICS_HEADER = "Analytics";
    private static final String USER_AGENT_HEADER = "User-Agent";
    private static final String APP_ID_HEADER = "x-appid";
    private static final String TIMESTAMP_HEADER = "x-timestamp";
    private static final String NONCE_HEADER = "x-nonce";
    private static final String ALGO_HEADER = "x-algo";
    private static final String SIGN_HEADER = "x-sign";
    /**
     * When this request header is "json", the POST body is signed and re-sent as raw JSON text;
     * any other value or no header treats the body as a form.
     */
    private static final String JSON_TYPE_HEADER = "JsonType";
    private static final Charset CHARSET = Charset.forName("UTF-8");

    private Request signReq(Request oldRequest) {
        // The timestamp is in seconds, e.g. 1234567 ms becomes "1234".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        String method = oldRequest.method();
        String channel = oldRequest.header(ANALYTICS_HEADER);
        String url = oldRequest.url().toString();

        Request.Builder reqBuilder = oldRequest.newBuilder();
        Request request = oldRequest;
        reqBuilder.addHeader("Connection", "close");
        reqBuilder.removeHeader(USER_AGENT_HEADER);
        reqBuilder.addHeader(USER_AGENT_HEADER, "Analytics/" + channel + " " + UserAgentUtil.getUserAgent());
        reqBuilder.addHeader(APP_ID_HEADER, "YOUR_APP_ID");
        reqBuilder.addHeader(TIMESTAMP_HEADER, timestamp);
        reqBuilder.addHeader(NONCE_HEADER, RandomUtil.randomString(32));
        reqBuilder.addHeader(ALGO_HEADER, "MD5");

        List<String> xheaderStr = new ArrayList<>();
        xheaderStr.add(APP_ID_HEADER);
        xheaderStr.add(TIMESTAMP_HEADER);
        xheaderStr.add(NONCE_HEADER);
        xheaderStr.add(ALGO_HEADER);
        // The sorted order is x-algo, x-appid, x-nonce, x-timestamp; each becomes a name=value
        // line, so this block ends with a newline.
        Collections.sort(xheaderStr);

        StringBuilder xheaderSb = new StringBuilder();
        for (String key : xheaderStr) {
            // Values are read back from a built request so the signed nonce and timestamp are
            // exactly those that will be sent.
            xheaderSb.append(key + "=" + reqBuilder.build().header(key) + "\n");
        }
        if (method.equals("GET")) {
            HttpUrl uu = request.url();
            Set<String> paramKeys = uu.queryParameterNames();
            StringBuilder sb = new StringBuilder();
            HashMap<String, String> paramters = new HashMap<>();
            for (String string : paramKeys) {
                paramters.put(string, uu.queryParameter(string));
            }
            // Common parameters are put after the URL's own, so a URL key with the same name, such
            // as token, takes the common value; a repeated URL key keeps only its first value.
            paramters = addCommonParams(paramters);
            Set<String> keys = paramters.keySet();
            List<String> keyList = new ArrayList<>();
            for (String s : keys) {
                keyList.add(s);
            }
            Collections.sort(keyList);
            for (String key : keyList) {
                sb.append(key + "=" + paramters.get(key) + "&");
            }

            // Only the part before the first '?' is kept; the query is rebuilt from the sorted map
            // so the sent query matches the signed one.
            String baseUrl = "";
            int index = url.indexOf("?");
            if (index > 0) {
                baseUrl = url.substring(0, index);
            } else {
                baseUrl = url;
            }

            String encodedPath = request.url().encodedPath();
            // addCommonParams always adds entries, so sb is never empty, and cutting at the last
            // '&' turns "a=1&b=2&" into "a=1&b=2".
            String newUrl = baseUrl + "?" + sb.toString().substring(0, sb.lastIndexOf("&"));
            // The GET string is GET, path, query and the x-header lines, then an empty line and
            // the secret, all separated by newlines.
            StringBuffer signStr = new StringBuffer("GET");
            signStr.append("\n");
            signStr.append(encodedPath);
            signStr.append("\n");
            signStr.append(sb.toString().substring(0, sb.lastIndexOf("&")));
            signStr.append("\n");
            signStr.append(xheaderSb.toString());
            signStr.append("\n");
            signStr.append("YOUR_SIGN_SECRET");
            reqBuilder.addHeader(SIGN_HEADER, Md5Utils.md5(signStr.toString()));

            request = reqBuilder.url(newUrl).build();
        } else if (method.equals("POST")) {
            String jsonType = request.header(JSON_TYPE_HEADER);
            RequestBody requestBody = null;
            Buffer buffer = new Buffer();
            if (request.body() != null) {
                try {
                    // The body is copied into a buffer so it can be read as text and sent again;
                    // if writing fails the buffer stays empty and the body is treated as "".
                    request.body().writeTo(buffer);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            String bodyStr = buffer.readUtf8();

            HashMap<String, String> paramters = new HashMap<>();

            paramters = addCommonParams(paramters);
            Set<String> keys = paramters.keySet();
            StringBuilder sb = new StringBuilder();
            // Keys are taken in HashMap order, and the POST query carries only the common
            // parameters, so any parameters in the original URL are dropped.
            for (String key : keys) {
                sb.append(key + "=" + paramters.get(key) + "&");
            }

            String baseUrl = "";
            int index = url.indexOf("?");
            if (index > 0) {
                baseUrl = url.substring(0, index);
            } else {
                baseUrl = url;
            }

            String encodedPath = request.url().encodedPath();


            String newUrl = baseUrl + "?" + sb.toString().substring(0, sb.lastIndexOf("&"));

            HashMap<String, String> bodyParamters = new HashMap<>();
            // The body is parsed as form text: "a=1&b" gives a=1 and b with an empty value, and
            // "a=b=c" gives a=b. A JSON body is split here too, but those pairs are used only when
            // JsonType is not json.
            String[] keyStrs = bodyStr.split("&");
            for (int i = 0; i < keyStrs.length; i++) {
                String[] item = keyStrs[i].split("=");
                String _v = "";
                if (item.length > 1) {
                    _v = item[1];
                }
                bodyParamters.put(item[0], _v);
            }

            // For POST the x-header lines are followed directly by the body text, without the
            // empty line that GET has, then a newline and the secret.
            StringBuffer signStr = new StringBuffer("POST");
            signStr.append("\n");
            signStr.append(encodedPath);
            signStr.append("\n");
            signStr.append(sb.toString().substring(0, sb.lastIndexOf("&")));
            signStr.append("\n");
            signStr.append(xheaderSb.toString());

            Set<String> keys2 = bodyParamters.keySet();
            StringBuffer sb2 = new StringBuffer();
            for (String key : keys2) {
                sb2.append(key + "=" + bodyParamters.get(key) + "&");
            }
            if ("json".equals(jsonType)) {
                signStr.append(bodyStr);
            } else {
                // An empty body splits into one entry with an empty key and value, so this part
                // becomes "=".
                signStr.append(sb2.toString().substring(0, sb2.lastIndexOf("&")));
            }

            signStr.append("\n");
            signStr.append("YOUR_SIGN_SECRET");
            reqBuilder.addHeader(SIGN_HEADER, Md5Utils.md5(signStr.toString()));

            ArrayList<String> bodyKeyList = new ArrayList<>(bodyParamters.keySet());
            FormBody.Builder bodyBuider = new FormBody.Builder();
            if ("json".equals(jsonType)) {
                requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                        , bodyStr);

                // The JSON text is sent again with a UTF-8 JSON media type, and any "type" header
                // is removed.
                request = reqBuilder.url(newUrl).method(request.method(), requestBody).removeHeader("type").build();
            } else {
                for (int i = 0; i < bodyParamters.size(); i++) {
                    String keyStr = bodyKeyList.get(i);
                    // addEncoded takes the pairs as already encoded, so values keep the encoding
                    // they had in the original form body.
                    bodyBuider.addEncoded(keyStr, bodyParamters.get(keyStr));
                }
                request = reqBuilder.url(newUrl).method(request.method(), bodyBuider.build()).removeHeader("type").build();
            }
        }
        return request;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(signReq(chain.request()));
    }


    /**
     * Fills the given map in place and returns it. traceId is a new UUID on each call, and cv here
     * is channel_versionName. A null token or session becomes the text "null" in both the query
     * and the signed string.
     */
    private static HashMap<String, String> addCommonParams(HashMap<String, String> params) {
        params.put("toid", String.valueOf(UserInfoCache.getUid()));
        params.put("token", UserInfoCache.getToken());
        params.put("sid", UserInfoCache.getStoredSession());
        params.put("cv", BaseApplication.getChannel() + "_" + AppUtil2.getVersionName());
        params.put("ua", Build.DEVICE);
        params.put("dev", DeviceUtil2.getDeviceId());
        params.put("conn", NetworkUtils.getNetworkTypeName());
        params.put("osversion", "android_" + Build.VERSION.SDK_INT);
        params.put("cid", "6");
        params.put("traceId", UUID.randomUUID().toString());
        return params;
    }

}
