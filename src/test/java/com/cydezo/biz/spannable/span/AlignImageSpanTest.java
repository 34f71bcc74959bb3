/*
 * Checks how AlignImageSpan measures a 30 by 40 drawable against 12-pixel text.
 */
package com.cydezo.biz.spannable.span;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlignImageSpanTest {

    @Test
    public void centredIconTakesItsWidthAndWidensTheLineToItsHeightAroundTheTextMiddle() {
        ColorDrawable icon = new ColorDrawable(0xFFFF0000);
        icon.setBounds(0, 0, 30, 40);
        AlignImageSpan span = new AlignImageSpan(icon);
        Paint paint = new Paint();
        paint.setTextSize(12);
        Paint.FontMetrics text = paint.getFontMetrics();
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();

        // getSize returns the drawable's width, 30, and fills fm as a side effect.
        assertEquals(30, span.getSize(paint, "x", 0, 1, fm));

        // The text middle is halfway between ascent and descent; the icon's height of 40 is split
        // 20 above and 20 below it, then truncated to int.
        float middle = text.descent - (text.descent - text.ascent) / 2;
        assertEquals((int) (middle - 20), fm.ascent);
        assertEquals((int) (middle + 20), fm.descent);
    }
}
