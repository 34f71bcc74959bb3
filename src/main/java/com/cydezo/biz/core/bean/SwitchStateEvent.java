/*
 * Holds a single boolean flag passed to the constructor.
 */
package com.cydezo.biz.core.bean;

public class SwitchStateEvent {
    public boolean flag;

    public SwitchStateEvent(boolean flag) {
        this.flag = flag;
    }

}
