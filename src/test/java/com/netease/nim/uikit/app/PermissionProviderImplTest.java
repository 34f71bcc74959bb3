/*
 * Checks the send-permission hook for three server answers, chosen by the content in the request:
 * allowed with replaced text, refused with a reason, and kept locally. Each answer reaches a
 * callback as type, hint and replacement, which check() joins with bars.
 */
package com.netease.nim.uikit.app;

import static org.junit.Assert.assertEquals;

import com.cydezo.biz.LocalApiServer;
import com.netease.nim.uikit.NimKit;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

@RunWith(RobolectricTestRunner.class)
public class PermissionProviderImplTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Polls for up to about five seconds until the callback fires, then returns its first result.
     * If no answer arrives, get(0) throws.
     */
    private String check(String content) throws Exception {
        List<String> results = new ArrayList<>();
        NimKit.getPermissionProvider().onCheckSend("1001", content,
                (type, hint, replaced) -> results.add(type + "|" + hint + "|" + replaced));
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return results.get(0);
    }

    @Test
    public void eachMessageIsSentKeptLocallyOrRefusedAsTheServerSays() throws Exception {
        server = new LocalApiServer("sy", r -> {
            if (r.contains("content=bad")) {
                return "{\"code\":0,\"data\":{\"enable\":0,\"receive\":1,\"disableReason\":\"muted\"}}";
            }
            if (r.contains("content=quiet")) {
                return "{\"code\":0,\"data\":{\"enable\":1,\"receive\":0,\"disableReason\":\"\",\"content\":\"quiet\"}}";
            }
            return "{\"code\":0,\"data\":{\"enable\":1,\"receive\":1,\"content\":\"h*\"}}";
        });
        ApiManager.clearCache();

        // enable 1 and receive 1 give type 0, no hint and the server's replacement h*.
        assertEquals("0|null|h*", check("hi"));
        assertEquals("1|muted|null", check("bad"));
        // receive 0 gives type 2, with the empty disableReason as the hint.
        assertEquals("2||quiet", check("quiet"));
        assertEquals(true, server.received("GET /user/im/check?", "to=1001"));
    }
}
