/*
 * Asks the chat manager, built from the application context, to open the chat. It then reads the
 * activity the application recorded as started and checks its target, its flags and two session
 * extras.
 */
package com.dravavik.live.tv.v5kf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.v5kf.client.lib.V5ClientAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class V5kfChatManagerTest {

    @Test
    public void openChatStartsTheChatScreenWithTheSessionSettings() {
        Application app = RuntimeEnvironment.getApplication();
        V5kfChatManager.getInstance(app).openChat();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MyClientChatActivity.class.getName(), started.getComponent().getClassName());
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The defaults of -1 and 0 make a missing extra fail.
        assertEquals(V5ClientAgent.ClientOpenMode.clientOpenModeDefault.ordinal(), started.getIntExtra("clientOpenMode", -1));
        assertEquals(10, started.getIntExtra("numOfMessagesOnOpen", 0));
    }
}
