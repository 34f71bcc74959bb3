package com.cydezo.biz.sendpanel;

/**
 * Posted on the EventBus when the send panel opens (true) its gift bag.
 */
public class GiftBagEvent {

    public final boolean show;

    public GiftBagEvent(boolean show) {
        this.show = show;
    }
}
