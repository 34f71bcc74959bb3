package com.cydezo.biz.core.url;

import android.os.Build;
import android.text.TextUtils;

/**
 * The User-Agent the HTTP interceptors send: the system's http.agent, or one built the same way
 * from the OS version and device model.
 */
public class UserAgentUtil {

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(agent)) {
            agent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        // Header values may hold printable ASCII only; a model name may not.
        StringBuilder sb = new StringBuilder(agent.length());
        for (int i = 0; i < agent.length(); i++) {
            char c = agent.charAt(i);
            sb.append(c >= 0x20 && c < 0x7f ? c : '_');
        }
        return sb.toString();
    }
}
