/*
 * Holds min and max as boxed Integers, so either bound can be null.
 */
package com.cydezo.biz.core.bean;

public class PriceEvent {
    public Integer min;
    public Integer max;
}
