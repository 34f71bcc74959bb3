/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served):  the view below the content.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    void onPulling(float percent, int offset, int height, int extendHeight);

    void onReleasing(float percent, int offset, int height, int extendHeight);

    void onReleased(RefreshLayout layout, int height, int extendHeight);

    /** @return whether the footer shows the no-more-data state itself */
    boolean setNoMoreData(boolean noMoreData);
}
