/*
 * Runs the video management list: it loads pages of videos and performs actions on single items,
 * reporting results to the view. initData, which initReceiver repeats, loads only when the network
 * is connected and sets the view's loading state to match. page is set from outside through
 * setPage, and pageSize stays 5.
 */
package com.cydezo.module.awesome.presenter;

import android.os.Bundle;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.awesome.ApiServiceQM;
import com.cydezo.module.awesome.view.VodManagerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;

public class VodManagerPresenter extends BasePresenter<VodManagerView> {

    /**
     * Zero until setPage is called; loadVodList sends whatever value it holds.
     */
    private int page;
    private int pageSize = 5;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (NetworkUtils.isConnected()) {
            // Example: without a prior setPage call, this request is getVideoManager(0, 1, 5) with
            // isToRefresh true.
            loadVodList(1, true);
            view.setLoadingState(true);
        } else {
            // Offline, no request is made and the view is told it is not loading.
            view.setLoadingState(false);
        }
    }

    public void initReceiver() {
        initData(null);
    }

    /**
     * The stype argument goes in the second slot after page, and isToRefresh is passed unchanged
     * to onVodData.
     */
    public void loadVodList(int stype, boolean isToRefresh) {
        new ApiMigrater(view).retain(
                ApiFactory.create(ApiServiceQM.class)
                        .getVideoManager(page, stype, pageSize)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            // The view gets only responses with code 0 and a non-null list. Other
                            // responses and errors produce no callback, so this presenter never
                            // clears the loading state after a failure.
                            if (model != null && model.code == 0
                                    && model.data != null && model.data.list != null) {
                                view.onVodData(model, isToRefresh);
                            }
                        }, throwable -> {

                        })
        );
    }

    public void submitVodAction(final int videoId, String stype, final int position) {
        new ApiMigrater(view).retain(
                ApiFactory.create(ApiServiceQM.class)
                        .operateVideo(videoId, stype)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            // On success the captured videoId and position tell the view which
                            // item changed. On a server refusal the server's message is toasted,
                            // and network errors are dropped.
                            if (ApiMigrater.isSuccess(model)) {
                                ToastUtils.showNormal("操作成功！");
                                view.onVodItemAction(videoId, position);
                            } else {
                                ToastUtils.showNormal(model.message);
                            }

                        }, throwable -> {

                        })
        );
    }

    public void setPage(int page) {
        this.page = page;
    }
}
