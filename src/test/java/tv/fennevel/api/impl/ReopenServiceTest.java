/*
 * Starts ReopenService with the application's own package name and checks that no activity is
 * launched at once. It then polls every 20 ms, for about 2 seconds, until the splash activity is
 * started.
 */
package tv.fennevel.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Restarting the app: after a short delay the service opens the package's launch screen again. */
@RunWith(RobolectricTestRunner.class)
public class ReopenServiceTest {

    @Test
    public void opensTheLaunchScreenAfterTheDelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ReopenService.class).putExtra(ReopenService.PACKAGE_NAME_KEY, app.getPackageName());
        Robolectric.buildService(ReopenService.class, intent).create().startCommand(0, 1);
        // Checked right after startCommand, so a service that opened the screen synchronously
        // instead of after its delay fails here.
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("com.sh.sc.session.ui.activity.SplashAdsActivity", started.getComponent().getClassName());
    }
}
