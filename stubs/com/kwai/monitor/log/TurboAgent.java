/*
 * Stand-in for the Kuaishou ad-conversion SDK's event reporter (com.kwai.monitor.log.TurboAgent, not served):
 * an ad service, so events are only logged, not sent.
 */
package com.kwai.monitor.log;

import com.kwai.monitor.util.MonitorLog;

public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void onAppActive() {
        MonitorLog.debug(TAG, "onAppActive");
    }

    public static void onRegister() {
        MonitorLog.debug(TAG, "onRegister");
    }

    public static void onOrderSubmit(long amount) {
        MonitorLog.debug(TAG, "onOrderSubmit " + amount);
    }

    public static void onPay(long amount) {
        MonitorLog.debug(TAG, "onPay " + amount);
    }
}
