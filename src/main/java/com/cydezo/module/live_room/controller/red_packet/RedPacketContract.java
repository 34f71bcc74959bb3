package com.cydezo.module.live_room.controller.red_packet;

import com.sh.sc.session.model.GradRedPacketRoomResultModel;

import la.shanggou.live.proto.gateway.CashPacketSend;
import tv.fennevel.arch.view.PresenterView;

/**
 * 红包: the room's cash packets, counted down and grabbed.
 */
public interface RedPacketContract {

    interface View2 extends PresenterView<Presenter2> {
        /**
         * Drops the packets of the room left and shows those of the room now showing.
         */
        void refreshRedPacket();

        void onPacketArrived(CashPacketSend packet);

        void onGrabResult(CashPacketSend packet, GradRedPacketRoomResultModel result);

        void onGrabFailed(CashPacketSend packet);
    }

    interface Presenter2 {
        void grab(CashPacketSend packet);

        /**
         * Listens to the socket of the room now showing.
         */
        void registerRoom();
    }
}
