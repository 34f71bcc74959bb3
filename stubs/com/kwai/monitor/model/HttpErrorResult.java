/*
 * Stand-in for the Kuaishou ad-conversion SDK's HTTP failure (com.kwai.monitor.model.HttpErrorResult).
 */
package com.kwai.monitor.model;

public class HttpErrorResult {
    public final int code;
    public final String message;

    public HttpErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
