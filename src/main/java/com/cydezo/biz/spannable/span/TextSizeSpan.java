/*
 * Draws its text range with a copy of the line's paint at another size given in sp, leaving the
 * shared paint unchanged. getSize reports the width at that size and does not change the line
 * metrics, so draw moves the baseline to centre the text in the line.
 */
package com.cydezo.biz.spannable.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.cydezo.lib.util.DensityUtil;

public class TextSizeSpan extends ReplacementSpan {
    private int textSize;

    public TextSizeSpan(int textSize) {
        this.textSize = textSize;
    }

    private TextPaint createTextPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        // Converts sp to pixels each time; both measuring and drawing build a new TextPaint.
        textPaint.setTextSize(DensityUtil.sp2px(textSize));
        return textPaint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence charSequence = text.subSequence(start, end);
        TextPaint textPaint = createTextPaint(paint);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // 注意，这里需要自己把文视 竖直居中
        float transY = (fm.ascent + y + fm.descent + y) / 2 - (bottom + top) / 2;
        canvas.drawText(charSequence.toString(), x, y - transY, textPaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence charSequence = text.subSequence(start, end);
        TextPaint textPaint = createTextPaint(paint);
        return (int) textPaint.measureText(charSequence.toString());
    }
}
