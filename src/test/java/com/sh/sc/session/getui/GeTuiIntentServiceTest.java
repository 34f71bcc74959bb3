/*
 * Feeds JSON payloads to the Getui intent service as transmit messages and reads back the last
 * notification posted. It checks that notification's title and the intent its content
 * PendingIntent would fire. push builds the service, delivers the payload as UTF-8 bytes and
 * returns that saved intent. The live case expects the homepage activity with intoType 1 and the
 * room id. The web case expects intoType 3 with the page URL.
 */
package com.sh.sc.session.getui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A Getui payload becomes a notification that opens the home screen with the jump it names. */
@RunWith(RobolectricTestRunner.class)
public class GeTuiIntentServiceTest {

    private Intent push(String json) {
        Context context = RuntimeEnvironment.getApplication();
        GeTuiIntentService service = Robolectric.setupService(GeTuiIntentService.class);
        // Only the payload bytes vary between calls; the other five strings are the same every
        // time.
        service.onReceiveMessageData(context, new GTTransmitMessage("a", "t", "m", "p", "c", json.getBytes(StandardCharsets.UTF_8)));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The last notification is taken, so any earlier ones in the manager do not affect the
        // check.
        Notification last = shown.get(shown.size() - 1);
        // Both payloads carry the same title, so push can check it for every case.
        assertEquals("开播", last.extras.getString(Notification.EXTRA_TITLE));
        return shadowOf(last.contentIntent).getSavedIntent();
    }

    @Test
    public void aLivePushOpensTheRoom() {
        Intent open = push("{\"title\":\"开播\",\"content\":\"来\",\"jumpType\":\"live\",\"live\":\"88\"}");
        assertEquals("com.cydezo.module.homepage.activity.HomepageActivity", open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("intoType", 0));
        assertEquals("88", open.getStringExtra("roomId"));
    }

    @Test
    public void aWebPushCarriesItsPage() {
        Intent open = push("{\"title\":\"开播\",\"webUrl\":\"http://127.0.0.1:1/a\"}");
        assertEquals(3, open.getIntExtra("intoType", 0));
        assertEquals("http://127.0.0.1:1/a", open.getStringExtra("webUrl"));
        // With no webTitle in the payload, the extra holds the four-letter string "null", not a
        // null value.
        assertEquals("null", open.getStringExtra("webTitle"));
    }
}
