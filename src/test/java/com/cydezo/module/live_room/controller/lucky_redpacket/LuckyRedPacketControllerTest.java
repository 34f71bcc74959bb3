/*
 * Checks that of the two types sent, only a type 2 lucky packet message shows the red packet icon,
 * and that the icon hides again within five seconds. The host inflates the chat room layout and
 * registers the controller. Messages go to onMessage directly rather than over the socket.
 */
package com.cydezo.module.live_room.controller.lucky_redpacket;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;

import com.cydezo.module_live_room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;

import la.shanggou.live.proto.gateway.LuckyPacketMessage;
import tv.fennevel.arch.ControllerActivity;

/** A lucky red packet pushed to the room shows its icon for four seconds; other pushes show nothing. */
@RunWith(RobolectricTestRunner.class)
public class LuckyRedPacketControllerTest {

    public static class Host extends ControllerActivity {
        LuckyRedPacketController packets;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_chatroom_live;
        }

        @Override
        public void initControllers() {
            packets = new LuckyRedPacketController(this);
            addController(packets, LuckyRedPacketContract.View2.class);
        }
    }

    private static LuckyPacketMessage push(int type) {
        return new LuckyPacketMessage.Builder().setUuid("rp-1").setType(type).setContent("{}")
                .setVersion("1").setUid(7).setRoomId(100).build();
    }

    @Test
    public void aPushShowsTheIconForFourSeconds() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View icon = host.findViewById(R.id.iv_lucky_redpacket);
        // Hidden first, so any showing can only come from the controller.
        icon.setVisibility(View.GONE);

        host.packets.onMessage(push(1));
        // Type 1 leaves the icon hidden.
        assertEquals(View.GONE, icon.getVisibility());

        host.packets.onMessage(push(2));
        assertEquals(View.VISIBLE, icon.getVisibility());

        // Five seconds of looper time runs past the icon's display time, so the hide task has run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, icon.getVisibility());
    }
}
