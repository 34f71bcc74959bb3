/*
 * View contract for video results: a total count, a SearchResultVideo list, and a separate
 * no-result state.
 */
package com.cydezo.module.search.view;

import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.module.search.model.SearchResultVideo;

import java.util.List;

public interface SearchVideoView extends PageHost {
    void showVideoTotal(int total);

    void showVideoList(List<SearchResultVideo> list);

    void showNoResult();
}
