/*
 * Carries one boolean flag passed in at construction.
 */
package com.cydezo.biz.core.bean;

public class MuteEvent {

    public boolean flag;

    public MuteEvent(boolean flag) {
        this.flag = flag;
    }
}
