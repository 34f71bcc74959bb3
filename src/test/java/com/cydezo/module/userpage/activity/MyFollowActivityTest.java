/*
 * Signs in user 77, launches MyFollowActivity with no extras against a server that answers with an
 * empty list, and checks that the follow-list request targets uid 77 and asks for page 1.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertTrue;

import com.cydezo.biz.LocalApiServer;
import com.sh.sc.session.model.LoginData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/** "My follows" (/userpage/my/follow, from the mine tab) loads the signed-in user's follows. */
@RunWith(RobolectricTestRunner.class)
public class MyFollowActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void loadsTheFollowsOfTheSignedInUser() throws Exception {
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{\"total\":0,\"list\":[]}}");
        ApiManager.clearCache();
        LoginData login = new LoginData();
        login.sid = "s";
        login.token = "t";
        login.userInfo = new User(77, "me");
        UserInfoCache.onLoginSuccess(login);

        Robolectric.buildActivity(MyFollowActivity.class).setup();
        // Waits up to 5 s on the path prefix only, without pumping the looper, because the
        // assertion checks only the request and not the screen.
        for (int i = 0; i < 200 && !server.received("GET /public/user/follow/"); i++) {
            Thread.sleep(25);
        }
        // page=1 is expected with other query parameters on both sides of it.
        assertTrue(server.requests.toString(), server.received("GET /public/user/follow/77?", "&page=1&"));
    }
}
