/*
 * Hosts the real controller in an activity built from an empty stub layout. The views the
 * controller looks up are added by hand: a close icon, a novice reward view and a ViewStub holding
 * the bottom menu layout. Room id 100 is also set. A UserHolder posted on EventBus must show the
 * send input, hide the bottom menu and put "@" followed by the name and a space in the edit box.
 */
package com.cydezo.module.live_room.gamesendbarrage;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.usercard.holder.UserHolder;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module_live_room.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import tv.fennevel.arch.ControllerActivity;

/** The game room's send barrage bar: "@" on a user card opens the input at that user. */
@RunWith(RobolectricTestRunner.class)
public class SendBarrageControllerTest {

    public static class Host extends ControllerActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.module_live_room_stub_empty;
        }

        @Override
        public void initControllers() {
            // The room id is set before the controller is added.
            ViewModelProviders.of(this).get(RoomViewModel.class).setRoomId(100);
            ViewGroup content = findViewById(android.R.id.content);
            ImageView close = new ImageView(this);
            close.setId(R.id.iv_float_close);
            content.addView(close);
            View noviceReward = new View(this);
            noviceReward.setId(R.id.recreation_novice_reward);
            content.addView(noviceReward);
            // The stub brings in the bottom menu layout that holds cl_bottom_menu_layout, whose
            // visibility the test checks.
            ViewStub stub = new ViewStub(this, R.layout.module_live_room_layout_bottom_menu);
            stub.setId(R.id.vs_bottom_menu);
            content.addView(stub);
            addController(new SendBarrageController(this), SendBarrageContract.View.class);
        }
    }

    @Test
    public void atAUserOpensTheInputWithTheName() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View input = host.findViewById(R.id.recreation_send_barrage);
        assertEquals(View.GONE, input.getVisibility());

        EventBus.getDefault().post(new UserHolder(7, "kestrel"));
        // Runs the main-looper tasks due within the next 500 ms, so delayed steps before the input
        // shows have run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);

        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.cl_bottom_menu_layout).getVisibility());
        // For example, the name "kestrel" becomes "@kestrel " with a trailing space.
        assertEquals("@kestrel ", ((TextView) host.findViewById(R.id.sendbarrage_edit)).getText().toString());
    }
}
