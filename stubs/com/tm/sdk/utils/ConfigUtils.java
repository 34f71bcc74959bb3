// Stand-in for the Wangsu free-data proxy SDK's settings: no order, no hosts, events not sent.
package com.tm.sdk.utils;

import com.tm.sdk.model.OrderInfo;

public class ConfigUtils {
    public static class Config {
        public String getPmsHost() {
            return "";
        }
    }

    private static final OrderInfo ORDER_INFO = new OrderInfo();
    private static final Config CONFIG = new Config();

    public static OrderInfo getOrderInfo() {
        return ORDER_INFO;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static int getXiaowoUrlMode() {
        return 0;
    }

    public static void reportEvent(int type, int subType, int code, String url, String clientInfo) {
    }
}
