package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 用户来源消息 (IM custom message): who opened the chat (from) with whom (to), from where (title).
 */
public class UserFromMessage implements Serializable {
    public String from;
    public String to;
    public String title;
}
