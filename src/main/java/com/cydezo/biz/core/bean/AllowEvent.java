/*
 * Carries a single boolean flag, set through the constructor.
 */
package com.cydezo.biz.core.bean;

public class AllowEvent {

    public boolean flag;

    public AllowEvent(boolean flag) {
        this.flag = flag;
    }
}
