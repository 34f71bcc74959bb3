/*
 * Builds the H5 live room from intent extras. With a url and a uid of 9, the web view's URL must
 * start with the page plus roomId=9 once window focus is given. With an empty intent, the activity
 * must already be finishing after setup.
 */
package com.sh.sc.session.ui.live.hybrid;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.cydezo.biz_webview.QMWebView;

import com.sh.sc.session.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The H5 live room loads its page with the room id once it has the window focus; without a page it closes. */
@RunWith(RobolectricTestRunner.class)
public class HybridLiveActivityTest {

    @Test
    public void loadsThePageOfTheRoom() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/h5").putExtra("uid", 9);
        ActivityController<HybridLiveActivity> controller = Robolectric.buildActivity(HybridLiveActivity.class, intent).setup();
        // Window focus is delivered after setup, since the page load is tied to gaining focus.
        controller.windowFocusChanged(true);
        QMWebView web = controller.get().findViewById(R.id.wb_hybrid_live);
        // The uid extra of 9 becomes the roomId query parameter of the loaded page.
        assertTrue(web.getUrl(), web.getUrl().startsWith("http://127.0.0.1:1/h5?roomId=9"));
    }

    @Test
    public void closesWithoutAPage() {
        HybridLiveActivity activity = Robolectric.buildActivity(HybridLiveActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
    }
}
