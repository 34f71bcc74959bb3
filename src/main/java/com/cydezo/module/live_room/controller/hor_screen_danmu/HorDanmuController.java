/*
 * Shows danmaku on a landscape overlay that is inflated lazily from a ViewStub on the first danmu
 * or an explicit inflateDanmu. HorDanmuPresenter filters both socket chat and the user's own
 * messages, then calls displayDanmu. That method sorts each message by getDanmuType: normal chat
 * goes to GameGeneralDanmuView and every other type to GameHorDanmuView. Showing, hiding and
 * orientation changes switch the presenter's socket subscription on or off, and hiding also clears
 * both views. onDestroy releases both views and sets them to null.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomLMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;
import com.cydezo.module.live_room.widget.danmu_view.GameGeneralDanmuView;
import com.cydezo.module.live_room.widget.danmu_view.GameHorDanmuView;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 横屏弹幕
 */
public class HorDanmuController extends BaseController<HorDanmuContract.HorDanmuContractPresenter> implements HorDanmuContract.HorDanmuContractView {

    /**
     * Codes returned by getDanmuType, with -1 for a model that lacks chat data. Only TYPE_NORMAL
     * is sent to the general view.
     */
    final static public int TYPE_NORMAL = 10;
    final static public int TYPE_SUPER_HOST = 11;
    final static public int TYPE_HOST = 12;
    final static public int TYPE_SPECIAL = 13;
    final static public int TYPE_NOBLE = 14;

    /**
     * The first non-normal danmu is delayed by one second; later ones are posted at once.
     */
    private boolean firstDanmu = true;
    private ViewStub recreationStub;
    private GameHorDanmuView horDanmuView;
    private GameGeneralDanmuView generalDanmuView;
    /**
     * Stays null until inflateDanmu runs, so showDanmu and hideDanmu do nothing before inflation.
     */
    private View container;

    public HorDanmuController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    protected void autoRegister() {
        // The presenter's constructor calls getActivity on this controller to fetch RoomViewModel.
        new HorDanmuPresenter(this);
    }

    @Override
    public void hideDanmu() {
        if (container == null) {
            return;
        }
        // Hiding also stops the socket subscription and clears both views, so no old items are
        // left on screen when it is shown again.
        container.setVisibility(View.GONE);
        presenter.onPause2();
        // 弹幕停止，清屏啊
        if (horDanmuView != null) {
            horDanmuView.clear();
        }
        if (generalDanmuView != null) {
            generalDanmuView.clear();
        }
    }

    @Override
    public void initViews() {
        recreationStub = (ViewStub) findView(R.id.vs_recreation_hor_danmu);
    }

    @Override
    public void showDanmu() {
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        // Registers the presenter with the socket again, undoing the onPause2 in hideDanmu.
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Stops the socket subscription before releasing the views. The views are then set to
        // null, which the delayed post in displayDanmu checks.
        presenter.onPause2();
        // 弹幕停止，清屏啊
        if (horDanmuView != null) {
            horDanmuView.clear();
            horDanmuView.release();
            horDanmuView = null;
        }
        if (generalDanmuView != null) {
            generalDanmuView.clear();
            generalDanmuView.release();
            generalDanmuView = null;
        }
    }

