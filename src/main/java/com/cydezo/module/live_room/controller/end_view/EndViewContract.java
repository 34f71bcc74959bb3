/*
 * Declares what the end-of-broadcast screen exposes to other room controllers: showing and hiding
 * the end view and follow prompt, and picking up bottom-menu and player controllers by class.
 */
package com.cydezo.module.live_room.controller.end_view;

import tv.fennevel.arch.view.PresenterView;

public interface EndViewContract {

    interface View2 extends PresenterView<Presenter2> {

        void hideEndView();

        void showFollowGuide();

        void registerBottomMenuCallback(Class<?> cls);//注册底部菜单的接口回调

        void registerPlayerCallback(Class<?> cls);

        void showEndView();

        void hideFollowGuide();
    }

    interface Presenter2 {

    }
}
