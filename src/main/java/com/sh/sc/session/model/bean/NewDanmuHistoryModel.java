/*
 * Holds chat and gift history as two separate lists; each entry pairs a message type string and a
 * long timestamp with a gateway notify payload of its own kind.
 */
package com.sh.sc.session.model.bean;

import java.io.Serializable;
import java.util.List;

import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.GiftNotify;

public class NewDanmuHistoryModel implements Serializable {

    public List<ListChats> listChats;
    public List<ListGifts> listGifts;

    public static class ListGifts {
        public String msg_type;
        public long ts;
        public GiftNotify content;
    }

    public static class ListChats {
        public String msg_type;
        public long ts;
        public ChatNotify content;
    }
}
