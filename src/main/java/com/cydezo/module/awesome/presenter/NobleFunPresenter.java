/*
 * Loads the privilege list for a given noble level and hands it to the view; initData does
 * nothing, so loadNobleFunList must be called explicitly.
 */
package com.cydezo.module.awesome.presenter;

import android.os.Bundle;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.module.awesome.ApiServiceSY;
import com.cydezo.module.awesome.model.NobleFunBean;
import com.cydezo.module.awesome.view.NobleFunView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;

public class NobleFunPresenter extends BasePresenter<NobleFunView> {
    private final String className = NobleFunPresenter.class.getSimpleName();

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    public void loadNobleFunList(int level) {
        // The level is sent as a decimal string, and the subscription goes to ApiMigrater.retain
        // with the view. Errors are only logged under the class's simple name, so the view gets no
        // callback when loading fails.
        new ApiMigrater(view).retain(
                ApiFactory.create(ApiServiceSY.class).getNobleRights(level + "")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(nobleFunBean -> {
                            List<NobleFunBean.ListBean> list = nobleFunBean.getList();
                            view.onNobleFunList(list);
                        }, e -> {
                            LogUtil.Logger.error(className, e);
                        })
        );
    }
}
