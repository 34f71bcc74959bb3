/*
 * Defines the view and presenter contracts for mount animations: the view inflates its views,
 * plays JSON or SVGA mounts and runs the game enter step, while the presenter chooses what to
 * play, tracks whether an animation is running and supplies the end listener the views call.
 */
package com.cydezo.module.live_room.controller.mounts;

import com.cydezo.biz.widget.enter.RoomEnterNotifyView;

import tv.fennevel.arch.view.PresenterView;

public interface MountsContract {

    interface MountsContractView extends PresenterView<MountsContractPresenter> {
        void onRoomStateChanged(boolean isOpen, boolean isOldOpen);

        void bindController(Class<?> clazz);

        void requestMountAnimation(int mountId);

        boolean isAnimating();

        void inflateViews();

        boolean isRecreationOrVoiceShowing();

        void playGameEnter();

        void playJsonMount(int mountId);

        void playSvgaMount(int mountId);
    }

    interface MountsContractPresenter {
        void playMountAnimation(int mountId);

        boolean isAnimating();

        RoomEnterNotifyView.OnAnimationEndListener getAnimationEndListener();
    }

}
