/*
 * Declares the view and presenter sides of the voice link list. VoiceLinkListP implements
 * VoiceLinkPresenter and drives a VoiceLinkView from socket messages: accepted links, link
 * broadcasts and link closes. register starts that flow and unregister stops it.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import androidx.annotation.StringRes;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.LinkAccept;

import tv.fennevel.arch.view.ViewFinder;

public interface VoiceLinkContract {

    /**
     * The presenter reaches the hosting activity through getActivity2 on this view to obtain
     * RoomViewModel.
     */
    interface VoiceLinkView extends ViewFinder<VoiceLinkPresenter> {
        /**
         * 显示当前连麦列表View的模式
         */
        void setLinkMode(int mode);

        /**
         * 展示/隐藏 语音开关布局
         *
         * @param open    true: 显示已连麦布局 or 显示语音开关 false
         * @param visible true: 显示. false: 隐藏
         */
        void setVoiceEnabled(boolean open, boolean visible);

        /**
         * 主播接受连麦时，更新VoiceLinkListView的数据
         */
        void onLinkAccepted(final LinkAccept linkAccept);

        /**
         * Called by the presenter when a LinkClose message carries a non-zero forbidUid.
         */
        void resetLinkState();

        /**
         * true while this view's link is open.
         */
        boolean isLinkOpen();

        /**
         * 展示Toast
         */
        void showToast(@StringRes int stringID, boolean type);

        /**
         * 清除View界面中解除连麦中的连麦用户信息
         */
        void clearLinkPanel();


        /**
         * 新增Linker
         */
        void addLinker(User user);

        /**
         * 移除Linker
         */
        void removeLinker(User user);

        /**
         * 查看连麦用户信息
         */
        void showLinkerInfo(User user);

        /**
         * 更新连麦用户
         */
        void refreshLinker(User linker);

        /**
         * 展示连麦对话框
         */
        void show();

        /**
         * 取消VoiceLinkList的回调
         */
        boolean onBackPressed();

        /**
         * 更新连麦列表
         */
        void updateLinkerAt(int index, User linker);
    }

    /**
     * register needs the room id held by RoomViewModel, so the implementation looks up the view
     * model in both initViewModel and register.
     */
    interface VoiceLinkPresenter {
        /**
         * 取消界面中的相关回调
         */
        void unregister();

        /**
         * VoiceLinkP初始化，获取挂载的RoomViewModel信息
         */
        void initViewModel();

        /**
         * 注册相关事件
         */
        void register();
    }

}
