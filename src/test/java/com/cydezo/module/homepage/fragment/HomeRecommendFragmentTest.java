/*
 * Resolves the recommend page through its ARouter path, attaches it to a bare FragmentActivity and
 * checks that it requests the recommend list from a local "qm" server. It also checks that the
 * list shows the two returned items under a head row. The server gives the same two-item body to
 * every request, and tearDown closes it.
 */
package com.cydezo.module.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.homepage.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The pastime recommend page (/homepage/recommend/page) lists QM x/app/pastime/recommend under its head row. */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendFragmentTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void routeGivesThePageWhichListsTheRecommendedItems() throws Exception {
        // Every request gets this body: is_follow 0 and two items of type 1.
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{\"is_follow\":0,\"list\":["
                + "{\"id\":5,\"type\":1,\"title\":\"晚风\"},{\"id\":6,\"type\":1,\"title\":\"山海\"}]}}");
        ApiManager.clearCache();
        // For a fragment route, navigation returns the fragment instead of starting anything, so
        // it is attached by hand below.
        Fragment page = (Fragment) ARouter.getInstance().build("/homepage/recommend/page").navigation();
        assertTrue(page instanceof HomeRecommendFragment);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The first loop waits up to about 5 s for any request; the second spends about 1 s
        // sleeping and draining the main looper so the reply is bound.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.requests.toString(), server.received("GET /x/app/pastime/recommend"));
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // no head type given: a head row goes before the two items
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
