/*
 * Exercises RPMessageAdapter with no views. The adapter starts empty, takes one message, and then
 * takes a page of two that goes ahead of it. Statuses are then updated by packet id. packet builds
 * a message with only its type and content id set.
 */
package com.sh.sc.luckyredpacket.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sh.sc.luckyredpacket.beans.LuckyRedPacketMessageInfo;
import com.sh.sc.session.model.RPMessageInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RPMessageAdapterTest {

    /**
     * Only type and content.id are set; status keeps the int default 0, which the last assertion
     * relies on.
     */
    private static LuckyRedPacketMessageInfo packet(String id, int type) {
        LuckyRedPacketMessageInfo info = new LuckyRedPacketMessageInfo();
        info.type = type;
        info.content = new RPMessageInfo();
        info.content.id = id;
        return info;
    }

    @Test
    public void olderPagesGoOnTopAndStatusUpdatesTheMatchingPacket() {
        RPMessageAdapter adapter = new RPMessageAdapter(messageInfo -> { });
        assertNull(adapter.getFirstMessageInfo());

        LuckyRedPacketMessageInfo a = packet("a", 1);
        LuckyRedPacketMessageInfo b = packet("b", 2);
        // c is added first, then the page [a, b]; getFirstMessageInfo returning a, and position 0
        // having type 1, show the page went ahead of c, giving the order a, b, c.
        adapter.addMessage(packet("c", 2));
        adapter.addAllMessage(Arrays.asList(a, b));
        assertEquals(3, adapter.getItemCount());
        assertEquals("a", adapter.getFirstMessageInfo().content.id);
        assertEquals(1, adapter.getItemViewType(0));

        adapter.updateRedPacketStatus("b", 4);
        // An id that no packet has changes nothing and does not throw, and a keeps status 0.
        adapter.updateRedPacketStatus("missing", 5);
        assertEquals(4, b.content.status);
        assertEquals(0, a.content.status);
    }
}
