package com.cydezo.biz.core.event;

/**
 * The user followed or unfollowed a room's anchor.
 */
public class FollowChangedEvent {

    public final boolean followed;
    public final int roomId;

    public FollowChangedEvent(boolean followed, int roomId) {
        this.followed = followed;
        this.roomId = roomId;
    }
}
