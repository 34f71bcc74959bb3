/*
 * Loads the cash balance for a MoneyView and checks whether cash can be taken out. refresh fetches
 * the balance, shows it and caches it in cashCount, which initReceiver reads, so initReceiver can
 * only answer true after a successful refresh. Both requests deliver results on the Android main
 * thread and hand their subscription to an ApiMigrater built on the view.
 */
package com.cydezo.module.money.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.money.ApiServiceSY;
import com.cydezo.module.money.contract.MoneyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 我的主播余额
 */

public class CashBalancePresenter extends BasePresenter<MoneyView> {
    /**
     * Null until a refresh succeeds; a failed or non-zero response keeps the previous value.
     */
    private Integer cashCount;   // 主播余额

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void refresh() {
        super.refresh();
        ApiMigrater apiMigrater = new ApiMigrater(view);
        apiMigrater.retain(
        ApiFactory.create(ApiServiceSY.class)
                .getCashBalance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A null body is ignored; a non-zero code shows the server message and leaves
                    // the balance untouched.
                    if (bean != null) {
                        if (bean.code == 0) {
                            view.setCashBalance(bean.data.cashCnt);
                            cashCount = bean.data.cashCnt;
                        } else {
                            view.showMessage(bean.message);
                        }
                    }
                }, ErrorHandler::showError));
    }

    /**
     * 是否可提现
     */
    public boolean initReceiver() {
        if (cashCount == null) {
            return false;
        } else {
            // For example, cashCnt 0 gives false and cashCnt 5 gives true.
            return cashCount > 0 ? true : false;
        }
    }


    public void checkPayStatus() {
        ApiMigrater apiMigrater = new ApiMigrater(view);
        apiMigrater.retain(
        ApiFactory.create(ApiServiceSY.class)
                .getCashTakeoutable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                            // On success only showSuccess is called; on any other code loading is
                            // hidden, and a message is shown only if it is non-empty.
                            if (bean.getCode() == 0) {
                                view.showSuccess();
                            } else {
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    view.showMessage(bean.getMessage());
                                }
                                view.hideLoading();
                            }
                        }, error -> view.showMessage(error.getMessage())
                ));
    }
}
