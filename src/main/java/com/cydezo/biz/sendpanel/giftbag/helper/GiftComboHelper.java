/*
 * Tracks a repeat-send multiplier for gifts, with one combo state for normal sends and one for
 * special sends, both held in static fields shared by every caller. nextMultiplierText advances
 * the chosen state when the same GiftConfig object is sent again and restarts it otherwise, then
 * picks the multiplier from the table that multipliersFor returns. formatMultiplier and
 * currentMultiplier read the last result back, and the reset methods return a state to count 0 and
 * ×1.
 */
package com.cydezo.biz.sendpanel.giftbag.helper;

import la.shanggou.live.models.GiftConfig;

public class GiftComboHelper {

    public static final int TYPE_BAG = 208;
    public static final int TYPE_PACK = 209;

    private static int[] defaultMultipliers = new int[]{1, 10, 66, 188, 520, 1314, 5200};
    private static int[] attrMultipliers = new int[]{1, 10, 30, 88, 188, 520, 1314, 5200, 13140};

    private static ComboState normalState = new ComboState();
    private static ComboState specialState = new ComboState();


    public static class ComboState {
        public int count;
        public int multiplier;
    }

    /**
     * attrId 177 is checked before batch, so such a gift gets the nine-step table even when batch
     * is 1. A null result fixes the multiplier at 1.
     */
    public static int[] multipliersFor(GiftConfig config) {
        if (config.attrId == 177) {
            return attrMultipliers;
        } else if (config.batch == 1) {
            return defaultMultipliers;
        }
        return null;
    }

    public static String formatMultiplier(boolean special) {
        return "×" + currentMultiplier(special);
    }

    public static void resetNormal() {
        normalState.count = 0;
        normalState.multiplier = 1;
    }

    public static void setNormalMultiplier(int multiplier) {
        normalState.count = 0;
        normalState.multiplier = multiplier;
    }

    public static String nextMultiplierText(GiftConfig old, GiftConfig current, boolean special) {
        ComboState state = special ? specialState : normalState;
        if (old == current) {
            state.count++;
            if (state.count >= Integer.MAX_VALUE)
                state.count = 0;
        } else {
            state.count = 0;
        }
        int[] mutipliers = multipliersFor(current);
        if (mutipliers != null && mutipliers.length > 0) {
            // The count cycles through the table. With the seven-entry default table, count 8
            // gives index 1 and so ×10.
            state.multiplier = mutipliers[state.count % mutipliers.length];
        } else {
            state.multiplier = 1;
        }
        return "×" + String.valueOf(state.multiplier);
    }

    public static int currentMultiplier(boolean special) {
        return special ? specialState.multiplier : normalState.multiplier;
    }

    public static void resetSpecial() {
        specialState.count = 0;
        specialState.multiplier = 1;
    }
}
