/*
 * Runs a paged keyword search for video results and hands them to a SearchVideoView. Like the live
 * search, it sends the JSON query through ApiInterfaceQM and observes responses on the Android
 * main thread. A video list drives showVideoTotal then showVideoList, and a null list drives
 * showNoResult.
 */
package com.cydezo.module.search.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.search.http.ApiInterfaceQM;
import com.cydezo.module.search.model.SearchResult;
import com.cydezo.module.search.model.SearchResultVideo;
import com.cydezo.module.search.view.SearchVideoView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.arch.BaseViewModel;

/**
 * 搜索视频的P层
 *
 */

public class VideoSearchPresenter extends BasePresenter<SearchVideoView> {

    @Override
    public void initData(Bundle bundle) {

    }

    public void searchVideos(int page, String key) {
        // Only page and key vary; size 10 and categoryId 0 are fixed, and no type or uid is sent.
        String json = new QueryBuilder()
                .addParam("page", page + "")
                .addParam("key", key)
                .addParam("size", "10")
                .addParam("categoryId", "0")
                .toJson();
        ApiFactory.create(ApiInterfaceQM.class).getSearchResult(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<SearchResult>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    // With no onFail override, failures go to ApiCallback's own handling, and a
                    // null data field updates nothing.
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<SearchResult> response) {
                        SearchResult searchResult = response.data;
                        if (searchResult != null) {
                            List<SearchResultVideo> videoList = searchResult.getItems().getVideo();
                            if (videoList != null) {
                                // getVideopageNb minus one is passed on, so a value of 2 gives the
                                // view 1.
                                view.showVideoTotal(searchResult.getVideopageNb() - 1);
                                view.showVideoList(videoList);
                            } else {
                                view.showNoResult();
                            }
                        }
                    }
                });
    }
}
