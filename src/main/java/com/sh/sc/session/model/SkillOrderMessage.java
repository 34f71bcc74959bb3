package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 陪玩订单消息 (IM custom message): from/to are uids, status the order status, is_seller 1 when
 * the receiver sells; show_link "1".."3" picks the action shown, ext.show_link gates the
 * versioned "view order" link.
 */
public class SkillOrderMessage implements Serializable {
    public String from;
    public String to;
    public String order_id;
    public String title;
    public String body;
    public String status;
    public int is_seller;
    public String show_link;
    public Ext ext;

    public static class Ext implements Serializable {
        public ShowLink show_link;
    }

    /**
     * value "1" shows the link when version compares with the app's version by label.
     */
    public static class ShowLink implements Serializable {
        public String value;
        public String label;
        public String version;
    }
}
