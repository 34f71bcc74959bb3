package com.cydezo.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.module.login.R;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gender page (/login/user/gender), which the home screen opens for a user who must still set it. */
@RunWith(RobolectricTestRunner.class)
public class UserGenderActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private UserGenderActivity open() throws Exception {
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        UserInfoCache.saveUser(new User(12, "me"));
        UserInfoCache.saveSession("s12");
        Intent started = Screens.start(ARouter.getInstance().build("/login/user/gender"));
        return Robolectric.buildActivity(UserGenderActivity.class, started).setup().get();
    }

    @Test
    public void thePickedGenderIsSent() throws Exception {
        UserGenderActivity activity = open();
        View confirm = activity.findViewById(R.id.btn_gender_confirm);
        assertFalse(confirm.isClickable());
        activity.findViewById(R.id.ll_gender_boy_layout).performClick();
        assertTrue(confirm.isClickable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_gender_boy_select).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_gender_girl_select).getVisibility());
        confirm.performClick();
        for (int i = 0; i < 200 && !server.received("POST /user/gender/update"); i++) {
            Thread.sleep(25);
        }
        assertTrue(server.requests.toString(), server.received("POST /user/gender/update", "gender=1"));
    }

    @Test
    public void nothingPickedIsNotSent() throws Exception {
        UserGenderActivity activity = open();
        activity.findViewById(R.id.btn_gender_confirm).performClick();
        assertEquals("请选择性别信息", Screens.toast());
        Thread.sleep(300);
        assertFalse(server.received("POST /user/gender/update"));
    }
}
