// Stand-in for the ShareInstall SDK's HTTP result listener.
package com.sh.sdk.shareinstall.core.gateway;

public interface HttpResultListener {
    void onSuccess(String result);

    void onFailure();
}
