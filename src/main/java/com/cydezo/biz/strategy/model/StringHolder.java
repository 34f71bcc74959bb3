/*
 * Wraps one mutable string, empty by default or set by the constructor.
 */
package com.cydezo.biz.strategy.model;

public class StringHolder {

    /**
     * 文本内容
     */
    public String text = "";

    public StringHolder() {
    }

    public StringHolder(String str) {
        text = str;
    }
}
