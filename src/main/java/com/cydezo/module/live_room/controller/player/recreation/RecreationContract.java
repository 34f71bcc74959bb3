/*
 * Declares the contract between the recreation player's presenter and view. The presenter adds a
 * socket priority setter and a background-play preference check to the base player presenter. The
 * view exposes controls for the video, anchor-pause, loading, recommendation, float and lock
 * overlays, along with its activity, video view, play-status LiveData and room view model.
 */
package com.cydezo.module.live_room.controller.player.recreation;

import androidx.lifecycle.MutableLiveData;

import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.player.base.PlayerContract;

import tv.fennevel.arch.ControllerActivity;

public interface RecreationContract extends PlayerContract {

    interface RecreationPresenter extends PlayerContract.PlayerPresenter {

        /**
         * The implementation stores this value and passes it as the socket registration priority
         * on each resume.
         */
        void setPriority(int priority);

        boolean isBackOpen();
    }

    interface RecreationView extends PlayerContract.PlayerView<RecreationPresenter> {


        void hideAnchorPause();

        void showAnchorPause();

        void hideVideo();

        MutableLiveData<Boolean> getPlayStatusLiveData();

        void showVideo();

        @Override
        QMVideoView getVideoView();

        void setPlayerStateListener( RecreationPlayerView.PlayerStateListener listener);

        void clearLoadingViewData();

        boolean isSwitchingRoom();

        ControllerActivity getActivity();

        void setBackgroundPlay(boolean flag);

        void resetRecommend();

        void setFloatStatus(boolean isShowingFloat);

        void setLockStatus(boolean isLockedStatus);

        /**
         * 加载推荐
         */
        void loadRecommend();

        void setArEnabled(boolean isCheck);

        boolean isFloatShowing();

        RoomViewModel getRoomViewModel();
    }
}
