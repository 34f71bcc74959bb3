/*
 * Base for like strategies. Each strategy carries a flag, checked against a static set of allowed
 * values when it is constructed, and decides whether an outgoing ZanUp is accepted.
 */
package com.cydezo.module.live_room.controller.heart_drawer.zan;

import java.util.HashSet;

import la.shanggou.live.proto.gateway.ZanNotify;
import la.shanggou.live.proto.gateway.ZanUp;

public abstract class ZanStrategy {

    private static final String TAG = "ZanStrategy";

    protected static final int FLAG_NONE = 0;
    protected static final int FLAG_DEFAULT = 1;

    /**
     * Filled once in the static block. It only holds FLAG_DEFAULT.
     */
    private static HashSet<Integer> validFlags = new HashSet<>();

    public final int flags; // 标志，可用位运算组合

    static {
        validFlags.add(FLAG_DEFAULT);
    }

    public ZanStrategy(int flags) {
        // Only the exact value 1 passes. FLAG_NONE, or a combined value such as 3, throws
        // IllegalArgumentException.
        if (!validFlags.contains(flags)) {
            throw new IllegalArgumentException("Bad strategy!");
        }
        this.flags = flags; // 初始化赋值
    }

    public abstract boolean acceptZanUp(ZanUp zanUp);

    public abstract void handleZanNotify(ZanNotify zanNotify);
}
