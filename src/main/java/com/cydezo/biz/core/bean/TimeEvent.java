/*
 * Carries one long timestamp given to its constructor.
 */
package com.cydezo.biz.core.bean;

public class TimeEvent {
    public long timestamp;

    public TimeEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
