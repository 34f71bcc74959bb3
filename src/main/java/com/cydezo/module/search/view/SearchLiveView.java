/*
 * View contract for live results: a total count, the list of SearchResultLive items, and a
 * separate no-result state.
 */
package com.cydezo.module.search.view;

import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.module.search.model.SearchResultLive;

import java.util.List;

public interface SearchLiveView extends PageHost {
    void showLiveTotal(int liveTotal);

    void showLives(List<SearchResultLive> list);

    void showNoResult();
}
