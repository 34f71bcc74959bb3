/*
 * Runs the same multiplier cycle for PropBean items, with a normal state and a special state held
 * statically and shared by every caller. nextMultiplierText advances or restarts a state and
 * stores its multiplier, currentMultiplier and formatMultiplier read it back, and the reset
 * methods return it to count 0 and ×1.
 */
package com.cydezo.biz.sendpanel.giftbag.helper;

import la.shanggou.live.models.PropBean;

public class PropComboHelper {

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
     * Only a prop whose attr is present with batch 1 gets the seven-step table. Any other prop
     * gets null, which keeps the multiplier at 1.
     */
    public static int[] multipliersFor(PropBean propBean) {
        if (propBean.getAttr() != null && propBean.getAttr().getBatch() == 1) {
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

    public static String nextMultiplierText(PropBean old, PropBean current, boolean special) {
        ComboState state = special ? specialState : normalState;
        // This compares references, so only sending the very same PropBean object again advances
        // the count. Any other object restarts it at 0.
        if (old == current) {
            state.count++;
            // The count goes back to 0 once it reaches Integer.MAX_VALUE, so the next increment
            // cannot overflow into a negative table index.
            if (state.count >= Integer.MAX_VALUE)
                state.count = 0;
        } else {
            state.count = 0;
        }
        int[] mutipliers = multipliersFor(current);
        if (mutipliers != null && mutipliers.length > 0) {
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
