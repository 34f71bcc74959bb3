/*
 * Drives SettingManager's hardware switch with a real SwitchView hosted in a minimal activity.
 * Restoring the state turns the switch on. A tap then goes through the switch's listener into
 * closeHardware, after which the "config" preferences must hold "0" under the hardware key.
 */
package com.cydezo.biz.strategy.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cydezo.biz.strategy.R;
import com.cydezo.biz.strategy.preference.SettingKeys;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.widget.SwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.fennevel.arch.BaseCleanActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {

    /**
     * This is a minimal concrete BaseCleanActivity that gives SettingManager a real activity; it
     * borrows an existing layout and sets up no views.
     */
    public static class Host extends BaseCleanActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.biz_core_dialog_signin;
        }

        @Override
        protected void initView() {
        }
    }

    @Test
    public void hardwareSwitchRestoresOnAndATapTurnsItOffThroughTheManager() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SettingManager manager = new SettingManager(host);
        SwitchView hardware = new SwitchView(host);
        // Each toggle direction hands the switch back to the manager's open or close call, so a
        // click exercises the manager and not only the view.
        hardware.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                manager.openHardware((SwitchView) view, false);
            }

            @Override
            public void toggleToOff(View view) {
                manager.closeHardware((SwitchView) view, false);
            }
        });

        // With nothing stored for the hardware key, the switch is expected to come up on.
        manager.toggleHardware(hardware);
        assertTrue(hardware.isOpened());

        hardware.performClick();
        assertFalse(hardware.isOpened());
        // The read default "1" is the opposite of the expected value, so this passes only if "0"
        // was actually written.
        assertEquals("0", PreferenceUtils.getInstance("config").getString(SettingKeys.isHardware, "1"));
    }
}
