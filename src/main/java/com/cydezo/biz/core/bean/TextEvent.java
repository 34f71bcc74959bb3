/*
 * Carries one String text supplied to its constructor.
 */
package com.cydezo.biz.core.bean;

public class TextEvent {

    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
