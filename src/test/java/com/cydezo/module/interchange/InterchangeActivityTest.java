/*
 * Sends view links into the link entry activity and checks which screen each link starts, read
 * back through Screens.next. follow calls Screens.routeFromThisApp, then builds a VIEW intent
 * aimed explicitly at the entry and runs it through setup. Setup runs the entry's creation, where
 * the link is handled. Each test reads what was started only after follow returns.
 */
package com.cydezo.module.interchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.cydezo.biz.Screens;
import com.cydezo.module.homepage.recreation.RecreationConcreteActivity;
import com.cydezo.module.money.activity.MyMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The entry for links from other apps: the link's path picks the screen, then the entry closes. */
@RunWith(RobolectricTestRunner.class)
public class InterchangeActivityTest {
    /**
     * Returns the entry after setup, so callers can check that it is finishing and then read the
     * started intent.
     */
    private static InterchangeActivity follow(String link) throws Exception {
        Screens.routeFromThisApp();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), InterchangeActivity.class);
        return Robolectric.buildActivity(InterchangeActivity.class, intent).setup().get();
    }

    @Test
    public void anEncodedCategoryLinkOpensTheCategoryWithItsTitle() throws Exception {
        // The path is percent-encoded (%3F is '?', %3D is '=', %26 is '&'), so it reads
        // category?title=Music&slug=music&cateId=7. The started intent must carry title "Music"
        // and cateId as the string "7".
        InterchangeActivity entry = follow("xindongtv://mobile.app/category%3Ftitle%3DMusic%26slug%3Dmusic%26cateId%3D7");
        assertTrue(entry.isFinishing());
        Intent started = Screens.next();
        assertEquals(RecreationConcreteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Music", started.getStringExtra("title"));
        assertEquals("7", started.getStringExtra("cateId"));
    }

    @Test
    public void aPaymentLinkOpensTheWalletAndAnUnknownOneOpensNothing() throws Exception {
        // The returned entry is not needed here; only the started wallet screen is checked.
        follow("xindongtv://mobile.app/payment");
        assertEquals(MyMoneyActivity.class.getName(), Screens.next().getComponent().getClassName());
        // An unknown path still closes the entry, and Screens.next then gives null because no
        // screen was started.
        assertTrue(follow("xindongtv://mobile.app/nowhere").isFinishing());
        assertNull(Screens.next());
    }
}
