/*
 * Carries one boolean flag provided at construction.
 */
package com.cydezo.biz.core.bean;

public class ToggleEvent {
    public boolean flag;

    public ToggleEvent(boolean flag) {
        this.flag = flag;
    }
}
