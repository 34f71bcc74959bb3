/*
 * Image span that keeps the line's normal text metrics and moves its drawable vertically by an
 * amount based on the image height and the font's ascent and descent. getSize copies the paint's
 * metrics and reports the drawable's right bound as the width; draw moves the canvas and draws the
 * weakly cached drawable.
 */
package com.cydezo.biz.spannable.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.DeviceUtil2;

import java.lang.ref.WeakReference;

/**
 * desc: 对ImageSpan绘制位置 进行偏移
 */
public class OffsetImageSpan extends ImageSpan {

    public OffsetImageSpan(Drawable b) {
        super(b);
    }

    /**
     * Weak cache of getDrawable's result; fetched again if it has been collected.
     */
    private WeakReference<Drawable> drawableRef;

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getCachedDrawable();
        canvas.save();

        // 根据图片高度和字体度量计算竖直偏移
        int contentHeight = d.getIntrinsicHeight();

        int fmPaddingTop = paint.getFontMetricsInt().ascent;
        int fmPaddingBottom = paint.getFontMetricsInt().descent;

        int dis;
        float transX;
        float transY;
        // 该机型单独调整偏移
        if (DeviceUtil2.getModel().equals("M57AC")) {
            // Same formula as below, but the 2dp is added instead of 3dp being taken away, so the
            // image sits lower.
            dis = (contentHeight - fmPaddingBottom + fmPaddingTop + DensityUtils2.dp2px(2)) / 2;
            transY = ((y + dis) - d.getBounds().bottom);
            transX = x;
        } else {
            // Half of (image height − text height − 3dp): with height 60, ascent -30, descent 8
            // and 3dp = 9px, dis is 13/2 = 6, so the image is drawn from y + 6 − 60 = y − 54 when
            // its bounds bottom is 60.
            dis = (contentHeight - fmPaddingBottom + fmPaddingTop - DensityUtils2.dp2px(3)) / 2;
            transY = ((y + dis) - d.getBounds().bottom);
            transX = x;
        }

        canvas.translate(transX, transY);

        d.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {

        Drawable d = drawableRef != null ? drawableRef.get() : null;
        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }

        return d;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect bounds = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;

            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        // bounds.right equals the width only when the bounds start at 0.
        return bounds.right;
    }
}
