/*
 * Hosts AnchorHeaderController alone in the game room layout, with fixed room info, against a
 * LocalApiServer. The server answers the anchor info and the balance. The test polls until the
 * loaded nickname shows. It then checks the follow label, the anchorId in the request, the channel
 * label from the category name, and that the header has reported an expanded layout to its
 * listener.
 */
package com.cydezo.module.live_room.controller.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.live_room.IRoomInfo;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;
import tv.fennevel.arch.ControllerActivity;

/** The game room's anchor header shows the anchor it loads and tells the views under it when it lays out. */
@RunWith(RobolectricTestRunner.class)
public class AnchorHeaderControllerTest {

    /**
     * Fixed room info for the header: anchor uid 1001, category name "MOBA" and the game room
     * layout. Only the header controller is added.
     */
    public static class Host extends ControllerActivity implements IRoomInfo {
        /**
         * Records the expanded flag of each call the header makes to its danmu listener.
         */
        final List<Boolean> heard = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return R.layout.activity_game_live;
        }

        @Override
        public void initControllers() {
            AnchorHeaderController header = new AnchorHeaderController(this);
            addController(header, AnchorHeaderContract.AnchorHeaderView.class);
            // The listener gets an expanded flag and a height; only the flag is kept for the final
            // check.
            header.setDanmuController((expanded, height) -> heard.add(expanded));
        }

        public int getAnchorUid() { return 1001; }
        public String getRoomTitle() { return "2002"; }
        public int getRoomId2() { return 5; }
        public int getCategoryId() { return 5; }
        public String getGameNo() { return "2002"; }
        public String getCategoryName() { return "MOBA"; }
        public boolean isFirstEnter() { return false; }

        @NonNull
        public RoomViewModel getRoomViewModel() {
            return ViewModelProviders.of(this).get(RoomViewModel.class);
        }

        @NonNull
        public DanmuViewModel getDanmuViewModel() {
            return ViewModelProviders.of(this).get(DanmuViewModel.class);
        }
    }

    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void showsTheLoadedAnchorAndTellsTheListUnderIt() throws Exception {
        // The anchor info reply gives nickname "anchor A", 12 fans and isfollow 1; the balance is
        // answered and every other call fails with 500.
        server = new LocalApiServer(null, request -> request.contains("x/room/anchor/info")
                ? "{\"code\":0,\"data\":{\"nickname\":\"anchor A\",\"fans\":12,\"isfollow\":1}}"
                : request.contains("x/room/get_rich") ? "{\"code\":0,\"data\":{\"diamond\":3}}"
                : "{\"code\":500,\"message\":\"busy\"}");
        ApiManager.clearCache();
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        TextView name = host.findViewById(R.id.tv_anchor_name);
        // Polls for at most 200 × 25 ms, about 5 s, until the name view shows the loaded nickname.
        for (int i = 0; i < 200 && !"anchor A".contentEquals(name.getText()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("anchor A", name.getText().toString());
        // isfollow 1 makes the follow button read "已关注".
        assertEquals("已关注", ((TextView) host.findViewById(R.id.check_focus)).getText().toString());
        // anchorId=1001 comes from the host's getAnchorUid.
        assertTrue(server.received("GET /x/room/anchor/info", "anchorId=1001"));
        // The channel label shows the host's category name.
        assertEquals("MOBA", ((TextView) host.findViewById(R.id.img_channel)).getText().toString());
        // The header reported an expanded layout to the listener at least once.
        assertTrue(host.heard.contains(true));
    }
}
