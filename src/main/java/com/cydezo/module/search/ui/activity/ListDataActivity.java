/*
 * Abstract base for search screens that shows SearchView states through a MultiStateView placed
 * over the R.id.content RelativeLayout, with subclasses supplying the presenter type.
 */
package com.cydezo.module.search.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.search.R;
import com.cydezo.module.search.model.SearchResultBean;
import com.cydezo.module.search.view.SearchView;

import java.util.List;

public abstract class ListDataActivity<P extends BasePresenter> extends BaseCommActivity<P>
    implements SearchView, MultiStateView.OnClickReloadListener {

    private MultiStateView multiStateView;

    /**
     * The view starts hidden, and initView must run before any SearchView method because each one
     * uses multiStateView.
     */
    @Override protected void initView() {
        multiStateView = MultiStateView.create((RelativeLayout) findViewById(R.id.content), this);
        multiStateView.setVisibility(View.GONE);
    }

    /**
     * Every state method first calls showState(0). Error and history also enable reload, and
     * startSearch passes the key and type on to showMessage.
     */
    @Override public void startSearch(String key, int type) {
        multiStateView.showState(0);
        multiStateView.showMessage(key, true, type);
    }

    @Override public void showResults(List<SearchResultBean> values) {
        multiStateView.showState(0);
    }

    @Override public void showLoading() {
        multiStateView.showLoading(0);
    }

    @Override public void showError() {
        multiStateView.showState(0);
        multiStateView.setShowReload(true);
    }

    @Override public void showHistory() {
        multiStateView.showState(0);
        multiStateView.setShowReload(true);
    }
}
