/*
 * Wraps a single boolean in a public field, set at construction.
 */
package com.cydezo.module.homepage.event;

public class FlagEvent {
    public boolean enabled; // 是否开启

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
