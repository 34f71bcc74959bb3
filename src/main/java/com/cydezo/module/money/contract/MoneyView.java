/*
 * Callbacks a presenter uses to drive a money screen: loading, empty and content states, messages
 * and the cash balance.
 */
package com.cydezo.module.money.contract;

import com.cydezo.biz.core.base.host.PageHost;

public interface MoneyView extends PageHost {
    void showLoading();

    void showEmpty();

    void showPayList();

    void showSuccess();

    void hideLoading();

    void showMessage(String message);

    void setCashBalance(int cashCnt);

    void showContent();
}
