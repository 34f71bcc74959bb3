package com.cydezo.biz.recharge.model2;

/**
 * Empty class with no fields or methods, so its instances carry no data.
 */
public class ReservedModelTwo {
}
