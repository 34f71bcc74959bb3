/*
 * Gathers like strategies and combines their verdicts for an outgoing ZanUp. The constructor
 * installs one ZanIntervalStrategy with maxCount 1. checkZan asks every strategy, returns whether
 * any accepted, and ORs together the flags of those that did.
 */
package com.cydezo.module.live_room.controller.heart_drawer.zan;

import android.util.Pair;

import com.cydezo.lib.util.TimeIntervalConstants;

import java.util.HashSet;

import la.shanggou.live.proto.gateway.ZanNotify;
import la.shanggou.live.proto.gateway.ZanUp;

public class ZanRegulator {

    private static final String TAG = "ZanRegulator";

    /**
     * A HashSet gives no fixed order, but checkZan consults every entry, so order does not change
     * the result.
     */
    private HashSet<ZanStrategy> strategies;

    public ZanRegulator() {
        strategies = new HashSet<>();
        registerDefaultStrategies();
    }

    private void registerDefaultStrategies() {
        // 默认的点赞，两次点之间的间隔
        addStrategy(new ZanIntervalStrategy(1, TimeIntervalConstants.Zan.INTERVAL));
    }

    /**
     * Returns false for null, or when the strategy was not registered.
     */
    public boolean removeStrategy(ZanStrategy strategy) {
        if (strategy == null) return false;
        return strategies.remove(strategy);
    }

    /**
     * Returns true even when the strategy is already present, since the result of HashSet.add is
     * ignored.
     */
    public boolean addStrategy(ZanStrategy strategy) {
        if (strategy == null) return false;
        strategies.add(strategy);
        return true;
    }

    /**
     * Example: if only the default strategy accepts, the result is (true, 1); if none accepts, it
     * is (false, 0).
     */
    public Pair<Boolean, Integer> checkZan(ZanUp zanUp) {
        boolean valid = false;
        int flag = ZanStrategy.FLAG_NONE;
        // There is no early exit, so every strategy's counters advance on every check.
        for (ZanStrategy strategy : strategies) {
            if (strategy.acceptZanUp(zanUp)) {
                valid = true;
                flag |= strategy.flags;
            }
        }
        return Pair.create(valid, flag);
    }

    public void handleZanNotify(ZanNotify zanNotify) {
    }
}
