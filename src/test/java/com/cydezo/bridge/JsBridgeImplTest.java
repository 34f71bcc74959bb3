/*
 * Exercises JsBridgeImpl's round trip. A page URL is parsed into a handler name, a callback id and
 * parameters; the named handler then runs, and its answer comes back as a javascript: URL passed
 * to the loader function. setUp configures Gson for both serializing answers and parsing requests,
 * supplies a logger that ignores every call, and builds a bridge whose loader just collects the
 * scripts. The main looper is drained after each message so that the posted answer is delivered
 * before the checks.
 */
package com.cydezo.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydezo.bridge.json.JsonParser2;
import com.cydezo.bridge.util.Logger;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeImplTest {
    private final List<String> loaded = new ArrayList<>();
    private JsBridgeImpl bridge;

    @Before
    public void setUp() {
        // A dynamic proxy implements every Logger method as returning null, which suits methods
        // that return void or an object type.
        Logger quiet = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(),
                new Class[]{Logger.class}, (proxy, method, args) -> null);
        // The built config is not kept here, so the bridge below relies on whatever build() sets
        // up as a side effect.
        new BridgeConfig.Builder()
                .setInterceptor(object -> new Gson().toJson(object))
                .setFactory(new JsonParser2() {
                    @Override
                    public <T> T parse(Class<T> c, String json) {
                        return new Gson().fromJson(json, c);
                    }

                    @Override
                    public <T> T parse(Type type, String json) {
                        return new Gson().fromJson(json, type);
                    }
                })
                .setLoggerSupplier(() -> quiet)
                .build();
        // Each script the bridge would load into the page is appended to loaded instead.
        bridge = new JsBridgeImpl(loaded::add);
    }

    @Test
    public void pageRequestReachesItsHandlerAndTheAnswerGoesBack() {
        List<Object> received = new ArrayList<>();
        bridge.getHandlerStore().register("getUser", (data, callback) -> {
            received.add(data);
            callback.onResponse("u1", 200, "ok");
        });

        // The host getUser picks the handler, callback_id 7 tags the answer, and uid=42 ends up in
        // the data the handler receives.
        bridge.handleMessage("tujibridge://getUser?callback_id=7&uid=42");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertTrue(received.get(0).toString().contains("42"));
        assertEquals(1, loaded.size());
        String script = loaded.get(0);
        // The answer is delivered by calling the page's global handler with the data "u1" and
        // callback id 7.
        assertTrue(script.startsWith("javascript:__globalBridgeManageHandler("));
        assertTrue(script.contains("u1"));
        assertTrue(script.contains("7"));
    }

    @Test
    public void unknownHandlerIsAnsweredWith404() {
        // No handler is registered under this name, so the bridge answers on its own.
        bridge.handleMessage("tujibridge://noSuchHandler?callback_id=3");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, loaded.size());
        // The single script carries the 404 code together with the name that was not found.
        assertTrue(loaded.get(0).contains("404"));
        assertTrue(loaded.get(0).contains("noSuchHandler"));
    }
}
