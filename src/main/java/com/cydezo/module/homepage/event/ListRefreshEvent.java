package com.cydezo.module.homepage.event;

/**
 * Posted after a list refresh; type says which list (0 index lists, 2 recreation recommend).
 */
public class ListRefreshEvent {
    private final int type;

    public ListRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
