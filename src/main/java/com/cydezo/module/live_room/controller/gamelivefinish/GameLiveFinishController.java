/*
 * Shows the finish page over the game room when the presenter hands it a recommendation, fills it
 * with the live room or the video, and sends a tap back to the presenter to open it. The page is
 * inflated from its stub on first use and hidden again when the anchor resumes.
 */
package com.cydezo.module.live_room.controller.gamelivefinish;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.AnchorVodList;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * Shows the finish page over the game room with the room the presenter recommends; a tap on the
 * recommendation opens it, and the page goes away when the anchor goes live again.
 */
@Presenter(GameLiveFinishPresenter.class)
public class GameLiveFinishController extends BaseController<GameLiveFinishContract.Presenter> implements GameLiveFinishContract.View2 {
    /**
     * Looked up in initViews and inflated only once, in the first showRecommend.
     */
    private ViewStub finishStub;
    private View finishRoot;
    private TextView titleView;
    private TextView nameView;
    private ImageView thumbView;

    public GameLiveFinishController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        finishStub = findView(R.id.vs_game_live_finish);
    }

    @Override
    public RoomViewModel getRoomViewModel() {
        // The host activity must implement RoomContext, or the cast throws.
        return ((RoomContext) getActivity2()).getRoomViewModel();
    }

    @Override
    public FragmentActivity getActivity() {
        return getActivity2();
    }

    @Override
    public void showRecommend(AnchorVodList.DataBean.RecommendBean recommend) {
        // A null root means the stub has not been inflated yet; later calls reuse the views found
        // here.
        if (finishRoot == null) {
            finishRoot = finishStub.inflate();
            titleView = finishRoot.findViewById(R.id.tv_game_finish_title);
            nameView = finishRoot.findViewById(R.id.tv_game_finish_name);
            thumbView = finishRoot.findViewById(R.id.iv_game_finish_thumb);
        }
        // A live recommendation shows the live room, any other type the video.
        if (recommend.type == 1 && recommend.live != null) {
            titleView.setText(recommend.live.title);
            nameView.setText(recommend.live.username);
            ImageLoader3.loadImage(recommend.live.thumb, R.drawable.img_default_avatar, thumbView);
        } else if (recommend.vod != null) {
            titleView.setText(recommend.vod.title);
            nameView.setText(recommend.vod.username);
            ImageLoader3.loadImage(recommend.vod.thumb, R.drawable.img_default_avatar, thumbView);
        }
        // The listener is replaced on each call, so a tap opens the latest recommendation.
        finishRoot.setOnClickListener(v -> presenter.openRecommend(recommend));
        finishRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnchorLiveResumed() {
        if (finishRoot != null) {
            finishRoot.setVisibility(View.GONE);
        }
    }
}
