/*
 * Draws a replacement span as a filled pill with centred text, where subclasses give the text and
 * fill colour and may change the text colour, height and width. getSize widens the line's font
 * metrics so the pill fits and returns its width. draw works out the same height, middle and width
 * again, so the pill lands in the room getSize reserved. The badge text is always sized at 70% of
 * the badge height.
 */
package com.cydezo.biz.spannable.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * A rounded badge with centred text, as wide as its text plus padding, centred on the line.
 */
public abstract class BadgeSpan extends ReplacementSpan {

    /** Text drawn in the badge. */
    protected abstract String badgeText();

    /** Fill colour of the badge. */
    protected abstract int badgeColor();

    protected int textColor() {
        return 0xFFFFFFFF;
    }

    /** Badge height for a line drawn with the given paint. */
    protected float badgeHeight(Paint paint) {
        // With 40px line text the badge is 44px tall, and textSize then gives 30.8px badge text.
        return paint.getTextSize() * 1.1f;
    }

    /** Fixed badge width, or 0 to fit the text. */
    protected float badgeWidth(Paint paint) {
        return 0;
    }

    private float textSize(Paint paint) {
        return badgeHeight(paint) * 0.7f;
    }

    private float width(Paint paint) {
        float fixed = badgeWidth(paint);
        if (fixed > 0) {
            return fixed;
        }
        Paint measure = new Paint(paint);
        measure.setTextSize(textSize(paint));
        // A fitted width is the text width at badge text size plus one badge height, which is half
        // a height on each side, so the rounded ends (radius height/2) stay clear of the text; the
        // paint copy leaves the caller's text size unchanged.
        return measure.measureText(badgeText()) + badgeHeight(paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt own = paint.getFontMetricsInt();
            int height = (int) badgeHeight(paint);
            // middle is the centre of the line text's ascent to descent, relative to the baseline:
            // ascent -37 and descent 10 give -13, and a 44px badge then needs -35 to 9, so the
            // metrics stay -37 and 10; they only ever grow, never shrink.
            int middle = (own.descent + own.ascent) / 2;
            fm.ascent = Math.min(own.ascent, middle - height / 2);
            fm.descent = Math.max(own.descent, middle + height / 2);
            fm.top = Math.min(own.top, fm.ascent);
            fm.bottom = Math.max(own.bottom, fm.descent);
        }
        return Math.round(width(paint));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float height = badgeHeight(paint);
        // Same middle as getSize, but in floats and moved to the baseline y, so the pill sits
        // where room was reserved.
        float middle = y + (fm.descent + fm.ascent) / 2f;
        float width = width(paint);
        Paint badge = new Paint(paint);
        badge.setAntiAlias(true);
        badge.setColor(badgeColor());
        badge.setStyle(Paint.Style.FILL);
        RectF rect = new RectF(x, middle - height / 2, x + width, middle + height / 2);
        canvas.drawRoundRect(rect, height / 2, height / 2, badge);
        badge.setColor(textColor());
        badge.setTextSize(textSize(paint));
        badge.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics textMetrics = badge.getFontMetrics();
        // The baseline is shifted so the badge text's ascent-to-descent box is centred on middle.
        canvas.drawText(badgeText(), x + width / 2, middle - (textMetrics.ascent + textMetrics.descent) / 2, badge);
    }
}
