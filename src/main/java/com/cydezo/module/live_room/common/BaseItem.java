/*
 * Base type for list items; getItemType reports 0 unless a subclass overrides it.
 */
package com.cydezo.module.live_room.common;

public abstract class BaseItem {

    public int getItemType() {
        return 0;
    }
}
