/*
 * Checks the KeepAlive scheduler's staged retries on Robolectric's paused main looper. There is a
 * 10 ms stage that runs twice, then a 100 ms stage that repeats until its check returns true.
 * After that success the keep-alive must stop running.
 */
package com.cydezo.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TaskUtilsTest {

    @Test
    public void keepAliveRunsEachStageItsCountThenRepeatsTheLastUntilACheckSucceeds() {
        List<String> runs = new ArrayList<>();
        boolean[] ok = {false};
        TaskUtils.KeepAlive.Scheduler scheduler = TaskUtils.KeepAlive.Scheduler.getInstance()
                .schedule(10, 2, () -> runs.add("fast") && false, false)
                .schedule(100, 1, () -> {
                    runs.add("slow");
                    return ok[0];
                }, true);
        TaskUtils.KeepAlive keepAlive = new TaskUtils.KeepAlive(scheduler);

        keepAlive.start();
        // 20 ms covers both 10 ms runs, and the following 200 ms covers two 100 ms runs of the
        // slow stage.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(List.of("fast", "fast", "slow", "slow"), runs);

        // From here the next slow run succeeds, so the extra second of looper time adds no runs
        // beyond that one, for five in total.
        ok[0] = true;
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(5, runs.size());
        assertFalse(keepAlive.isRunning());
    }
}
