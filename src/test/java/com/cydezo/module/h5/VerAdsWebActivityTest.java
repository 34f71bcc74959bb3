/*
 * Opens the web screen that shows ads and rules and exercises the bridge handlers it registers.
 * Here the bridge is just a map: JsBridgeHelper registers into handlers, and the tests call a
 * handler directly with a payload and the page callback. The code of each answer is collected in
 * codes. Starting a page goes through ARouter, so nextStartedActivity polls for the Intent until
 * the interceptors have run. A code of 300 answers a missing payload, and 200 a handled one.
 */
package com.cydezo.module.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.RoomInfo;
import com.cydezo.bridge.callback.Callback;
import com.cydezo.bridge.callback.Callback2;
import com.cydezo.bridge.core.BridgeApi;
import com.cydezo.bridge.handler.Handler2;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerAdsWebActivityTest {

    /**
     * Filled through the bridge's registerHandler, keyed by the name a page calls, such as
     * openUrl.
     */
    private final Map<String, Handler2> handlers = new HashMap<>();
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Passed as the page's callback; it keeps only the code of each answer, in call order.
     */
    private final Callback2 page = new Callback2() {
        @Override
        public <T> void onResponse(T data, int code, String message) {
            codes.add(code);
        }
    };

    /** Opens the page and joins its handlers to a bridge that keeps them, as JsBridgeHelper does with the web view's. */
    private VerAdsWebActivity open() throws Exception {
        // a route without a context starts from ARouter's Application: the first one of this JVM, so
        // it is pointed at this test's
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerAdsWebActivity.class)
                .putExtra("web", "http://127.0.0.1:9/rules.html")
                .putExtra("title", "Rules");
        // setup runs the full create-to-resume cycle before the handlers are joined to the bridge.
        VerAdsWebActivity activity = Robolectric.buildActivity(VerAdsWebActivity.class, intent).setup().get();
        new JsBridgeHelper(new BridgeApi() {
            // Returns true only for a name not yet registered, since put returns the previous
            // handler.
            public boolean registerHandler(String name, Handler2 handler) { return handlers.put(name, handler) == null; }
            public void registerHandlers(Map<String, Handler2> all) { handlers.putAll(all); }
            public void unregister(String name) { handlers.remove(name); }
            public void release() { handlers.clear(); }
            public void registerTypes(Map<String, Type> types) { }
            public void registerType(String type, Type clazz) { }
            public void call(String event, Object data) { }
            public void call(String event, Object data, Callback callback) { }
        }, activity);
        return activity;
    }

    /** ARouter runs its interceptors on a worker thread, then starts the page from the main looper. */
    private static Intent nextStartedActivity() throws Exception {
        // Up to 100 rounds of idling plus a 20 ms sleep, about 2 s, give the worker thread time;
        // null comes back if nothing starts.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void thePageOpensWithItsTitle() throws Exception {
        VerAdsWebActivity activity = open();
        assertEquals("Rules", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void openUrlOpensANewPageAndRefusesAnEmptyUrl() throws Exception {
        open();
        // An OpenUrl with no url is refused with 300 before the second call is made.
        handlers.get("openUrl").handle(new OpenUrl(), page);
        OpenUrl next = new OpenUrl();
        // The url arrives percent-encoded, and the started page gets it decoded in its web extra.
        next.url = "http%3A%2F%2F127.0.0.1%3A9%2Fnext.html";
        handlers.get("openUrl").handle(next, page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Codes come in call order: 300 for the empty url, then 200 for the real one.
        assertEquals(List.of(300, 200), codes);
        Intent started = nextStartedActivity();
        assertEquals(VerAdsWebActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("web").startsWith("http://127.0.0.1:9/next.html"));
    }

    @Test
    public void aLiveRoomOfThePageOpensItsRoom() throws Exception {
        open();
        // A null room is refused with 300; a live room with id 15 then opens LiveTransitActivity
        // with roomId 15.
        handlers.get("jumpToRoomWithID").handle(null, page);
        RoomInfo room = new RoomInfo();
        room.islive = 1;
        room.roomID = "15";
        handlers.get("jumpToRoomWithID").handle(room, page);

        assertEquals(List.of(300, 200), codes);
        Intent started = nextStartedActivity();
        assertEquals("com.cydezo.module.awesome.activity.LiveTransitActivity", started.getComponent().getClassName());
        assertEquals("15", started.getStringExtra("roomId"));
    }

    @Test
    public void theClosePageCallFinishesTheScreen() throws Exception {
        VerAdsWebActivity activity = open();
        // The close call finishes the screen at once and answers 200.
        handlers.get("qmliveClosePage").handle(null, page);
        assertTrue(activity.isFinishing());
        assertEquals(List.of(200), codes);
    }
}
