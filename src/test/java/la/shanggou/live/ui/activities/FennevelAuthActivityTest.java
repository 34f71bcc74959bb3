/*
 * Drives FennevelAuthActivity against a LocalApiServer whose handler returns one fixed JSON body.
 * With code 0, the activity must send GET /auth/check and show a confirm button. Once that button
 * is clicked, it must finish with RESULT_OK and a result intent whose action is
 * "com.caixiang.sylive". With code 2001, it must start the login activity and pass the ":AUTH_KEY"
 * extra on. The bounded settle loops give background requests time to finish.
 */
package la.shanggou.live.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cydezo.biz.LocalApiServer;
import com.sh.sc.session.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Signing another app in with this account: the page another app starts (with its auth key), and its answer. */
@RunWith(RobolectricTestRunner.class)
public class FennevelAuthActivityTest {
    /**
     * Each test creates the server and tearDown closes it, so every test must assign it before
     * anything can throw, or tearDown fails with a NullPointerException.
     */
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Each try sleeps 25 ms and then runs the queued main-looper tasks, so the callers' 200 tries
     * allow about 5 seconds.
     */
    private static void settle(Activity activity, int tries) throws Exception {
        for (int i = 0; i < tries; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aSignedInUserConfirmsAndTheCallerGetsTheSession() throws Exception {
        server = new LocalApiServer(null, r -> "{\"code\":0,\"data\":{}}");
        Intent intent = new Intent().putExtra(":AUTH_KEY", "k1");
        FennevelAuthActivity activity = Robolectric.buildActivity(FennevelAuthActivity.class, intent).setup().get();
        // Waits until the confirm button is present, for up to 200 settles.
        for (int i = 0; i < 200 && activity.findViewById(R.id.btn_confirm) == null; i++) {
            settle(activity, 1);
        }
        assertTrue(server.requests.toString(), server.received("GET /auth/check"));
        activity.findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            settle(activity, 1);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("com.caixiang.sylive", shadowOf(activity).getResultIntent().getAction());
    }

    @Test
    public void withoutASessionTheLoginOpens() throws Exception {
        server = new LocalApiServer(null, r -> "{\"code\":2001,\"message\":\"未登录\"}");
        FennevelAuthActivity activity = Robolectric.buildActivity(FennevelAuthActivity.class,
                new Intent().putExtra(":AUTH_KEY", "k1")).setup().get();
        Intent login = null;
        for (int i = 0; i < 200 && login == null; i++) {
            settle(activity, 1);
            login = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("com.cydezo.module.login.activity.LoginActivity", login.getComponent().getClassName());
        assertEquals("k1", login.getStringExtra(":AUTH_KEY"));
    }
}
