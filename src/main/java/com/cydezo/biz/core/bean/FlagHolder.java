/*
 * Holds one boolean set by the constructor; no setter exists.
 */
package com.cydezo.biz.core.bean;

public class FlagHolder {
    private boolean enabled = false;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
