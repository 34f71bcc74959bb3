/*
 * Calls HomeH5Fragment's jump-to-room bridge handler directly, without attaching the fragment, and
 * checks the callback codes it returns and the activity it starts. payload wraps a RoomInfo with a
 * callback that records each code in codes. A null room is answered with 300, and a live room with
 * id 15 starts LiveTransitActivity and is answered with 200.
 */
package com.cydezo.module.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cydezo.biz_webview.bridge.business.model.RoomInfo;
import com.cydezo.bridge.callback.Callback;
import com.cydezo.bridge.core.Payload;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeH5FragmentTest {
    /**
     * Codes in the order the callbacks fire, one per response.
     */
    private final List<Integer> codes = new ArrayList<>();

    private Payload<RoomInfo> payload(RoomInfo room) {
        Payload<RoomInfo> payload = new Payload<>();
        payload.data = room;
        // Records only the code; the data and message of the response are ignored.
        payload.callback = new Callback() {
            @Override
            public <T> void onResponse(T data, int code, String message) {
                codes.add(code);
            }
        };
        return payload;
    }

    @Test
    public void pageJumpToALiveRoomOpensTheRoomAndAnswersThePage() throws Exception {
        // a route without a context starts from ARouter's Application: the first one of this JVM, so
        // it is pointed at this test's
        Application app = RuntimeEnvironment.getApplication();
        // Reflection writes the static mContext field of ARouter's internal _ARouter class, which
        // a route without a context uses.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        HomeH5Fragment fragment = new HomeH5Fragment();
        // A payload without room data must start nothing; its answer is the first entry in codes.
        fragment.handleJumpToRoomWithId(payload(null));

        RoomInfo room = new RoomInfo();
        // islive 1 and roomID "15" are the values the started Intent is checked against.
        room.islive = 1;
        room.roomID = "15";
        fragment.handleJumpToRoomWithId(payload(room));
        Intent started = null;
        // The start may be posted, so this polls up to 100 × 20 ms, draining the main looper each
        // time.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals("com.cydezo.module.awesome.activity.LiveTransitActivity", started.getComponent().getClassName());
        assertEquals("15", started.getStringExtra("roomId"));
        // The null payload is answered 300 first, then the live room 200.
        assertEquals(List.of(300, 200), codes);
        // Both calls together started exactly one activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
