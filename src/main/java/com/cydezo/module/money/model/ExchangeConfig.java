/*
 * One exchange option held as text: its id, diamond count, starlight amount and a description.
 */
package com.cydezo.module.money.model;

public class ExchangeConfig {
    /**
     * 返回id
     */
    public String id;
    /**
     * 钻石数量
     */
    public String diamond;
    /**
     * 星光值数量
     */
    public String starlight;
    /**
     * 说明文字
     */
    public String desc;

}
