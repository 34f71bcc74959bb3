/*
 * Checks how the landscape danmu controller picks a line type for a chat from the sender's
 * privilege, the chat type and the noble flag. The host inflates an existing layout and adds the
 * controller, and each case calls getDanmuType directly.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu;

import static org.junit.Assert.assertEquals;

import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.fennevel.arch.ControllerActivity;

/** The landscape danmu: each chat goes to the line of its sender's rank. */
@RunWith(RobolectricTestRunner.class)
public class HorDanmuControllerTest {

    public static class Host extends ControllerActivity {
        HorDanmuController danmu;

        @Override
        protected int getLayoutId() {
            return R.layout.module_live_room_across_gift;
        }

        @Override
        public void initControllers() {
            danmu = new HorDanmuController(this);
            addController(danmu, HorDanmuContract.HorDanmuContractView.class);
        }
    }

    /**
     * Builds a danmu model with the given privilege level, chat type and noble flag; nothing else
     * is set.
     */
    private static NewDanmuSocketModel chat(int priv, int type, boolean noble) {
        NewDanmuSocketModel model = new NewDanmuSocketModel();
        model.priv = priv;
        model.roomChatDown = new NewChatNotify();
        model.roomChatDown.type = type;
        model.roomChatDown.asNobleman = noble;
        return model;
    }

    @Test
    public void aChatIsSortedBySenderRank() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        HorDanmuController danmu = host.danmu;

        // The cases show the order: privilege 8 wins over noble, chat type 1 wins over noble, and
        // noble alone wins over a plain chat.
        assertEquals(HorDanmuController.TYPE_HOST, danmu.getDanmuType(chat(8, 0, true)));
        assertEquals(HorDanmuController.TYPE_SPECIAL, danmu.getDanmuType(chat(0, 1, true)));
        assertEquals(HorDanmuController.TYPE_NOBLE, danmu.getDanmuType(chat(0, 0, true)));
        assertEquals(HorDanmuController.TYPE_NORMAL, danmu.getDanmuType(chat(0, 0, false)));
        // A model without a chat notify gives -1.
        assertEquals(-1, danmu.getDanmuType(new NewDanmuSocketModel()));
    }
}
