/*
 * Attaches the "mine" fragment to a bare activity in two login states set through UserInfoCache.
 * As a guest it must show the login block, hide the user block and show 0 fans. When logged in
 * with a cached user, it must ask the stub for user/info and show the server's nickname and fan
 * count. open attaches the fragment synchronously and idles the main looper once, so work posted
 * during attach has run.
 */
package com.sh.sc.session.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.LocalApiServer;
import com.sh.sc.session.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.user.cache.UserInfoCache;
import com.sh.sc.session.model.LoginData;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/** The "mine" tab: a login prompt for guests, the user's own profile from user/info once logged in. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Stays null in the guest test, which builds no stub, hence the null check in tearDown.
     */
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    private MineFragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        ShadowLooper.idleMainLooper();
        return mine;
    }

    @Test
    public void aGuestSeesTheLoginPrompt() {
        // Logging out first makes the guest state independent of what an earlier test left in the
        // cache.
        UserInfoCache.logout();
        View view = open().requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_my_login).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.layout_my_user_info).getVisibility());
        assertEquals("0", ((TextView) view.findViewById(R.id.text_my_fans)).getText().toString());
    }

    @Test
    public void aLoggedInUserSeesTheirProfileFromTheServer() throws Exception {
        // user/info returns 12 fans and a nickname that differs from the cached one; every other
        // request gets an empty success, so the screen's other calls do not fail.
        server = new LocalApiServer("sy", r -> r.startsWith("GET /user/info")
                ? "{\"code\":0,\"data\":{\"uid\":7,\"nickname\":\"小鹿\",\"fans\":12,\"follows\":3}}"
                : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        LoginData login = new LoginData();
        login.sid = "s";
        login.token = "t";
        // The cached user has uid 7, like the response, and the name "cached", so the test can
        // tell the server's nickname from the cached one.
        login.userInfo = new User(7, "cached");
        UserInfoCache.onLoginSuccess(login);

        View view = open().requireView();
        TextView fans = view.findViewById(R.id.text_my_fans);
        // Polls up to 200 × 25 ms for the fans text to read "12", which shows the server response
        // has reached the view.
        for (int i = 0; i < 200 && !"12".contentEquals(fans.getText()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.requests.toString(), server.received("GET /user/info"));
        assertEquals("12", fans.getText().toString());
        assertEquals("小鹿", ((TextView) view.findViewById(R.id.text_my_username)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.layout_my_login).getVisibility());
    }
}
