/*
 * Draws a text run on a rounded box filled with a horizontal gradient, running from the colour's
 * last six hex digits at CC alpha to the same colour at zero alpha. getSize stores the padded
 * width in textWidth, and draw then uses it for the box and the gradient length, so getSize must
 * run before draw.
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

import com.cydezo.lib.util.DensityUtil;

public class GradientTagSpan extends ReplacementSpan {
    private final float CORNER_RADIUS = 4f;

    private int startColor;
    private int endColor;
    private int textWidth;

    /**
     * color must have at least six characters; only the last six are used, so a leading '#' or
     * alpha digits are dropped.
     */
    public GradientTagSpan(String color) {
        String substring = color.substring(color.length() - 6, color.length());
        startColor = Color.parseColor("#CC" + substring);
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
        // The box extends CORNER_RADIUS beyond the text on every side, and the text is shifted
        // right by the same amount.
        float left = x - CORNER_RADIUS;
        float top2 = y + paint.ascent() - CORNER_RADIUS;
        float right = x + textWidth + CORNER_RADIUS;
        float bottom2 = y + paint.descent() + CORNER_RADIUS;

        // The gradient spans canvas x from 0 to textWidth and is clamped to its end colours
        // outside that range.
        LinearGradient linearGradient = new LinearGradient(
                0,
                0,
                textWidth,
                0,
                startColor,
                endColor,
                Shader.TileMode.CLAMP
        );
        paint.setShader(linearGradient);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(left, top2, right, bottom2);
        canvas.drawRoundRect(rectF, CORNER_RADIUS, CORNER_RADIUS, paint);
        // Clearing the shader keeps the gradient off the text and off any later use of the shared
        // paint.
        paint.setShader(null);
        canvas.drawText(text, start, end, x + CORNER_RADIUS, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (paint == null) {
            return 0;
        }

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        if (fm != null) {
            // The line metrics are copied unchanged, so the span does not make the line taller.
            fm.top = fmi.top;
            fm.ascent = fmi.ascent;
            fm.descent = fmi.descent;
            fm.bottom = fmi.bottom;
        }
        // Example: if the text is 60 px wide and dip2px(20.5f) returns 41, the width is 60 + 8 +
        // 41 = 109.
        textWidth = (int) (paint.measureText(text, start, end) + 2 * CORNER_RADIUS + DensityUtil.dip2px(20.5f));
        return textWidth;
    }
}
