/*
 * Registers the app's bridge handlers, takes the TOAST handler from the WebViewBridge registry and
 * calls it twice with a callback that records response codes. A model carrying a message shows a
 * toast and is answered with STATUS_OK, while an empty model is answered with STATUS_BAD_REQUEST.
 * The main looper is drained between the two calls so the first toast is posted before the second
 * call is made.
 */
package com.cydezo.biz_webview.bridge.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cydezo.biz_webview.bridge.business.model.StringModel;
import com.cydezo.biz_webview.o.BridgeInitializer;
import com.cydezo.bridge.callback.Callback2;
import com.cydezo.bridge.handler.Handler2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {

    /**
     * Codes are kept in arrival order, so the final assertion also checks that the first call was
     * answered before the second.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final Callback2 page = new Callback2() {
        @Override
        public <T> void onResponse(T data, int code, String message) {
            codes.add(code);
        }
    };

    @Test
    public void aPageToastIsShownAndAnsweredAndAnEmptyOneIsRefused() {
        // This fills the handler registry that the next line reads from.
        BridgeInitializer.initBridge();
        Handler2 toast = WebViewBridge.Holder2.getInstance().getHandlers().get(BridgeActions.TOAST);

        StringModel model = new StringModel();
        model.message = "hello";
        toast.handle(model, page);
        shadowOf(Looper.getMainLooper()).idle();
        // This StringModel has no message set; it must be refused and must leave the earlier toast
        // as the latest one.
        toast.handle(new StringModel(), page);

        assertEquals("hello", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(List.of(BridgeActions.STATUS_OK, BridgeActions.STATUS_BAD_REQUEST), codes);
    }
}
