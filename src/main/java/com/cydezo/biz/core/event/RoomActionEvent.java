package com.cydezo.biz.core.event;

/**
 * An action to run in the live room; 1 runs the room action.
 */
public class RoomActionEvent {

    public int action;

    public RoomActionEvent(int action) {
        this.action = action;
    }
}
