/*
 * Verifies the comment detail list: the comment passed in the intent is shown first, followed by
 * its replies fetched for page 0. The request carries the item id and the comment's own id. A
 * reply the server marks with status 1 and no content is left out. Each row's empty_view is
 * visible only for the top comment.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.sh.sc.friend.R;
import com.sh.sc.friend.model.YLCommentDetailBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** /yule/commentreply/list: a comment on top, then its replies (QM x/app/pastime/comment-list). */
@RunWith(RobolectricTestRunner.class)
public class YLCommentDetailListActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void showsTheCommentAboveItsRepliesWithoutDeletedOnes() throws Exception {
        // The second reply has status 1, no nickname and no content; it is the one expected to be
        // dropped.
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{\"list\":["
                + "{\"id\":6,\"pastime_id\":9,\"nickname\":\"乙\",\"content\":\"回复一\",\"dateline\":\"2020-01-02 10:00:00\"},"
                + "{\"id\":7,\"pastime_id\":9,\"status\":1,\"num\":0,\"dateline\":\"2020-01-02 11:00:00\"}]}}");
        ApiManager.clearCache();
        // The top comment comes from the intent, not from the server, so its fields are set by
        // hand.
        YLCommentDetailBean comment = new YLCommentDetailBean();
        comment.setId(5);
        comment.setPastime_id(9);
        comment.setNickname("甲");
        comment.setContent("楼主");
        comment.setDateline("2020-01-01 09:00:00");
        YLCommentDetailListActivity activity = Robolectric.buildActivity(YLCommentDetailListActivity.class,
                new Intent().putExtra("YL_COMMENT_INFO", comment)).setup().get();
        // Waits up to about five seconds for the request, then pumps the main looper for about a
        // second.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The request names the item by pastime_id and the comment by id, starting at page 0.
        assertTrue(server.requests.toString(), server.received("GET /x/app/pastime/comment-list?", "pastime_id=9", "id=5", "page=0"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // One top comment plus one kept reply give two rows; the reply with status 1 is not
        // counted.
        assertEquals(2, list.getAdapter().getItemCount());
        // The list is laid out so that holders for both positions exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        View top = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("楼主", ((TextView) top.findViewById(R.id.tv_des_or_dyn)).getText().toString());
        // empty_view is shown on the top row and hidden on replies, which tells the two row kinds
        // apart.
        assertEquals(View.VISIBLE, top.findViewById(R.id.empty_view).getVisibility());
        View reply = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("回复一", ((TextView) reply.findViewById(R.id.tv_des_or_dyn)).getText().toString());
        assertEquals(View.GONE, reply.findViewById(R.id.empty_view).getVisibility());
    }
}
