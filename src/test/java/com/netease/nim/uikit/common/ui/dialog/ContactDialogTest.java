/*
 * Shows the contacts dialog over a bare AppCompatActivity, with a server that reports hosting as
 * open. It then checks that the dialog asked for the hosting state and shows it.
 */
package com.netease.nim.uikit.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.nim.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

@RunWith(RobolectricTestRunner.class)
public class ContactDialogTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void theMessagesPanelShowsTheHostingSwitchFromTheServer() throws Exception {
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{\"open\":\"1\"}}");
        ApiManager.clearCache();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContactDialog dialog = new ContactDialog();
        dialog.show(activity.getSupportFragmentManager(), "contacts");
        // Eighty rounds of 25 ms, about two seconds, run in full, so the request and its callbacks
        // can complete.
        for (int i = 0; i < 80; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(server.received("GET /x/account/message/hosting"));
        // An open value of "1" shows as (开), and the message title row accepts clicks.
        assertEquals("(开)", ((TextView) dialog.getView().findViewById(R.id.txt_switch)).getText().toString());
        assertTrue(dialog.getView().findViewById(R.id.ll_msg_title).isClickable());
    }
}
