/*
 * Wraps a lambda in a ProxyFactory proxy whose follow method carries
 * @PointBefore(LoginRequiredStrategy.class). The call must be dropped while UserInfoCache holds no
 * login. It must go through once onLoginSuccess has stored a login with a sid, a token and a user.
 */
package tv.fennevel.arch;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.cydezo.biz.strategy.login.LoginRequiredStrategy;
import com.sh.sc.session.model.LoginData;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.arch.annotation.PointBefore;

@RunWith(RobolectricTestRunner.class)
public class LoginRequiredStrategyTest {

    interface Follow {
        @PointBefore(LoginRequiredStrategy.class)
        void follow();
    }

    @Test
    public void aGuestsFollowIsSkippedAndASignedInUsersGoesThrough() {
        List<String> calls = new ArrayList<>();
        Follow follow = (Follow) ProxyFactory.create((Follow) () -> calls.add("follow"));

        follow.follow();
        assertEquals(List.of(), calls);

        LoginData login = new LoginData();
        login.sid = "session";
        login.token = "token";
        login.userInfo = new User(7, "nick");
        UserInfoCache.onLoginSuccess(login);
        follow.follow();
        assertEquals(List.of("follow"), calls);
    }
}
