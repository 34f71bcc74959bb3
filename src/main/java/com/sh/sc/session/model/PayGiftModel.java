/*
 * Carries recharge bonus data: whether this is a first payment, two on/off switches, and the
 * reward lists for first and multiple payments.
 */
package com.sh.sc.session.model;

import java.util.List;

/**
 * 充值赠送相关数据
 */
public class PayGiftModel {
    public boolean firstPayment;//是否首次充值
    public int newFirstSwitch;//新版首充开关（0=关，1=开）
    public int mulSwitch;//新版多笔赠送开关（0=关，1=开）
    public List<FirstPayInfo> firstReward;
    public List<PayGiftInfo> mulReward;

    /**
     * One first-recharge reward entry, where every field, the count included, is held as a string.
     */
    public static class FirstPayInfo{
        public String pic;
        public String num;
        public String id;
        public String name;
    }

    public static class PayGiftInfo {
        public String rewardId; //赠送ID
        public int payMoney; //关联金额
        public String rewardName; //礼物名称
        public String rewardpTips; //T恤活动图片提示中文
        public String rewardpImg; //赠送图片URL
    }
}
