/*
 * Checks that a receiver made by ListBroadCastReceiver.create passes on only the actions added to
 * it, and only between register and unregister. The broadcasts go through LocalBroadcastManager's
 * synchronous send, so each delivery has finished before the next line runs.
 */
package com.sh.sc.session.boradcast;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListBroadCastReceiverTest {

    @Test
    public void deliversOnlyRegisteredActionsWhileRegistered() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        ListBroadCastReceiver receiver = ListBroadCastReceiver.create(context, (action, intent) -> received.add(action));
        receiver.addAction("BROAD_ACTION_LOGIN");
        receiver.addAction("BROAD_ACTION_LOGINOUT");
        receiver.register();

        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // Of the three broadcasts, the first is registered, the second was never added and the
        // third comes after unregister, so only the first may reach the list.
        manager.sendBroadcastSync(new Intent("BROAD_ACTION_LOGIN"));
        manager.sendBroadcastSync(new Intent("BROAD_OTHER"));
        receiver.unregister();
        manager.sendBroadcastSync(new Intent("BROAD_ACTION_LOGINOUT"));

        assertEquals(List.of("BROAD_ACTION_LOGIN"), received);
    }
}
