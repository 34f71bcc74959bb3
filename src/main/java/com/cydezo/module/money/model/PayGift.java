/*
 * Holds three nullable boxed numbers, two Long and one Float.
 */
package com.cydezo.module.money.model;

public class PayGift {
    public Long e;
    public Float g;
    public Long s;
}
