/*
 * Holds the parts of a URL as public fields; toString joins the labelled parts with no separator
 * between them.
 */
package com.cydezo.bridge.msg.model;

public class UrlModel {
    public String scheme;
    public String host;
    public Integer port;
    public String path;
    public String params;

    @Override
    public String toString() {
        return "scheme:" + scheme + "host:" + host + "port:" + port + "path:" + path + "params:" + params;
    }
}
