package com.cydezo.lib.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab strip of the app: material's TabLayout (its Tab and OnTabSelectedListener types are
 * this class's), plus moving the indicator to a tab by index.
 */
public class FreeTabLayout extends TabLayout {

    public FreeTabLayout(Context context) {
        super(context);
    }

    public FreeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Moves the indicator to the tab at position. */
    public void setScrollPosition(int position) {
        if (position >= 0 && position < getTabCount()) {
            setScrollPosition(position, 0f, true);
        }
    }
}
