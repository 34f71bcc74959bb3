/*
 * Runs a paged keyword search limited to skill results for the current user and feeds them to a
 * SearchUserView. The query goes through ApiServiceSY and is observed on the Android main thread.
 * A skill list drives showUserTotal and showUsers, while a failure or a null list only calls
 * recordEndTime.
 */
package com.cydezo.module.search.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.search.http.ApiServiceSY;
import com.cydezo.module.search.model.SearchResult;
import com.cydezo.module.search.model.SearchResultUser;
import com.cydezo.module.search.view.SearchUserView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.arch.BaseViewModel;
import app.user.cache.UserInfoCache;

public class SkillSearchPresenter extends BasePresenter<SearchUserView> {

    @Override
    public void initData(Bundle bundle) {

    }

    public void searchSkills(int page, String key) {
        // The request body differs from UserSearchPresenter's only in the type value, which is
        // skill here; uid is read from UserInfoCache on each call.
        String json = new QueryBuilder()
                .addParam("page", page + "")
                .addParam("key", key)
                .addParam("size", "10")
                .addParam("categoryId", "0")
                .addParam("type", "skill")
                .addParam("uid", UserInfoCache.getUid())
                .toJson();
        ApiFactory.create(ApiServiceSY.class).getSearchResult(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<SearchResult>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    // super is not called, so the base failure handling is skipped and the view
                    // only gets recordEndTime.
                    @Override
                    public void onFail(Throwable e) {
                        view.recordEndTime();
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<SearchResult> response) {
                        SearchResult searchResult = response.data;
                        if (searchResult != null) {
                            List<SearchResultUser> userList = searchResult.getItems().getSkill();
                            if (userList != null) {
                                // The total comes from getSkillPage rather than getPageNb, minus
                                // one, so a skill page value of 4 gives the view 3.
                                view.showUserTotal(searchResult.getSkillPage() - 1);
                                view.showUsers(userList);
                            } else {
                                view.recordEndTime();
                            }
                        }
                    }
                });
    }
}
