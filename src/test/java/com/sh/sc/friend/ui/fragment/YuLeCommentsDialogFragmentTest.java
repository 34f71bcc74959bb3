/*
 * Opens the comments bottom sheet through its ARouter path with pastime id 9 and count 2, lets a
 * local stub answer comment-list, and checks what the sheet shows. Each test builds the stub and
 * clears the API cache before calling open, and calls settle after open. settle first waits for a
 * request, then drains the main looper. One case sends three comments and expects the deleted one
 * without replies to be dropped. The other sends an empty list and expects the empty text.
 */
package com.sh.sc.friend.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.sh.sc.friend.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** /yule/commentsdialog/fragment: the comments of a yule item in a bottom sheet (QM x/app/pastime/comment-list). */
@RunWith(RobolectricTestRunner.class)
public class YuLeCommentsDialogFragmentTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Waits up to 5 s (200 × 25 ms) for the stub's first request, then idles the main looper 40
     * times over about 1 s so the response is applied; it reads server, so a stub must already be
     * set.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The sheet is built from its route rather than a constructor, so the two ints travel as the
     * arguments it reads; show followed by executePendingTransactions attaches it at once, so
     * requireView works right after.
     */
    private YuLeCommentsDialogFragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YuLeCommentsDialogFragment sheet = (YuLeCommentsDialogFragment) ARouter.getInstance()
                .build("/yule/commentsdialog/fragment").withInt("YL_COMMENT_PASTIME_ID", 9).withInt("YL_COMMENT_COUNT", 2).navigation();
        sheet.show(host.getSupportFragmentManager(), "comments");
        host.getSupportFragmentManager().executePendingTransactions();
        return sheet;
    }

    @Test
    public void listsTheCommentsOfTheItemLeavingOutDeletedOnesWithoutReplies() throws Exception {
        // Comment 1 has no status, comment 2 has status 1 and num 0, and comment 3 has status 1
        // and num 2; only comment 2 is expected to be left out.
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{\"list\":["
                + "{\"id\":1,\"pastime_id\":9,\"content\":\"好看\",\"dateline\":\"2020-01-02 10:00:00\"},"
                + "{\"id\":2,\"pastime_id\":9,\"status\":1,\"num\":0,\"dateline\":\"2020-01-02 10:00:00\"},"
                + "{\"id\":3,\"pastime_id\":9,\"status\":1,\"num\":2,\"dateline\":\"2020-01-02 10:00:00\"}]}}");
        ApiManager.clearCache();
        YuLeCommentsDialogFragment sheet = open();
        settle();
        assertTrue(server.requests.toString(), server.received("GET /x/app/pastime/comment-list?", "pastime_id=9", "page=0"));
        RecyclerView list = sheet.requireView().findViewById(R.id.rv_comments_list);
        // Three stubbed rows minus the one deleted row with no replies gives 2.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void anEmptyFirstPageShowsTheSofaText() throws Exception {
        // An empty list on page 0 is the case that must show the sofa text instead of rows.
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{\"list\":[]}}");
        ApiManager.clearCache();
        YuLeCommentsDialogFragment sheet = open();
        settle();
        assertEquals(View.VISIBLE, sheet.requireView().findViewById(R.id.empty_view).getVisibility());
        assertEquals("暂无评论，抢个沙发~", ((android.widget.TextView) sheet.requireView().findViewById(R.id.tv_empty)).getText().toString());
    }
}
