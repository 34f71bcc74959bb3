/*
 * Requests the first video-manager page only to read its total count, and passes that count to the
 * tab view's onTabSelected.
 */
package com.cydezo.module.awesome.presenter;

import android.os.Bundle;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.awesome.ApiServiceQM;
import com.cydezo.module.awesome.view.VodTabView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;

public class VodCountPresenter extends BasePresenter<VodTabView> {

    @Override
    public void initData(Bundle savedInstanceState) {
        loadTotalCount(1);
    }

    public void loadTotalCount(int pageNum) {
        // Calls getVideoManager with 3 first and 5 last, around pageNum; initData uses pageNum 1.
        new ApiMigrater(view).retain(
                ApiFactory.create(ApiServiceQM.class)
                        .getVideoManager(3, pageNum, 5)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            // The count is delivered only for a non-null response with code 0 and
                            // non-null data. Other responses and errors are dropped silently.
                            if (model != null && model.code == 0
                                    && model.data != null) {
                                view.onTabSelected(model.data.totalCount);
                            }
                        }, throwable -> {

                        })
        );
    }
}
