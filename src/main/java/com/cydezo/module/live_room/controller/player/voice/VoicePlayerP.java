/*
 * Presenter for the voice-room player that relays gateway socket messages and event-bus messages
 * to its view. The room id arrives through setState, which the view calls from initialize. Each
 * resume registers with SocketManager under that id, and each pause unregisters, so anchor status
 * notifications reach onMessage only between a resume and the next pause. Status type 1 triggers
 * the leave handler, 2 the paused handler and 3 a reconnecting toast; a null or any other type is
 * ignored. When this presenter is registered on EventBus, an EnableEvent sets background playback
 * on the main thread.
 */
package com.cydezo.module.live_room.controller.player.voice;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.bean.EnableEvent;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.player.base.BasePlayerP;

import la.shanggou.live.proto.gateway.AnchorLiveStatusNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoicePlayerP extends BasePlayerP<VoiceContract.View2> implements VoiceContract.Presenter2 {

    private static final String TAG = "VoicePlayerP";
    /**
     * Holds the value passed to setState, which is the room id; it stays zero if resume runs
     * before setState.
     */
    private int state;
    private RoomViewModel roomViewModel;

    public VoicePlayerP(@NonNull final VoiceContract.View2 view) {
        super(view);
        roomViewModel = ViewModelProviders.of(view.getActivity2()).get(RoomViewModel.class);
    }

    @Override
    public void create() {
    }
    
    @Override
    public void setState(int roomId) {
        this.state = roomId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EnableEvent event) {
        if (event != null) {
            view.setBackgroundPlay(event.flag);
        }
    }

    @Override
    public void pause() {
        super.pause();
        SocketManager.getInstance().unregister(this);
        view.onPause();
    }

    @Override
    public void resume() {
        super.resume();
        SocketManager.getInstance().register(this, state);
        view.onResume();
    }

    /**
     * 主播状态监听
     */
    @CallHandlerMethod
    public void onMessage(AnchorLiveStatusNotify notify) {
        LogUtil.Logger.log(TAG, "Gateway.Anchor.Leave", new Object[0]);
        // type is a boxed value, so each branch checks it for null before the comparison unboxes
        // it.
        if (notify.type != null && notify.type == 1) {
            view.onAnchorLeave();
        } else if (notify.type != null && notify.type == 2) {
            view.onAnchorPaused();
        } else if (notify.type != null && notify.type == 3) {
            ToastUtils.showNormal("主播正在刷新重连,请稍候", 1);
        }
    }

}
