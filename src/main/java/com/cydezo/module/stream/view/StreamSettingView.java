/*
 * Declares what a stream-settings page host must show: a loading state and separate errors for the
 * info, category and stream requests. It also covers live info, category lists, beauty items
 * grouped in nested lists, stream data, the selectable push rates, the chosen rate and a finish
 * signal.
 */
package com.cydezo.module.stream.view;

import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.biz.widget.beauty.BeautyItem;
import com.sh.sc.session.model.PushRateBean;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.LiveCategoryList;
import la.shanggou.live.models.LiveInfo;
import la.shanggou.live.models.data.LiveStreamData;

public interface StreamSettingView extends PageHost {

    void setLoading(boolean loading);

    void onInfoError(Throwable throwable);

    void onCategoryError(Throwable throwable);

    void onStreamError(Throwable throwable);

    void onFinish();

    void showLiveInfo(LiveInfo liveInfo);

    void showCategoryList(LiveCategoryList categoryList);

    void showCategories(ArrayList<ArrayList<BeautyItem>> arrayArrayLists);

    void showStreamData(LiveStreamData data);

    //显示码率
    void showPushRates(List<PushRateBean> data);

    void setRate(int rate);

}
