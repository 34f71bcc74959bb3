package com.cydezo.module.live_room.controller.gamelivefinish;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.module.live_room.RoomViewModel;
import com.sh.sc.session.model.AnchorVodList;

import tv.fennevel.arch.view.PresenterView;

/**
 * The game room's finish page: once the anchor stops, it recommends another live room or video.
 */
public interface GameLiveFinishContract {
    interface View2 extends PresenterView<Presenter> {
        RoomViewModel getRoomViewModel();

        FragmentActivity getActivity();

        void showRecommend(AnchorVodList.DataBean.RecommendBean recommend);

        void onAnchorLiveResumed();
    }

    interface Presenter {
        void openRecommend(AnchorVodList.DataBean.RecommendBean recommendBean);
    }
}
