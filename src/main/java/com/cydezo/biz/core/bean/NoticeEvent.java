/*
 * Carries one String message supplied to the constructor.
 */
package com.cydezo.biz.core.bean;

public class NoticeEvent {

    public String message;

    public NoticeEvent(String message) {
        this.message = message;
    }
}
