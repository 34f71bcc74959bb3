/*
 * Carries one String value from the constructor, possibly null.
 */
package com.cydezo.biz.core.bean;

public class NameEvent {
    public String value;

    public NameEvent(String value) {
        this.value = value;
    }
}
