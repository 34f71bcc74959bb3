/*
 * Reaches the room notice editor through its ARouter path with the current notice as an extra. It
 * catches the intent ARouter starts and builds the activity from that intent. The test checks the
 * character counter and the save label, that save sends nothing while the text is unchanged, and
 * that changed text is posted and the editor then finishes.
 */
package com.cydezo.module.live_room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.cydezo.module_live_room.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The room notice editor (/chatroom/recreation/notice, from the notice popup): counts, saves only a change. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void savesAChangedNoticeAndCloses() throws Exception {
        // Every request succeeds with empty data, so only whether a request is sent, and what it
        // carries, matters.
        server = new LocalApiServer(null, r -> "{\"code\":0,\"data\":{}}");
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/chatroom/recreation/notice").withString("liveroom_notice_str", "欢迎").navigation(app);
        Intent started = null;
        // Polls for up to 200 × 10 ms, idling the looper each time, until the intent ARouter
        // starts appears on the shadow application.
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            started = shadowOf(app).getNextStartedActivity();
        }
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, started).setup().get();
        EditText content = activity.findViewById(R.id.edt_fb_content);
        TextView save = activity.findViewById(R.id.topbarnew).findViewById(R.id.txt_btn_right);
        assertEquals("欢迎", content.getText().toString());
        // The counter shows the text's character count: "欢迎" has 2 characters, so it reads "2".
        assertEquals("2", ((TextView) activity.findViewById(R.id.textnumber_tv)).getText().toString());
        assertEquals("保存", save.getText().toString());

        // Saving the unchanged notice must send nothing: after a 200 ms wait, the server has no
        // requests.
        save.performClick();
        Thread.sleep(200);
        assertTrue(server.requests.isEmpty());

        content.setText("欢迎光临");
        // After the edit, "欢迎光临" has 4 characters, so the counter updates to "4".
        assertEquals("4", ((TextView) activity.findViewById(R.id.textnumber_tv)).getText().toString());
        save.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The chat_notice form field carries the typed text UTF-8 percent-encoded: three bytes for
        // each of the four characters.
        assertTrue(server.requests.toString(), server.received("POST /g/room/notice/edit", "chat_notice=%E6%AC%A2%E8%BF%8E%E5%85%89%E4%B8%B4"));
        assertTrue(activity.isFinishing());
    }
}
