/*
 * Tests for LikeAndCommentsActivity: like type 1 loads comments from /g/zone/comment/me and type 0
 * loads likes from /g/zone/like/me, both starting at page=1. open starts a LocalApiServer that
 * gives one fixed body for every request and launches the activity with the type extra. It then
 * waits for the expected request and pumps the main looper. row lays out the list so its child
 * views can be read. No user is signed in for these tests.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.userpage.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** Comments and likes I received, opened from the message list's two system contacts. */
@RunWith(RobolectricTestRunner.class)
public class LikeAndCommentsActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private LikeAndCommentsActivity open(int likeType, String answer, String request) throws Exception {
        // The lambda ignores the request, so every call the activity makes gets this same answer.
        server = new LocalApiServer("qm", r -> answer);
        ApiManager.clearCache();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LikeAndCommentsActivity.class)
                .putExtra("UserPageActivity:liketype", likeType);
        LikeAndCommentsActivity activity = Robolectric.buildActivity(LikeAndCommentsActivity.class, intent).setup().get();
        // Waits up to 5 s for the given request, then always runs 20 rounds of sleeping and idling
        // so the parsed reply reaches the views.
        for (int i = 0; i < 200 && !server.received(request); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /**
     * A RecyclerView only creates row views after layout, so the list is measured and laid out on
     * a fixed 1080 × 1920 area first. position is the index among the laid-out children, and for
     * these short lists shown from the top it lines up with the adapter position.
     */
    private View row(LikeAndCommentsActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    @Test
    public void listsTheCommentsIReceived() throws Exception {
        // The first entry has a dateText and no isRead, and the second has isRead true. The test
        // expects like_last_tag visible on the first row and gone on the second.
        LikeAndCommentsActivity activity = open(1, "{\"code\":0,\"data\":{\"perPage\":2,\"list\":["
                + "{\"uid\":7,\"nickname\":\"阿青\",\"content\":\"真好看\",\"dateText\":\"3分钟前\"},"
                + "{\"uid\":8,\"nickname\":\"小舟\",\"content\":\"赞\",\"isRead\":true}]}}", "GET /g/zone/comment/me?page=1");
        assertEquals("评论列表", ((TextView) activity.findViewById(R.id.include_toolbar_title)).getText().toString());
        View first = row(activity, 0);
        assertEquals("阿青", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("真好看", ((TextView) first.findViewById(R.id.content)).getText().toString());
        assertEquals("3分钟前", ((TextView) first.findViewById(R.id.like_datetext)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.like_last_tag).getVisibility());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.like_last_tag).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aLikeWithoutTextSaysItLikedThePost() throws Exception {
        // An empty content makes the row show the fixed "点赞了您的动态" text instead.
        LikeAndCommentsActivity activity = open(0, "{\"code\":0,\"data\":{\"perPage\":1,\"list\":["
                + "{\"uid\":7,\"nickname\":\"阿青\",\"content\":\"\"}]}}", "GET /g/zone/like/me?page=1");
        assertEquals("点赞列表", ((TextView) activity.findViewById(R.id.include_toolbar_title)).getText().toString());
        assertEquals("点赞了您的动态", ((TextView) row(activity, 0).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyView() throws Exception {
        // An empty list leaves empty_view visible.
        LikeAndCommentsActivity activity = open(0, "{\"code\":0,\"data\":{\"perPage\":0,\"list\":[]}}", "GET /g/zone/like/me?page=1");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }
}
