/*
 * Checks that the password screen turns the teen-mode lock on only after the same four digits are
 * entered twice. The test registers itself on the default EventBus so that onEvent records every
 * TabIndexEvent index in tabs. It then types into the PasswordView and reads the lock values from
 * the default preferences, and the try/finally undoes the registration whether or not an assertion
 * fails.
 */
package com.cydezo.module.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.event.TabIndexEvent;
import com.cydezo.module.homepage.widget.PasswordView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JuvenilePasswordActivityTest {
    /**
     * Holds the event indices in the order they arrive; the test reads it only after each typing
     * step, so it can tell "no event yet" from "index 1 posted".
     */
    private final List<Integer> tabs = new ArrayList<>();

    /**
     * Uses EventBus's default thread mode, which calls this on the posting thread, so events the
     * activity posts reach tabs before setText returns.
     */
    @Subscribe
    public void onEvent(TabIndexEvent event) {
        tabs.add(event.getIndex());
    }

    @Test
    public void teenModeTurnsOnOnlyWhenTheSecondEntryMatches() {
        // ARouter is initialised and the test registered before the activity is set up, so any
        // event posted during setup is recorded as well.
        ARouter.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        try {
            JuvenilePasswordActivity activity = Robolectric.setupActivity(JuvenilePasswordActivity.class);
            PasswordView password = activity.findViewById(R.id.password);
            TextView title = activity.findViewById(R.id.pass_title);

            // The first four digits switch the title to the confirmation prompt and store nothing
            // yet.
            password.setText("1234");
            assertEquals("确认密码", title.getText().toString());
            // A second entry that does not match clears the field, posts no tab event and leaves
            // the open flag false.
            password.setText("4321");
            assertEquals("", password.getPassword());
            assertTrue(tabs.isEmpty());
            assertFalse(PreferenceUtils.getDefault().getBoolean2("TEENAGERS_MODEL_LOCK_PASS_OPEN", false));

            // Retyping the first digits as the confirmation stores "1234", sets the open flag,
            // posts tab index 1 and finishes the screen.
            password.setText("1234");
            assertEquals("1234", PreferenceUtils.getDefault().getStringOrEmpty("TEENAGERS_MODEL_LOCK_PASS"));
            assertTrue(PreferenceUtils.getDefault().getBoolean2("TEENAGERS_MODEL_LOCK_PASS_OPEN", false));
            assertEquals(List.of(1), tabs);
            assertTrue(activity.isFinishing());
        } finally {
            // The default EventBus is one instance for the whole process, so without this a failed
            // assertion would leave this test subscribed for later tests.
            EventBus.getDefault().unregister(this);
        }
    }
}
