package com.cydezo.biz.core.model;

/**
 * 当前用户的充值活动列表的展示
 */
public class ShowFirstCharge {
}
