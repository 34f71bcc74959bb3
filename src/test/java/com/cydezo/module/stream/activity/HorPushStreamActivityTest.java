/*
 * Drives HorPushStreamActivity the way the /stream/hor route opens it, with a PushStreamModel
 * serialised into the intent_push_model extra. routeWith resolves the route and builds the intent,
 * and each test then runs the activity through setup. A model with a stream path leads to a
 * screen-capture request, and refusing that request finishes the activity. A model without a
 * stream path finishes the activity at once, with no request.
 */
package com.cydezo.module.stream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.JsonUtil2;
import com.sh.sc.session.model.PushStreamModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HorPushStreamActivityTest {

    /** The intent FaceShareView's "/stream/hor" route opens, with the push model as JSON. */
    private Intent routeWith(String pushModelJson) {
        Application app = RuntimeEnvironment.getApplication();
        // Routing is set up on every call against the current test's application, which
        // Robolectric replaces between tests.
        ARouter.init(app);
        Postcard postcard = ARouter.getInstance().build("/stream/hor");
        LogisticsCenter.completion(postcard);
        assertEquals(HorPushStreamActivity.class, postcard.getDestination());
        // The intent targets the class the route resolved to, not a hard-coded one, so a changed
        // route mapping shows up in these tests.
        return new Intent(app, postcard.getDestination()).putExtra("intent_push_model", pushModelJson);
    }

    @Test
    public void landscapeLiveAsksForScreenCaptureAndStopsWhenRefused() {
        PushStreamModel model = new PushStreamModel();
        model.title = "landscape";
        model.id = 7;
        // Both the model id and the categoryId query value are 7, so the categoryId check below
        // holds whichever of the two the activity reads.
        model.streamPath = "rtmp://127.0.0.1/live/1?k=v&landscape=1&categoryId=7";
        HorPushStreamActivity activity = Robolectric.buildActivity(HorPushStreamActivity.class,
                routeWith(JsonUtil2.toJson(model))).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(7, activity.getRoomInfo().categoryId);
        assertEquals("landscape", activity.getRoomInfo().title);

        // setup has already run onCreate through onResume, so any request for a result made there
        // is queued on the shadow by now.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(capture);
        // The real system service builds the expected capture intent, so the comparison is by
        // component rather than by a hard-coded class name.
        Intent expected = ((MediaProjectionManager) activity.getSystemService(Activity.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        assertEquals(expected.getComponent(), capture.intent.getComponent());
        // Delivering RESULT_CANCELED models the user refusing capture, after which the activity
        // must finish itself.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAStreamPathNothingStarts() {
        HorPushStreamActivity activity = Robolectric.buildActivity(HorPushStreamActivity.class,
                routeWith(JsonUtil2.toJson(new PushStreamModel()))).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
