/*
 * Reaches DebugToolActivity from the about page after switching AppConfig and ApiConfig2 to a
 * debug build type, since a release build hides the debug entry. One test taps the danmu switch
 * and expects enable_test_danmu to be stored as true and the label to change from 打开 to 关闭. The
 * other taps the address button with the field empty and expects a web page whose URL contains
 * bridge-mock.
 */
package com.cydezo.module.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cydezo.biz.Screens;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.setting.R;

import tv.fennevel.api.impl.endpoint.ApiConfig2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug tools, which the about page offers in builds other than release. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolActivityTest {
    private static DebugToolActivity open() throws Exception {
        // a debug build (the app itself starts as a release)
        Application app = RuntimeEnvironment.getApplication();
        // AppConfig goes first because ApiConfig2 is given AppConfig.getBuildType(), the value
        // just set to debug.
        AppConfig.init(app, true, "debug", "", "");
        ApiConfig2.init(app, AppConfig.getBuildType());
        // The about page is opened only after the switch, so it sees the debug build and wires up
        // the debug row.
        NewAboutUsActivityTest.open().findViewById(R.id.text_debug_tool).performClick();
        Intent started = Screens.next();
        return Robolectric.buildActivity(DebugToolActivity.class, started).setup().get();
    }

    @Test
    public void theDanmuTestSwitchFlipsTheKeptFlagAndItsLabel() throws Exception {
        DebugToolActivity activity = open();
        assertEquals("打开弹幕测试开关", activity.binding.danmuSwitchClick.getText().toString());
        activity.binding.danmuSwitchClick.performClick();
        assertTrue(PreferenceUtils.getInstance().getBoolean("enable_test_danmu"));
        assertEquals("关闭弹幕测试开关", activity.binding.danmuSwitchClick.getText().toString());
    }

    @Test
    public void anEmptyAddressOpensTheBridgeTestPage() throws Exception {
        DebugToolActivity activity = open();
        activity.binding.urlClick.performClick();
        Intent web = Screens.next();
        // The web screen takes its address from the web string extra.
        String url = web.getStringExtra("web");
        assertTrue(url, url.contains("bridge-mock"));
    }
}
