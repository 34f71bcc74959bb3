/*
 * Holds one int count, zero until the field is assigned.
 */
package com.cydezo.biz.core.bean;

public class CodeEvent {
    public int count;
}
