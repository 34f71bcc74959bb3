package com.cydezo.bridge.url;

/**
 * 加载url接口
 *
 */
public interface UrlLoader {
    /**
     * 加载url
     * @param url 要加载的地址
     */
    void loadUrl(final String url);
}
