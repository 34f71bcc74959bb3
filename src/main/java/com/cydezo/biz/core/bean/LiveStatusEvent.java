/*
 * Pairs an int status with a boolean live flag, both set together.
 */
package com.cydezo.biz.core.bean;

public class LiveStatusEvent {
    public int status;
    public boolean live;

    public LiveStatusEvent(int status, boolean live) {
        this.status = status;
        this.live = live;
    }

}
