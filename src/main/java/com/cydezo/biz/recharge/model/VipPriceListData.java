/*
 * Response body of getVipList, holding the plan items under data.
 */
package com.cydezo.biz.recharge.model;

import java.util.List;

public class VipPriceListData {

    public List<VipPriceItemBean> data;
}
