/*
 * Deprecated envelope that wraps one MedalStatusBean with a code and a message.
 */
package com.cydezo.biz.core.model;

@Deprecated
public class MedalStatusModel {

    public int code;
    public String message;
    public MedalStatusBean data;
}
