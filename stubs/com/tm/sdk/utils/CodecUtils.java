// Stand-in for the Wangsu free-data proxy SDK's codec: URL-encodes parameters as UTF-8.
package com.tm.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CodecUtils {
    public static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
