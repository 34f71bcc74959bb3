/*
 * Feeds chat into the landscape danmaku view from two sources. While subscribed, other users'
 * ChatNotify messages arrive from the socket. They are checked by the shared chat settings and the
 * like filter, wrapped in a NewDanmuSocketModel and dispatched. The user's own messages arrive
 * through onDanmu instead, so each message comes through only one path. In both paths, only
 * danmuType 1 or 16 reaches the view.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import app.user.cache.UserInfoCache;

import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.strategy.chat.ChatNormalRegulator;
import com.cydezo.biz.strategy.chat.ChatZanRegulator;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;

import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import tv.fennevel.arch.LifecyclePresenter;

public class HorDanmuPresenter extends LifecyclePresenter<HorDanmuContract.HorDanmuContractView> implements HorDanmuContract.HorDanmuContractPresenter {
    private static final String TAG = "GameHorDanmuPresenter";
    /**
     * Only guards onDanmu.
     */
    private Object lock = new Object();
    private ChatZanRegulator danmuFilter = new ChatZanRegulator();
    /**
     * A shared singleton that sees every incoming chat, unlike the per-presenter danmuFilter.
     */
    private ChatNormalRegulator danmuSettings = ChatNormalRegulator.getInstance();
    private RoomViewModel roomViewModel;

    public HorDanmuPresenter(@NonNull HorDanmuContract.HorDanmuContractView view) {
        super(view);
        // Runs in the constructor, so the view's getActivity must already work when autoRegister
        // creates this presenter.
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
    }

    /**
     * 对可派发的弹幕进行派发
     */
    private void displayDanmu(NewDanmuSocketModel danmuSocketModel) {
        if (isDispatchable(danmuSocketModel)) {
            view.displayDanmu(danmuSocketModel);
        }
    }

    /**
     * 是否是应该派发的弹幕消息
     */
    private boolean isDispatchable(NewDanmuSocketModel danmuSocketModel) {
        // Any other danmuType is dropped silently.
        int type = danmuSocketModel.danmuType;
        return type == 1 || type == 16;
    }

    @Override
    public void onPause2() {
        SocketManager.getInstance().unregister(this);
    }

    @Override
    public void onDanmu(NewDanmuSocketModel model) {
        synchronized (lock) {
            // Passes only messages whose sender uid matches the current user. Messages from other
            // users come through onMessage instead.
            if (model != null && model.roomChatDown != null && model.roomChatDown.user != null && UserInfoCache.getUid() == model.roomChatDown.user.uid) {
                // 自己发送
                displayDanmu(model);
            }
        }
    }

    @Override
    public void onResume() { // 打开聊天订阅
        // The room id is passed as the registration priority, and onPause2 undoes the
        // registration.
        SocketManager.getInstance().register(this, roomViewModel.getRoomId());
    }

    //捕获聊天消息
    @CallHandlerMethod
    public void onMessage(ChatNotify chatNotify) {
        if (AppConfig.isDebuggable()) {
            Logger.log(TAG, (Object) ("onCallChatNotify: current thread = " + Thread.currentThread().getName()));
        }
        // 聊天消息
        User user = chatNotify.user;
        // Own messages are skipped here, because they reach the view through onDanmu.
        if (user != null && user.uid.intValue() == UserInfoCache.getUid()) return;
        Logger.log(TAG, (Object) ("ChatNotify: txt =  " + chatNotify.txt + ", nickNmae = " + (user != null ? user.nickname : null)));
        // Both checks run before the danmuType filter, so they also see messages that will not be
        // displayed.
        danmuSettings.checkReceivedMessage(chatNotify);
        danmuFilter.onReceiveMessage(chatNotify);

        NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
        // roomChatDown must be set, because getDanmuType returns -1 without it.
        newDanmuSocketModel.roomChatDown = new NewChatNotify();
        newDanmuSocketModel.roomChatDown.setDataIntoModel(chatNotify);
        newDanmuSocketModel.chatNotify(newDanmuSocketModel.roomChatDown);
        displayDanmu(newDanmuSocketModel);
    }

}
