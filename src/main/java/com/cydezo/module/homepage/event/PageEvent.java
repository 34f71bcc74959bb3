/*
 * Holds one page number; the constructor accepts any int, negatives included.
 */
package com.cydezo.module.homepage.event;

public class PageEvent {
    public int page;

    public PageEvent(int page) {
        this.page = page;
    }
}
