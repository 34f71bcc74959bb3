/*
 * Replaces its text with a rounded rectangle filled by a horizontal gradient, then draws the text
 * on it. getSize measures the text, adds twice the corner radius and a fixed 43.5dp, stores the
 * result in width and copies the paint's metrics. draw reuses width, so getSize must run first.
 */
package com.cydezo.biz.spannable.span;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.DensityUtil;

public class GradientBackgroundSpan extends ReplacementSpan {
    private int startColor;
    private int cornerRadius;
    /**
     * Set by getSize and read by draw.
     */
    private int width;

    public GradientBackgroundSpan(int startColor, int cornerRadius) {
        this.startColor = startColor;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (canvas == null || paint == null) {
            return;
        }

        // Fades from startColor to fully transparent (0) across width, starting at canvas x 0
        // rather than at the span's x.
        LinearGradient linearGradient = new LinearGradient(0, 0, width, 0, startColor, 0, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        paint.setAntiAlias(true);

        float left = x;
        float top2 = y + paint.ascent();
        float right = x + width;
        float buttom = y + paint.descent();

        RectF rect = new RectF(left, top2, right, buttom);



        // Draw the rounded rectangle
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // The shader is cleared so the text uses the paint's plain colour.
        paint.setShader(null);
        // Draw the text on top of the background
        canvas.drawText(text, start, end, x + cornerRadius, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (paint == null) {
            return 0;
        }

        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        if (fm != null) {
            fm.top = fmPaint.top;
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.bottom = fmPaint.bottom;
        }

        width = (int) (paint.measureText(text, start, end) + cornerRadius * 2 + DensityUtil.dp2px(43.5f));
        return width;
    }
}
