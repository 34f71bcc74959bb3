package com.cydezo.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.login.R;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.impl.model.GeneralResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-registration reward notice, which a third-party sign-in opens once the server grants the reward. */
@RunWith(RobolectricTestRunner.class)
public class PcJumpAppDialogActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private Intent signIn(int uid, String rewardAnswer) throws Exception {
        server = new LocalApiServer("sy", r -> r.startsWith("POST /user/register/reward") ? rewardAnswer : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        UserInfoCache.saveUser(new User(uid, "new"));
        UserInfoCache.saveSession("s" + uid);
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // the sign-in SDK's answer (the Umeng stand-in only reports errors)
        login.new LoginCallback().onSuccess2(new GeneralResponse<>());
        assertTrue(login.isFinishing());
        for (int i = 0; i < 200 && !server.received("POST /user/register/reward"); i++) {
            Thread.sleep(25);
        }
        Screens.settle(300);
        return Screens.next();
    }

    @Test
    public void aGrantedRewardShowsTheNoticeOnceAndItsButtonClosesIt() throws Exception {
        Intent started = signIn(31, "{\"code\":0,\"data\":{}}");
        assertEquals(PcJumpAppDialogActivity.class.getName(), started.getComponent().getClassName());
        PcJumpAppDialogActivity notice = Robolectric.buildActivity(PcJumpAppDialogActivity.class, started).setup().get();
        notice.findViewById(R.id.pc_jump_app_reward_btn).performClick();
        assertTrue(notice.isFinishing());

        // the reward is kept as granted: the next sign-in asks for none
        server.close();
        assertNull(signIn(31, "{\"code\":0,\"data\":{}}"));
        assertFalse(server.received("POST /user/register/reward"));
    }

    @Test
    public void aRefusedRewardShowsNothingAndIsAskedAgainNextTime() throws Exception {
        assertNull(signIn(32, "{\"code\":1,\"message\":\"no\"}"));
        assertTrue(PreferenceUtils.getDefault().getBoolean2("frist_register_reward32", true));
    }
}
