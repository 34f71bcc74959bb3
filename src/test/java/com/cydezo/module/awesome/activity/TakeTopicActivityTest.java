/*
 * Opens the topic picker against a server listing two topics and checks both ways of choosing:
 * tapping a row, or typing a topic and pressing done. Either way the screen finishes and hands
 * back the plain topic name under the extra TakeTopicActivity:RESULT_KEY.
 */
package com.cydezo.module.awesome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.module.awesome.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The broadcast's topic is picked from the listed topics or typed in, and handed back. */
@RunWith(RobolectricTestRunner.class)
public class TakeTopicActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private TakeTopicActivity open() throws Exception {
        // The second name has twelve characters, to show how long names are cut in the list.
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{\"list\":[{\"id\":1,\"name\":\"唱歌\",\"livingCount\":3},"
                + "{\"id\":2,\"name\":\"一二三四五六七八九十十一\",\"livingCount\":0}]}}");
        ApiManager.clearCache();
        return Robolectric.buildActivity(TakeTopicActivity.class,
                Screens.start(ARouter.getInstance().build("/awesome/take/topic"))).setup().get();
    }

    @Test
    public void aListedTopicIsHandedBack() throws Exception {
        TakeTopicActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits for both rows to be laid out, up to 200 tries of 25 ms.
        for (int i = 0; i < 200 && list.getChildCount() < 2; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.received("GET /public/topic/lists"));
        assertEquals(server.requests.toString(), 2, list.getAdapter().getItemCount());
        assertEquals("#唱歌#", ((TextView) list.getChildAt(0).findViewById(R.id.topic_text_view)).getText().toString());
        assertEquals("3人在直播", ((TextView) list.getChildAt(0).findViewById(R.id.living_count_text_view)).getText().toString());
        // A row shows the name between # marks, cut to its first ten characters, so the
        // twelve-character name becomes #一二三四五六七八九十#.
        assertEquals("#一二三四五六七八九十#", ((TextView) list.getChildAt(1).findViewById(R.id.topic_text_view)).getText().toString());
        list.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The handed-back value is the bare name, without the # marks the row shows.
        assertEquals("唱歌", shadowOf(activity).getResultIntent().getStringExtra("TakeTopicActivity:RESULT_KEY"));
    }

    @Test
    public void aTypedTopicIsHandedBackOnDone() throws Exception {
        // The list is not awaited here; the typed text alone decides the result.
        TakeTopicActivity activity = open();
        EditText input = activity.findViewById(R.id.edittext);
        input.setText("跳舞");
        // Sending IME_ACTION_DONE to the field is what submits it, and the text is handed back as
        // typed.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(activity.isFinishing());
        assertEquals("跳舞", shadowOf(activity).getResultIntent().getStringExtra("TakeTopicActivity:RESULT_KEY"));
    }
}
