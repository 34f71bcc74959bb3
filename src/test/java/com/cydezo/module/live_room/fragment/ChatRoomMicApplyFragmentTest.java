/*
 * Adds the fragment to a bare activity, waits for its first request to a LocalApiServer, and
 * checks the query and then the list or the state view. open, settle, list and stateView are
 * static and package-visible, so the mic list test reuses them. Each test builds its own server,
 * and tearDown closes it.
 */
package com.cydezo.module.live_room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module_live_room.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The host's list of mic applicants: loaded page by page from g/rtcv3/apply/lst. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMicApplyFragmentTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * commitNow attaches the fragment at once, so its view exists when settle waits for the first
     * load, which is one request.
     */
    static View open(Fragment fragment, LocalApiServer server) throws Exception {
        ApiManager.clearCache();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle(server, 1);
        return fragment.getView();
    }

    /**
     * Polls for up to 200 × 25 ms (5 s) until the given number of requests has arrived. It then
     * idles the main looper 40 times, 25 ms apart (about 1 s), so responses reach the UI.
     */
    static void settle(LocalApiServer server, int requests) throws Exception {
        for (int i = 0; i < 200 && server.requests.size() < requests; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Nothing lays out views here by itself, so the list is measured and laid out at 1000 × 1500.
     * Without this, findViewHolderForAdapterPosition would find no holders.
     */
    static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view_apply_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1500);
        return list;
    }

    /**
     * Returns the first direct child of fl_content that is a MultiStateView, and fails the test if
     * there is none.
     */
    static MultiStateView stateView(View root) {
        FrameLayout content = root.findViewById(R.id.fl_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MultiStateView) {
                return (MultiStateView) content.getChildAt(i);
            }
        }
        throw new AssertionError("no state view");
    }

    @Test
    public void listsTheApplicantsOfTheFirstPage() throws Exception {
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{\"total\":2,\"list\":["
                + "{\"uid\":5,\"nickname\":\"Ann\",\"itemType\":2},{\"uid\":6,\"nickname\":\"Bob\",\"itemType\":2}]}}");
        // The two arguments are sent as roomUid=101 and roomName=202, with page 1 and size 20.
        View root = open(ChatRoomMicApplyFragment.newInstance("101", "202"), server);
        assertTrue(server.requests.toString(),
                server.received("GET /g/rtcv3/apply/lst?", "roomUid=101", "roomName=202", "page=1", "size=20"));
        assertEquals(2, list(root).getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadShowsTheError() throws Exception {
        // A non-zero code such as 500 leaves the state view in STATE_RELOAD.
        server = new LocalApiServer("qm", r -> "{\"code\":500,\"message\":\"busy\"}");
        View root = open(ChatRoomMicApplyFragment.newInstance("101", "202"), server);
        assertEquals(MultiStateView.STATE_RELOAD, stateView(root).getViewState());
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyView() throws Exception {
        // Code 0 with total 0 and an empty list gives STATE_EMPTY and an adapter with no rows.
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{\"total\":0,\"list\":[]}}");
        View root = open(ChatRoomMicApplyFragment.newInstance("101", "202"), server);
        assertEquals(MultiStateView.STATE_EMPTY, stateView(root).getViewState());
        assertEquals(0, list(root).getAdapter().getItemCount());
    }
}
