/*
 * Drives the fans-medal naming screen through its save button, against a local API server that
 * answers every request with success. The submit helper types a name and taps save. The tests then
 * either confirm the dialog and wait for the application request, or check that a bad name never
 * reaches the server.
 */
package com.cydezo.module.awesome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.module.awesome.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The fans medal is named once: a valid name is confirmed and applied for, a bad one is refused. */
@RunWith(RobolectricTestRunner.class)
public class MyMedalSettingActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Each call starts its own server, so tearDown closes whichever one the test created. The main
     * looper is idled once after the tap, so the screen's check, dialog or toast has run before
     * the test looks.
     */
    private MyMedalSettingActivity submit(String name) throws Exception {
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        MyMedalSettingActivity activity = Robolectric.buildActivity(MyMedalSettingActivity.class,
                Screens.start(ARouter.getInstance().build("/awesome/my/medal/setting"))).setup().get();
        ((EditText) activity.findViewById(R.id.et)).setText(name);
        activity.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void aValidNameIsAppliedForAndClosesThePage() throws Exception {
        MyMedalSettingActivity activity = submit("爱你");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls at most 200 times with 25 ms sleeps, about 5 s, because the finish follows the
        // server's answer, which needs real time as well as looper turns.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The name is matched in its UTF-8 percent-encoded form, as it appears in the query
        // string.
        assertTrue(server.requests.toString(), server.received("GET /user/honor/apply?", "name=%E7%88%B1%E4%BD%A0"));
        assertTrue(activity.isFinishing());
        assertEquals("申请成功,审核通过后生效", Screens.toast());
    }

    @Test
    public void fourChineseCharactersAreTooLong() throws Exception {
        MyMedalSettingActivity activity = submit("我爱你们");
        assertEquals("输入的名称格式不正确", Screens.toast());
        assertFalse(activity.isFinishing());
        // An empty request list shows the name was refused before any call was made.
        assertTrue(server.requests.isEmpty());
    }
}
