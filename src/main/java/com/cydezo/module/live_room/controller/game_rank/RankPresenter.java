/*
 * Backs the game room's ranking entry points. It builds H5 page URLs for the guard, noble,
 * star-light and weekly pages and asks the view to open them. It also keeps the guard count, noble
 * count and live-status indicators current. Anchor details come from a cached NewRoomInfoModel
 * that create begins observing from the activity's RoomViewModel. Until the first value arrives,
 * anchor fields fall back to empty strings and the anchor uid to 0. Counts arrive from room-info
 * LiveData and, after registerSocket, from socket messages; destroy unregisters both the socket
 * and the event bus.
 */
package com.cydezo.module.live_room.controller.game_rank;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.event.OpenNobleSuccessEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.model.ParamGuard;
import com.cydezo.module.live_room.model.ParamNoble;
import com.cydezo.module.live_room.model.ParamStarLight;
import com.cydezo.module.live_room.util.ShareUrlBuilder;
import com.cydezo.module.live_room.util.WeekStarTracker;

import java.util.LinkedList;
import java.util.List;

import app.user.cache.UserInfoCache;

import la.shanggou.live.proto.gateway.GuardToRoomNotify;
import la.shanggou.live.proto.gateway.NobleListNotifyNew;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.LifecyclePresenter;

public class RankPresenter extends LifecyclePresenter<GameRankContract.View> implements GameRankContract.Presenter {
    /**
     * Latest room info pushed by the observer set in create; it is null until then, which every
     * anchor accessor checks.
     */
    private NewRoomInfoModel roomInfo;

    public RankPresenter(@NonNull GameRankContract.View mView) {
        super(mView);
    }

    private String anchorPortrait() {
        return roomInfo == null ? "" : roomInfo.user.getPortrait();
    }

    private String buildGuardUrl() {
        // The room id is stringified by concatenation. The guard, noble and star-light builders
        // all add the same ishalf=1 extra parameter before ShareUrlBuilder assembles the URL.
        ParamGuard params = new ParamGuard(getRoomId() + "", anchorNo(), anchorNickname(), anchorPortrait());
        List<Pair<String, String>> otherParams = new LinkedList<>();
        otherParams.add(new Pair<>("ishalf", String.valueOf(1)));
        params.otherParam = otherParams;
        return ShareUrlBuilder.buildGuardUrl(params);
    }

    private String anchorNickname() {
        return roomInfo == null ? "" : roomInfo.user.nickname;
    }

    private String anchorNo() {
        return roomInfo == null ? "" : roomInfo.user.no;
    }

    private String buildNobleUrl() {
        // The end time, status and weight come from the current user's cached noble record, read
        // at call time rather than stored.
        ParamNoble params = new ParamNoble(getRoomId(), anchorNo(), anchorNickname(), anchorPortrait(), UserInfoCache.getNoble().endTime, UserInfoCache.getNoble().status, UserInfoCache.getNoble().weight);
        List<Pair<String, String>> otherParams = new LinkedList<>();
        otherParams.add(new Pair<>("ishalf", String.valueOf(1)));
        params.otherParam = otherParams;
        return ShareUrlBuilder.buildNobleUrl(params);
    }

    private RoomViewModel getRoomViewModel() {
        return ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
    }

    private String buildStarLightUrl() {
        // Mixes anchor fields with the current user's nickname, portrait and uid from
        // UserInfoCache; the ids are stringified by appending an empty string.
        ParamStarLight params = new ParamStarLight(getRoomId() + "", anchorNo() + "", anchorNickname(), UserInfoCache.getNickname(), UserInfoCache.getPortrait(), UserInfoCache.getUid() + "");
        List<Pair<String, String>> otherParams = new LinkedList<>();
        otherParams.add(new Pair<>("ishalf", String.valueOf(1)));
        params.otherParam = otherParams;
        return ShareUrlBuilder.buildStarLightUrl(params);
    }

