/*
 * Reaches the red packet message screen the way the app does: it navigates by ARouter route,
 * captures the started intent and builds the activity from it. A stub then answers the history
 * request with two messages. The test clicks the settings icon and expects the settings activity
 * to start, then clicks the back icon and expects the screen to finish. nextStarted serves both
 * navigations by polling the application for its next started activity.
 */
package com.sh.sc.luckyredpacket.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.dravavik.live.luckyredpacket.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The lucky red packet messages (/luckyredpacket/message): the history page, and the way to the push settings. */
@RunWith(RobolectricTestRunner.class)
public class RPMessageActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Tries up to 200 times at 10 ms and idles the main looper each time so posted work can run;
     * it returns null if nothing has started after about 2 s.
     */
    private static Intent nextStarted(Application app) throws Exception {
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void showsTheHistoryAndOpensThePushSettings() throws Exception {
        // Every request receives this same two-item history, of types 1 and 2.
        server = new LocalApiServer(null, r -> "{\"code\":0,\"data\":{\"list\":["
                + "{\"type\":1,\"content\":{\"id\":\"a\",\"created_at\":100,\"coin\":5,\"text\":\"红包\"}},"
                + "{\"type\":2,\"content\":{\"id\":\"b\",\"created_at\":200,\"coin\":8,\"text\":\"红包\"}}]}}");
        Application app = RuntimeEnvironment.getApplication();
        // The private static mContext of _ARouter is set to the application by reflection before
        // navigating, so the routed start runs against this application.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        ARouter.getInstance().build("/luckyredpacket/message").navigation(app);
        Intent started = nextStarted(app);
        RPMessageActivity activity = Robolectric.buildActivity(RPMessageActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Polls until the adapter has rows, up to 200 × 25 ms, because the row count is what the
        // next assertions need.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The first history page is requested with created_at=0 and a limit parameter.
        assertTrue(server.requests.toString(), server.received("GET /api/laisee/history?", "limit=", "created_at=0"));
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.iv_setting).performClick();
        // Back is clicked only after the settings start is checked, since it finishes the
        // activity.
        assertEquals(LuckyRedPacketSettingActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
