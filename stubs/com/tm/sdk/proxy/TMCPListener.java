// Stand-in for the Wangsu free-data proxy SDK's event listener.
package com.tm.sdk.proxy;

public interface TMCPListener {
    void onWspxEventCallback(String s);

    void onCheckPrivilegeCallback(String s);

    boolean onAutoActiveCallback();

    void onQueryRealTimeTrafficCallBack(String s);

    void onRealtimeTrafficAlert(String s);

    void onServiceStatusChanged(boolean b);

    void onProxyDetected(boolean b);

    void onSimStatusCheckCallback(int i);

    void onCheckNewUserCallback(boolean b);

    void onOrderCheckCallback(int i);
}
