/*
 * Feeds chat messages into the game danmu view for the room held by the activity's RoomViewModel.
 * register attaches this presenter to SocketManager for that room id, so the socket delivers
 * ChatNotify objects to the @CallHandlerMethod onMessage; unregister detaches it. Other users'
 * messages pass through ChatMonitor and ChatNormalRegulator, are wrapped in a NewDanmuSocketModel
 * and reach the view, while the current user's own danmu arrive through onDanmu instead. Both
 * paths end in handleDanmu, which lets only danmu types 1 and 16 through.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import app.user.cache.UserInfoCache;

import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.strategy.chat.ChatMonitor;
import com.cydezo.biz.strategy.chat.ChatNormalRegulator;
import com.cydezo.lib.util.LogUtil.AppLogger;
import com.cydezo.module.live_room.RoomViewModel;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;

import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import tv.fennevel.arch.LifecyclePresenter;

public class GameHorDanmuPresenter extends LifecyclePresenter<GameHorDanmuContract.View> implements GameHorDanmuContract.Presenter {

    private RoomViewModel roomViewModel;
    private ChatNormalRegulator danmuFilter;
    private static final String TAG = "GameHorDanmuPresenter";
    private ChatMonitor statsTracker;
    /**
     * Monitor taken only by onDanmu, so concurrent onDanmu calls reach handleDanmu one at a time;
     * onMessage does not take it.
     */
    private Object lock = new Object();

    public GameHorDanmuPresenter(@NonNull GameHorDanmuContract.View view) {
        super(view);
        danmuFilter = ChatNormalRegulator.getInstance();
        statsTracker = ChatMonitor.getInstance();

        // Scoped to the view's activity, so this presenter gets the same RoomViewModel instance as
        // other code obtaining it from that activity; register reads the room id from it.
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
    }

    private void handleDanmu(NewDanmuSocketModel gameDanmuModel ) {
        if (isDanmuTypeAllowed(gameDanmuModel)) {
            view.showDanmu(gameDanmuModel);
        }
    }

    /**
     * Returns false for every danmuType other than 1 and 16, so such danmu are dropped without
     * reaching the view.
     */
    private boolean isDanmuTypeAllowed(NewDanmuSocketModel model) {
        switch (model.danmuType) {
            case 1:
            case 16:
                return true;
        }
        return false;
    }

    @Override public void register() {
        SocketManager.getInstance().register(this, roomViewModel.getRoomId());
    }

    @Override public void unregister() {
        SocketManager.getInstance().unregister(this);
    }

    /**
     * The null checks short-circuit before the uid comparison, so a model missing roomChatDown or
     * its user is ignored instead of throwing.
     */
    @Override public void onDanmu(NewDanmuSocketModel gameDanmuModel) {
        synchronized (lock) {
            // only the current user's own danmu is shown here
            if (gameDanmuModel != null && gameDanmuModel.roomChatDown != null && gameDanmuModel.roomChatDown.user != null &&
                    UserInfoCache.getUid() == gameDanmuModel.roomChatDown.user.uid) {
                handleDanmu(gameDanmuModel);
            }
        }

    }


    @CallHandlerMethod
    public void onMessage(ChatNotify notify) {
        if (AppConfig.isDebuggable()) {
            AppLogger.log(TAG, "onCallChatNotify: current thread = " + Thread.currentThread().getName());
        }
        // Only the current user's messages return early; a notify with no user is still processed
        // and logs a null nickname.
        if (notify.user != null) {
            if (notify.user.uid == UserInfoCache.getUid()) {
                return;
            }
        }

        AppLogger.log(TAG, "ChatNotify: txt =  " + notify.txt + ", nickNmae = "
                + (notify.user != null ? notify.user.nickname : null));

        // Every other message is counted and checked here before display, even when handleDanmu
        // later rejects its type.
        statsTracker.onChat(notify);

        danmuFilter.checkReceivedMessage(notify);

        // The ChatNotify is copied into a NewChatNotify, which is attached to a fresh model and
        // passed to chatNotify before handleDanmu checks the model's danmuType.
        NewDanmuSocketModel model = new NewDanmuSocketModel();
        model.roomChatDown = new NewChatNotify();
        model.roomChatDown.setDataIntoModel(notify);
        model.chatNotify(model.roomChatDown);
        handleDanmu(model);
    }
}
