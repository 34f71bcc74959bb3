/*
 * Drives the combined search screen: it fetches a hot-anchor list and runs a mixed user and skill
 * keyword search. Both requests go through ApiFactory services and are observed on the Android
 * main thread, so every SearchAllView call runs on the UI thread. searchAll reports results
 * through showUserSections and falls back to recordEndTime when the call fails or no list comes
 * back. initReceiver does not depend on searchAll and changes the view only when data arrives.
 */
package com.cydezo.module.search.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.search.http.ApiInterfaceUdata;
import com.cydezo.module.search.http.ApiServiceSY;
import com.cydezo.module.search.model.SearchHotAnchor;
import com.cydezo.module.search.model.SearchResult;
import com.cydezo.module.search.model.SearchResultUser;
import com.cydezo.module.search.view.SearchAllView;

import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.query.UdataQueryBuilder;
import tv.fennevel.arch.BaseViewModel;

/**
 * 综合搜索的P层
 *
 */

public class SearchAllPresenter extends BasePresenter<SearchAllView> {

    @Override
    public void initData(Bundle bundle) {

    }

    public void initReceiver() {
        // The hot-anchor list is selected only by the category string given to UdataQueryBuilder;
        // no page or keyword is sent.
        Map<String, String> params = new UdataQueryBuilder().setCate("search_hotanchor").getParams();
        ApiFactory.create(ApiInterfaceUdata.class).getHotAnchorData(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralUdataResponse<List<SearchHotAnchor>>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralUdataResponse<List<SearchHotAnchor>> response) {
                        List<SearchHotAnchor> hotAnchorList = response.data;
                        if (hotAnchorList != null) {
                            view.showHotAnchors(hotAnchorList);
                        }
                    }

                    // The empty body without a super call skips the base failure handling, so a
                    // failed hot-anchor load leaves the view as it was.
                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    public void searchAll(int page, final String key) {
        // Same query shape as the single-type searches, but with a page size of 20 and no type or
        // uid parameter.
        String json = new QueryBuilder()
                .addParam("page", page + "")
                .addParam("key", key)
                .addParam("size", "20")
                .addParam("categoryId", "0")
                .toJson();
        ApiFactory.create(ApiServiceSY.class).getSearchResult(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<SearchResult>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    // Failure runs the base handling first, then ends the view's timing and logs
                    // the message, which can be null.
                    @Override
                    public void onFail(@NonNull Throwable e) {
                        super.onFail(e);
                        view.recordEndTime();
                        Logger.log("", (Object) e.getMessage());
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<SearchResult> response) {
                        SearchResult searchResult = response.data;
                        if (searchResult != null) {
                            List<SearchResultUser> userList = searchResult.getItems().getUser();
                            List<SearchResultUser> skillList = searchResult.getItems().getSkill();
                            if (userList != null || skillList != null) {// userList有一个为空就直接显示视窗有多少显示多少
                                // The skill list reaches the view only when StrategyConfig enables
                                // skills; otherwise null takes its place and only users are shown.
                                // The first section argument is null in both calls.
                                if (StrategyConfig.getInstance().skillEnabled) {
                                    view.showUserSections(null, userList, skillList);
                                } else {
                                    view.showUserSections(null, userList, null);
                                }
                            } else {
                                // Both lists are null, so nothing is shown and only the end time
                                // is recorded; a null data field skips even this.
                                view.recordEndTime();
                            }
                        }
                    }
                });
    }
}
