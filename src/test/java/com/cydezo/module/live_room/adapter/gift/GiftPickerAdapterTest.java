/*
 * Builds gift picker cells for three gifts and reads back each cell's name, price label and
 * upgrade badge. gift fills a GiftConfig with the name "rose" and level 3, and sets the type,
 * diamond and seed prices and the upgrade flag from its arguments. A plain activity supplies the
 * context, and a FrameLayout is the parent for each getView call.
 */
package com.cydezo.module.live_room.adapter.gift;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydezo.module_live_room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import la.shanggou.live.models.GiftConfig;

/** The gift panel's cells: price in coins, diamonds or seeds, and the upgrade level badge. */
@RunWith(RobolectricTestRunner.class)
public class GiftPickerAdapterTest {

    /**
     * Every gift gets level 3 and name "rose", so only the type, prices and upgrade flag differ
     * between cells.
     */
    private static GiftConfig gift(int type, int diamond, int seed, boolean upgrade) {
        GiftConfig gift = new GiftConfig();
        gift.name = "rose";
        gift.type = type;
        gift.diamond = diamond;
        gift.seed = seed;
        gift.isUpgrade = upgrade;
        gift.level = 3;
        return gift;
    }

    @Test
    public void cellsShowThePriceUnitAndTheUpgradeLevel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // Three gifts: a gold-coin gift priced 5 with upgrade on, a type-1 gift priced 3 diamonds,
        // and a type-1 gift with 0 diamonds and 7 seeds.
        GiftPickerAdapter adapter = new GiftPickerAdapter(Arrays.asList(
                gift(GiftConfig.TYPE_GOLD_COIN, 5, 0, true), gift(1, 3, 0, false), gift(1, 0, 7, false)),
                R.layout.item_gift_new);
        assertEquals(3, adapter.getItemCount());

        View coins = adapter.getView(container, 0);
        assertEquals("rose", ((TextView) coins.findViewById(R.id.tv_gift_name)).getText().toString());
        // A gold-coin gift shows its diamond field times 1000 as coins: 5 becomes "5000金币".
        assertEquals("5000金币", ((TextView) coins.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.VISIBLE, coins.findViewById(R.id.fl_gift_up_icon).getVisibility());
        // An upgrade gift shows the badge as "LV" followed by its level, here 3.
        assertEquals("LV3", ((TextView) coins.findViewById(R.id.tv_gift_up)).getText().toString());

        View diamonds = adapter.getView(container, 1);
        assertEquals("3钻石", ((TextView) diamonds.findViewById(R.id.tv_price)).getText().toString());
        // Without the upgrade flag the badge is GONE, not just invisible.
        assertEquals(View.GONE, diamonds.findViewById(R.id.fl_gift_up_icon).getVisibility());
        // With 0 diamonds, the price falls back to seeds: 7 gives "7种子".
        assertEquals("7种子", ((TextView) adapter.getView(container, 2).findViewById(R.id.tv_price)).getText().toString());
    }
}
