// Stand-in for the Wangsu free-data proxy SDK's order state: nothing ordered.
package com.tm.sdk.model;

public class OrderInfo {
    public int getCarrierType() {
        return 0;
    }

    public int getOrderType() {
        return 0;
    }

    public int getServiceStatus() {
        return 0;
    }

    public int getXiaowoOrderStatus() {
        return 0;
    }

    public int getIllegalFlag() {
        return 0;
    }

    public String getOrderUrl() {
        return "";
    }

    public String getXiaowoUrl() {
        return "";
    }

    public String getXiaowoBackupUrl() {
        return "";
    }

    public String getAppId() {
        return "";
    }

    public String getCpId() {
        return "";
    }
}
