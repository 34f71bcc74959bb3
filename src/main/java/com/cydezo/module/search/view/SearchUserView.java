/*
 * View contract for user results, on top of PageHost: it receives the total, a list of
 * SearchResultUser, and an end-time hook.
 */
package com.cydezo.module.search.view;

import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.module.search.model.SearchResultUser;

import java.util.List;

public interface SearchUserView extends PageHost {
    void showUserTotal(int total);

    void showUsers(List<SearchResultUser> list);

    void recordEndTime();
}
