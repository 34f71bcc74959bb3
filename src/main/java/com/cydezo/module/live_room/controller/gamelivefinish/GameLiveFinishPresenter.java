/*
 * Loads and shows a recommendation from the anchor's VOD list, and opens the recommended live room
 * when one is chosen. start() fetches once and registers this presenter with SocketManager for the
 * room, so the @CallHandlerMethod overloads receive its socket messages. stop() unregisters it.
 * Join responses and room updates whose live status is -1 or 0 trigger another fetch. The
 * recommendFetched flag limits room updates to one fetch until an anchor status notice of type "2"
 * clears it.
 */
package com.cydezo.module.live_room.controller.gamelivefinish;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.lib.util.ToastUtil;
import com.sh.sc.session.model.AnchorVodList;

import la.shanggou.live.proto.gateway.AnchorLiveStatusNotify;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;

public class GameLiveFinishPresenter extends LifecyclePresenter<GameLiveFinishContract.View2> implements GameLiveFinishContract.Presenter {

    /**
     * Set after the first room update that passes its status check, so later updates do not fetch
     * again. Cleared when the anchor status notice of type "2" arrives.
     */
    private boolean recommendFetched; // 下播后是否已拉取过推荐

    public GameLiveFinishPresenter(@NonNull GameLiveFinishContract.View2 view) {
        super(view);
    }

    @Override
    public void start() {
        // A recommendation is shown only when userInfo.status is 1 and recommend is non-null.
        // Failures get the callback's default handling.
        view.getRoomViewModel().fetchAnchorVodList(String.valueOf(view.getRoomViewModel().getRoomId()), 1, 1, 1)
                .subscribe(new ApiCallback<AnchorVodList>() {
                    @Override
                    public void onSuccess(@NonNull AnchorVodList data) {
                        if (data.data.userInfo.status == 1 && data.data.recommend != null) {
                            view.showRecommend(data.data.recommend);
                        }
                    }
                });

        // Registering with the room id routes this room's socket messages to the onMessage
        // overloads. stop() must undo it.
        SocketManager.getInstance().register(this, view.getRoomViewModel().getRoomId());
    }

    @Override
    public void stop() {
        SocketManager.getInstance().unregister(this);
    }

    @Override
    public void openRecommend(AnchorVodList.DataBean.RecommendBean recommendBean) {
        if (recommendBean == null) {
            return;
        }

        // Type 1 jumps to the recommended live room. Any other type only closes the current
        // screen, and only when a vod entry exists.
        if (recommendBean.type == 1) {
            AnchorVodList.DataBean.RecommendBean.LiveBean live = recommendBean.live;
            if (live != null) {
                enterLiveRoom(live);
            }
        } else {
            if (recommendBean.vod != null) {
                view.getActivity().finish();
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        int status = resp.liveData.status;
        // Only status -1 or 0 goes on to fetch. For example, status 1 returns here.
        if (status != -1 && status != 0) {
            return;
        }
        loadRecommend();
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify notify) {
        // Any status of -1 or lower, or exactly 0, goes on. For example, -2 fails "> -1" and so
        // fetches, whereas a join response with -2 would return.
        if (notify.liveData.status > -1 && notify.liveData.status != 0) {
            return;
        }

        if (!recommendFetched) {
            loadRecommend();
        }
        // Set after the check, so only the first qualifying update fetches.
        recommendFetched = true;
    }

    /**
     * Same request and display rule as start(), with no guard of its own.
     */
    private void loadRecommend() {
        view.getRoomViewModel().fetchAnchorVodList(String.valueOf(view.getRoomViewModel().getRoomId()), 1, 1, 1)
                .subscribe(new ApiCallback<AnchorVodList>() {
                    @Override
                    public void onSuccess(@NonNull AnchorVodList data) {
                        if (data.data.userInfo.status == 1 && data.data.recommend != null) {
                            view.showRecommend(data.data.recommend);
                        }
                    }
                });
    }

    /**
     * 进入新的直播间
     */
    private void enterLiveRoom(AnchorVodList.DataBean.RecommendBean.LiveBean liveBean) {
        String roomId = liveBean.uid + "";
        if (TextUtils.isEmpty(roomId)) {
            ToastUtil.show("似乎出了点问题！老铁~看看别的吧");
            return;
        }
        // Refuses to jump to the room already open.
        if (roomId.equals(view.getRoomViewModel().getRoomId() + "")) {
            ToastUtil.show("似乎出了点问题！老铁~看看别的吧");
            return;
        }
        // playerType 2 or 4 goes through "/awesome/transit" with only the room id; other types open
        // as a game room with the category id.
        if (liveBean.playerType == 2 || liveBean.playerType == 4) {
            // playerType 2 or 4 routes through "/awesome/transit" with only the room id. Other
            // types open as a game room with the category id.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/awesome/transit").withString("roomId", roomId + "").navigation();
        } else {
            new DiamondShortageDialog.LiveRoomJump()
                    .setAnchorUid(liveBean.uid)
                    .setCategoryId(liveBean.cateId)
                    .openGameLive();
        }
        // The current activity is closed after either kind of navigation.
        view.getActivity().finish();
    }

    @CallHandlerMethod
    public void onMessage(AnchorLiveStatusNotify notify) {
        // Compares the type's string form with "2".
        if ("2".equals(notify.type + "")) {
            view.onAnchorLiveResumed();
            // Room info is re-fetched only when a recommendation fetch had been triggered by a
            // room update. The result is ignored.
            if (recommendFetched) {
                view.getRoomViewModel().fetchRoomInfo(view.getRoomViewModel().getRoomId()).subscribe(new ApiCallback<NewRoomInfoModel>() {
                    @Override
                    public void onSuccess(@NonNull NewRoomInfoModel data) {
                    }
                });
            }
            // Cleared so the next qualifying room update fetches a recommendation again.
            recommendFetched = false;
        }
    }
}
