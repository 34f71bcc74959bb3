/*
 * Opens ManagerListActivity through its ARouter path with anchor 55 and checks that the first page
 * of managers is requested and shown. It then long-presses the first row, confirms the dialog, and
 * checks both the removal request and that one row is left. The server answers the manager list
 * with two managers and every other request with an empty success. Both waits sleep and drain the
 * main looper because the replies come over a socket.
 */
package com.cydezo.module.awesome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.module.awesome.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The room managers of the anchor the user card names are listed; a long press takes one off. */
@RunWith(RobolectricTestRunner.class)
public class ManagerListActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void listsTheManagersAndRemovesOne() throws Exception {
        // Every other request, including the removal POST, gets code 0 with empty data.
        server = new LocalApiServer("sy", r -> r.startsWith("GET /user/room/manager_list")
                ? "{\"code\":0,\"data\":{\"list\":[{\"uid\":9,\"nickname\":\"房管甲\"},{\"uid\":10,\"nickname\":\"房管乙\"}],\"total\":2}}"
                : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        ManagerListActivity activity = Robolectric.buildActivity(ManagerListActivity.class,
                Screens.start(ARouter.getInstance().build("/awesome/manage_list").withInt("anchorUid", 55))).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The loop waits on child views rather than the adapter count, because the first row is
        // read right after.
        for (int i = 0; i < 200 && list.getChildCount() < 2; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // owid carries the anchor uid, and page=1 asks for the first page.
        assertTrue(server.received("GET /user/room/manager_list?", "owid=55", "page=1"));
        assertEquals("房管甲", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // The long press opens an AlertDialog, and clicking its positive button confirms the
        // removal.
        list.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() > 1; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The removal posts the first manager's uid 9 as toUid, for anchor 55, with type 0.
        assertTrue(server.requests.toString(), server.received("POST /user/inform/room/manage", "toUid=9", "owid=55", "type=0"));
        // The removed manager leaves the adapter, so two rows become one.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
