/*
 * Checks GiftConfigManager's lookups and per-room gift lists against five gift configs written
 * into preferences before each test. The @Before step clears the shared singleton and stores a
 * response that the manager's lookups are then expected to draw on. The @After step clears the
 * singleton again, because it outlives each test instance and would otherwise carry state between
 * tests. gift() builds each entry, and ids() reduces a returned list to its ids so that order and
 * duplicates can be compared.
 */
package com.cydezo.biz.strategy.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cydezo.lib.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.data.VersionListData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.fennevel.api.impl.model.GeneralResponse;

@RunWith(RobolectricTestRunner.class)
public class GiftConfigManagerTest {

    /**
     * One singleton is shared by every test, which is why both setup and teardown clear it.
     */
    private final GiftConfigManager manager = GiftConfigManager.getInstance();

    @Before
    public void storeGifts() {
        manager.clear();
        GeneralResponse<VersionListData<GiftConfig>> response = new GeneralResponse<>();
        response.data = new VersionListData<>();
        response.data.list = Arrays.asList(
                gift(5, 1, 1, 1, 29),          // rose for category 29
                gift(5, 1, 1, 1, 3),           // the same gift made for anchor 42
                gift(6, 2, 1, 0, 29),          // hidden
                gift(7, 3, 2, 1, 29),          // noble gift
                gift(8, 4, 1, 1, 3));          // other category, shielded in room 42
        // Index 1 is the second id-5 gift; giving it anchor 42 makes it the copy meant for that
        // owner, while index 0 stays the plain category-29 copy.
        response.data.list.get(1).anchors.add(42);
        // Index 4 (id 8) lists room 42 in its shield, so it must drop out of room 42's lists but
        // stay in room 7's.
        response.data.list.get(4).shield.add(42);
        PreferenceUtils.getInstance("com.dravavik.live.tv").putObject("GiftConfig", response);
    }

    @After
    public void clear() {
        manager.clear();
    }

    @Test
    public void lookupPrefersTheGiftMadeForTheOwner() {
        // All five stored configs come back here, including the hidden one, both id-5 copies and
        // the noble gift.
        List<GiftConfig> all = manager.getAllGifts();
        assertEquals(5, all.size());
        // For owner 42 the lookup returns the copy whose anchors list holds 42, not the category
        // copy.
        assertEquals(42, (int) manager.getGiftConfig(1, 5, 42).anchors.get(0));
        assertEquals(29, (int) manager.getGiftConfig(1, 5, 7).categoryIds.get(0));
        // The two-argument lookup, with no owner, returns the very same object that owner 7 gets,
        // which is the category-29 copy.
        assertSame(manager.getGiftConfig(1, 5, 7), manager.getGiftConfig(5, 1));
        // A first argument of 9 matches no stored gift, so the lookup gives null rather than
        // throwing.
        assertNull(manager.getGiftConfig(9, 5, 7));
    }

    @Test
    public void roomListsKeepTheRoomsGiftsOnly() {
        // Category 29 in room 42: the category rose and the anchor's own rose; the hidden gift, the
        // noble gift and the shielded one are left out.
        assertEquals(Arrays.asList(5, 5), ids(manager.getGiftList(42, 29)));
        // Room 7 has no copy made for it, so only the category rose remains in category 29.
        assertEquals(Arrays.asList(5), ids(manager.getGiftList(7, 29)));
        // Category 3 in room 7 keeps the id-5 copy filed under category 3, and keeps id 8 because
        // it is shielded only in room 42.
        assertEquals(Arrays.asList(5, 8), ids(manager.getGiftList(7, 3)));
        // Only the group-2 gift comes back from the noble list, and it is absent from the ordinary
        // lists above.
        assertEquals(Arrays.asList(7), ids(manager.getNobleGiftList(7, 29)));
    }

    /**
     * The arguments map to id, attrId, giftGroup, status and a single category id. The category
     * list is a fresh ArrayList, so it stays mutable.
     */
    private static GiftConfig gift(int id, int attrId, int group, int status, int category) {
        GiftConfig gift = new GiftConfig();
        gift.id = id;
        gift.attrId = attrId;
        gift.giftGroup = group;
        gift.status = status;
        gift.categoryIds = new ArrayList<>(Arrays.asList(category));
        return gift;
    }

    /**
     * Order and duplicates are kept, so a list holding both id-5 copies reads [5, 5].
     */
    private static List<Integer> ids(List<GiftConfig> gifts) {
        List<Integer> ids = new ArrayList<>();
        for (GiftConfig gift : gifts) {
            ids.add(gift.id);
        }
        return ids;
    }
}
