/*
 * Carries one int limit in a final field, immutable after construction.
 */
package com.cydezo.biz.core.bean;

public class LimitEvent {
    public final int limit;

    public LimitEvent(int limit) {
        this.limit = limit;
    }
}
