/*
 * Tests for UserDataEntryActivity. setUp signs in user 77 and starts a server whose default-skill
 * answer is config 3 "私信聊天" at 10 per "次". It then resets ClickUtil2's lastClick, launches the
 * activity and waits for the default-skill request. The tests check the default skill and price,
 * feed back a skill picked in UserSkillsListActivity, open the price editor, and submit the intro
 * with the skill and price.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.module.userpage.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import app.user.cache.UserInfoCache;
import com.sh.sc.session.model.LoginData;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/** Applying as a companion (/userpage/user/dataEntry, from the mine tab): default skill, skill and price pickers, submit. */
@RunWith(RobolectricTestRunner.class)
public class UserDataEntryActivityTest {
    private LocalApiServer server;
    private UserDataEntryActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer("sy", r -> r.contains("default-skill")
                ? "{\"code\":0,\"data\":{\"list\":{\"config_id\":3,\"name\":\"私信聊天\",\"price\":10,\"unit\":\"次\"}}}"
                : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        LoginData login = new LoginData();
        login.sid = "s";
        login.token = "t";
        login.userInfo = new User(77, "me");
        UserInfoCache.onLoginSuccess(login);
        // lastClick is a private static field, so it is set through reflection with a null target.
        // Setting it to 0 keeps a click time left by an earlier test from carrying into this one.
        Field lastClick = ClickUtil2.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        activity = Robolectric.buildActivity(UserDataEntryActivity.class).setup().get();
        // Waiting here means both tests start with the default skill already shown.
        waitFor("GET /user/skill/default-skill");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private void waitFor(String request) throws Exception {
        for (int i = 0; i < 200 && !server.received(request); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDefaultSkillAndTakesThePickedOne() {
        assertEquals("私信聊天", text(R.id.data_entry_name));
        // The price text is built as price, "钻石/" and unit, here 10 and "次".
        assertEquals("10钻石/次", text(R.id.data_entry_price));

        activity.findViewById(R.id.data_entry_name).performClick();
        // The click starts the skill list for result straight away, so it is read without polling.
        ShadowActivity.IntentForResult skills = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserSkillsListActivity.class.getName(), skills.intent.getComponent().getClassName());
        // The picked skill comes back under result code 531, with the id as a string and the price
        // as an int.
        shadowOf(activity).receiveResult(skills.intent, 531, new Intent()
                .putExtra("params_skill_id", "5").putExtra("params_skill_name", "唱歌")
                .putExtra("params_skill_price", 20).putExtra("params_skill_unit", "首"));
        assertEquals("唱歌", text(R.id.data_entry_name));
        assertEquals("20钻石/首", text(R.id.data_entry_price));

        activity.findViewById(R.id.data_entry_price).performClick();
        ShadowActivity.IntentForResult price = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserSkillPirceEditActivity.class.getName(), price.intent.getComponent().getClassName());
        // The price editor is handed the current price, 20 after the pick, in the "price" extra.
        assertEquals(20, price.intent.getIntExtra("price", 0));
    }

    @Test
    public void submitsTheIntroWithTheSkillAndPrice() throws Exception {
        ((EditText) activity.findViewById(R.id.edt_fb_content)).setText("会唱很多歌");
        activity.findViewById(R.id.submit).performClick();
        waitFor("POST /user/beibei/add");
        // With no skill picked, the default skill's price 10 and config_id 3 are sent alongside
        // the percent-encoded intro.
        assertTrue(server.requests.toString(), server.received("POST /user/beibei/add",
                "content=%E4%BC%9A%E5%94%B1%E5%BE%88%E5%A4%9A%E6%AD%8C", "price=10", "config_id=3"));
        assertTrue(activity.isFinishing());
    }
}
