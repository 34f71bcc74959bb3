/*
 * Bundles an int code, a success flag and text, set field by field.
 */
package com.cydezo.biz.core.bean;

public class MessageEvent {

    public int code;
    public boolean success;
    public String text;
}
