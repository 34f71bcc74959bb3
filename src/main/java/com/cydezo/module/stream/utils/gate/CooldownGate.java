/*
 * Limits an action to at most threshold uses per window of blockDuration milliseconds. consume
 * records each use and opens the window on the first use after a reset, and isAllowed reports
 * whether another use may proceed. A gate is configured only through Builder. The window opens at
 * the first consume, not at construction, so a fresh gate allows up to threshold uses with no time
 * limit until then.
 */
package com.cydezo.module.stream.utils.gate;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 冷却控制器
 * 根据控制器配置是否允许玩法操作
 * 当前玩法控制器控制规则 -> 最多发 threshold 次, 需要间隔 duration 毫秒
 */
public class CooldownGate {

    private static final int DEFAULT_COUNT = 1;

    /**
     * 最大冷却次数
     */
    private int threshold = DEFAULT_COUNT;

    /**
     * 剩余次数
     */
    private AtomicInteger remaining = new AtomicInteger(DEFAULT_COUNT);

    /**
     * 冷却开始时间
     */
    private Long blockStart;

    /**
     * 冷却时长（毫秒）
     */
    private long blockDuration;

    /**
     * 重置计数器
     */
    public void reset() {
        remaining.set(threshold);
        blockStart = null;
    }

    /**
     * 此次操作后运用冷却规则
     */
    public void consume() {
        // 冷却时间已过则重置计数
        if(isExpired()) {
            reset();
        }

        // Remaining equals threshold only right after a reset, so this marks the first use of a
        // new window. Example: threshold 3, duration 1000 ms. Uses at 0, 100 and 200 ms leave
        // remaining at 0, so isAllowed is false until 1000 ms, and the next consume resets and
        // opens a window at that time.
        if(remaining.get() == threshold) {
            blockStart = System.currentTimeMillis();
        }

        remaining.decrementAndGet();
    }

    /**
     * 剩余次数是否已用完
     * @return T 剩余次数已用完
     *         F 仍有剩余次数
     */
    public boolean isExhausted() {
        return remaining.get() <= 0;
    }

    /**
     * 是否已经过了冷却时间
     * @return T 已经过了冷却时间
     *         F 还没过冷却时间
     */
    public boolean isExpired() {
        return blockStart != null &&
                (System.currentTimeMillis() - blockStart) >= blockDuration;
    }

    private CooldownGate() {

    }

    public boolean isAllowed() {
        // An elapsed window allows the action even at zero remaining, because the next consume
        // resets the count before decrementing.
        if(isExpired()) {
            return true;
        } else {
            return !isExhausted();
        }
    }

    public static class Builder {
        private CooldownGate gate;

        public Builder() {
            gate = new CooldownGate();
        }

        public Builder setThreshold(int threshold) {
            gate.threshold = threshold;
            // Sets remaining as well, so a newly built gate starts with the full count.
            gate.remaining.set(threshold);
            return this;
        }

        public Builder setDuration(long duration) {
            gate.blockDuration = duration;
            return this;
        }

        public CooldownGate build() {
            return gate;
        }
    }
}
