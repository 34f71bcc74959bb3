package com.cydezo.module.live_room.controller.link;

import la.shanggou.live.models.User;

/**
 * 连麦状态事件: type 1 the user is linked, 3, 4 and 5 the link ended.
 */
public class LinkEvent {

    public final User user;
    public final int type;

    public LinkEvent(User user, int type) {
        this.user = user;
        this.type = type;
    }
}