    @Override
    public void onOrientationChanged(boolean visible) {
        super.onOrientationChanged(visible);
        // The subscription follows visibility: resumed when visible, paused otherwise.
        if (visible) {
            presenter.onResume();
        } else {
            presenter.onPause2();
        }
        if (horDanmuView != null) {
            horDanmuView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (generalDanmuView != null) {
            generalDanmuView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 弹幕消息弹幕类型
     */
    public int getDanmuType(NewDanmuSocketModel model) {
        // A null model or null roomChatDown gives -1, which displayDanmu sends to the non-normal
        // path.
        if (model == null) {
            return -1;
        }
        NewChatNotify chatDown = model.roomChatDown;
        if (chatDown == null) {
            return -1;
        }
        int result;
        // The checks run in priority order. Example: a host message with chat type 1 gives
        // TYPE_HOST, not TYPE_SPECIAL.
        if (model.host()) {
            result = TYPE_HOST;
        } else if (model.superHostMan()) {
            result = TYPE_SUPER_HOST;
        } else if (chatDown.type == 1) {
            result = TYPE_SPECIAL;
        } else if (chatDown.type == 0 && chatDown.asNobleman) { //贵族消息
            result = TYPE_NOBLE;
        } else {
            result = TYPE_NORMAL;
        }
        return result;
    }

    @Override
    public void inflateDanmu() {
        // recreationStub is null both after the first inflation and before initViews has run, so
        // the stub is never inflated twice.
        if (recreationStub == null) {
            return;
        }
        recreationStub.inflate();
        horDanmuView = (GameHorDanmuView) findView(R.id.dm_recreation_hor);
        generalDanmuView = (GameGeneralDanmuView) findView(R.id.dm_recreation_hor_general);
        container = findView(R.id.rl_recreation_hor);
        // 监听弹幕显隐性
        BottomLMenuContract.View2 view = (BottomLMenuContract.View2) getController(BottomLMenuContract.View2.class);
        if (view != null) {
            view.setDanmuListener(new DanmuVisibilityListener());
        }
        applyMargins();
        // A null stub marks the overlay as inflated for inflateIfNeeded.
        recreationStub = null;
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    private void inflateIfNeeded() {
        if (recreationStub != null) {
            inflateDanmu();
        }
    }

    /**
     * Created only in inflateDanmu, after both views are assigned. Only onHide and onShow act.
     */
    class DanmuVisibilityListener implements DanmuListener {

        @Override
        public void onHide() {
            horDanmuView.hide();
            generalDanmuView.hide();
        }

        @Override
        public void onHidden() {

        }

        @Override
        public void onShow() {
            horDanmuView.show();
            generalDanmuView.show();
        }

        @Override
        public void onShown() {

        }
    }

    /**
     * The casts require both views to sit in a RelativeLayout. The margins are given in dp and
     * converted to pixels for the screen density.
     */
    private void applyMargins() {
        if (null != generalDanmuView) {
            RelativeLayout.LayoutParams generalLayoutParams = (RelativeLayout.LayoutParams) generalDanmuView.getLayoutParams();
            generalLayoutParams.topMargin = DensityUtils2.dp2px(30.0F);
            generalLayoutParams.bottomMargin = DensityUtils2.dp2px(50.0F);
            generalDanmuView.setLayoutParams(generalLayoutParams);
        }
        if (null != horDanmuView) {
            RelativeLayout.LayoutParams horLayoutParams = (RelativeLayout.LayoutParams) horDanmuView.getLayoutParams();
            horLayoutParams.topMargin = DensityUtils2.dp2px(30.0F);
            horLayoutParams.bottomMargin = DensityUtils2.dp2px(80.0F);
            horDanmuView.setLayoutParams(horLayoutParams);
        }
    }

    @Override
    public void onDanmu(NewDanmuSocketModel model) {
        // The presenter keeps only messages sent by the current user.
        presenter.onDanmu(model);
    }

    @Override
    public void displayDanmu(NewDanmuSocketModel danmuSocketModel) {
        // The first danmu inflates the overlay, so the views below are assigned.
        inflateIfNeeded();
        int danmuType = getDanmuType(danmuSocketModel);
        if (danmuType == TYPE_NORMAL) {
            generalDanmuView.postDanmaku(danmuSocketModel, danmuType);
        } else {
            if (firstDanmu) {
                firstDanmu = false;
                // The delayed task checks for null again, because onDestroy may clear horDanmuView
                // within the one-second delay.
                horDanmuView.postDelayed(() -> {
                    if (null != horDanmuView) {
                        horDanmuView.onNewDanmu(danmuSocketModel);
                    }
                }, 1000L);
            } else {
                horDanmuView.onNewDanmu(danmuSocketModel);
            }

        }
    }
}
