/*
 * Serializable holder of an anchor's cover status, its info text and two cover addresses.
 */
package com.cydezo.biz.core.model;

import java.io.Serializable;

//主播封面数据的设置
public class AnchorCoverState implements Serializable {

    public String info;
    public int status;
    public  String  square;  // 方形封面地址
    public  String  rectangle;  // 长方形封面地址
}
