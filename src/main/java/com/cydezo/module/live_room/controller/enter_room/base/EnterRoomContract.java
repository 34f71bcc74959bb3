/*
 * Defines the two halves of the entrance effect. The view exposes one display call per tier plus
 * state queries and reset, and the presenter exposes registration and the handled flag.
 * BaseEnterRoomPresenter picks among the show methods for each notification and passes the
 * notification through to them.
 */
package com.cydezo.module.live_room.controller.enter_room.base;

import androidx.annotation.DrawableRes;

import java.util.List;

import la.shanggou.live.proto.gateway.RoomJoinNotify;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.ViewFinder;

public interface EnterRoomContract
{
    interface EnterRoomView<P extends EnterRoomPresenter> extends ViewFinder<P>
    {
        ControllerActivity getActivity();

        void showGoldenBadge(@DrawableRes int levelIconResId, @DrawableRes int levelTextResId,
                             RoomJoinNotify message);

        void showLevelBadge(@DrawableRes int levelIconResId, RoomJoinNotify message);

        /**
         * 展示VIP进房动效 (上下 2 帧动画 和 左右2帧图片)
         *
         * @param upAnimationResId   上帧动画资源
         * @param downAnimationResId 下帧动画资源
         * @param leftImageResId     左图片资源
         * @param rightImageResId    右图片资源
         */
        void showAnimationFrames(List<Integer> upAnimationResId, List<Integer> downAnimationResId, int
                leftImageResId, int rightImageResId, RoomJoinNotify notify);

        /**
         * 显示座驾
         *
         * @param riderId 座驾ID
         */
        void showRider(int riderId);

        void showPrettyBadge(@DrawableRes int levelIconResId, @DrawableRes int levelTextResId, RoomJoinNotify message);

        /**
         * BaseEnterRoomPresenter passes the tier drawable as levelResId and 0 for nobleResId.
         */
        void showNobleBadge(@DrawableRes int levelResId, @DrawableRes int nobleResId,
                            RoomJoinNotify message);

        void hideBadge();

        void reset();

        void showLevel(int levelResId);

        /**
         * 是否在显示
         * @return true: 在显示， false: 没有显示
         */
        boolean isShowing();

        boolean canShow();

        void hideEffects();
    }

    /**
     * isHandled() returns whatever setHandled last stored. In BaseEnterRoomPresenter that is the
     * outcome of the latest showEnterRoomEffect call.
     */
    interface EnterRoomPresenter
    {
        boolean isHandled();

        void unregister();

        void setHandled(boolean handled);

        void register();

        void onExit();
    }
}
