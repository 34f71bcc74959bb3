/*
 * Feeds NimPushActivity an intent that carries a one-element list of proxy IMMessages under the
 * notify-content extra, and checks the routing. A P2P message must start the P2P chat activity,
 * with the session id as "account" and the sender nick as "nickname", and then finish. A Team
 * message must start nothing and leave the activity open.
 */
package la.shanggou.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tapped NIM notification: a personal message opens its chat, a team message is left alone. */
@RunWith(RobolectricTestRunner.class)
public class NimPushActivityTest {

    /** A received message as the SDK hands it over: only what the entrance reads. */
    private static IMMessage message(String sessionId, SessionTypeEnum type, String fromNick) {
        // The handler answers the three getters by method name and returns null for every other
        // call, so if the activity calls a method with a primitive return type, the proxy throws a
        // NullPointerException.
        return (IMMessage) Proxy.newProxyInstance(IMMessage.class.getClassLoader(), new Class<?>[] {IMMessage.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSessionId":
                            return sessionId;
                        case "getSessionType":
                            return type;
                        case "getFromNick":
                            return fromNick;
                        default:
                            return null;
                    }
                });
    }

    private static Intent notification(IMMessage message) {
        // An ArrayList is used because this putExtra overload takes a Serializable value, and the
        // list is read back from the extra.
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(message);
        return new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
    }

    @Test
    public void aPersonalMessageOpensItsChat() {
        NimPushActivity activity = Robolectric.buildActivity(NimPushActivity.class,
                notification(message("12", SessionTypeEnum.P2P, "贝贝"))).setup().get();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.netease.nim.uikit.session.activity.P2PMessageActivity", chat.getComponent().getClassName());
        assertEquals("12", chat.getStringExtra("account"));
        assertEquals("贝贝", chat.getStringExtra("nickname"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTeamMessageOpensNothing() {
        NimPushActivity activity = Robolectric.buildActivity(NimPushActivity.class,
                notification(message("t1", SessionTypeEnum.Team, "群"))).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
