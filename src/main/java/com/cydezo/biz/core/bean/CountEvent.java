/*
 * Carries one int code supplied by its only constructor.
 */
package com.cydezo.biz.core.bean;

public class CountEvent {

    public int code;

    public CountEvent(int code) {
        this.code = code;
    }
}
