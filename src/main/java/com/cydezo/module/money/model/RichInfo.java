package com.cydezo.module.money.model;

public class RichInfo {
    public long starlight; //当前的星光值
    public long diamond; //剩余牛币数
    /**
     * The withdrawal amounts are floats, while starlight and diamond are whole counts.
     */
    public float takeoutToday; //今天已经提现的金额
    public float takeoutTotal; //累积提现的金额
}
