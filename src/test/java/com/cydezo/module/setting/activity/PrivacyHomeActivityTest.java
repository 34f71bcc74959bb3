/*
 * Opens PrivacyHomeActivity from the hub's privacy row and checks that its WebView last loaded
 * WebLinks.H5Urls.ARTICLE_PRIVACY_URL.
 */
package com.cydezo.module.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cydezo.biz.Screens;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.module.setting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy page, opened from the settings hub's privacy row. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyHomeActivityTest {
    @Test
    public void showsThePrivacyArticleOnline() throws Exception {
        NewMySettingActivityTest.open().findViewById(R.id.rl_privacy_setting).performClick();
        Intent started = Screens.next();
        PrivacyHomeActivity activity = Robolectric.buildActivity(PrivacyHomeActivity.class, started).setup().get();
        // The cast holds only if the WebView is the first view in the content frame; Robolectric's
        // WebView shadow records the last URL loaded.
        WebView page = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(WebLinks.H5Urls.ARTICLE_PRIVACY_URL, shadowOf(page).getLastLoadedUrl());
    }
}
