/*
 * View contract for the combined results page. On top of PageHost, it takes user, video,
 * hot-anchor and category sections as separate calls, plus an end-time hook.
 */
package com.cydezo.module.search.view;

import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.module.search.model.SearchHotAnchor;
import com.cydezo.module.search.model.SearchResultCate;
import com.cydezo.module.search.model.SearchResultUser;
import com.cydezo.module.search.model.SearchResultVideo;

import java.util.List;

public interface SearchAllView extends PageHost {
    /**
     * The three lists share SearchResultUser, matching the user, chat and skill lists of
     * SearchResultBean, and arrive together in one call.
     */
    void showUserSections(List<SearchResultUser> users, List<SearchResultUser> chateList, List<SearchResultUser> skilList);

    void showVideos(List<SearchResultVideo> videos);

    void recordEndTime();

    void showHotAnchors(List<SearchHotAnchor> members);

    void showCategories(List<SearchResultCate> category);

    void showUserList(List<SearchResultUser> users);
}
