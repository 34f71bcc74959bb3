package com.cydezo.module.awesome.view;

import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.module.awesome.model.VodManagerModel;

/**
 * 小视频管理
 */
public interface VodManagerView extends PageHost {
    int ACTION_PUT_ON = 1;
    int ACTION_TAKE_DOWN = 2;
    int ACTION_DELETE = 3;
    int ACTION_EDIT = 4;


    /**
     * 设置小视频数据
     *
     * @param vodManagerModel 小视频数据
     * @param isRefresh       是否是下拉刷新
     */
    void onVodData(VodManagerModel vodManagerModel, boolean isRefresh);

    /**
     * 处理VOD的通用操作:上架，下架，删除，编排
     * @param action 操作类型
     * @param position 该项在列表中的位置
     */
    void onVodItemAction(int action,int position);

    /**
     * 设置加载状态
     *
     * @param state 加载状态 true:成功，false:出错
     */
    void setLoadingState(boolean state);

}
