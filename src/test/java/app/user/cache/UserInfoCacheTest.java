/*
 * Tests that a login survives a restart of the in-memory cache and that logout clears the stored
 * session and reports the user's uid to the listener.
 */
package app.user.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.NetworkUtils;
import com.sh.sc.session.model.LoginData;

import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.impl.ApiFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserInfoCacheTest {

    @Test
    public void loginIsKeptAcrossRestartsAndLogoutTellsTheListener() {
        // as the application does at start
        NetworkUtils.setContext(RuntimeEnvironment.getApplication());
        // ApiFactory and UserInfoCache are set up in that order before any login.
        ApiFactory.init(new ApiManager.ConfigParams());
        UserInfoCache.init(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        UserInfoCache.setCallback(new UserCacheListener() {
            @Override
            public void onLogin() {
                events.add("login");
            }

            @Override
            public void onLogout(int uid) {
                events.add("logout " + uid);
            }
        });
        LoginData login = new LoginData();
        login.sid = "session";
        login.token = "token";
        login.userInfo = new User(7, "nick");
        // This call also fires the listener's onLogin, which puts "login" first in events.
        UserInfoCache.onLoginSuccess(login);
        assertTrue(UserInfoCache.isLoggedIn());

        // Clearing the in-memory user and session stands for a restart, so the next init must
        // restore both from what was stored.
        UserInfoCache.currentUser = null;
        UserInfoCache.session = "";
        UserInfoCache.init(RuntimeEnvironment.getApplication());
        assertEquals(7, UserInfoCache.getUid());
        assertEquals("nick", UserInfoCache.getNickname());
        // The stored session is the sid given at login.
        assertEquals("session", UserInfoCache.getStoredSession());

        UserInfoCache.logout();
        assertFalse(UserInfoCache.isLoggedIn());
        // After logout the stored session reads back as null, not as an empty string.
        assertNull(UserInfoCache.getStoredSession());
        // The logout event carries uid 7 from the user who logged in.
        assertEquals(List.of("login", "logout 7"), events);
    }
}
