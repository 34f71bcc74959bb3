/*
 * Carries one int index given to its only constructor.
 */
package com.cydezo.biz.core.bean;

public class IndexEvent {

    public int index;

    public IndexEvent(int index) {
        this.index = index;
    }
}
