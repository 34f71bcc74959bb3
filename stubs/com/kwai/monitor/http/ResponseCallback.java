/*
 * Stand-in for the Kuaishou ad-conversion SDK's HTTP callback (com.kwai.monitor.http.ResponseCallback).
 */
package com.kwai.monitor.http;

import com.kwai.monitor.model.HttpErrorResult;

public interface ResponseCallback {
    void onSuccess(String response);

    void onFailure(HttpErrorResult error);
}
