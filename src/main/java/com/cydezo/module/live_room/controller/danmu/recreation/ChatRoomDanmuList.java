/*
 * Chat-room variant of the danmu list: once the base class has inflated the list, it finds the
 * content ConstraintLayout, pins the list to the left edge just above the bottom menu at a fixed
 * 260 by 232 dp, moves its top margin as the bottom menu opens and closes, and registers the list
 * and bottom background as overlays with the live switch controller. The layout setters store
 * their value and apply constraints only after initList has found the layout. The user card is
 * built with mic options only when a mic controller exists.
 */
package com.cydezo.module.live_room.controller.danmu.recreation;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.user.cache.UserInfoCache;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter2;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;
import com.cydezo.module.live_room.controller.live_chat_top.MicContract;
import com.cydezo.module.live_room.controller.live_switch.LiveSwitchContract;
import com.cydezo.module_live_room.R;

import la.shanggou.live.models.User;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

//弹幕
@Presenter(ChatRoomDanmuListP.class)
public class ChatRoomDanmuList extends BaseDanmuListPresenter2<RecreationDanmuContract.RecreationDanmuPresenter>
        implements RecreationDanmuContract.RecreationDanmuView {

    private int topMargin;
    private boolean lianMai;

    public ChatRoomDanmuList(ControllerActivity activity) {
        super(activity);
    }


    private int bottomOffset;
    /**
     * Null until initList; the constraint methods return early while it is null, and initList then
     * re-applies them through setBottomMenuShown.
     */
    private ConstraintLayout contentLayout;

    @Override
    public void setBottomOffset(int offset) {
        this.bottomOffset = offset;
        if (contentLayout == null) {
            return;
        }
        // clone copies the current constraints of every child, then clear drops all of the list's
        // own so only the ones set below apply.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(contentLayout);
        constraintSet.clear(danmuListView.getId());
        constraintSet.connect(danmuListView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(danmuListView.getId(), ConstraintSet.BOTTOM, R.id.danmu_bottom_menu_layout, ConstraintSet.TOP);
        // dp2px converts density-independent sizes to pixels for this screen.
        constraintSet.constrainHeight(danmuListView.getId(),  DensityUtils2.dp2px(232f));
        constraintSet.constrainWidth(danmuListView.getId(), DensityUtils2.dp2px(260f));
        // applyTo writes the set back to the container, which lays it out again.
        constraintSet.applyTo(contentLayout);

    }


    @Override
    public boolean isLianMai() {
        return lianMai;
    }

    private boolean bottomMenuShown;

    @Override
    public void setBottomMenuShown(boolean show) {
        // The flag is saved so initList can call this again once contentLayout exists.
        this.bottomMenuShown = show;
        if (contentLayout == null) {
            return;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(contentLayout);
        constraintSet.clear(danmuListView.getId());
        constraintSet.connect(danmuListView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(danmuListView.getId(), ConstraintSet.BOTTOM, R.id.danmu_bottom_menu_layout, ConstraintSet.TOP);
        constraintSet.constrainHeight(danmuListView.getId(),  DensityUtils2.dp2px(232f));
        constraintSet.constrainWidth(danmuListView.getId(), DensityUtils2.dp2px(260f));
        constraintSet.applyTo(contentLayout);
    }

    private boolean pkShown;

    @Override
    public void setPkShown(boolean show) {
        this.pkShown = show;
    }


    @Override
    public boolean isPkShown() {
        return pkShown;
    }

    @Override
    public void showUserCard(User user) {
        UserCardDialog.Builder builder = new UserCardDialog.Builder(getActivity(), user);
        // With no mic controller found, no card is shown; otherwise isOnMic comes from the mic
        // controller for this user's uid, and MicExtraB carries the viewer's own uid from
        // UserInfoCache.
        MicContract.MicView micView = getController(MicContract.MicView.class);
        if (null != micView) {
            boolean isOnMic = micView.isMicEnabled(user.uid);
            String ownerId = micView.getMicRoomName();
            builder.setRoomId(roomViewModel.getRoomId())
                    .setFlags(roomViewModel.getPendingCount())
                    .setVertical(false)
                    .setAllowUpMic(true)
                    .setOnMic(isOnMic)
                    .setMicExtraB(String.valueOf(UserInfoCache.getUid()))
                    .setMicExtraA(ownerId)
                    .build()
                    .show();
        }
    }

    @Override
    public void initList() {
        // Must run first: it inflates the list, so the views found below exist.
        super.initList();
        View bgBottom = findView(R.id.bg_bottom);
        contentLayout = (ConstraintLayout) findView(R.id.live_content);
        setBottomMenuShown(bottomMenuShown);
        // Needs bindBottomMenu to have stored a listener beforehand, since it is dereferenced
        // without a check.
        bottomMenuListener.addDanmuListener(new DanmuListener() {
            @Override
            public void onMenuClosed() {
                // The cast holds only while the list sits directly inside a ConstraintLayout.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) danmuListView.getLayoutParams();
                layoutParams.topMargin = topMargin;
                layoutParams.topMargin = 0;
                danmuListView.setLayoutParams(layoutParams);
            }

            @Override
            public void onMenuOpening() {

            }

            @Override
            public void onMenuOpened() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) danmuListView.getLayoutParams();
                layoutParams.topMargin = topMargin;
                danmuListView.setLayoutParams(layoutParams);
                // Keeps the newest item in view after the menu opens.
                danmuListView.scrollToBottom();
            }

            @Override
            public void onMenuClosing() {

            }
        });

        // Skipped when no live switch controller exists; the background and the list are passed as
        // separate overlays.
        LiveSwitchContract.View2 switchView = getController(LiveSwitchContract.View2.class);
        if (switchView != null) {
            switchView.showOverlay(bgBottom);
            switchView.showOverlay(danmuListView);
        }
    }
}
