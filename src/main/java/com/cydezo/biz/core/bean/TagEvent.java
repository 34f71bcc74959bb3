/*
 * Requires a code at construction; name and type stay null until their setters run.
 */
package com.cydezo.biz.core.bean;

public class TagEvent {

    public int code;
    public String name;
    public String type;

    public TagEvent(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
