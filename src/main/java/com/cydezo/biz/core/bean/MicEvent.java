/*
 * Carries one boolean flag set by the constructor.
 */
package com.cydezo.biz.core.bean;

public class MicEvent {

    public boolean flag;

    public MicEvent(boolean flag) {
        this.flag = flag;
    }
}
