/*
 * Checks how the game room moves its danmu between the portrait list and a landscape overlay. The
 * host adds stubs for both layouts, the list controller, and a subclass of the landscape
 * controller that records the text of each chat before showing it. Rotation is passed to both
 * controllers. Chats arrive as socket messages or, for the viewer's own chat, through the list's
 * addDanmu. After each batch the main looper is idled so the queued handlers run.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.adapter.DanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.game.GameDanmuController;
import com.cydezo.module.live_room.controller.danmu.game.GameDanmuControllerImpl;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;

import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.socket.SocketManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/** The game room's danmu: the list in portrait, the player's landscape danmu in landscape. */
@RunWith(RobolectricTestRunner.class)
public class GameHorDanmuControllerTest {

    /**
     * The subclass that the host registers repeats the presenter binding through this annotation.
     */
    @Presenter(GameHorDanmuPresenter.class)
    public static class ShownDanmu extends GameHorDanmuController {
        final List<String> shown = new ArrayList<>();

        public ShownDanmu(ControllerActivity activity) {
            super(activity);
        }

        @Override
        public void showDanmu(NewDanmuSocketModel model) {
            // Recorded before the real display runs, so the list holds every chat that reached
            // this method.
            shown.add(model.roomChatDown.txt);
            super.showDanmu(model);
        }
    }

    public static class Host extends ControllerActivity {
        GameDanmuControllerImpl list;
        ShownDanmu hor;

        @Override
        protected int getLayoutId() {
            return R.layout.module_live_room_stub_empty;
        }

        /**
         * Adds an empty stub with the given id and layout to the activity's content view, for the
         * controllers to inflate.
         */
        private void stub(int id, int layout) {
            ViewStub stub = new ViewStub(this, layout);
            stub.setId(id);
            ((ViewGroup) findViewById(android.R.id.content)).addView(stub);
        }

        @Override
        public void initControllers() {
            ViewModelProviders.of(this).get(RoomViewModel.class).setRoomId(100);
            stub(R.id.vs_danmu_list, R.layout.module_live_room_danmu_list);
            stub(R.id.vs_game_hor_danmu, R.layout.module_live_room_game_hor_danmu);
            list = new GameDanmuControllerImpl(this);
            list.setAdapter(new DanmuAdapter(this));
            addController(list, GameDanmuController.View.class);
            hor = new ShownDanmu(this);
            addController(hor, GameHorDanmuContract.View.class);
        }
    }

    private Host host;

    @Before
    public void openRoom() {
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    private static ChatNotify chat(int uid, String txt) {
        return new ChatNotify.Builder().setOwid(100).setType(0).setTxt(txt)
                .setRoomAttr(new RoomAttr.Builder().build())
                .setUser(new User.UserBuilder().setUid(uid).setNickname("u" + uid).build()).build();
    }

    /**
     * Builds the list's model from a gateway chat: the notify's data is copied into a
     * NewChatNotify, which is then passed to chatNotify.
     */
    private static NewDanmuSocketModel model(ChatNotify chat) {
        NewDanmuSocketModel model = new NewDanmuSocketModel();
        model.roomChatDown = new NewChatNotify();
        model.roomChatDown.setDataIntoModel(chat);
        model.chatNotify(model.roomChatDown);
        return model;
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private void rotate(boolean landscape) {
        host.list.onOrientationChanged(landscape);
        host.hor.onOrientationChanged(landscape);
    }

    @Test
    public void inLandscapeTheListHidesAndTheChatGoesOverThePlayer() {
        View list = host.findViewById(R.id.danmu_list_view);
        assertEquals(View.VISIBLE, list.getVisibility());

        rotate(true);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_game_hor_danmu).getVisibility());

        // A chat from another user over the socket is shown.
        SocketManager.getInstance().post(chat(7, "others"));
        idle();
        // The viewer's own chat comes back through the list, not the socket.
        SocketManager.getInstance().post(chat(UserInfoCache.getUid(), "mine on socket"));
        host.list.addDanmu(model(chat(UserInfoCache.getUid(), "mine")));
        idle();
        // The order shows the socket chat was displayed before the one added through the list.
        assertEquals(2, host.hor.shown.size());
        assertEquals("others", host.hor.shown.get(0));
        assertEquals("mine", host.hor.shown.get(1));
    }

    @Test
    public void backInPortraitTheLandscapeDanmuStop() {
        rotate(true);
        // Landscape then portrait: the overlay hides, and a socket chat sent afterwards is not
        // shown.
        rotate(false);
        assertEquals(View.GONE, host.findViewById(R.id.rl_game_hor_danmu).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.danmu_list_view).getVisibility());

        SocketManager.getInstance().post(chat(7, "others"));
        idle();
        assertEquals(0, host.hor.shown.size());
    }
}
