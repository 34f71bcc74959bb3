/*
 * Carries one String url passed to its constructor.
 */
package com.cydezo.biz.core.bean;

public class UrlEvent {

    public String url;

    public UrlEvent(String url) {
        this.url = url;
    }
}
