/*
 * Keeps the voice seat list current for VoiceDisplayView by writing linked users into the
 * activity-scoped VoiceStreamViewModel, which the view observes. loadVoiceUsers fetches the list
 * once through fetchLinkUsers. subscribeMessages registers for room socket messages so that link
 * broadcasts replace the list as it changes. loadVoiceUsers must run before messages arrive,
 * because onMessage drops broadcasts until it has set voiceStreamViewModel. unsubscribe undoes the
 * socket registration.
 */
package com.cydezo.module.live_room.controller.voicedisplay;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module.live_room.model.RoomLinkBroadcast;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.GeneralMessageNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;

public class VoiceDisplayPresenter extends LifecyclePresenter<VoiceDisplayContract.View2> implements VoiceDisplayContract.Presenter2 {
    private RoomViewModel roomViewModel;
    private VoiceStreamViewModel voiceStreamViewModel;

    public VoiceDisplayPresenter(@NonNull VoiceDisplayContract.View2 view) {
        super(view);
    }

    @Override
    public void create() {

    }

    @Override
    public void unsubscribe() {
        SocketManager.getInstance().unregister(this);
    }

    @Override
    public void loadVoiceUsers() {
        // ViewModelProviders.of with the activity returns the same VoiceStreamViewModel instance
        // the view observes, so the post below reaches its observer.
        voiceStreamViewModel = ViewModelProviders.of(view.getActivity2()).get(VoiceStreamViewModel.class);
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(view.getActivity2()).get(RoomViewModel.class);
        }
        voiceStreamViewModel.fetchLinkUsers(roomViewModel.getRoomId(), 3)
                .subscribe(new ApiCallback<GeneralResponse<ListData<User>>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<User>> response) {
                        // postValue hands the list to the main thread. If several posts land
                        // before delivery, only the last one is seen.
                        voiceStreamViewModel.getLinkedUsers().postValue(response.data.list);
                    }
                });
    }

    @Override
    public void subscribeMessages() {
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(view.getActivity2()).get(RoomViewModel.class);
        }
        SocketManager.getInstance().register(this, roomViewModel.getRoomId());
    }

    @CallHandlerMethod
    public void onMessage(@NonNull GeneralMessageNotify message) {
        Integer type = message.type;
        // Only type 2 notifications for the room link broadcast event are handled. The type is
        // checked for null first so that unboxing cannot throw.
        if (type != null && type == 2 && "Room.Room.Link.Broadcast".equals(message.event)) {
            String json = message.json;
            if (!TextUtils.isEmpty(json)) {
                RoomLinkBroadcast roomLinkBroadcast = JsonUtil2.fromJson(json, RoomLinkBroadcast.class);
                if (roomLinkBroadcast != null && voiceStreamViewModel != null) {
                    voiceStreamViewModel.getLinkedUsers().postValue(roomLinkBroadcast.linkers);
                }
            }
        }
    }
}
