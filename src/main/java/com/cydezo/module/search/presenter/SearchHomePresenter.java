/*
 * Backs the search home screen: it reads the locally stored search history and fetches two remote
 * word lists, hot words and default words. History is read synchronously through the greenDAO
 * session from SearchDatabaseManager. Both word lists are requested through ApiInterfaceUdata and
 * delivered to the SearchHotWordView on the Android main thread. The two loads are independent and
 * can run in any order, and each updates the view only when its response carries a non-null list.
 */
package com.cydezo.module.search.presenter;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.search.dao.SearchDaoSession;
import com.cydezo.module.search.dao.SearchDatabaseManager;
import com.cydezo.module.search.dao.SearchHistoryEntityDao;
import com.cydezo.module.search.dao.SearchHistoryItem;
import com.cydezo.module.search.http.ApiInterfaceUdata;
import com.cydezo.module.search.model.SearchDefaultBean;
import com.cydezo.module.search.model.SearchHotWord;
import com.cydezo.module.search.view.SearchHotWordView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.UdataQueryBuilder;
import tv.fennevel.arch.BaseViewModel;

public class SearchHomePresenter extends BasePresenter<SearchHotWordView> {

    /**
     * initData, onStart, onStop and sendMessage have empty bodies and do nothing for this
     * presenter, and recordEndTime only defers to the base class.
     */
    @Override
    public void initData(Bundle b) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void recordEndTime() {
        super.recordEndTime();
    }

    @Override
    public void sendMessage(Message msg) {

    }

    /**
     * 读取搜索历史，最后一条在前
     */
    @NonNull
    public List<SearchHistoryItem> initReceiver() {
        // Every missing piece on the way to the query yields a fresh empty list, so callers never
        // receive null.
        SearchDaoSession daoSession = SearchDatabaseManager.getInstance().getDaoSession();
        if (daoSession == null) {
            return new ArrayList<>();
        }
        AbstractDao searchHistoryEntityDao = daoSession.getSearchHistoryEntityDao();
        if (searchHistoryEntityDao == null) {
            return new ArrayList<>(); // wonder if null table would occur exception
        }
        // Rows are sorted by ascending ID and then reversed in place, so the highest ID comes
        // first: IDs 1, 2, 3 are returned as 3, 2, 1.
        List<SearchHistoryItem> list = searchHistoryEntityDao.queryBuilder().orderAsc(SearchHistoryEntityDao.Properties.ID).build().list();
        if (list == null) {
            return new ArrayList<>();
        }
        Collections.reverse(list);
        return list;
    }

    public void loadHotWords() {
        // Apart from the service method called, only the category string differs from
        // loadDefaultWords, and neither request sends a keyword.
        Map<String, String> params = new UdataQueryBuilder().setCate("search_word").getParams();
        ApiFactory.create(ApiInterfaceUdata.class).getHotWordData(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralUdataResponse<List<SearchHotWord>>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralUdataResponse<List<SearchHotWord>> response) {
                        List<SearchHotWord> hotWordList = response.data;
                        if (hotWordList != null) {
                            view.showHotWords(hotWordList);
                        }
                    }
                });
    }

    public void loadDefaultWords() {
        Map<String, String> params = new UdataQueryBuilder().setCate("search_default").getParams();
        ApiFactory.create(ApiInterfaceUdata.class).getSearchDefaultData(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralUdataResponse<List<SearchDefaultBean>>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralUdataResponse<List<SearchDefaultBean>> response) {
                        List<SearchDefaultBean> defaultWordList = response.data;
                        if (defaultWordList != null) {
                            view.showDefaultWords(defaultWordList);
                        }
                    }
                });
    }
}
