/*
 * Declares the presenter–view pair for gift animations: the view side lazily builds its layout and
 * plays gift effects, scene animations, queued noble-open intros and gift cards, while the
 * presenter side declares no methods.
 */
package com.cydezo.module.live_room.controller.gift_anim;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.view.PresenterView;

/**
 * 礼物动画
 */
public interface GiftAnimContract {

    interface Presenter2 {

    }

    interface View2 extends PresenterView<Presenter2> {
        /**
         * 初始化view
         */
        void inflateViews();

        /**
         * Switches whether the shared gift overlay may be shown at all.
         */
        void setAnimationEnabled(boolean enabled);

        /**
         * 显示中将卡片
         */
        void showGiftCard(GiftNotify notify);

        /**
         * 添加到队列
         */
        void enqueueNobleOpen(int id, String name, int avatar);

        /**
         * 播放礼物特效动画
         */
        void playGiftAnimation(GiftConfig giftConf, String number);

        /**
         * 播放自定义手绘场景动画
         */
        void playSceneAnimation(String name);

        /**
         * 获取底部菜单监听
         */
        void attachBottomMenu(Class<?> expClazz);
    }
}
