/*
 * Holds one string flag, task_new_show, which starts as "0".
 */
package com.sh.sc.session.model;

/**
 * 贝贝 item显示dialog的bean
 */

public class BeiBeiIsShowBean {
    public String task_new_show = "0";

}
