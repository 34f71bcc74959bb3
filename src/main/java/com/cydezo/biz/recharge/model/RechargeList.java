/*
 * Wraps the list of recharge options under the key recharges.
 */
package com.cydezo.biz.recharge.model;

import java.util.List;

public class RechargeList {
    public List<RechargeBean> recharges;
}
