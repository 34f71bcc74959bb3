/*
 * Starts the clause screen through its ARouter route by way of Screens.start, which returns the
 * intent to build the activity from. The test then reads the URL the web view last loaded. The
 * registration key must load an articles page, and the back button must finish the screen. Any
 * other key must leave the web view with nothing loaded.
 */
package com.sh.sc.session.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.Screens;
import com.sh.sc.session.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clause page (/app/page/clause): the registration terms load for their key; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class ClauseActivityTest {
    @Test
    public void theRegistrationKeyLoadsTheTermsAndBackCloses() throws Exception {
        Intent started = Screens.start(ARouter.getInstance().build("/app/page/clause")
                .withString("intent_cer_agree", "INTENT_REGISTER_HTML"));
        ClauseActivity clause = Robolectric.buildActivity(ClauseActivity.class, started).setup().get();
        String url = shadowOf((WebView) clause.findViewById(R.id.wv_clause)).getLastLoadedUrl();
        // Only the articles path is matched, so the host part of the URL can change without
        // breaking the test.
        assertTrue(url, url.contains("/articles/cb54c9a0-876c-11e9-b438-ebe0e6a4131f"));
        clause.findViewById(R.id.txt_btn_back).performClick();
        assertTrue(clause.isFinishing());
    }

    @Test
    public void anotherKeyLeavesThePageBlank() throws Exception {
        // "OTHER" is not the registration key, so the screen is expected to load nothing.
        Intent started = Screens.start(ARouter.getInstance().build("/app/page/clause").withString("intent_cer_agree", "OTHER"));
        ClauseActivity clause = Robolectric.buildActivity(ClauseActivity.class, started).setup().get();
        // With nothing loaded, the shadow reports null as the last URL.
        assertEquals(null, shadowOf((WebView) clause.findViewById(R.id.wv_clause)).getLastLoadedUrl());
    }
}
