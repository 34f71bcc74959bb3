/*
 * Holds an index fixed at construction and exposed read-only through a getter.
 */
package com.cydezo.module.homepage.event;

public class TabIndexEvent {

    private int index;

    public TabIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
