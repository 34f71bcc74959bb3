// Stand-in for the ShareInstall SDK's HTTP client interface.
package com.sh.sdk.shareinstall.core.gateway;

import java.util.Map;

public interface HttpRequester {
    void get(String url, Map map, HttpResultListener listener);

    void post(String url, Map map, HttpResultListener listener, boolean encrypt);

    void postJson(String url, String json, Map map, HttpResultListener listener);
}
