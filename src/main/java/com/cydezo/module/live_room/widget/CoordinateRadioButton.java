/*
 * RadioButton that stores a row and column pair, written through setPosition and read back through
 * getRow and getColumn. Both values stay 0 until setPosition is called.
 */
package com.cydezo.module.live_room.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Silences the lint warning that asks for the AppCompat radio button in place of the platform one.
 */
@SuppressLint("AppCompatCustomView")
public class CoordinateRadioButton extends RadioButton {

    private int row;
    private int column;

    public CoordinateRadioButton(Context context) {
        super(context);
    }

    public CoordinateRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinateRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }
}
