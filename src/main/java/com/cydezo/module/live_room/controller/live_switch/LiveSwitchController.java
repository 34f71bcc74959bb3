/*
 * Drives the swipe-to-switch gesture of a live room. When the room view model publishes the
 * current room, the presenter fetches a list of rooms; showRooms then loads preview images for the
 * previous and next room into the switcher view and wires up the swipe handler. A completed swipe
 * picks that neighbour, finishes this activity and opens the chosen room, passing the whole list
 * along. The swipe handler's opening, opened and closed states hide or restore the floating
 * player.
 */
package com.cydezo.module.live_room.controller.live_switch;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerContract;
import com.cydezo.module.live_room.controller.link.LinkContract;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatContract;
import com.cydezo.module.live_room.model.CategorySubBean;
import com.cydezo.module.live_room.widget.LiveSwitcherView;
import com.cydezo.module.live_room.widget.SwipeTouchListener;
import com.cydezo.module_live_room.R;

import java.util.List;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class LiveSwitchController extends BaseController<LiveSwitchContract.Presenter2> implements LiveSwitchContract.View2, SwipeTouchListener.SwipeStateListener {
    private final String tag = LiveSwitchController.class.getSimpleName();
    /**
     * Preview view that shows the neighbours' covers; a tap on it sends a like through the heart
     * drawer controller when one exists.
     */
    private LiveSwitcherView switcherView;
    /**
     * Null until initViews runs, hence the null checks in the other methods.
     */
    private SwipeTouchListener touchHandler;
    /**
     * Rebuilt on each showRooms call; null when fewer than two rooms arrived.
     */
    private LiveRoomSwitchList roomList;
    /**
     * Latest room from the view model; next and previous look up neighbours relative to it.
     */
    private NewRoomInfoModel currentRoom;

    private RoomViewModel roomViewModel;
    private boolean visible;
    /**
     * Set by showLoadError before its retry and never cleared here, so a controller retries the
     * load at most once.
     */
    private boolean switching = false;
    private boolean fullscreen;
    private String source;

    public LiveSwitchController(ControllerActivity activity) {
        super(activity);
    }

    private boolean isSwitcherShowing() {
        return touchHandler != null && touchHandler.isOpened();
    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    protected void autoRegister() {
        // The presenter is constructed with this controller as its view; the instance is not kept
        // here.
        new LiveSwitchPresenter(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        switcherView = findView(R.id.root_live_switch);
        switcherView.setOnClickListener((v) -> {
            HeartDrawerContract.HeartDrawerContractView fragment = getController(HeartDrawerContract.HeartDrawerContractView.class);
            if (null != fragment) fragment.sendZan();
        });
        LinkContract.LinkView parent = getController(LinkContract.LinkView.class);
        // The touch handler moves the live content view and is given the link controller, which
        // may be null.
        touchHandler = new SwipeTouchListener(findView(R.id.live_content), parent);
        switcherView.setOnTouchListener(touchHandler);
        roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
        // Each new room value triggers a fresh list load; a null room only clears currentRoom.
        roomViewModel.getRoomInfoLiveData().observe(getActivity2(), roomInfo -> {
            currentRoom = roomInfo;
            if (currentRoom != null) {
                // 获取直播间切换页滑动的列表
                ((LiveSwitchContract.Presenter2) presenter).loadList(roomViewModel.getRoomId());
            }
        });
    }

    @Override
    public void onOpened() {
        // When the switcher is fully open the floating player is hidden; onOpening hides the
        // player and onClosed shows it again.
        PlayerFloatContract.View2 parent = getController(PlayerFloatContract.View2.class);
        if (null != parent) parent.hideFloat();
    }

    @Override
    public void showLoadError() {
        // 只重试一次
        if (roomViewModel != null && !switching) {
            switching = true;
            presenter.loadList(roomViewModel.getRoomId());
        }
    }

    @Override
    public void onOrientationChanged(boolean visibility) {
        super.onOrientationChanged(visibility);
        // Swiping stays locked while visibility is true.
        this.visible = visibility;
        if (touchHandler != null)
            touchHandler.setLocked(this.visible);
    }

    @Override
    public void onClosed() {
        PlayerFloatContract.View2 parent = getController(PlayerFloatContract.View2.class);
        if (null != parent) parent.showPlayer();
    }

    @Override
    public void onOpening() {
        PlayerFloatContract.View2 parent = getController(PlayerFloatContract.View2.class);
        if (null != parent) parent.hidePlayer();
    }

    public void setSource(boolean fullscreen, String source) {
        this.fullscreen = fullscreen;
        this.source = source;
    }

    @Override
    public void setSwitchEnabled(boolean enabled) {
        // Enabling marks the handler opened, disabling closes it.
        if (touchHandler != null) {
            touchHandler.setOpened(enabled);
        }
    }

    @Override
    public void showOverlay(View overlay) {
        if (touchHandler != null) {
            touchHandler.addExtraView(overlay);
        }
    }

    @Override
    public void showRooms(List<CategorySubBean.LiveRoomInfoBean> rooms) {
        // Cleared first so a null or short list leaves no stale list behind; with fewer than two
        // rooms the else branch removes the switch and drag listeners.
        this.roomList = null;
        if (rooms != null && rooms.size() >= 2)
            this.roomList = new LiveRoomSwitchList(rooms);
        // 刷新切换直播间预览的图片
        if (this.roomList != null) {
            // The preview picks the first non-empty of beauty_cover, thumb, live_thumb and
            // love_cover; if all are empty the first beauty_cover parse stands.
            Uri lastUri = Uri.parse(roomList.previous(currentRoom).beauty_cover);
            if (!TextUtils.isEmpty(roomList.previous(currentRoom).beauty_cover))
                lastUri = Uri.parse(roomList.previous(currentRoom).beauty_cover);
            else if (!TextUtils.isEmpty(roomList.previous(currentRoom).thumb))
                lastUri = Uri.parse(roomList.previous(currentRoom).thumb);
            else if (!TextUtils.isEmpty(roomList.previous(currentRoom).live_thumb))
                lastUri = Uri.parse(roomList.previous(currentRoom).live_thumb);
            else if (!TextUtils.isEmpty(roomList.previous(currentRoom).love_cover))
                lastUri = Uri.parse(roomList.previous(currentRoom).love_cover);
            switcherView.setLast(lastUri);
            // Same fallback order for the next room's preview.
            Uri nextUri = Uri.parse(roomList.next(currentRoom).beauty_cover);
            if (!TextUtils.isEmpty(roomList.next(currentRoom).beauty_cover))
                nextUri = Uri.parse(roomList.next(currentRoom).beauty_cover);
            else if (!TextUtils.isEmpty(roomList.next(currentRoom).thumb))
                nextUri = Uri.parse(roomList.next(currentRoom).thumb);
            else if (!TextUtils.isEmpty(roomList.next(currentRoom).live_thumb))
                nextUri = Uri.parse(roomList.next(currentRoom).live_thumb);
            else if (!TextUtils.isEmpty(roomList.next(currentRoom).love_cover))
                nextUri = Uri.parse(roomList.next(currentRoom).love_cover);
            switcherView.setNext(nextUri);
            // 切换手势初始化
            touchHandler.setDragListener(switcherView);
            // Registering this as state listener routes onOpening, onOpened and onClosed here.
            touchHandler.setStateListener(this);

            // The lambda keeps this list even if a later showRooms replaces roomList, while
            // currentRoom is read only when the swipe completes.
            LiveRoomSwitchList capturedList = roomList;
            switcherView.setOnSwitchListener(isLast -> {
                Logger.debug("onSwitch", "" + isLast);
                CategorySubBean.LiveRoomInfoBean nextRoom;
                // isLast true means the swipe went to the previous room, false to the next.
                if (isLast) {
                    nextRoom = capturedList.previous(currentRoom);
                } else
                    nextRoom = capturedList.next(currentRoom);

                // The raw list passed to showRooms, not the switch list, is forwarded to the next
                // room.
                switchRoom(nextRoom, rooms);
            });
        } else {
            switcherView.setOnSwitchListener(null);
            touchHandler.setDragListener(null);
        }
    }

    private void switchRoom(CategorySubBean.LiveRoomInfoBean nextRoom, List<CategorySubBean.LiveRoomInfoBean> list) {
        // After 150 ms the activity finishes with a fade-out and the next room opens with its uid,
        // number, category, stream and cover, the list as JSON for further switching, and whether
        // the switcher was open as the screen-clean flag.
        ThreadUtils.postDelayed(() -> {
            getActivity2().finish();
            getActivity2().overridePendingTransition(0, R.anim.anim_fade_out);
            new DiamondShortageDialog.LiveRoomJump()
                    .setAnchorUid(nextRoom.uid)
                    .setRoomNo(nextRoom.no)
                    .setCategoryId(nextRoom.category_id)
                    .setPlayUrl(nextRoom.stream)
                    .setPortrait(nextRoom.beauty_cover)
                    .setFromHome(false)
                    .setLiveSwitch(JsonUtil2.toJson(list))
                    .setScreenClean(isSwitcherShowing())
                    .setIntoType("6")
                    .setPwdSwitch(nextRoom.pwd_switch)
                    .openRecreationWithZego();
        }, 150L);
    }
}
