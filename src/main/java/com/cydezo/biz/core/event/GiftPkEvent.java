package com.cydezo.biz.core.event;

/**
 * The anchor's gift PK: either ask before closing it, or show it in its status.
 */
public class GiftPkEvent {

    public boolean showCloseTip;
    public int status;

    public GiftPkEvent(boolean showCloseTip, int status) {
        this.showCloseTip = showCloseTip;
        this.status = status;
    }
}
