/*
 * Opens EditUserBgActivity with two backgrounds in the allbgjson extra and a LocalApiServer that
 * answers every request with success. tapDone finds the done button in the top bar by its text and
 * clicks it. Saving with nothing changed sends no request and keeps the screen open. Deleting the
 * first background and saving posts the one that remains, re-sorted, to /user/background/modify
 * and finishes with result 200.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.userpage.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;

import tv.fennevel.api.ApiManager;

/** The background editor, opened from my user page with my backgrounds: five slots, delete, save. */
@RunWith(RobolectricTestRunner.class)
public class EditUserBgActivityTest {
    private LocalApiServer server;
    private EditUserBgActivity activity;

    @Before
    public void setUp() throws Exception {
        // Every request gets the same answer, so only the recorded requests tell them apart.
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{\"verify\":0}}");
        ApiManager.clearCache();
        // Two backgrounds, ids 1 and 2, with sorts 1 and 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserBgActivity.class)
                .putExtra("allbgjson", "[{\"cover\":\"http://img/1.jpg\",\"id\":1,\"sort\":1},"
                        + "{\"cover\":\"http://img/2.jpg\",\"id\":2,\"sort\":2}]");
        activity = Robolectric.buildActivity(EditUserBgActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private void tapDone() {
        ViewGroup bar = activity.findViewById(R.id.user_bg_top_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Every child is cast to TextView, so the loop expects the bar to hold only text
            // views, and it clicks any whose text matches.
            if ("完成".contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void showsFiveSlotsAndSavesNothingUnchanged() {
        RecyclerView grid = activity.findViewById(R.id.user_bg_recyclerview);
        // The grid still shows five slots with only two backgrounds.
        assertEquals(5, grid.getAdapter().getItemCount());
        tapDone();
        ShadowLooper.idleMainLooper();
        // Nothing changed, so done sends no request and the activity stays open.
        assertTrue(server.requests.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aDeletedBackgroundIsLeftOutOfTheSavedOrder() throws Exception {
        RecyclerView grid = activity.findViewById(R.id.user_bg_recyclerview);
        // measure and layout give the grid children to click; without them getChildAt(0) would
        // find no child.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Tapping the first slot selects it, and onActionItemClick with position 1 is then called
        // directly to delete the selection.
        grid.getChildAt(0).performClick();
        activity.onActionItemClick(null, null, 1);
        tapDone();
        // First waits, without idling, until the request reaches the server, then idles the looper
        // until the activity finishes.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The form body is URL-encoded, so it is decoded before matching.
        String request = URLDecoder.decode(server.requests.get(0), "UTF-8");
        assertTrue(request, request.startsWith("POST /user/background/modify"));
        // Background 1 is gone and background 2 moves up to sort 1, with no id in the saved entry.
        assertTrue(request, request.contains("params=[{\"cover\":\"http://img/2.jpg\",\"sort\":1}]"));
        // 200 is the result code the caller receives after a save.
        assertEquals(200, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
