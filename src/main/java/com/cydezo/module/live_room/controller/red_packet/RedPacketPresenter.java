/*
 * Gathers cash packets from the room socket and from CashPacketEvent on the EventBus and passes
 * each one to the view. A grab goes to RedPacketViewModel with the room id and packet id, and
 * success or failure is reported back with the same packet. Both view models come from the
 * activity's scope and are shared with everything else in that activity. create registers for both
 * sources and destroy removes both.
 */
package com.cydezo.module.live_room.controller.red_packet;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.bean.CashPacketEvent;
import com.cydezo.biz.redpacket.RedPacketViewModel;
import com.cydezo.module.live_room.RoomViewModel;
import com.sh.sc.session.model.GradRedPacketRoomResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import la.shanggou.live.proto.gateway.CashPacketSend;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * Hands the room's cash packets, from the socket or posted as CashPacketEvent, to the view and
 * grabs them.
 */
public class RedPacketPresenter extends LifecyclePresenter<RedPacketContract.View2> implements RedPacketContract.Presenter2 {

    private final RoomViewModel roomViewModel;
    private final RedPacketViewModel redPacketViewModel;

    public RedPacketPresenter(@NonNull RedPacketContract.View2 view) {
        super(view);
        // The view's context has to be a FragmentActivity, or this cast throws.
        FragmentActivity activity = (FragmentActivity) view.getContext();
        roomViewModel = ViewModelProviders.of(activity).get(RoomViewModel.class);
        redPacketViewModel = ViewModelProviders.of(activity).get(RedPacketViewModel.class);
    }

    @Override
    public void create() {
        super.create();
        EventBus.getDefault().register(this);
        registerRoom();
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
        SocketManager.getInstance().unregister(this);
    }

    @Override
    public void registerRoom() {
        // The room id is read on each call, so calling this after a room switch listens to the
        // room now showing.
        SocketManager.getInstance().register(this, roomViewModel.getRoomId());
    }

    @CallHandlerMethod
    public void onMessage(CashPacketSend packet) {
        view.onPacketArrived(packet);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CashPacketEvent event) {
        // Events without a packet are ignored; MAIN delivery means the view is called on the UI
        // thread.
        if (event.packet != null) {
            view.onPacketArrived(event.packet);
        }
    }

    @Override
    public void grab(CashPacketSend packet) {
        redPacketViewModel.grabRedPacket(roomViewModel.getRoomId(), packet.id)
                .subscribe(new ApiCallback<GeneralResponse<GradRedPacketRoomResultModel>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<GradRedPacketRoomResultModel> response) {
                        view.onGrabResult(packet, response.data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The callback's default failure handling runs before the view gets the
                        // packet back.
                        super.onFail(e);
                        view.onGrabFailed(packet);
                    }
                });
    }
}
