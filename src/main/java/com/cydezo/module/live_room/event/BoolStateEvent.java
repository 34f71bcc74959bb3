/*
 * Event with one boolean flag for event-bus subscribers.
 */
package com.cydezo.module.live_room.event;

public class BoolStateEvent {

    public boolean flag;

    public BoolStateEvent(boolean flag) {
        this.flag = flag;
    }
}
