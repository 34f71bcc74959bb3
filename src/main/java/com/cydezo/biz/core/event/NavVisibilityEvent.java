package com.cydezo.biz.core.event;

/**
 * The home screen's bottom navigation bar was shown or hidden; pages keep their content clear of it.
 */
public class NavVisibilityEvent {

    private final boolean visible;

    public NavVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
