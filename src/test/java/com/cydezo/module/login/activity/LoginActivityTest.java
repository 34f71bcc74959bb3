/*
 * Drives the login hub. ClickUtil2's static lastClick is reset before and after each test so the
 * click throttle cannot drop a test's first click. The first test navigates the /login/phone/on
 * route and checks that LoginActivity is started and which buttons it shows. It then ticks the
 * agreement, clicks one-key login and expects PhoneLoginActivity. The second test clicks without
 * the agreement and expects a dialog with btn_ok and no started activity.
 */
package com.cydezo.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.module.login.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The login hub: its route, its buttons, and the agreement it asks for first. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The sign-in buttons drop a click within 500 ms of the last one of any test: the clock restarts per test. */
    @Before
    @After
    public void forgetTheLastClick() throws Exception {
        // The field is static, so it is read and written with a null target.
        Field lastClick = ClickUtil2.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
    }

    /**
     * Polls up to 300 × 20 ms (6 s), idling the main looper each time, until an activity start is
     * recorded on the context. It returns null if none is recorded, so the caller's assert then
     * fails.
     */
    private static Intent nextStarted(android.content.ContextWrapper context) throws Exception {
        Intent started = null;
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            started = shadowOf(context).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void theRouteOpensTheHubWhoseCodeButtonLeadsToThePhoneSignIn() throws Exception {
        // the buttons route without a context, from ARouter's Application (the first of this JVM): point it at this test's
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // With mContext set to this test's application, the starts recorded by ARouter are the
        // ones nextStarted reads from that application.
        context.set(null, RuntimeEnvironment.getApplication());
        ARouter.getInstance().build("/login/phone/on").navigation(RuntimeEnvironment.getApplication());
        Intent started = nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_onekey_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_pwd_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_wx_login).getVisibility());
        // Of the four buttons checked, only iv_wb_login is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_wb_login).getVisibility());

        ((CheckBox) activity.findViewById(R.id.cb_phoregister)).setChecked(true);
        // The agreement box is ticked first. Without it, the click opens the agreement dialog, as
        // the second test shows.
        activity.findViewById(R.id.btn_onekey_login).performClick();
        // The start is recorded on the application, not on the activity, because the button routes
        // through ARouter's application context.
        Intent next = nextStarted(activity.getApplication());
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutTheAgreementTheAgreementDialogShowsInstead() {
        // Nothing ticks the agreement box here.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.iv_pwd_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btn_ok));
        // No activity was started from the application when the dialog appeared instead.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
