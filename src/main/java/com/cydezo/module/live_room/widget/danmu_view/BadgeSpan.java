/*
 * Draws a text run as a badge: a filled rounded box with a coloured outline, an icon bitmap at its
 * left edge, and the text in white. getSize measures the run, widens it by the padding and stores
 * that width in textWidth. draw then reads textWidth to size the box, so the layout must call
 * getSize before draw for the box to match the text. The type passed to the constructor picks the
 * outline and fill colours.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.DensityUtils2;

public class BadgeSpan extends ReplacementSpan {
    private final int COLOR_NOBLE_START = 0xff7491ff;
    private final int COLOR_NOBLE_END = 0xad000d3e;
    public static final int TYPE_NOBLE = 2;

    private final int COLOR_COLORFUL_START = 0xff00602d;
    private final int COLOR_COLORFUL_END = 0xad002210;
    public static final int TYPE_COLORFUL = 1;

    private final float CORNER_RADIUS = 4f;
    private final int PADDING = DensityUtils2.dp2px(5);
    private int textWidth;
    private int strokeColor;
    private int gradientEndColor;
    private Bitmap iconBitmap;


    /**
     * Only TYPE_NOBLE and TYPE_COLORFUL set colours; any other type leaves strokeColor and
     * gradientEndColor at 0.
     */
    public BadgeSpan(int type, Bitmap iconBitmap) {
        if (type == TYPE_NOBLE) {
            this.strokeColor = COLOR_NOBLE_START;
            this.gradientEndColor = COLOR_NOBLE_END;
        } else if (type == TYPE_COLORFUL) {
            this.strokeColor = COLOR_COLORFUL_START;
            this.gradientEndColor = COLOR_COLORFUL_END;
        }
        this.iconBitmap = iconBitmap;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom,
                     @NonNull Paint paint) {
        if (canvas == null || paint == null) {
            return;
        }
        // The box extends PADDING left of x and PADDING beyond the ascent and descent, then is
        // trimmed by 8 px on the right and 2 px at the bottom; its right edge uses textWidth from
        // getSize.
        float left = x - PADDING;
        float top2 = y + paint.ascent() - PADDING;
        float right = x + textWidth + PADDING - 8;
        float bottom2 = y + paint.descent() + PADDING - 2;

        // Both gradient stops are gradientEndColor, so the box is filled with that one colour.
        LinearGradient linearGradient = new LinearGradient(
                0,
                0,
                textWidth,
                0,
                gradientEndColor,
                gradientEndColor,
                Shader.TileMode.CLAMP
        );
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(linearGradient);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(left, top2, right, bottom2);
        canvas.drawRoundRect(rectF, CORNER_RADIUS, CORNER_RADIUS, paint);
        // The shader is cleared before the outline is drawn, so the stroke uses strokeColor
        // instead of the fill shader.
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(strokeColor);
        canvas.drawRoundRect(rectF, CORNER_RADIUS, CORNER_RADIUS, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        int iconW = iconBitmap.getWidth();
        int iconH = iconBitmap.getHeight();
        // The icon keeps its own pixel size, is centred vertically in the box, and starts PADDING
        // in from the box's left edge.
        float iconTop = top2 + (bottom2 - top2 - iconH) / 2;
        RectF bitmapRectF = new RectF(left + PADDING, iconTop, left + iconW + PADDING, iconTop + iconH);
        canvas.drawBitmap(iconBitmap, null, bitmapRectF, paint);

        // The paint is still set to FILL style and white from the steps above, so the text is
        // drawn in white.
        canvas.drawText(text, start, end, x + 4f, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (paint == null) {
            return 0;
        }

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Grows every line metric by PADDING so the line is tall enough for the padded box.
        if (fm != null) {
            fm.top = fmi.top - PADDING;
            fm.ascent = fmi.ascent - PADDING;
            fm.descent = fmi.descent + PADDING;
            fm.bottom = fmi.bottom + PADDING;
        }
        // Example: with text 40 px wide and PADDING of 10 px, the width is 40 + 8 + 20 = 68.
        textWidth = (int) (paint.measureText(text, start, end) + 8 + (2 * PADDING));
        return textWidth;
    }
}
