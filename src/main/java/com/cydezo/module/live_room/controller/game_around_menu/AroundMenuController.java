/*
 * Drives the bar under the game player. initialize fetches the activity's shared RoomViewModel;
 * initViews inflates the bar from a ViewStub and wires the follow button, danmu switch and
 * nickname. onStart starts the presenter's socket, event-bus and follow-state work, and onDestroy
 * stops it. The followed field holds the follow state and is redrawn by setFollowed; the danmu
 * switch fans out to every listener added through setDanmuListener.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.NumberFormatUtils;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 周边信息: anchor, online count, follow button and danmu switch under the game player.
 */
@Presenter(GameAroundLPresenter.class)
public class AroundMenuController extends BaseController<AroundMenuContract.Presenter> implements AroundMenuContract.View {

    /**
     * Filled by setDanmuListener and cleared in onDestroy; duplicates are kept, so a listener
     * added twice hears each switch twice.
     */
    private final List<DanmuListener> danmuListeners = new ArrayList<>();
    private RoomViewModel roomViewModel;
    private View menuLayout;
    private TextView nicknameView;
    private TextView onlineView;
    private TextView followView;
    private View danmuSwitch;
    private boolean followed;
    /**
     * Contract class of the danmu list, looked up again on each nickname tap.
     */
    private Class<?> danmuView;

    public AroundMenuController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Scoped to the activity, so every controller of this activity gets the same
        // RoomViewModel.
        roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
    }

    /**
     * The danmu list opens the anchor's user card when the nickname is tapped.
     */
    public void setDanmuView(Class<?> danmuView) {
        this.danmuView = danmuView;
    }

    @Override
    public void initViews() {
        ViewStub stub = findView(R.id.vs_game_around_menu);
        // If the stub is not found, every view field stays null and the null-checked setters skip
        // their work.
        if (stub == null) {
            return;
        }
        stub.inflate();
        menuLayout = findView(R.id.ll_game_around_menu);
        nicknameView = findView(R.id.tv_around_nickname);
        onlineView = findView(R.id.tv_around_online);
        followView = findView(R.id.tv_around_follow);
        danmuSwitch = findView(R.id.tv_around_danmu);
        followView.setOnClickListener(v -> onFollowClick());
        // Each tap passes the opposite of the current selection: an unselected switch (danmu
        // shown) hides the danmu.
        danmuSwitch.setOnClickListener(v -> switchDanmu(!danmuSwitch.isSelected()));
        nicknameView.setOnClickListener(v -> showAnchorCard());
        // The nickname follows each room info update; null updates keep the last name shown.
        roomViewModel.getRoomInfoLiveData().observe(getActivity2(), model -> {
            if (model != null) {
                nicknameView.setText(model.nickname);
            }
        });
        // Applies a follow state that was set before the views existed, so an early setFollowed is
        // not lost.
        setFollowed(followed);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.registerSocket();
        presenter.registerEventBus();
        presenter.observeFollowState(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregisterSocket();
        presenter.unregisterEventBus();
        danmuListeners.clear();
    }

    /**
     * The bar sits under the portrait player; in landscape the player takes the screen.
     */
    @Override
    public void onOrientationChanged(boolean landscape) {
        super.onOrientationChanged(landscape);
        if (menuLayout != null) {
            menuLayout.setVisibility(landscape ? View.GONE : View.VISIBLE);
        }
    }

    private void onFollowClick() {
        if (!UserInfoCache.isLoggedIn()) {
            // Logged-out users go to the phone login route and no follow request is made.
            ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }
        // The cached flag picks the request; in this class the flag and the button change only
        // through setFollowed.
        if (followed) {
            presenter.unfollow();
        } else {
            presenter.follow();
        }
    }

    private void showAnchorCard() {
        NewRoomInfoModel roomInfo = roomViewModel.getRoomInfo();
        Object list = danmuView == null ? null : getController(danmuView);
        // The card opens only when the room info and its user exist and the registered controller
        // is a danmu list view; otherwise the tap does nothing.
        if (roomInfo != null && roomInfo.user != null && list instanceof DanmuListContract.DanmuListView) {
            ((DanmuListContract.DanmuListView<?>) list).showUserCard(roomInfo.user);
        }
    }

    /**
     * Selected means the danmu are hidden.
     */
    private void switchDanmu(boolean hide) {
        danmuSwitch.setSelected(hide);
        for (DanmuListener listener : danmuListeners) {
            if (hide) {
                listener.onHide();
            } else {
                listener.onShow();
            }
        }
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public int getAnchorId() {
        return roomViewModel.getRoomId();
    }

    @Override
    public void setFollowed(boolean followed) {
        this.followed = followed;
        if (followView != null) {
            followView.setSelected(followed);
            // Both the selected state and the text follow the flag, so the button's style can key
            // on its selection.
            followView.setText(followed ? R.string.game_around_followed : R.string.game_around_follow);
        }
    }

    @Override
    public void setOnlineCount(int online) {
        if (onlineView != null) {
            onlineView.setText(NumberFormatUtils.formatCompactCount(online));
        }
    }

    @Override
    public void handleErrorPlayType() {
        // A room of the wrong play type closes the whole activity.
        getActivity2().finish();
    }

    @Override
    public void setDanmuListener(DanmuListener listener) {
        danmuListeners.add(listener);
    }
}
