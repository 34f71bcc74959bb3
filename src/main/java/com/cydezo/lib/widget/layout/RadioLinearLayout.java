package com.cydezo.lib.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose children are chosen like radio buttons: choosing one deselects the others.
 */
public class RadioLinearLayout extends LinearLayout {

    public RadioLinearLayout(Context context) {
        super(context);
    }

    public RadioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Deselects every child but the given one, whose own state is left to the caller. */
    public void onItemSelected(View selected) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != selected) {
                child.setSelected(false);
            }
        }
    }
}
