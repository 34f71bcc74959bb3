/*
 * Rate rule for outgoing likes, using a time window measured with SystemClock.elapsedRealtime.
 * Each call counts one like in the current window. A call that arrives after intervalMillis starts
 * a new window and is rejected; calls inside the window are accepted once the count reaches
 * maxCount.
 */
package com.cydezo.module.live_room.controller.heart_drawer.zan;

import android.os.SystemClock;

import la.shanggou.live.proto.gateway.ZanNotify;
import la.shanggou.live.proto.gateway.ZanUp;

public class ZanIntervalStrategy extends ZanStrategy {

    private static final String TAG = "ZanIntervalStrategy";

    private final long intervalMillis; // 周期毫秒数
    private final int maxCount; // 计数
    private long windowStart = 0; // 窗口起始时间
    private long countInWindow = 0; // 窗口计数

    public ZanIntervalStrategy(int maxCount, long intervalMillis) {
        super(FLAG_DEFAULT);
        this.maxCount = maxCount;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public boolean acceptZanUp(ZanUp zanUp) {
        // The count is incremented before the window check, so the first call in a window already
        // counts as 1.
        countInWindow += 1;
        // elapsedRealtime is monotonic, so changes to the wall clock do not shift the window.
        final long now = SystemClock.elapsedRealtime();
        // Zero marks that no window has started yet.
        if (0 == windowStart) { // 首次计时
            windowStart = now;
        }
        // 计时中
        if ((now - windowStart) > intervalMillis) { // 重置节奏
            windowStart = now;
            // The reset sets the count to 0, so the next call in the new window counts as 1.
            countInWindow = 0 ;
        } else { // 调节计数
            // Example with maxCount 1: the first call gives count 1 and is accepted, and a second
            // call inside the interval gives count 2 and is also accepted.
            if (maxCount <= countInWindow) {
                return true;
            }
        }
        // This point is reached only by a window reset or by a count below maxCount.
        return false; // 默认不接受
    }

    @Override
    public void handleZanNotify(ZanNotify zanNotify) {
    }
}
