/*
 * A TextView that lowers its font size until the current text fits on one line inside the view's
 * width minus padding. The constructor reads the limits from XML attributes, and onDraw runs the
 * fitting on every draw. Each draw compares the width with the width from the last draw, so a view
 * that got wider restarts from the largest size. onMeasure can keep the height at the last drawn
 * height so the view does not resize vertically as the font changes. An optional listener can skip
 * fitting and is told when text was shrunk.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoTextView extends AppCompatTextView {

    private int width = 0;
    private int height = 0;
    private int lastWidth = 0;
    private float maxSize;
    private float minSize;

    // 是否改变高度
    private boolean changeHeight;

    private float configMinSize;
    private float configMaxSize;

    private FitListener listener;
    private View view;
    public interface FitListener{
        boolean shouldFit(View view);
        void onTextFitted(View view, String text);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AutoTextView);
        changeHeight = typedArray.getBoolean(R.styleable.AutoTextView_isChangeHeight, false);
        // The defaults of 1 and 30 apply only when the attributes are absent; getDimension returns
        // pixels.
        configMinSize = typedArray.getDimension(R.styleable.AutoTextView_minTextSize, 1);
        configMaxSize = typedArray.getDimension(R.styleable.AutoTextView_maxTextSize, 30);
        typedArray.recycle();
        initTextSize();
    }

    private void initTextSize() {
        maxSize = getTextSize();
        // If the XML text size is not above the minimum, the configured maximum is used so there
        // is room to shrink; for example, textSize 10px with minTextSize 12px gives maxSize =
        // configMaxSize.
        if (maxSize <= configMinSize) {
            maxSize = configMaxSize;
        }
        minSize = configMinSize;
    }

    public void setListener(FitListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    /**
     * 先重设textsize再画Text会会如一瞬间的“莫名其妙”，
     * 所以实现上先画text，再重新设定textsize
     * 因为重新设定textsize也会引起onDraw，所以记录width变量，当width大于上一次width时，从最大的textsize开始重新设定
     * 记录最大的textsize设置成text展开后的size，最小的textsize设置成minTextSize属性
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        width = getWidth();
        // On the first draw lastWidth takes the current width, so no growth is detected yet.
        if (lastWidth == 0)
            lastWidth = width;
        if (getWidth() > 0) {
            height = getHeight();
            // With a known width, the size is fitted before drawing, so this frame already uses
            // it.
            adjustText(getText().toString(), width, lastWidth);
            super.onDraw(canvas);
            lastWidth = width;
        } else {
            // 宽度为0时先执行super.onDraw()，再重新设定textsize
            super.onDraw(canvas);
            height = getHeight();
            width = getWidth();
            // The width is read again after drawing; if it is still 0, adjustText changes nothing.
            adjustText(getText().toString(), width, lastWidth);
            lastWidth = width;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The stored height comes from onDraw, so it applies only after a draw with a non-zero
        // size; until then measurement is normal.
        if (!changeHeight && height > 0 && width > 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), height);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setChangeHeight(boolean changeHeight) {
        this.changeHeight = changeHeight;
    }

    public boolean isChangeHeight() {
        return changeHeight;
    }

    /**
     * 重新设定text的textsize
     *
     * @param text
     * @param textWidth
     * @param lastWidth
     */
    private void adjustText(String text, int textWidth, int lastWidth) {
        if (listener != null && !listener.shouldFit(view)){
            return;
        }
        boolean shrink = false;
        int availableWidth = textWidth > 0 ? (textWidth - getPaddingLeft() - getPaddingRight()) : 0;
        if (textWidth > 0) {
            float newSize = getPaint().getTextSize();
            // This changes the paint directly rather than calling setTextSize, and first tests the
            // full size; if the text fits, the paint simply stays at maxSize.
            getPaint().setTextSize(maxSize);
            if (maxSize > minSize) {
                if (getPaint().measureText(text) > availableWidth) {
                    // The search restarts from maxSize only when the view got wider. Otherwise it
                    // continues from the paint's current size: a previous 20px with max 30px at
                    // the same width starts at 20.
                    if (lastWidth < textWidth) {
                        newSize = maxSize;
                    }
                    getPaint().setTextSize(newSize);
                    // The size steps down 1px at a time: with max 30, min 12 and text that fits at
                    // 25, the loop sets 29, 28 and so on down to 25, then stops.
                    while (newSize > minSize
                            && getPaint().measureText(text) > availableWidth) {
                        shrink = true;
                        newSize = newSize - 1;
                        if (newSize <= minSize) {
                            // On reaching the minimum, the paint is set 5px below minSize and the
                            // loop ends even if the text still overflows.
                            getPaint().setTextSize(minSize - 5);
                            break;
                        }
                        getPaint().setTextSize(newSize);
                    }
                    // The listener hears only about fits that took at least one step down.
                    if (shrink && listener != null) {
                        listener.onTextFitted(view, text);
                    }
                    return;
                }
            }
        }
    }


}
