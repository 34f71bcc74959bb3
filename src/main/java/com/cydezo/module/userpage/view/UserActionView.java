/*
 * View contract for user actions, adding calls that refresh the view and show an empty state.
 */
package com.cydezo.module.userpage.view;

import com.cydezo.biz.core.base.host.PageHost;

public interface UserActionView extends PageHost {


    void refreshView();

    void showEmptyView();
}
