/*
 * Checks that the wallpaper list fragment, given a child category, asks a local stub server for
 * page 0 of category-recommend and shows the two stubbed items. The test builds the stub, clears
 * the API cache and attaches the fragment to a bare activity. It then waits for the request and
 * drains the main looper so the response reaches the adapter. A forced measure and layout binds
 * the first view holder so its title can be read.
 */
package com.sh.sc.friend.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.sh.sc.friend.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** /yule/wallpaper/list: the items of a child category (QM x/app/pastime/category-recommend), two columns. */
@RunWith(RobolectricTestRunner.class)
public class YLWallpaperFragmentTest {
    /**
     * Assigned inside the test, so tearDown closes whichever stub the test opened.
     */
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void listsTheItemsOfTheChildCategory() throws Exception {
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{\"list\":["
                + "{\"id\":1,\"title\":\"海边\",\"property\":{\"size\":{\"width\":600,\"height\":900}}},{\"id\":2,\"title\":\"山间\"}]}}");
        // Cleared after the stub is built, so the API layer starts this test from an empty cache.
        ApiManager.clearCache();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YLWallpaperFragment wallpapers = YLWallpaperFragment.Companion.newInstance("风景");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wallpapers).commitNow();
        // Polls up to 200 × 25 ms, about 5 s, and stops as soon as the stub has logged a request.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        // Then idles the main looper 40 times over about 1 s, so the response posted back to the
        // main thread can update the list.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.requests.toString(), server.received("GET /x/app/pastime/category-recommend?", "page=0", "childCategory="));
        RecyclerView list = wallpapers.requireView().findViewById(R.id.rv_datalist);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, wallpapers.requireView().findViewById(R.id.empty_view).getVisibility());
        // An explicit measure and layout at 1080 × 3000 px makes the RecyclerView create and bind
        // holders, so position 0 has one to look up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        assertEquals("海边", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }
}
