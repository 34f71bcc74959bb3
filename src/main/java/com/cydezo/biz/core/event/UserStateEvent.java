package com.cydezo.biz.core.event;

/**
 * The user's state changed; 1 means the user's data is to be reloaded.
 */
public class UserStateEvent {

    public int state;

    public UserStateEvent(int state) {
        this.state = state;
    }
}
