/*
 * Checks that the young-mode hint screen shows and flips the young_is_open preference when it
 * receives a TabIndexEvent. The test opens the screen twice. First the flag is off, and index 1
 * turns it on and finishes the screen. Then the flag is on, and index 3 leaves a sticky
 * YoungModeCloseEvent and finishes the screen again.
 */
package com.cydezo.module.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.event.TabIndexEvent;
import com.cydezo.module.homepage.event.YoungModeCloseEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YoungModeHintActivityTest {

    @Test
    public void passwordScreenResultTurnsYoungModeOnThenOff() {
        ARouter.init(RuntimeEnvironment.getApplication());
        // Starting from off makes the first screen show the turn-on label whatever an earlier test
        // stored.
        PreferenceUtils.getDefault().putBoolean3("young_is_open", false);

        YoungModeHintActivity opening = Robolectric.setupActivity(YoungModeHintActivity.class);
        assertEquals("开启青少年模式", ((Button) opening.findViewById(R.id.btn_young_mode)).getText().toString());
        // Index 1 is the value the password screen posts once the lock is set, as
        // JuvenilePasswordActivityTest shows.
        EventBus.getDefault().post(new TabIndexEvent(1));
        assertTrue(PreferenceUtils.getDefault().getBoolean2("young_is_open", false));
        assertTrue(opening.isFinishing());

        // Opened after the flag became true, so the same button now shows the turn-off label.
        YoungModeHintActivity closing = Robolectric.setupActivity(YoungModeHintActivity.class);
        assertEquals("关闭青少年模式", ((Button) closing.findViewById(R.id.btn_young_mode)).getText().toString());
        EventBus.getDefault().post(new TabIndexEvent(3));
        // removeStickyEvent returns the event it removed, so a non-null result proves one was
        // posted sticky, and removing it keeps it from reaching later subscribers.
        assertNotNull(EventBus.getDefault().removeStickyEvent(YoungModeCloseEvent.class));
        assertTrue(closing.isFinishing());
    }
}
