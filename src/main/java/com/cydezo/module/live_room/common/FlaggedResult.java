/*
 * Pairs a boolean flag with an untyped payload; both are set once in the constructor and
 * afterwards are only read.
 */
package com.cydezo.module.live_room.common;

public class FlaggedResult extends BaseItem {
    private Object obj;
    private boolean flag;

    public FlaggedResult(boolean flag, Object obj) {
        this.flag = flag;
        this.obj = obj;
    }

    public Object getPayload() {
        return obj;
    }

    public boolean getFlag() {
        return flag;
    }
}
