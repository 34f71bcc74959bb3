package com.cydezo.biz.giftpk.event;

import la.shanggou.live.proto.gateway.User;

/**
 * Asks the room to switch to the linked anchor's room.
 */
public class ChangeRoomEvent {
    public final User user;

    public ChangeRoomEvent(User user) {
        this.user = user;
    }
}
