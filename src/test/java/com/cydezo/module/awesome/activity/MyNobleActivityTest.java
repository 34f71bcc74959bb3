/*
 * Seeds the signed-in user as a noble of one rank, opens the my-nobles screen and checks that the
 * header shows the user while the privilege rows come from the server's list. The rank's request,
 * the rows and the upgrade button are checked once the list has filled.
 */
package com.cydezo.module.awesome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.module.awesome.R;
import com.sh.sc.session.model.Noble;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/** My nobles shows the signed-in user's rank and loads that rank's privileges. */
@RunWith(RobolectricTestRunner.class)
public class MyNobleActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        // The cached user is static state, so it is cleared here or the next test would start
        // signed in as this one.
        UserInfoCache.currentUser = null;
        server.close();
    }

    @Test
    public void showsTheRankAndItsPrivileges() throws Exception {
        User user = new User(7, "小鹿");
        user.noble = new Noble();
        user.noble.weight = Noble.WEIGHT_HOU_JUE;
        user.noble.endTime = 1500000000L;
        UserInfoCache.saveUser(user);
        server = new LocalApiServer("sy", r -> "{\"list\":[{\"title\":\"专属勋章\"},{\"title\":\"进场特效\"}]}");
        ApiManager.clearCache();
        MyNobleActivity activity = Robolectric.buildActivity(MyNobleActivity.class,
                Screens.start(ARouter.getInstance().build("/awesome/my/noble"))).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Three children are expected: the header row holding the user's name, then one row per
        // privilege, so child 1 is the first privilege. The loop gives up after 200 tries of 25
        // ms.
        for (int i = 0; i < 200 && list.getChildCount() < 3; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The rank set above reaches the server as p=300.
        assertTrue(server.requests.toString(), server.received("POST /jsons/nobleright", "p=300"));
        assertEquals("小鹿", ((TextView) list.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("专属勋章", ((TextView) list.getChildAt(1).findViewById(R.id.tv_fun_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.promote_noble_level).getVisibility());
    }
}
