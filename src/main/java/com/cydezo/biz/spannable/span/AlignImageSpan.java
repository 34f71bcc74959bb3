/*
 * Image span that places its drawable against the surrounding text in one of four ways: baseline,
 * top, centre, or bottom for any other value. getSize rewrites the line's font metrics so the line
 * makes room for the image in the chosen mode, and draw moves the canvas to the matching vertical
 * position before drawing. The width reported is the drawable's right bound, so bounds must be set
 * before the span is measured.
 */
package com.cydezo.biz.spannable.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class  AlignImageSpan extends ImageSpan {

    public AlignImageSpan(Drawable d) {
        // Centring is the default and uses this class's own constant 3, not one of ImageSpan's.
        this(d, ALIGN_CENTER);
    }

    public AlignImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    /**
     * Weak cache of getDrawable's result, used by getSize; draw calls getDrawable directly.
     */
    private WeakReference<Drawable> drawableRef;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        Rect bounds = d.getBounds();
        float transY;
        switch (mVerticalAlignment) {
            // 与基线对齐
            case ALIGN_BASELINE:
                transY = y - bounds.height();
                break;
            // 与顶部对齐
            case ALIGN_TOP:
                transY = top;
                break;
            //居中显示
            case ALIGN_CENTER:
                // Midpoint of ascent and descent around the baseline, minus half the image height.
                // With y=100, ascent=-30 and descent=8 the midpoint is (108+70)/2=89, so a 20px
                // image is drawn from 79.
                transY = (y + fm.descent + y + fm.ascent) / 2 - bounds.height() / 2;
                break;
            // 底部对齐
            default:
                // Bottom alignment and any unknown value place the image on the line's bottom.
                transY = bottom - bounds.height();
                break;

        }
        // save and restore undo the translation, so later spans draw at their own positions.
        canvas.save();
        canvas.translate(x, transY);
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
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // The gaps from ascent to top and from descent to bottom are kept when ascent or
            // descent move, so the line keeps its extra padding.
            float topToAscent = fontMetrics.top - fontMetrics.ascent;
            float bottomToDescent = fontMetrics.bottom - fontMetrics.descent;
            float top;
            float bottom;
            // 与文字进行对齐时的计算relative 关注的是bounds的大小
            int expectBoundsHeight = bounds.height();
            switch (mVerticalAlignment) {
                // 与基线对齐时的计算
                case ALIGN_BASELINE:
                    // The image stands on the baseline and fills the ascent; descent is left as it
                    // was.
                    fm.ascent = -expectBoundsHeight;
                    fm.top = (int) (float) (fm.ascent + topToAscent);
                    break;
                // 与文字进行对齐时 Align顶部的计算
                case ALIGN_TOP:
                    bottom = fontMetrics.ascent + expectBoundsHeight;
                    fm.descent = (int) bottom;
                    fm.bottom = (int) (float) (bottom + bottomToDescent);
                    break;
                case ALIGN_CENTER:
                    // middle is the midpoint of ascent and descent: with ascent -30 and descent 8
                    // it is -11, and a 20px image spans -21 to -1.
                    float middle = fontMetrics.descent - (fontMetrics.descent - fontMetrics.ascent) / 2;
                    float centerTop = middle - (expectBoundsHeight / 2);
                    float centerBottom = middle + (expectBoundsHeight / 2);

                    fm.ascent = (int) centerTop;
                    fm.top = (int) (float) (centerTop + topToAscent);
                    fm.descent = (int) centerBottom;
                    fm.bottom = (int) (float) (centerBottom + bottomToDescent);
                    break;
                // 底部对齐：图片底部与文字descent对齐
                default:
                    // The image bottom sits on the descent: descent 8 and height 40 give an ascent
                    // of -32.
                    top = fontMetrics.descent - expectBoundsHeight;
                    fm.ascent = (int) top;
                    fm.top = (int) (float) (top + topToAscent);
                    break;
            }
        }

        // bounds.right equals the width only when the left bound is 0.
        return bounds.right;
    }

    /**
     * Only centre and top are listed here, but draw and getSize also handle the parent's baseline
     * and bottom values.
     */
    @IntDef({ALIGN_CENTER, ALIGN_TOP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Alignment {
    }

    public static final int ALIGN_CENTER = 3;
    public static final int ALIGN_TOP = 2;
}
