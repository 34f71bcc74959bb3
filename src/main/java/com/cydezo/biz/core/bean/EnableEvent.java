/*
 * Carries one boolean flag given to its constructor.
 */
package com.cydezo.biz.core.bean;

public class EnableEvent {

    public boolean flag;

    public EnableEvent(boolean flag) {
        this.flag = flag;
    }
}
