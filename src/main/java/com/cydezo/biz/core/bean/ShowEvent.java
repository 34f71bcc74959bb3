/*
 * Carries one boolean flag set through the constructor.
 */
package com.cydezo.biz.core.bean;

public class ShowEvent {

    public boolean flag;

    public ShowEvent(boolean flag) {
        this.flag = flag;
    }
}
