/*
 * Defines the view and presenter pair for room events. The view asks for the preset danmu list.
 * The presenter toggles socket listening and returns a cancellable Disposable for each list fetch.
 */
package com.cydezo.module.live_room.controller.other_event;

import io.reactivex.disposables.Disposable;

import tv.fennevel.arch.view.PresenterView;

public interface OtherEventContract {
    interface View2 extends PresenterView<Presenter2> {

        /**
         * 加载预置弹幕列表
         */
        void loadManagers();
    }

    interface Presenter2 {
        /**
         * 注册 socket 消息监听
         */
        void register();

        Disposable loadDanmuList(int roomId);

        /**
         * 注销 socket 消息监听
         */
        void unregister();

        void release();
    }
}
