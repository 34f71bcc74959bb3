/*
 * Callbacks the network reminder dialog fires, one just before it shows and one for each of its
 * three buttons.
 */
package com.cydezo.biz.strategy.dataplan;

public interface RemindNetworkListener {

    /**
     * 暂停使用
     */
    void onRechargeCancelled();

    /**
     * 继续使用
     */
    void onRechargeConfirmed();

    /**
     * 我要免流量
     */
    void onFlowRecharge();

    /**
     * 即将显示弹窗
     */
    void onShowRemind();
}
