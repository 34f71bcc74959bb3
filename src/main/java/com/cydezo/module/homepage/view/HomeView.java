/*
 * Declares the calls a presenter makes on the home screen: showing an update dialog or a prize,
 * ending refresh and load-more, and toggling the empty, refreshing, banner and loading views.
 */
package com.cydezo.module.homepage.view;

import com.cydezo.biz.core.base.host.PageHost;
import com.sh.sc.session.model.CheckUpdate;
import com.sh.sc.session.model.WwPrizeEntity;

/**
 * The home screen as HomePagePresenter sees it.
 */
public interface HomeView extends PageHost {
    void showUpdateDialog(CheckUpdate checkUpdate);

    void showPrize(WwPrizeEntity prizeInfoData);

    void onRefreshComplete();

    void onLoadComplete();

    void setEmptyVisible(boolean visible);

    void setRefreshing(boolean visible);

    void setBannerVisible(boolean visible);

    void setLoadingVisible(boolean visible);
}
