/*
 * Checks that GiftPlayer skips a big gift whose effect is not cached, stays idle, and calls its
 * play listener each time its queue empties.
 */
package com.cydezo.biz.giftplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import la.shanggou.live.models.GiftConfig;

@RunWith(RobolectricTestRunner.class)
public class GiftPlayerTest {

    /**
     * A big gift with attrId 42 for the given uid; the test relies on no effect for 42 being
     * cached.
     */
    private static GiftNotify2 bigGift(String uid) {
        GiftConfig config = new GiftConfig();
        config.type = GiftConfig.TYPE_BIG;
        config.attrId = 42;
        return new GiftNotify2(config, uid);
    }

    @Test
    public void aGiftWithoutItsCachedEffectIsSkippedAndTheQueueRunsOn() {
        GiftPlayer player = new GiftPlayer(RuntimeEnvironment.getApplication(), null, null, null, null);
        int[] emptied = {0};
        player.setPlayListener(() -> emptied[0]++);

        // addTask handles the gift at once: it is skipped, the queue empties and the listener
        // count becomes 1.
        player.addTask(bigGift("7"));
        assertFalse(player.isBusy());
        assertEquals(1, emptied[0]);

        // A second gift takes the same path, so the listener fires once per emptied queue and the
        // count reaches 2.
        player.addTask(bigGift("8"));
        assertEquals(2, emptied[0]);
        player.release();
    }
}
