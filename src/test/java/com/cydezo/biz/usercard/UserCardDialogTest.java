/*
 * Shows UserCardDialog for user 9 in room 42 against a LocalApiServer whose reply each test
 * chooses, then checks what the card does with that reply. showCard polls until the server has
 * seen the user-info request, pauses so the reply can be handled, then drains the main looper so
 * the response callbacks run before any assertion. A code 0 reply fills in the name, while a
 * non-zero code closes the card and shows the guest toast.
 */
package com.cydezo.biz.usercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.live.R;

import la.shanggou.live.models.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCardDialogTest {
    /**
     * Each test builds its own server with its own reply function, and tearDown closes it.
     */
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private UserCardDialog showCard() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserCardDialog card = new UserCardDialog.Builder(activity, new User(9, "")).setRoomId(42).build();
        card.show();
        // Polls up to 100 times at 20 ms, about two seconds, because the request arrives
        // asynchronously; the loop exits early once the path is logged.
        for (int i = 0; i < 100 && !server.received("GET /public/room/user/info"); i++) {
            Thread.sleep(20);
        }
        // Seeing the request does not mean the reply has been parsed and posted, so the extra
        // pause lets that happen before the looper is drained.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        return card;
    }

    @Test
    public void theCardShowsTheLoadedUser() throws Exception {
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{\"uid\":9,\"nickname\":\"Anchor\"}}");
        UserCardDialog card = showCard();
        // Checks that the info request carried uid=9.
        assertTrue(server.received("GET /public/room/user/info?", "uid=9"));
        assertTrue(card.isShowing());
        assertTrue(((TextView) card.findViewById(R.id.tv_name)).getText().toString().contains("Anchor"));
    }

    @Test
    public void aUserWithoutInfoClosesTheCardAsAGuest() throws Exception {
        server = new LocalApiServer("sy", r -> "{\"code\":1,\"message\":\"no user\"}");
        UserCardDialog card = showCard();
        // Code 1 counts as a user with no info, so the card dismisses itself and a toast explains
        // why.
        assertFalse(card.isShowing());
        assertEquals("该用户为临时游客，暂无信息", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
