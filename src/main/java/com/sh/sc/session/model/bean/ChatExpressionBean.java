package com.sh.sc.session.model.bean;

import java.io.Serializable;

/**
 * 聊天室表情: static_state 为静态图, dynamic 为动图; type "0" 的表情播放 time 秒后停在
 * result_1 .. result_10 中的一张 (random 为结果个数), result_time 为结果停留的秒数. Sorted by sort.
 */
public class ChatExpressionBean implements Serializable, Comparable<ChatExpressionBean> {
    public String id;
    public String name;
    public String type;
    public String time;
    public String random;
    public String static_state;
    public String dynamic;
    public String result_time;
    public String result_1;
    public String result_2;
    public String result_3;
    public String result_4;
    public String result_5;
    public String result_6;
    public String result_7;
    public String result_8;
    public String result_9;
    public String result_10;
    public int sort;

    @Override
    public int compareTo(ChatExpressionBean other) {
        return Integer.compare(sort, other.sort);
    }
}
