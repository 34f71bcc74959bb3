/*
 * Holds one int seat, zero until the field is assigned.
 */
package com.cydezo.biz.core.bean;

public class SeatEvent {

    public int seat;
}
