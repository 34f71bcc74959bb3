package com.cydezo.module.money.model;

/**
 * A reply with only a status: code 0 is success, otherwise message says why.
 */
public class CommonBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
