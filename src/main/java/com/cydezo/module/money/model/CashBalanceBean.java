/*
 * Response for the cash balance request; the presenter treats code 0 as success and then reads
 * data.cashCnt.
 */
package com.cydezo.module.money.model;

import java.io.Serializable;

public class CashBalanceBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int cashCnt;
    }
}
