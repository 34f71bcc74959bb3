/*
 * Checks that a TMWebView built on a plain Robolectric activity reports a failure for every load
 * attempt. The listener records only the URLs passed to onWebViewFailLoad, and the test drives
 * three loads, through loadUrl(), loadUrl(String) and reload().
 */
package com.tm.sdk.webview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TMWebViewTest {

    @Test
    public void withoutTheFreeDataProxyEveryLoadFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TMWebView webView = new TMWebView(activity);
        // Filled by the fail callback and expected to hold three entries, one per load call below,
        // so a load that fails twice or not at all changes the count.
        List<String> failed = new ArrayList<>();
        webView.setListener(new TMWebView.Listener() {
            @Override
            public void onWebViewStartLoad(TMWebView view, String url) {
            }

            @Override
            public void onWebViewFinishLoad(TMWebView view, String url) {
            }

            @Override
            public void onWebViewFailLoad(String url) {
                failed.add(url);
            }
        });
        webView.loadUrl();
        webView.loadUrl("https://order.example/");
        webView.reload();
        assertEquals(3, failed.size());
    }
}
