package com.cydezo.module.live_room.adapter.gift;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.sh.sc.session.model.GiftPopCurrentModel;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.PropBean;

/**
 * 礼物相关操作接口
 */
public interface GiftActionListener {
    /**
     * 点击礼物item
     */
    void onGiftTouch(int position, View view, GiftConfig gift, MotionEvent event);

    /**
     * 获取item个数
     */
    int getCount();

    /**
     * 点击礼物背包弹窗内容
     */
    GiftPopCurrentModel getPopModel(int popType);

    /**
     * 点击item展示popWindow
     *
     * @param popType 礼物项类型
     * @param x X
     * @param y Y
     * @param show 是否展示popwindow
     * @param view 选中view
     */
    void showPopAt(int popType, int x, int y, boolean show, View view);

    void onPropClick(int position, View view, PropBean prop, int pos);

    /**
     * HorPropAdapter passes the adapter position at touch time, which may be -1, and a fixed pos
     * of 2.
     */
    void onPropTouch(int position, View touch, PropBean prop, MotionEvent event, int pos);

    /**
     * 更新view模型/背景
     *
     * @param view
     * @param isShow
     */
    void updateItemState(View view, boolean isShow, boolean playGif);

    /**
     * 设置选中监听（回调刷新adapter）
     */
    void setGiftSelectListener(ReloadCallback callback);

    /**
     * The listener must not be null.
     */
    void setVisibilityListener(@NonNull VisibilityListener listener);

    /**
     * Passed to setGiftSelectListener. onRefresh carries no data, so the receiver must rebind from
     * its own state.
     */
    interface ReloadCallback {
        void onRefresh();
    }

    /**
     * onShow and onHide are separate callbacks, so an implementer must handle both.
     */
    interface VisibilityListener {

        void onShow();

        void onHide();
    }

    /**
     * 设置 gift 点击回调接口
     */
    void setGiftListCallback(GiftBagListContract.GiftListCallback clickback);

    /**
     * 获取 gift 列表当前选中索引值
     */
    int getSelectedIndex();

    /**
     * 设置 gift 列表选中索引值
     *
     * @param index 索引值
     */
    void setSelectedIndex(int index);

    /**
     * 清理操作
     */
    void clear();
}
