/*
 * Opens PushSettingActivity against a LocalApiServer that answers category_list requests with one
 * category and every other request with an empty success. The category picker must not open until
 * the list has arrived. The test calls showCategoryDialog at once and expects no dialog, then
 * keeps idling the main looper and retrying until a CategorySortDialog shows. The Logs shadow
 * replaces the stream library's static initializer.
 */
package com.cydezo.module.stream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.dialog.CategorySortDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The landscape live setup (/stream/setting): loads live info, categories and rates, then offers the categories. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.live.stream.utils", shadows = PushSettingActivityTest.ShadowLogs.class)
public class PushSettingActivityTest {
    /** The camera preview's stream engine logs through a native library that the tests lack. */
    @Implements(com.live.stream.utils.Logs.class)
    public static class ShadowLogs {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void settingsLoadAndTheCategoryPickerWaitsForTheList() throws Exception {
        // The lambda receives each request as text and picks the reply: any request containing
        // category_list gets a list with one category, id 3.
        server = new LocalApiServer(null, r -> r.contains("category_list")
                ? "{\"code\":0,\"data\":{\"lists\":[{\"id\":3,\"name\":\"Games\"}]}}"
                : "{\"code\":0,\"data\":{}}");
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        Postcard postcard = ARouter.getInstance().build("/stream/setting");
        LogisticsCenter.completion(postcard);
        assertEquals(PushSettingActivity.class, postcard.getDestination());
        PushSettingActivity activity = Robolectric.buildActivity(PushSettingActivity.class,
                new Intent(app, PushSettingActivity.class)).create().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_croller).getVisibility());

        // No list yet: the picker stays closed.
        activity.showCategoryDialog();
        // No dialog has been shown yet in this test, so the latest dialog is still null.
        assertNull(ShadowDialog.getLatestDialog());

        Dialog dialog = null;
        // Up to 250 rounds of 20 ms. Each round idles the main looper so the list response can be
        // handled, then retries the picker.
        for (int i = 0; i < 250 && dialog == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            activity.showCategoryDialog();
            dialog = ShadowDialog.getLatestDialog();
        }
        // Also confirms the live info request was made, with the request log as the failure
        // message.
        assertTrue(server.requests.toString(), server.received("GET /user/live/info"));
        assertTrue(dialog instanceof CategorySortDialog);
        assertTrue(dialog.isShowing());
    }
}
