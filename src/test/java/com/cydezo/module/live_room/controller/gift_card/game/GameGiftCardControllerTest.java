/*
 * Checks where the game room's gift card frame is placed when the danmu list forwards a gift
 * notice to it. The host builds a constraint layout root that holds a stub for the gift card
 * layout. It registers the danmu list controller and the gift card controller, then points the
 * list at the card view type. In portrait the card is tied to the bottom of the content with a 260
 * dp margin. After a switch to landscape it is tied to the top with a 60 dp margin.
 */
package com.cydezo.module.live_room.controller.gift_card.game;

import static org.junit.Assert.assertEquals;

import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.adapter.DanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.game.GameDanmuController;
import com.cydezo.module.live_room.controller.danmu.game.GameDanmuControllerImpl;
import com.cydezo.module_live_room.R;

import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.fennevel.arch.ControllerActivity;

/** A gift card notice of the game room's danmu goes to its gift cards, placed by orientation. */
@RunWith(RobolectricTestRunner.class)
public class GameGiftCardControllerTest {

    public static class Host extends ControllerActivity {
        GameDanmuControllerImpl list;
        GameGiftCardController cards;

        @Override
        protected int getLayoutId() {
            return R.layout.module_live_room_stub_empty;
        }

        @Override
        public void initControllers() {
            // The notice sent in the test carries owid 100, the same as this room id.
            ViewModelProviders.of(this).get(RoomViewModel.class).setRoomId(100);
            ConstraintLayout content = new ConstraintLayout(this);
            content.setId(R.id.live_content);
            // The fl_gift_card frame that the test reads can only come from inflating this stub.
            ViewStub stub = new ViewStub(this, R.layout.module_live_room_gift_card);
            stub.setId(R.id.vs_gift_card);
            content.addView(stub);
            setContentView(content);
            list = new GameDanmuControllerImpl(this);
            list.setAdapter(new DanmuAdapter(this));
            addController(list, GameDanmuController.View.class);
            cards = new GameGiftCardController(this);
            addController(cards, GameGiftCardContract.View.class);
            // Set after both controllers are added, so the list forwards gift card notices to the
            // controller registered under this view type.
            list.setGiftCardView(GameGiftCardContract.View.class);
        }
    }

    @Test
    public void theCardsSitAboveTheListInPortraitAndAtTheTopInLandscape() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.list.onGiftCard(new GiftNotify.GiftNotifyBuilder().setOwid(100).setGid(1)
                .setRoomAttr(new RoomAttr.Builder().build()).setUser(new User.UserBuilder().setUid(7).build())
                .setCombo(1).setComboId(1).build());

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) host.findViewById(R.id.fl_gift_card).getLayoutParams();
        assertEquals(R.id.live_content, params.bottomToBottom);
        assertEquals(DensityUtils2.dp2px(260.0F), params.bottomMargin);

        // Only the card controller is told about landscape here; the list is left as it was.
        host.cards.onOrientationChanged(true);
        params = (ConstraintLayout.LayoutParams) host.findViewById(R.id.fl_gift_card).getLayoutParams();
        assertEquals(R.id.live_content, params.topToTop);
        assertEquals(DensityUtils2.dp2px(60.0F), params.topMargin);
    }
}
