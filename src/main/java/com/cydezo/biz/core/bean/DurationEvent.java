/*
 * Carries a long duration; the no-argument constructor leaves it at zero.
 */
package com.cydezo.biz.core.bean;

public class DurationEvent {

    /**
     * 时长
     */
    public long duration;

    public DurationEvent() {

    }

    public DurationEvent(long duration) {
        this.duration = duration;
    }
}
