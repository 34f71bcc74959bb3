/*
 * Shows the lottery's charge count as a value over a limit, then switches to a drawing text once
 * the draw starts.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydezo.module.stream.R;

/**
 * The anchor's lottery badge: the charge progress towards the limit, then the drawing state.
 */
public class LotteryLightView extends AppCompatTextView {

    private int chargeValue;
    private int chargeLimit;

    public LotteryLightView(Context context) {
        super(context);
    }

    public LotteryLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int chargeValue, int chargeLimit) {
        this.chargeValue = chargeValue;
        this.chargeLimit = chargeLimit;
        // For example, setProgress(30, 100) shows "30/100". A later startDrawing replaces it, and
        // a later setProgress shows the count again.
        setText(chargeValue + "/" + chargeLimit);
    }

    public void startDrawing() {
        setText(R.string.lottery_drawing);
    }
}
