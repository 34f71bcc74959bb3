/*
 * Mutable holder for one request's URL, original host, resolved host and IP; HttpDnsRouter.newCall
 * fills the URL and host, and the resolved host when DNS applies.
 */
package com.talvetra.medialog.api.http;

public class RequestInfo {

    /**
     * Stays null unless the resolver chose DNS for this host.
     */
    private String resolvedHost;
    private String host;
    private String ip;
    private String url;

    public RequestInfo() {
    }

    public String getResolvedHost() {
        return resolvedHost;
    }

    public String getHost() {
        return host;
    }

    public String getIp() {
        return ip;
    }

    public String getUrl() {
        return url;
    }

    public void setResolvedHost(String resolvedHost) {
        this.resolvedHost = resolvedHost;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
