/*
 * Single-state form of the gift multiplier cycle. One static ComboState, shared by every caller,
 * is advanced by nextMultiplierText, read by currentMultiplier and formatMultiplier, and returned
 * to count 0 and ×1 by resetState.
 */
package com.cydezo.biz.sendpanel.giftbag.helper;

import la.shanggou.live.models.GiftConfig;

public class SimpleComboHelper {

    private static int[] defaultMultipliers = new int[]{1, 10, 66, 188, 520, 1314, 5200};
    private static int[] attrMultipliers = new int[]{1, 10, 30, 88, 188, 520, 1314, 5200, 13140};

    private static ComboState state = new ComboState();


    public static class ComboState {
        public int count;
        public int multiplier;
    }

    public static int[] multipliersFor(GiftConfig config) {
        if (config.attrId == 177) {
            return attrMultipliers;
        } else if (config.batch == 1) {
            return defaultMultipliers;
        }
        return null;
    }

    public static String formatMultiplier() {
        return "×" + currentMultiplier();
    }

    public static void resetState() {
        state.count = 0;
        state.multiplier = 1;
    }

    public static String nextMultiplierText(GiftConfig old, GiftConfig current) {
        // The static field is named in full because the local variable has the same name.
        ComboState state = SimpleComboHelper.state;
        if (old == current) {
            state.count++;
            if (state.count >= Integer.MAX_VALUE)
                state.count = 0;
        } else {
            state.count = 0;
        }
        int[] mutipliers = multipliersFor(current);
        if (mutipliers != null && mutipliers.length > 0) {
            // For attrId 177 the nine-entry table is used, so count 9 wraps back to ×1 and count
            // 10 gives ×10.
            state.multiplier = mutipliers[state.count % mutipliers.length];
        } else {
            state.multiplier = 1;
        }
        return "×" + String.valueOf(state.multiplier);
    }

    public static int currentMultiplier() {
        return state.multiplier;
    }
}
