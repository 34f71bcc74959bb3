/*
 * Carries one String text, the same shape as TextEvent.
 */
package com.cydezo.biz.core.bean;

public class TitleEvent {

    public String text;

    public TitleEvent(String text) {
        this.text = text;
    }
}
