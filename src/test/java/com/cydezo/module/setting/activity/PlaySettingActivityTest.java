/*
 * Opens PlaySettingActivity from the settings hub's row and takes the second child of
 * playSettingView as the background-play row: a label followed by a switch. The switch must start
 * on, turn off when tapped, and store 0 under IS_BACK_OPEN in the config preferences.
 */
package com.cydezo.module.setting.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydezo.biz.Screens;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.widget.SwitchView;
import com.cydezo.module.setting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The play settings, opened from the settings hub's row: background play is kept in the config preferences. */
@RunWith(RobolectricTestRunner.class)
public class PlaySettingActivityTest {
    @Test
    public void backgroundPlayStartsOnAndSwitchingItOffIsKept() throws Exception {
        NewMySettingActivityTest.open().findViewById(R.id.layout_mysetting_playsetting).performClick();
        Intent started = Screens.next();
        PlaySettingActivity activity = Robolectric.buildActivity(PlaySettingActivity.class, started).setup().get();
        ViewGroup rows = activity.findViewById(R.id.playSettingView);
        // Rows are read by position, so reordering the container's children changes which row this
        // is.
        ViewGroup backPlay = (ViewGroup) rows.getChildAt(1);
        assertEquals("后台播放", ((TextView) backPlay.getChildAt(0)).getText().toString());
        SwitchView backSwitch = (SwitchView) backPlay.getChildAt(1);
        assertEquals(true, backSwitch.isOpened());

        backSwitch.performClick();
        assertEquals(false, backSwitch.isOpened());
        // The default 1 given to getString means only an actual write of 0 passes the check.
        assertEquals("0", PreferenceUtils.getInstance("config").getString("IS_BACK_OPEN", "1"));
    }
}
