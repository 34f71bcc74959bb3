package com.sh.sc.session.model;

/**
 * Task text and its required count.
 */
public class CashBack {

    public String title;//任务标题
    public String content; //任务描述
    public int count; //任务要求

}
