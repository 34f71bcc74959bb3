/*
 * Carries one final int value, immutable once constructed.
 */
package com.cydezo.biz.core.bean;

public class ProgressEvent {
    public final int value;

    public ProgressEvent(int value) {
        this.value = value;
    }
}
