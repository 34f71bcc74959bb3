/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout, not served):  a segmented control of text tabs.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        setTitles(titles);
    }
}
