/*
 * Public order fields; itemtType starts at 1 rather than 0 in every instance.
 */
package com.cydezo.module.userpage.model2;

public class WithDrawDetailBean {

    public String orderId;
    public int val;
    public String dateline;
    public int action;
    public int channel;
    public int diamond;
    public int itemtType = 1;
}
