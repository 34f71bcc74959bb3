package com.cydezo.biz.core.bean;

/**
 * Posted when the home screen's follow state changes; subscribers switch on the type.
 */
public class AnchorFollowEvent {
    public int type;

    public AnchorFollowEvent(int type) {
        this.type = type;
    }
}
