/*
 * Pairs a tab index with a selected flag; both are fixed by the constructor and readable only
 * through getters, unlike the public-field events.
 */
package com.cydezo.module.homepage.event;

public class TabStateEvent {

    private int tabIndex;
    private boolean selected;

    public TabStateEvent(int tabIndex, boolean selected) {
        this.tabIndex = tabIndex;
        this.selected = selected;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public boolean isSelected() {
        return selected;
    }
}
