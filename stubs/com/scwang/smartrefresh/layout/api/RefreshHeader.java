/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served):  the view above the content.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
    /** The finger pulls the header down by offset px (percent of height). */
    void onPulling(float percent, int offset, int height, int extendHeight);

    /** The header moves back after the finger let go. */
    void onReleasing(float percent, int offset, int height, int extendHeight);

    void onReleased(RefreshLayout layout, int height, int extendHeight);
}
