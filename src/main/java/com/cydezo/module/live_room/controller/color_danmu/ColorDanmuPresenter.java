/*
 * Feeds the color danmu view from two sources: chat notifications received from the room socket
 * while registered, and danmu that the view passes to onNewDanmu. Socket messages from the current
 * user are dropped, and onNewDanmu shows only the current user's own messages, so own messages
 * reach the view only through the local path. The across flag comes from the activity-scoped
 * RecreationGiftAcrossStateViewModel. That flag is read and written under lock, together with each
 * dispatch.
 */
package com.cydezo.module.live_room.controller.color_danmu;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import app.user.cache.UserInfoCache;

import com.cydezo.biz.strategy.chat.ChatNormalRegulator;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossStateViewModel;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;

import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import tv.fennevel.arch.LifecyclePresenter;

public class ColorDanmuPresenter extends LifecyclePresenter<ColorDanmuContract.View2> implements ColorDanmuContract.Presenter2 {
    private static final String TAG = "ColorDanmuPresenter";
    private RoomViewModel roomViewModel;
    private boolean hasAcross;
    /**
     * Guards hasAcross and serializes its updates with each dispatch to the view.
     */
    private Object lock = new Object();
    private RecreationGiftAcrossStateViewModel acrossStateViewModel;
    public ColorDanmuPresenter(@NonNull ColorDanmuContract.View2 view) {
        super(view);
        // The view's activity must already be available here, because both view models are fetched
        // in the constructor.
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
        acrossStateViewModel = ViewModelProviders.of(view.getActivity()).get(RecreationGiftAcrossStateViewModel.class);
        acrossStateViewModel.getVisible().observe(view.getActivity(), hasAcross -> {
            synchronized (lock) {
                Logger.log("mRecreationGiftAcrossStateViewModel", (Object) ("hasAcross = " + hasAcross));
                this.hasAcross = hasAcross;
                // Only true is forwarded to setAcross; a false value just updates the flag that
                // later dispatches read.
                if (this.hasAcross) view.setAcross(this.hasAcross);
            }
        });
    }

    @Override
    public void unregister() {
        SocketManager.getInstance().unregister(this);
    }

    @CallHandlerMethod
    public void onMessage(ChatNotify model) {
        Logger.log(TAG, (Object) ("onMessage Gateway.Room.ChatNotify:" + model));
        // The regulator sees every notification, including the user's own, before the own-message
        // filter below runs.
        ChatNormalRegulator.getInstance().checkReceivedMessage(model);

        NewDanmuSocketModel danmuModel = new NewDanmuSocketModel();
        danmuModel.roomChatDown = new NewChatNotify();
        danmuModel.roomChatDown.setDataIntoModel(model);
        danmuModel.chatNotify(danmuModel.roomChatDown);
        synchronized (lock) {
            // Socket echoes of the current user's messages are skipped; for example, with a uid of
            // 1001, a notification whose user.uid is 1001 returns here.
            if (model != null && model.user != null && UserInfoCache.getUid()==model.user.uid.intValue()) {
                return;
            }
            if (danmuModel.roomChatDown != null) {
                view.showDanmuWithAcross(danmuModel, hasAcross);
            }
        }

    }

    @Override
    public void register() {
        SocketManager.getInstance().register(this, roomViewModel.getRoomId());
    }

    @Override
    public void onNewDanmu(NewDanmuSocketModel model) {
        synchronized (lock) {
            if (model != null
                    && model.roomChatDown != null && model.roomChatDown.user != null && UserInfoCache.getUid()==model.roomChatDown.user.uid) { // 只显示自己发送的弹幕
                view.showDanmuWithAcross(model, hasAcross);
            }
        }
    }
}
