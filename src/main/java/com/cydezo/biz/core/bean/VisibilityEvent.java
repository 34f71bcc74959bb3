/*
 * Carries one boolean flag given to the constructor.
 */
package com.cydezo.biz.core.bean;

public class VisibilityEvent {
    public boolean flag;

    public VisibilityEvent(boolean flag) {
        this.flag = flag;
    }
}
