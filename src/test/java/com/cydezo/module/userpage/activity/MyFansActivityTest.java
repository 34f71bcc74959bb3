/*
 * Tests for MyFansActivity against a LocalApiServer built before each test. Fan-list requests get
 * the current fans body, isblock checks answer isBlock 0 only for buid=7 and 2 otherwise, and
 * anything else gets an empty success. setUp signs in user 77, so with no extra the activity loads
 * /public/user/fans/77; with MyFansActivity:uid it loads that user's list. The follow test taps
 * each row's follow button: fan 8 stops after the block check, while fan 7 goes on to a follow
 * request.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.userpage.R;
import com.sh.sc.session.model.LoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/** The fans list: mine from the mine tab, another user's from the user page; following a fan checks blocks first. */
@RunWith(RobolectricTestRunner.class)
public class MyFansActivityTest {
    /**
     * Two fans. Only uid 7 has a description, which the first row shows as its content.
     */
    private static final String FANS = "{\"code\":0,\"data\":{\"total\":2,\"list\":["
            + "{\"uid\":7,\"nickname\":\"阿青\",\"description\":\"唱歌\"},{\"uid\":8,\"nickname\":\"小舟\"}]}}";
    private LocalApiServer server;
    /**
     * Read by the server lambda each time a request arrives, so a test can replace it before
     * launching the activity, as the empty-list test does.
     */
    private String fans = FANS;

    @Before
    public void setUp() throws Exception {
        // isBlock is 0 for buid 7 and 2 for any other uid, which is what makes the two follow taps
        // end differently.
        server = new LocalApiServer("sy", r -> r.contains("/user/fans/") ? fans
                : r.contains("isblock") ? "{\"code\":0,\"data\":{\"isBlock\":" + (r.contains("buid=7") ? 0 : 2) + "}}"
                : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        LoginData login = new LoginData();
        login.sid = "s";
        login.token = "t";
        login.userInfo = new User(77, "me");
        UserInfoCache.onLoginSuccess(login);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Polls up to 5 s for the request, then always idles the main looper 20 times so network
     * callbacks reach the views.
     */
    private void waitFor(String request) throws Exception {
        for (int i = 0; i < 200 && !server.received(request); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Measures and lays out the list on a fixed 1080 × 1920 area so its rows exist as child views.
     */
    private RecyclerView list(MyFansActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsMyFansFromTheMineTab() throws Exception {
        MyFansActivity activity = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        waitFor("GET /public/user/fans/77?");
        assertTrue(server.requests.toString(), server.received("GET /public/user/fans/77?", "page=1"));
        assertEquals("我的粉丝", ((TextView) activity.findViewById(R.id.include_toolbar_title)).getText().toString());
        RecyclerView list = list(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.name)).getText().toString().contains("阿青"));
        assertEquals("唱歌", ((TextView) row.findViewById(R.id.content)).getText().toString());
        // The second fan shows the "关注" follow button.
        assertEquals("关注", ((TextView) list.getChildAt(1).findViewById(R.id.followed)).getText().toString());
    }

    @Test
    public void followingAFanChecksBlocksFirst() throws Exception {
        MyFansActivity activity = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        waitFor("GET /public/user/fans/77?");
        // Fan 8 gets isBlock 2 back, so the tap ends after the block check and no follow is
        // posted.
        list(activity).getChildAt(1).findViewById(R.id.followed).performClick();
        waitFor("POST /user/isblock");
        assertTrue(server.received("POST /user/isblock", "buid=8"));
        assertFalse(server.received("POST /user/follow"));

        // Fan 7 gets isBlock 0, so the tap goes on to post the follow.
        list(activity).getChildAt(0).findViewById(R.id.followed).performClick();
        waitFor("POST /user/follow");
        assertTrue(server.requests.toString(), server.received("POST /user/follow", "fuid=7"));
        // Polls up to 40 × 25 ms, laying the list out again each round, until the followed button
        // is hidden.
        for (int i = 0; i < 40 && list(activity).getChildAt(0).findViewById(R.id.followed).getVisibility() != View.GONE; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, list(activity).getChildAt(0).findViewById(R.id.followed).getVisibility());
        // The follow is also recorded in UserInfoCache under the uid as a string.
        assertTrue(UserInfoCache.isFollowedId("7"));
    }

    @Test
    public void anotherUsersEmptyFansListShowsTheEmptyState() throws Exception {
        // Swapped in before launching, because the server lambda reads the field when the request
        // arrives.
        fans = "{\"code\":0,\"data\":{\"total\":0,\"list\":[]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFansActivity.class)
                .putExtra("MyFansActivity:uid", 4321);
        MyFansActivity activity = Robolectric.buildActivity(MyFansActivity.class, intent).setup().get();
        waitFor("GET /public/user/fans/4321?");
        assertTrue(server.received("GET /public/user/fans/4321?", "page=1"));
        assertEquals("粉丝", ((TextView) activity.findViewById(R.id.include_toolbar_title)).getText().toString());
        // The empty state shows as a MultiStateView, the second child of lay_container.
        View state = ((android.view.ViewGroup) activity.findViewById(R.id.lay_container)).getChildAt(1);
        assertTrue(state instanceof MultiStateView);
        assertEquals(View.VISIBLE, state.getVisibility());
    }
}
