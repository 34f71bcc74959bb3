/*
 * Drives the young-mode room list from the hint screen onward against a local API server that
 * returns one room. open turns young mode on with TabIndexEvent 1 on a hint screen, takes the
 * Intent that screen started from Screens.next, builds the list activity from it and waits for its
 * first request. One test checks a row's title and that a click opens the young live room with the
 * room's first line. The other checks that TabIndexEvent 3 hands over to HomepageActivity and
 * finishes the list.
 */
package com.cydezo.module.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.event.TabIndexEvent;
import com.cydezo.module.live_room.activity.YoungLiveRoomActivity;

import org.greenrobot.eventbus.EventBus;
import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The young-mode room list, which the hint screen opens once young mode is turned on. */
@RunWith(RobolectricTestRunner.class)
public class YoungModeLiveListActivityTest {
    /**
     * Created by open and closed by tearDown, so each test calls open first.
     */
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private YoungModeLiveListActivity open() throws Exception {
        // Every request gets the same one-room array; the test only compares the line's src with
        // the play_url extra.
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":[{\"title\":\"Maths\",\"view\":12000,"
                + "\"lineInfo\":{\"lines\":[{\"src\":\"http://127.0.0.1:9/live.flv\"}]}}]}");
        ApiManager.clearCache();
        // The hint screen is set up only so that it receives index 1 and starts the list screen,
        // whose Intent is then the next started one.
        Robolectric.buildActivity(YoungModeHintActivity.class).setup();
        EventBus.getDefault().post(new TabIndexEvent(1));
        Intent started = Screens.next();
        YoungModeLiveListActivity activity = Robolectric.buildActivity(YoungModeLiveListActivity.class, started).setup().get();
        // Waits up to about 5 s (200 × 25 ms) for any request, then settles 400 ms so the reply
        // reaches the list.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        Screens.settle(400);
        return activity;
    }

    @Test
    public void listsTheRoomsAndARoomPlaysItsFirstLine() throws Exception {
        YoungModeLiveListActivity activity = open();
        assertTrue(server.requests.toString(), server.received("GET /g/youthmode/live-list"));
        RecyclerView list = activity.findViewById(R.id.rv_young_live);
        // A RecyclerView binds no rows until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null without this.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Maths", ((TextView) row.findViewById(R.id.tv_tip)).getText().toString());
        // Clicking the row's content area starts the young live room with the room's first line as
        // play_url.
        row.findViewById(R.id.ll_content).performClick();
        Intent room = Screens.next();
        assertEquals(YoungLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/live.flv", room.getStringExtra("play_url"));
    }

    @Test
    public void turningYoungModeOffHandsOverToTheHomeScreen() throws Exception {
        YoungModeLiveListActivity activity = open();
        // Index 3 turns young mode off: the list screen starts HomepageActivity and finishes
        // itself.
        EventBus.getDefault().post(new TabIndexEvent(3));
        assertEquals(HomepageActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
