/*
 * Draws its text twice, centered across the view's width on the TextView baseline. The first pass
 * is a fake-bold stroke in the outline color at the set width; the second is a fill in the inside
 * color laid over it, leaving an outline around the letters. Colors and width come from the
 * StrokeTextViewB attributes, with defaults when an attribute is absent. super.onDraw is not
 * called, so these two passes are what draws the text.
 */
package com.cydezo.module.live_room.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydezo.module_live_room.R;

/**
 * 说明：带描边的TextView
 */

public class StrokeTextView extends AppCompatTextView {

    /**
     * 描边的颜色
     */
    private int outsideColor;
    /**
     * 文字内部的颜色
     */
    private int insideColor;
    /**
     * 描边的宽度
     */
    private float strokeWidth = 0f;
    /**
     * 内部画笔
     */
    private TextPaint textPaint;

    /**
     * Chains to the full constructor with null attrs and defStyleAttr 0.
     */
    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs, as when created in code, both colors stay 0 and the stroke width stays
        // 0.
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextViewB);
            outsideColor = attributes.getColor(R.styleable.StrokeTextViewB_stroke_outside_color, 0xff00ff00);
            insideColor = attributes.getColor(R.styleable.StrokeTextViewB_stroke_inside_color, 0xffffffff);
            strokeWidth = attributes.getDimension(R.styleable.StrokeTextViewB_stroke_Width, 0f);
            attributes.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // One extra paint is created on the first draw and reused on every later draw.
        if (textPaint == null) {
            textPaint = new TextPaint();
        }
        // Size, typeface and flags are copied from the view's own paint so the drawn glyphs match
        // its measured text.
        TextPaint paint = this.getPaint();
        textPaint.setTextSize(paint.getTextSize());
        textPaint.setTypeface(paint.getTypeface());
        textPaint.setFlags(paint.getFlags());
        textPaint.setAlpha(paint.getAlpha());

        // 先绘制外部线条
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(outsideColor);
        textPaint.setFakeBoldText(true);
        textPaint.setStrokeWidth(strokeWidth);
        String text = getText().toString();
        // x centers by measured width, e.g. view 200px and text 120px gives x = 40.
        canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2f, getBaseline(), textPaint);

        // 绘制内部填充
        textPaint.setFakeBoldText(false);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(insideColor);
        textPaint.setStrokeWidth(0);
        // Measured again because turning fake bold off changes the text width, so the fill centers
        // on its own width.
        canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2f, getBaseline(), textPaint);

    }
}