    private String buildWeeklyUrl() {
        // The weekly page is the fixed H5 address with the room id added through
        // UrlUtils.appendFuidParams, and it gets no ishalf flag.
        return UrlUtils.appendFuidParams(WebLinks.H5Urls.WEEK_ROOM_URL, "" + getRoomId());
    }

    @Override
    public void showGuardH5() {
        // Every show method follows the same order: build the URL, log it, open it in the view,
        // then record the click with WeekStarTracker.
        String url = buildGuardUrl();
        Logger.info("Rank", "showNobleH5: " + url);
        view.openH5(url);
        WeekStarTracker.trackClickForUrl(url);
    }

    @Override
    public void showNobleH5() {
        String url = buildNobleUrl();
        Logger.info("Rank", "showNobleH5: " + url);
        view.openH5(url);
        WeekStarTracker.trackClickForUrl(url);
    }

    @Override
    public void showStarLightH5() {
        String url = buildStarLightUrl();
        Logger.info("Rank", "showStarLightH5: " + url);
        view.openH5(url);
        WeekStarTracker.trackClickForUrl(url);
    }

    @Override
    public void create() {
        super.create();
        EventBus.getDefault().register(this);
        // The observer replaces roomInfo on each update and lives as long as the activity, so the
        // URL builders read the latest value.
        ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class).getRoomInfoLiveData().observe(view.getActivity(), roomInfo -> this.roomInfo = roomInfo);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The socket is unregistered here too, so the owner need not call unregisterSocket before
        // destroy.
        unregisterSocket();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void registerSocket() {
        SocketManager.getInstance().register(this, getRoomViewModel().getRoomId());
    }

    @Override
    public int getRoomId() {
        return ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class).getRoomId();
    }

    @Override
    public void showWeeklyH5() {
        String url = buildWeeklyUrl();
        Logger.info("Rank", "showWeeklyH5: " + url);
        view.openH5(url);
        WeekStarTracker.trackClickForUrl(url);
    }

    @Override
    public void observeGuardCount() {
        getRoomViewModel().getRoomInfoLiveData().observe(view.getActivity(), model -> {
            // The shown count is the sum of both guard fields; for example, guard 3 and guardGold
            // 2 display 5.
            view.setGuardCount(model.guard + model.guardGold);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenNobleSuccessEvent event) {
        // 开通贵族成功，需要重新显示贵族
        view.refreshNobleH5(buildNobleUrl());
        Logger.info("Rank", "OpenNobleSuccess");
    }

    @CallHandlerMethod
    public void onMessage(NobleListNotifyNew notify) {
        // Both the message and its count are null-checked; when either is missing, the last shown
        // count stays.
        if (notify != null && notify.noblemanCountNew != null) {
            view.setNobleCount(notify.noblemanCountNew);
        }
    }

    public void unregisterSocket() {
        SocketManager.getInstance().unregister(this);
    }

    @Override
    public int getAnchorUid() {
        // Returns 0 before any room info has been observed.
        return roomInfo == null ? 0 : roomInfo.uid;
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp joinResp) {
        if (joinResp.liveData != null) {
            view.setNobleCount(joinResp.liveData.onlineNoblemanNew);
            // A status of -1 or 0 means not live; any other value marks the room as live.
            if (joinResp.liveData.status == -1 || joinResp.liveData.status == 0) {
                view.setLiving(false);
            } else {
                view.setLiving(true);
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(GuardToRoomNotify guardToRoomNotify) {
        // Only guard types 1 and 2 update the count, which is guardGold plus guard, as in
        // observeGuardCount.
        if (1 == guardToRoomNotify.guardType || 2 == guardToRoomNotify.guardType) {
            view.setGuardCount(guardToRoomNotify.guardGold + guardToRoomNotify.guard);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify updateNotify) {
        // Any status of -1 or below, or 0, shows not live; positive values show live.
        if (updateNotify.liveData.status <= -1) {
            view.setLiving(false);
        } else if (updateNotify.liveData.status == 0) {
            view.setLiving(false);
        } else {
            view.setLiving(true);
        }
    }
}
