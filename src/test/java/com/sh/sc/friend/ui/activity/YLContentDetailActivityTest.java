/*
 * Tests the yule item detail screen with a logged-in user. The item from the intent is shown at
 * once, then its detail and first comment page are fetched. Clicking like posts to the like
 * endpoint and raises the shown count by one. Login state set before the screen is built is
 * cleared again in tearDown.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.sh.sc.friend.R;
import com.sh.sc.session.model.LoginData;
import com.sh.sc.session.model.RecommendContentBean;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/** /yule/conentdetail/activity: a yule item with its author, its page and its comments; likes go to QM x/app/pastime/like. */
@RunWith(RobolectricTestRunner.class)
public class YLContentDetailActivityTest {
    /**
     * Served as the detail answer; it matches the item put in the intent.
     */
    private static final String DETAIL = "{\"id\":11,\"author_id\":3,\"name\":\"作者\",\"ctime\":\"昨天\",\"like\":5,"
            + "\"ossUrl\":[\"http://127.0.0.1:1/a.html\"]}";
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
        // Login is held in a process-wide cache, so it is cleared to keep it from leaking into
        // later tests.
        UserInfoCache.logout();
    }

    /**
     * Waits up to about five seconds for the given number of requests, then pumps the main looper
     * 40 times.
     */
    private void settle(int requests) throws Exception {
        for (int i = 0; i < 200 && server.requests.size() < requests; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void showsTheItemLoadsItsCommentsAndLikesIt() throws Exception {
        // Answers are chosen by prefix: detail, then the comment list, and an empty success for
        // anything else, including the like.
        server = new LocalApiServer("qm", r -> r.startsWith("GET /x/app/pastime/detail") ? "{\"code\":0,\"data\":" + DETAIL + "}"
                : r.startsWith("GET /x/app/pastime/comment-list")
                ? "{\"code\":0,\"data\":{\"list\":[{\"id\":1,\"pastime_id\":11,\"content\":\"好\",\"dateline\":\"2020-01-02 10:00:00\"}]}}"
                : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        LoginData login = new LoginData();
        login.sid = "s";
        login.token = "t";
        login.userInfo = new User(7, "me");
        // The login is set before the screen is built, since the like below is expected to be sent
        // for a logged-in user.
        UserInfoCache.onLoginSuccess(login);
        RecommendContentBean item = new RecommendContentBean();
        item.id = 11;
        item.author_id = 3;
        item.name = "作者";
        item.like = 5;
        item.ossUrl = Collections.singletonList("http://127.0.0.1:1/a.html");
        YLContentDetailActivity activity = Robolectric.buildActivity(YLContentDetailActivity.class,
                new Intent().putExtra("YL_RECOMMENT", item)).setup().get();
        // Two requests: the detail and the first comment page.
        settle(2);
        assertTrue(server.requests.toString(), server.received("GET /x/app/pastime/detail?", "pastime_id=11"));
        assertTrue(server.requests.toString(), server.received("GET /x/app/pastime/comment-list?", "pastime_id=11", "page=0"));
        assertEquals("作者", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The single comment in the answer gives one row.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        activity.findViewById(R.id.iv_like).performClick();
        // A third request, the like, is awaited.
        settle(3);
        assertTrue(server.requests.toString(), server.received("POST /x/app/pastime/like", "pastime_id=11"));
        // The count comes from the intent's value of 5 plus one after the like succeeds.
        assertEquals("6", ((TextView) activity.findViewById(R.id.tv_like_txt)).getText().toString());
    }
}
