/*
 * Starts the lotto screen with "web" and "title" extras, then checks that the title bar shows the
 * title and the web view holds the given page.
 */
package com.sh.sc.session.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cydezo.biz_webview.QMWebView;
import com.sh.sc.session.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lotto page shows the "web" page of its intent under the "title" extra. */
@RunWith(RobolectricTestRunner.class)
public class LottoActivityTest {

    @Test
    public void loadsTheGivenPageUnderItsTitle() {
        Intent intent = new Intent().putExtra("web", "http://127.0.0.1:1/lotto").putExtra("title", "抽奖");
        LottoActivity activity = Robolectric.buildActivity(LottoActivity.class, intent).setup().get();
        assertEquals("抽奖", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        QMWebView web = activity.findViewById(R.id.wv_my_adsweb);
        // Only the prefix up to "?" is matched, since the loaded URL carries a query string added
        // to the given page.
        assertTrue(web.getUrl(), web.getUrl().startsWith("http://127.0.0.1:1/lotto?"));
    }
}
