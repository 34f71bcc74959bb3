/*
 * Serializable holder of the reception cover address, with its status and info text.
 */
package com.cydezo.biz.core.model;

import java.io.Serializable;

//主播接待封面数据的设置
public class ChatAnchorCoverState implements Serializable {


    public String info;
    public int status;
    public  String  chat_cover;   // 接待直播封面
}
