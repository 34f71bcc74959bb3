/*
 * Opens the friend hall through its ARouter route, adds it to a plain host activity and waits for
 * the featured cards request. It then checks the three tabs, switches to the second tab and reads
 * the one card from that page's adapter.
 */
package com.sh.sc.friend.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.flyco.tablayout.SlidingTabLayout;
import com.sh.sc.friend.R;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The friend hall, opened by its Kotlin route as the home screen does: posts, featured cards and nearby people. */
@RunWith(RobolectricTestRunner.class)
public class FriendHomeMainFragmentTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void theRouteOpensTheHallWithTheFeaturedCards() throws Exception {
        // Only the featured cards request gets a list; everything else is answered with an empty
        // success.
        server = new LocalApiServer("qm", r -> r.startsWith("GET /x/app/index/yuebei")
                ? "{\"code\":0,\"data\":{\"list\":[{\"uid\":7,\"nickname\":\"Ann\",\"dynamic_id\":3,\"pic_list\":[]}]}}"
                : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        // navigation without a context returns the fragment instance for a fragment route instead
        // of starting anything.
        Fragment hall = (Fragment) ARouter.getInstance().build("/friend/friendHomeFragment").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views and first requests start before
        // the wait below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hall).commitNow();
        // Waits up to about five seconds for the featured request, then pumps the looper for about
        // a second.
        for (int i = 0; i < 200 && !server.received("GET /x/app/index/yuebei"); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, ((SlidingTabLayout) hall.getView().findViewById(R.id.sliding_tab_layout)).getTabCount());
        ViewPager pager = hall.getView().findViewById(R.id.view_pager);
        // false switches without animation; the looper is then idled so the page's fragment is
        // created.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // The featured page is looked up in the host's fragment manager; findFirst().get() throws
        // if no FriendHomeFragment is there.
        FriendHomeFragment featured = (FriendHomeFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FriendHomeFragment).findFirst().get();
        // One card in the answer gives one item.
        assertTrue(server.requests.toString(), featured.getMAdapter().getItemCount() == 1);
        assertEquals("Ann", featured.getMAdapter().getLists().get(0).getNickname());
    }
}
