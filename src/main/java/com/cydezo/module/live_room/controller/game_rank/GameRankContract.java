package com.cydezo.module.live_room.controller.game_rank;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

/**
 * 游戏直播间 榜单: the guard, noble, star light and weekly rank pages and their counts.
 */
public interface GameRankContract {

    interface View extends PresenterView<Presenter> {
        ControllerActivity getActivity();

        /**
         * Opens a rank page.
         */
        void openH5(String url);

        /**
         * The noble page, rebuilt after a noble was opened.
         */
        void refreshNobleH5(String url);

        void setGuardCount(int count);

        void setNobleCount(int count);

        void setLiving(boolean living);
    }

    interface Presenter {
        void showGuardH5();

        void showNobleH5();

        void showStarLightH5();

        void showWeeklyH5();

        void registerSocket();

        void observeGuardCount();

        int getRoomId();

        int getAnchorUid();
    }
}
