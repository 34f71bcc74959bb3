// Stand-in for the ShareInstall SDK's pluggable HTTP client interface.
package com.sh.sdk.shareinstall.support.net.api;

import java.util.Map;

public interface ISupportHttp<T> {
    void get(String url, Map<String, String> map, SupportHttpResultListener<T> listener);

    void post(String url, Map<String, String> map, SupportHttpResultListener<T> listener);

    void postJson(String url, String json, Map<String, String> map, SupportHttpResultListener<T> listener);

    void post(String url, Map<String, String> map, SupportHttpResultListener<T> listener, boolean encrypt);
}
