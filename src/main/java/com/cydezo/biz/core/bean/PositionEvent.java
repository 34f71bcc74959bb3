/*
 * Carries a top and left int pair set by the constructor.
 */
package com.cydezo.biz.core.bean;

public class PositionEvent {

    public int top;
    public int left;

    public PositionEvent(int top, int left) {
        this.top = top;
        this.left = left;
    }
}
