/*
 * Draws a text run on a rounded box with a faint horizontal gradient, running from the colour's
 * last six hex digits at 04 alpha to zero alpha, then draws the text with a drop shadow. getSize
 * stores the measured width plus 2·CORNER_RADIUS in textWidth for draw to use, so getSize must run
 * first.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

public class ShadowGradientSpan extends ReplacementSpan {
    private final float CORNER_RADIUS = 4f;
    private final int SHADOW_COLOR = 0xff11003B;

    private int startColor;
    private int endColor;
    private int textWidth;

    /**
     * Only the last six characters of color are used; a string shorter than six characters makes
     * substring throw.
     */
    public ShadowGradientSpan(String color) {
        String substring = color.substring(color.length() - 6, color.length());
        startColor = Color.parseColor("#04" + substring);
        endColor = Color.parseColor("#00" + substring);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom,
                     @NonNull Paint paint) {
        if (canvas == null || paint == null) {
            return;
        }
        // The box has CORNER_RADIUS of margin on each side of the text, and the text is shifted
        // right by the same amount.
        float left = x - CORNER_RADIUS;
        float top2 = y + paint.ascent() - CORNER_RADIUS;
        float right = x + textWidth + CORNER_RADIUS;
        float bottom2 = y + paint.descent() + CORNER_RADIUS;

        LinearGradient linearGradient = new LinearGradient(
                0,
                0,
                textWidth,
                0,
                startColor,
                endColor,
                Shader.TileMode.CLAMP
        );
        // The gradient spans canvas x from 0 to textWidth and is clamped beyond it; the shader is
        // cleared before the text is drawn.
        paint.setShader(linearGradient);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(left, top2, right, bottom2);
        canvas.drawRoundRect(rectF, CORNER_RADIUS, CORNER_RADIUS, paint);
        paint.setShader(null);
        // The shadow is set after the box is drawn, so only the text gets it, and it stays on the
        // paint after draw returns.
        paint.setShadowLayer(2, 0, 2, SHADOW_COLOR);
        canvas.drawText(text, start, end, x + CORNER_RADIUS, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (paint == null) {
            return 0;
        }

        // The metrics are copied unchanged, so the line is not made taller even though the box
        // reaches CORNER_RADIUS past the ascent and descent.
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        if (fm != null) {
            fm.top = fmi.top;
            fm.ascent = fmi.ascent;
            fm.descent = fmi.descent;
            fm.bottom = fmi.bottom;
        }
        // Example: text 50 px wide gives 50 + 2·4 = 58.
        textWidth = (int) (paint.measureText(text, start, end) + 2 * CORNER_RADIUS);
        return textWidth;
    }
}
