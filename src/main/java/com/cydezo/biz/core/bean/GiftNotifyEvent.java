/*
 * Wraps one GiftNotify protocol message handed to the constructor.
 */
package com.cydezo.biz.core.bean;

import la.shanggou.live.proto.gateway.GiftNotify;

public class GiftNotifyEvent {

    public GiftNotify notify;

    public GiftNotifyEvent(GiftNotify notify) {
        this.notify = notify;
    }

}
