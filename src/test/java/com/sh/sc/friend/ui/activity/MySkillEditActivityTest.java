/*
 * Robolectric test of the skill application editor. Started with CONFIG_ID 5, it loads the skill
 * detail from the "sy" server and shows the skill's name. A submit with nothing filled in is
 * expected to send nothing. The trait, detail and pictures then arrive as SkillChangeEvents on the
 * default EventBus, and a second submit sends user/skill/add with the config id and picture URLs
 * and finishes the screen.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.sh.sc.friend.R;
import com.sh.sc.friend.model.event.SkillChangeEvent;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** Applying for a skill: the editors' changes are collected and sent to SY user/skill/add. */
@RunWith(RobolectricTestRunner.class)
public class MySkillEditActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Takes the server as an argument. Waits up to 5 s for the given number of requests, then
     * idles the looper 40 times.
     */
    private static void settle(LocalApiServer server, int requests) throws Exception {
        for (int i = 0; i < 200 && server.requests.size() < requests; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void sendsTheEditedSkillForReview() throws Exception {
        // The detail request gets config_id 5 and name 王者; every other request gets an empty data
        // object.
        server = new LocalApiServer("sy", r -> r.startsWith("GET /user/skill/detail")
                ? "{\"code\":0,\"data\":{\"config_id\":5,\"name\":\"王者\"}}" : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        MySkillEditActivity activity = Robolectric.buildActivity(MySkillEditActivity.class,
                new Intent().putExtra("CONFIG_ID", 5)).setup().get();
        settle(server, 1);
        assertTrue(server.requests.toString(), server.received("GET /user/skill/detail?", "config_id=5"));
        assertEquals("王者", ((TextView) activity.findViewById(R.id.tv_skill_name)).getText().toString());

        activity.findViewById(R.id.btn_submit).performClick();
        // Without a trait, a detail or pictures, the submit does not send the add request.
        assertFalse(server.received("POST /user/skill/add"));

        EventBus.getDefault().post(new SkillChangeEvent(0, MySkillEditActivity.SKILL_ATTRI_TRAIT, "稳", "", new ArrayList<>(), ""));
        EventBus.getDefault().post(new SkillChangeEvent(0, MySkillEditActivity.SKILL_ATTRI_DETAIL, "", "带飞", new ArrayList<>(), ""));
        // The URLs point at port 1 on localhost. Only their count, shown as 2张, and their presence
        // in pic_data are checked.
        EventBus.getDefault().post(new SkillChangeEvent(0, MySkillEditActivity.SKILL_ATTRI_PIC, "", "",
                new ArrayList<>(Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png")), ""));
        ShadowLooper.idleMainLooper();
        assertEquals("2张", ((TextView) activity.findViewById(R.id.tv_picture)).getText().toString());
        activity.findViewById(R.id.btn_submit).performClick();
        // Two requests are expected in total: the detail and then the add.
        settle(server, 2);
        assertTrue(server.requests.toString(), server.received("POST /user/skill/add", "config_id=5", "pic_data=http"));
        assertTrue(activity.isFinishing());
    }
}
