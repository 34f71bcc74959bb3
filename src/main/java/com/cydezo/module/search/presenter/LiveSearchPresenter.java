/*
 * Runs a paged keyword search for live results and hands them to a SearchLiveView. searchLive
 * builds a JSON query and sends it through the ApiInterfaceQM service. It switches back to the
 * Android main thread so the view callbacks can touch the UI. A result with a live list drives
 * showLiveTotal then showLives, and a missing list drives showNoResult.
 */
package com.cydezo.module.search.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.search.http.ApiInterfaceQM;
import com.cydezo.module.search.model.SearchResult;
import com.cydezo.module.search.model.SearchResultLive;
import com.cydezo.module.search.view.SearchLiveView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.arch.BaseViewModel;

/**
 * 搜索直播的P层
 *
 */

public class LiveSearchPresenter extends BasePresenter<SearchLiveView> {
    @Override
    public void initData(Bundle bundle) {

    }

    public void searchLive(int page, String key) {
        // Every value is sent as a string, and page size 10 and categoryId 0 are fixed, so callers
        // only choose the page and the keyword.
        String json = new QueryBuilder()
                .addParam("page", page + "")
                .addParam("key", key)
                .addParam("size", "10")
                .addParam("categoryId", "0")
                .toJson();
        ApiFactory.create(ApiInterfaceQM.class).getSearchResult(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<SearchResult>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<SearchResult> response) {
                        SearchResult searchResult = response.data;
                        if (searchResult != null) {
                            List<SearchResultLive> liveList = searchResult.getItems().getLive();
                            // An empty but non-null list still takes the showLives path; only a
                            // null list counts as no result, and a null data field updates nothing
                            // at all.
                            if (liveList != null) {
                                // The total passed on is the reported page number minus one, so a
                                // getPageNb of 3 gives the view 2.
                                view.showLiveTotal(searchResult.getPageNb() - 1);
                                view.showLives(liveList);
                            } else {
                                view.showNoResult();
                            }
                        }
                    }
                });
    }
}
