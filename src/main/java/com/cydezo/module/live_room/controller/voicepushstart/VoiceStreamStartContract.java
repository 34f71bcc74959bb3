/*
 * Declares the view and presenter pair for setting up a voice stream before going live. The
 * presenter loads categories, requests a stream and verifies its live key through the view.
 * startLive then saves the room settings and hands the stored publish URL back through
 * setPublishUrl.
 */
package com.cydezo.module.live_room.controller.voicepushstart;

import la.shanggou.live.models.LiveCategory;

import io.reactivex.Observable;

import java.util.List;

import la.shanggou.live.models.LiveInfo;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

public interface VoiceStreamStartContract {

    interface View2 extends PresenterView<Presenter2> {
        void showCategories(List<LiveCategory.Category> categories);


        /**
         * 显示开播信息
         *
         * @param roomInfo
         */
        void showLiveInfo(LiveInfo roomInfo);


        /**
         * 返回当前 Activity
         *
         * @return Activity
         */
        ControllerActivity getActivity();

        /**
         * 重置当前状态
         */
        void resetLiveState();

        /**
         * Called when live-key verification finishes, whether it succeeded or failed.
         */
        void dismissStartProgress();

        /**
         * 处理返回按钮
         *
         * @return boolean
         */
        boolean onBackPressed();

        /**
         * 请求开播验证
         *
         * @param liveKey
         */
        Observable<Boolean> verifyLiveKey(String liveKey);

        /**
         * Receives the publish URL stored by requestStream once startLive succeeds; the value is
         * null if requestStream has not succeeded before.
         */
        void setPublishUrl(String publishUrl);
    }

    interface Presenter2 {
        void loadCategories();

        /**
         * 拉取房间信息
         */
        void requestStream();

        /**
         * Sends a fixed status request for the current user; the result is not passed back to the
         * view.
         */
        void reportStreamStatus();


        /**
         * 开播
         *
         * @param categoryId
         * @param liveType
         * @param playType
         * @param images
         * @param title
         * @param pushUrl
         */
        void startLive(int categoryId, int liveType, int playType, List<String> images, String title, String pushUrl, int screenType);

    }

}
