/*
 * Serializable response model for a room's play-with list: data wraps a list of entries, and each
 * entry has a user id, nickname, portrait, icon, skill name and order total. The fields have
 * getters but no setters, so they get their values only through reflection or deserialization.
 */
package com.cydezo.module.live_room.model;

import java.io.Serializable;
import java.util.List;

/**
 * 陪玩列表: the play-with users of a room and the skill each offers.
 */
public class PlayWithBean implements Serializable {
    /**
     * Null until filled; callers should check both this and the list before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private int uid;
            private String nickname;
            private String portrait;
            private String icon;
            private String skill_name;
            private int order_total;

            public int getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getIcon() {
                return icon;
            }

            public String getSkill_name() {
                return skill_name;
            }

            public int getOrder_total() {
                return order_total;
            }
        }
    }
}
