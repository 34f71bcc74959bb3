package com.cydezo.module.live_room.controller.game_around_menu;

import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

/**
 * 周边信息: the bar under the game player with the anchor, the online count, the follow button
 * and the danmu switch.
 */
public interface AroundMenuContract {

    interface View extends PresenterView<Presenter> {
        ControllerActivity getActivity();

        int getAnchorId();

        void setFollowed(boolean followed);

        void setOnlineCount(int online);

        /**
         * The room is not of the game room's play type.
         */
        void handleErrorPlayType();

        /**
         * The listener hears when the danmu switch hides (onHide) or shows (onShow) the danmu.
         */
        void setDanmuListener(DanmuListener listener);
    }

    interface Presenter {
        void follow();

        void unfollow();

        void registerSocket();

        void unregisterSocket();

        void registerEventBus();

        void unregisterEventBus();

        void observeFollowState(int position);
    }
}
