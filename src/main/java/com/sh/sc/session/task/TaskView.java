/*
 * Calls a task screen offers its presenter: refresh and loading state, user info, the task list
 * and its enabled state, the empty state, progress, toasts and reloading data.
 */
package com.sh.sc.session.task;

import com.cydezo.biz.core.base.host.PageHost;
import com.sh.sc.session.model.RPTaskBean;

import java.util.List;

import la.shanggou.live.models.User;

public interface TaskView extends PageHost {
    void setRefreshing(boolean refresh);

    void showUserInfo(User user);

    void showTasks(List<RPTaskBean> bean);

    void setTaskEnabled(boolean enable);

    void showEmpty();

    void hideProgress();

    void onRefreshComplete();

    void setLoading(boolean isLoading);

    void loadData();

    void showToast3(String responeErrorMsgGlobal);
}
