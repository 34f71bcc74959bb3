/*
 * Stand-in for GuideView (com.binioter.guideview, not served):  a view shown next to the highlighted target.
 */
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;
    /** Highlight shapes of GuideBuilder.setHighTargetGraphStyle. */
    int ROUNDRECT = 0;
    int CIRCLE = 1;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
