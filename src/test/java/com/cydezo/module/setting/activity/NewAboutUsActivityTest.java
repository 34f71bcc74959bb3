/*
 * Opens NewAboutUsActivity from the settings hub's about row. In the default release setup, the
 * version line starts with 不止心动 and the debug row is hidden with no click listener. Four taps on
 * the logo show no dialog, and the fifth opens a picker. Choosing the picker's 30秒 row stores
 * 30000 as NETWORK_TIMEOUT in the config preferences.
 */
package com.cydezo.module.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.Screens;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.setting.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The about page, opened from the settings hub's row. */
@RunWith(RobolectricTestRunner.class)
public class NewAboutUsActivityTest {
    /**
     * Static and package-private so DebugToolActivityTest can start from this page.
     */
    static NewAboutUsActivity open() throws Exception {
        NewMySettingActivityTest.open().findViewById(R.id.layout_mysetting_aboutus).performClick();
        Intent started = Screens.next();
        return Robolectric.buildActivity(NewAboutUsActivity.class, started).setup().get();
    }

    @Test
    public void aReleaseShowsTheVersionAndHidesTheDebugTools() throws Exception {
        NewAboutUsActivity activity = open();
        String version = ((TextView) activity.findViewById(R.id.tv_about_version)).getText().toString();
        assertTrue(version, version.startsWith("不止心动 "));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_debug_tool).getVisibility());
        // Being hidden is not enough: the row must also have no listener, so a click does nothing.
        assertFalse(activity.findViewById(R.id.text_debug_tool).hasOnClickListeners());
    }

    @Test
    public void fiveTapsOnTheLogoOfferTheTimeoutsAndTheChoiceIsKept() throws Exception {
        NewAboutUsActivity activity = open();
        View logo = activity.findViewById(R.id.iv_about_logo);
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        // getLatestDialog returns null until a dialog has been shown, so this proves four taps do
        // not open the picker.
        assertNull(ShadowDialog.getLatestDialog());
        logo.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ArrayList<View> rows = new ArrayList<>();
        // Rows are found by their text, so the test does not depend on the picker's layout; the
        // first match is clicked.
        picker.getWindow().getDecorView().findViewsWithText(rows, "30秒", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        // 30 seconds is stored in milliseconds: 30 × 1000 = 30000.
        assertEquals(30000, PreferenceUtils.getInstance("config").getLong("NETWORK_TIMEOUT"));
    }
}
