/*
 * Initializes TurboHelper with the application and an app id. It then checks the global-id request
 * rule against the stored last-request time, and checks that saved and configured values read back
 * by key.
 */
package com.kwai.monitor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.kwai.monitor.log.TurboConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TurboHelperTest {

    private static void init() {
        TurboConfig config = new TurboConfig();
        config.mContext = RuntimeEnvironment.getApplication();
        config.mAppId = "app";
        TurboHelper.init(config);
    }

    @Test
    public void globalIdIsAskedForOnlyAfterThreeDaysWithoutOne() {
        init();
        // Right after init no request is due yet.
        assertFalse(TurboHelper.shouldRequestGlobalId());
        // Backdates the stored time by 259200000 ms, exactly 72 hours; commit() writes before the
        // next read.
        TurboHelper.getContext().getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE).edit()
                .putLong("ks_register_get_global_id_time", System.currentTimeMillis() - 259200000L).commit();
        assertTrue(TurboHelper.shouldRequestGlobalId());
        // The true answer is given only once: asking again straight away returns false.
        assertFalse(TurboHelper.shouldRequestGlobalId());
        TurboHelper.saveGlobalId("g1");
        assertEquals("g1", TurboHelper.getByKey("globalId"));
        assertEquals("app", TurboHelper.getByKey("appId"));
    }
}
