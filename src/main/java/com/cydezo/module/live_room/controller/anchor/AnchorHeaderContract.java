/*
 * Contracts for the anchor header. AnchorHeaderActions loads anchor info, registers and
 * unregisters on the event bus, and follows or unfollows. AnchorHeaderView shows the anchor and
 * the follow-button state and exposes its view model. FollowStateListener receives a follow flag
 * together with an int value.
 */
package com.cydezo.module.live_room.controller.anchor;

import com.cydezo.biz.strategy.login.LoginRequiredStrategy;
import com.sh.sc.session.model.AnchorInfoModel;

import tv.fennevel.arch.annotation.PointBefore;
import tv.fennevel.arch.view.ViewFinder;

public interface AnchorHeaderContract {


    interface AnchorHeaderActions {
        void loadAnchorInfo();

        void registerEventBus();

        void unregisterEventBus();

        /**
         * Carries a PointBefore annotation naming LoginRequiredStrategy, so the framework can
         * apply that strategy ahead of the click.
         */
        @PointBefore(LoginRequiredStrategy.class)
        void handleFollowClick(boolean isFollow);

        /**
         * true sends a follow request and false an unfollow request.
         */
        void toggleFollow(boolean follow);
    }


    interface AnchorHeaderView extends ViewFinder<AnchorHeaderActions> {
        void setFollowListener(FollowStateListener listener);

        void setAnchorInfo(AnchorInfoModel response);

        void setFollowButtonState(boolean followed);

        AnchorHeaderViewModel getViewModel();

        void setExpanded(boolean expanded);

        boolean isExpanded();

        void setFollowVisible(boolean visible);

        void refreshFollowState();

        /**
         * The danmu list and the send barrage bar sit under the live bar: each hears when the
         * header expands or collapses.
         */
        void setDanmuController(FollowStateListener danmuController);

        void setSendBarrageController(FollowStateListener sendBarrageController);
    }

    public interface FollowStateListener {
        void onFollowStateChanged(boolean followed, int value);
    }

}
