/*
 * Reaches AppDiagnosticActivity the way a user does: it opens the settings hub, taps its network
 * row and builds the activity from the intent Screens captured. diagnose waits until the secondary
 * view reads the diagnostic_finished string, then checks that the public-address POST went out.
 * The tests then read the log in the primary view. With an address in the answer, the log carries
 * that address on its 本地IP line and has a 诊断域名 line, and tapping the secondary view opens
 * LogUploaderActivity; with an error answer the 本地IP line reads unknown.
 */
package com.cydezo.module.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.module.setting.R;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The network diagnosis, opened from the settings hub's row: it asks for the public address, then runs. */
@RunWith(RobolectricTestRunner.class)
public class AppDiagnosticActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Static and package-private so LogUploaderActivityTest can reuse it with its own server; the
     * caller creates the server and closes it.
     */
    static AppDiagnosticActivity diagnose(LocalApiServer server) throws Exception {
        ApiManager.clearCache();
        NewMySettingActivityTest.open().findViewById(R.id.layout_mysetting_network).performClick();
        Intent started = Screens.next();
        AppDiagnosticActivity activity = Robolectric.buildActivity(AppDiagnosticActivity.class, started).setup().get();
        String finished = activity.getString(R.string.diagnostic_finished);
        // Screens.settle(25) runs up to 400 times while the secondary view's text differs from the
        // finished string.
        for (int i = 0; i < 400 && !finished.equals(activity.binding.secondaryView.getText().toString()); i++) {
            Screens.settle(25);
        }
        assertTrue(server.requests.toString(), server.received("POST /public/user/ip"));
        assertEquals(finished, activity.binding.secondaryView.getText().toString());
        return activity;
    }

    @Test
    public void theDiagnosisLogsThePublicAddressAndThenOffersTheLogUpload() throws Exception {
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{\"ip\":\"10.1.2.3\"}}");
        AppDiagnosticActivity activity = diagnose(server);
        String log = activity.binding.primaryView.getText().toString();
        assertTrue(log, log.contains("本地IP: 10.1.2.3\n"));
        assertTrue(log, log.contains("诊断域名: "));
        // Once the run is done, the secondary view acts as the upload button.
        activity.binding.secondaryView.performClick();
        assertEquals(LogUploaderActivity.class.getName(), Screens.next().getComponent().getClassName());
    }

    @Test
    public void aFailedAddressLookupStillRunsTheDiagnosis() throws Exception {
        // Every request fails, so the address lookup fails; the log must then carry unknown in its
        // place, which shows the run goes on past that failure.
        server = new LocalApiServer("sy", r -> "{\"code\":500,\"message\":\"busy\"}");
        String log = diagnose(server).binding.primaryView.getText().toString();
        assertTrue(log, log.contains("本地IP: unknown\n"));
    }
}
