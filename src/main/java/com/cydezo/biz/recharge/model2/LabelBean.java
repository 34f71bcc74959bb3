package com.cydezo.biz.recharge.model2;

/**
 * Holds one text string, set once through the constructor.
 */
public class LabelBean {
    public String text;

    public LabelBean(String text) {
        this.text = text;
    }
}
