/*
 * Turns a URL sent from the web page into a bridge message: every query parameter is copied into a
 * JSON object string, callback_id becomes the numeric id, and the host serves as both path and
 * handler name. A host whose first slash-separated segment is "callbackNative" yields a response
 * carrying the native callback id and the raw JSON; any other host yields a request whose data may
 * be converted into a registered type.
 */
package com.cydezo.bridge.js.parse;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cydezo.bridge.BridgeConfig;
import com.cydezo.bridge.msg.model.MsgJs;
import com.cydezo.bridge.msg.model.MsgJsRequest;
import com.cydezo.bridge.msg.model.MsgJsResponse;
import com.cydezo.bridge.msg.model.UrlModel;

import java.lang.reflect.Type;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析js消息的工具类
 
 */

public class JsMessageParser {
    private static final String DATA_PREFIX = "data=";

    /**
     * Returns a typed object only when the config maps this handler name to a Type and the text
     * parses as a JSON object or array; otherwise the raw string comes back unchanged.
     */
    private static Object convertParam(@NonNull String handlerName, String param) {
        boolean b = isJson(param);
        Type type = null;
        if (BridgeConfig.ConfigHolder.getInstance().types != null) {
            type = BridgeConfig.ConfigHolder.getInstance().types.get(handlerName);
        }
        Object obj;
        if (b && type != null) {
            obj = BridgeConfig.ConfigHolder.getInstance().getFactory().parse(type, param);
        } else {
            obj = param;
        }

        return obj;
    }

    /**
     * 解析native URL
     * @param nativeUrl 链接地址
     * @return 解析得到的实体
     * @throws Exception 解析失败
     * @throws NullPointerException port is null
     * @throws IllegalArgumentException no handler name
     * @throws RuntimeException data parse fail
     */
    public static MsgJs parseUrl(@NonNull String nativeUrl) throws Exception {
        Uri uri = Uri.parse(nativeUrl);
        Set<String> querySet = uri.getQueryParameterNames();
        String str = "";
        JSONObject queryJson = new JSONObject();
        for (String key : querySet) {
            String value = uri.getQueryParameter(key);
            queryJson.put(key, value);
            str += "\n" + key + "::" + value;
        }
        UrlModel urlModel = new UrlModel();
        urlModel.scheme = uri.getScheme();
        urlModel.path = uri.getHost();
        urlModel.host = uri.getHost();
        // callback_id must be present and decimal; for host getUser with query callback_id=7&id=3,
        // port is 7 and params holds both keys, since the id also stays among the params.
        urlModel.port = Integer.valueOf(uri.getQueryParameter("callback_id"));
        urlModel.params = queryJson.toString();
        if (urlModel.port == null) {
            throw new NullPointerException("port is null");
        }
        str = urlModel.toString();
        if (urlModel.path.startsWith("/")) {
            urlModel.path = urlModel.path.replaceFirst("/", "");
        }
        boolean isCallback;
        String[] pathArray = splitPath(urlModel.path);
        MsgJs msg;
        // Only the first segment decides the kind; an empty host gives no segments and so falls to
        // the request branch, which rejects it for lack of a handler name.
        if (pathArray != null && 1 <= pathArray.length) {
            isCallback = pathArray[0] != null && "callbackNative".equals(pathArray[0]);
        } else {
            isCallback = false;
        }
        if (isCallback) {
            if (urlModel.params == null) {
                throw new IllegalArgumentException("on response data");
            }
            MsgJsResponse msgResponse = new MsgJsResponse();
            msgResponse.callbackIdNative = urlModel.port;
            msgResponse.data = urlModel.params;
            msg = msgResponse;
        } else {
            if (pathArray == null) {
                throw new IllegalArgumentException("no handler name");
            }
            MsgJsRequest msgRequest = new MsgJsRequest();
            // For requests the id is the JS-side callback id, and the unsplit host is the handler
            // name.
            msgRequest.callbackIdJs = urlModel.port;
            msgRequest.handlerName = urlModel.host;
            if (urlModel.params != null) {
                msgRequest.data = convertParam(msgRequest.handlerName, urlModel.params);
                if (msgRequest.data == null) {
                    throw new RuntimeException("data parse fail");
                }
            }
            msg = msgRequest;
        }
        return msg;
    }

    /**
     * Returns null for an empty path, otherwise the segments; "a/b" gives ["a","b"] and "a" gives
     * ["a"].
     */
    private static String[] splitPath(@NonNull String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else if (path.contains("/")) {
            return path.split("/");
        } else {
            return new String[]{path};
        }
    }

    /**
     * True when the text parses as either a JSON object or a JSON array; "[1,2]" fails the first
     * attempt but passes the second.
     */
    private static boolean isJson(String str) {
        boolean b = false;
        try {
            JSONObject json = new JSONObject(str);
            b = true;
        } catch (JSONException e) {
        }

        try {
            JSONArray arr = new JSONArray(str);
            b = true;
        } catch (JSONException e) {
        }
        return b;
    }
}
