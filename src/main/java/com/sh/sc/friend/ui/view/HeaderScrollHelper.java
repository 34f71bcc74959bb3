package com.sh.sc.friend.ui.view;

import android.view.View;

/**
 * Tells a {@link HeaderScrollView} which inner view scrolls below its header, and whether that
 * view is scrolled to its top.
 */
public class HeaderScrollHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public ScrollableContainer getCurrentScrollableContainer() {
        return container;
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /** True when there is no inner view or it cannot scroll further up. */
    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
