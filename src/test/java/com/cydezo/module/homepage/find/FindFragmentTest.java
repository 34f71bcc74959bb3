/*
 * Stores two discover tabs as JSON in preferences, reloads FindTabManager from them and attaches
 * FindFragment to a bare host to check its pager. The pages are the fixed game center followed by
 * the stored tabs in order, and the tab whose defaultX is "1" is selected.
 */
package com.cydezo.module.homepage.find;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.fragment.HomeH5Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The discover page: the game center first, then one H5 page per stored tab, opened on the default tab. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Test
    public void showsTheGameCenterAndTheStoredTabsOnTheDefaultOne() {
        // Each entry has a title, a link and defaultX; only the second is marked default.
        PreferenceUtils.getDefault().putString2(FindTabManager.PREF_KEY, "["
                + "{\"title\":\"活动\",\"link\":\"http://127.0.0.1:1/a\",\"defaultX\":\"0\"},"
                + "{\"title\":\"赛事\",\"link\":\"http://127.0.0.1:1/b\",\"defaultX\":\"1\"}]");
        // FindTabManager is a singleton, so reload makes it read the value written just above.
        FindTabManager.getInstance().reload();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment find = new FindFragment();
        // commitNow attaches the fragment at once, and idling the main looper runs the work it
        // posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        ShadowLooper.idleMainLooper();

        ViewPager pager = find.requireView().findViewById(R.id.find_viewpager);
        // One game center page plus the two stored tabs gives 3.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("游戏", pager.getAdapter().getPageTitle(0));
        assertEquals("活动", pager.getAdapter().getPageTitle(1));
        // the tab marked default ("1") is shown, after the game center page
        assertEquals(2, pager.getCurrentItem());
        // Laying out the pager makes it create its current page, so getCurrentFragment returns a
        // fragment.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 2000);
        assertEquals(HomeH5Fragment.class, find.getCurrentFragment().getClass());
    }
}
