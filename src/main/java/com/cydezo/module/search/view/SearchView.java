/*
 * Base view contract for the search screen, on top of PageHost: tab selection, loading, error,
 * history and clearing.
 */
package com.cydezo.module.search.view;

import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.module.search.model.SearchResultBean;

import java.util.List;

public interface SearchView extends PageHost {
    void startSearch(String keyword, int selectedTab);

    void selectTab(int selectedTab);

    /**
     * Each SearchResultBean already holds every section, so this call takes a list of whole
     * section bundles.
     */
    void showResults(List<SearchResultBean> results);

    void showLoading();

    void showError();

    void clearResults();

    void showHistory();
}
