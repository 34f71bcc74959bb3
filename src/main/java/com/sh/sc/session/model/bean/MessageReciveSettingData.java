/*
 * Wraps one int setting flag whose meaning is given on the field.
 */
package com.sh.sc.session.model.bean;

public class MessageReciveSettingData {

    public int flag;// 是否接收系统推送信息，0：接收，1：不接收
}
