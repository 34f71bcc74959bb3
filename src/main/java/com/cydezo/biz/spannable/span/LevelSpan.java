/*
 * A BadgeSpan showing "Lv" and the level, with its fill picked from COLORS by tens of levels and
 * an optional 1.2 times taller badge.
 */
package com.cydezo.biz.spannable.span;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * The user level badge: "Lv" and the level on a pill whose colour steps up every ten levels.
 */
public class LevelSpan extends BadgeSpan {
    private static final int[] COLORS = {0xFF8FD16A, 0xFF4FC3F7, 0xFF5C8DF6, 0xFFB36CF0, 0xFFF06CB6, 0xFFFF8A3D, 0xFFFF4D4F, 0xFFE6B422};

    private final int level;
    private final boolean large;

    public LevelSpan(Context context, int level, TextView textView) {
        this(context, level, false, textView);
    }

    public LevelSpan(Context context, int level, boolean large, TextView textView) {
        this.level = level;
        this.large = large;
    }

    public int getLevel() {
        return level;
    }

    @Override
    protected String badgeText() {
        return "Lv" + level;
    }

    @Override
    protected int badgeColor() {
        // Negative levels count as band 0; level 25 gives band 2, the third colour, and 70 or more
        // all share the last colour.
        int band = Math.max(0, level) / 10;
        return COLORS[Math.min(band, COLORS.length - 1)];
    }

    @Override
    protected float badgeHeight(Paint paint) {
        // A large badge is 1.2 × 1.1 = 1.32 times the text size.
        return super.badgeHeight(paint) * (large ? 1.2f : 1f);
    }
}
