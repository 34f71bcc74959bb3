package com.cydezo.biz.recharge.model2;

/**
 * Holds a page count. setPages returns this, so calls can be chained.
 */
public class PageCounter {
    private int pages;

    public int getPages() {
        return pages;
    }

    public PageCounter setPages(int pages) {
        this.pages = pages;
        return this;
    }
}
