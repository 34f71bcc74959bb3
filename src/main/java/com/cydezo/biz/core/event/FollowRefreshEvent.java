package com.cydezo.biz.core.event;

/**
 * Asks the live-room menus to reload the follow state.
 */
public class FollowRefreshEvent {

    public boolean needRefresh;

    public FollowRefreshEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
