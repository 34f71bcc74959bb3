/*
 * Holds one named group of dynamic feed entries, along with its color and icon string lists and a
 * position that serves as its sort key. Instances compare by position alone, so sorting a list of
 * groups puts lower positions first. Each entry is a nested DynamicItem bean whose private fields
 * are reached only through its getter and setter pairs. The outer fields are public and also have
 * accessors, so direct writes and setter calls change the same state.
 */
package com.cydezo.module.homepage.entity;

import java.util.List;

/**
 * Natural ordering rests only on position. Name, colors, icons and items play no part, so two
 * groups with equal positions compare as 0 even when their contents differ.
 */
public class ListDynamicData implements Comparable<ListDynamicData> {

    public String                       name;
    /**
     * Sort key read by compareTo. It stays 0 when never set, so such groups sort before any group
     * with a positive position.
     */
    public int                          position;
    public List<String>                 color;
    public List<String>                 icon;
    /**
     * Nothing in this class checks color, icon or list for null, so callers that read them must
     * handle a list that was never set.
     */
    public List<DynamicItem>            list;

    public List<String> getColor() {
        return color;
    }

    public List<String> getIcon() {
        return icon;
    }

    public List<DynamicItem> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public void setIcon(List<String> icon) {
        this.icon = icon;
    }

    public void setList(List<DynamicItem> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int compareTo(ListDynamicData o) {
        // Ascending order by subtraction: positions 3 and 7 give -4, so this group sorts first.
        // The result has the right sign only while the difference fits in an int.
        return this.position - o.getPosition();
    }


    /**
     * Static, so an item can be built and filled without an outer ListDynamicData. Each of its
     * twenty fields has exactly one getter and one setter, with no other logic.
     */
    public static class DynamicItem {

        /**
         * Unset int fields read as 0 and unset String fields as null, and the getters return them
         * as they are.
         */
        private int      uid;
        private int      type;
        private String   content;
        /**
         * Time values such as dateline and updatetime are kept as raw strings, with no parsing or
         * format check here.
         */
        private String   dateline;
        private int      pid;
        private int      status;
        private int      id;
        private String   skill_name;
        private int      skill_id;
        private int      skill_type;
        private String   dynamic_pic;
        private String   admin;
        private String   updatetime;
        private String   reason;
        private int      weight;
        /**
         * The is_ flags are plain ints rather than booleans, and this class interprets none of
         * their values.
         */
        private int      is_dispose;
        private int      is_yuebei;
        private int      is_recommend;
        private int      is_plaza;
        private String   operator;

        public String getAdmin() {
            return admin;
        }

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }

        public String getDynamic_pic() {
            return dynamic_pic;
        }

        public int getId() {
            return id;
        }

        public int getIs_dispose() {
            return is_dispose;
        }

        public int getIs_plaza() {
            return is_plaza;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public int getIs_yuebei() {
            return is_yuebei;
        }

        public String getOperator() {
            return operator;
        }

        public int getPid() {
            return pid;
        }

        public String getReason() {
            return reason;
        }

        public int getSkill_id() {
            return skill_id;
        }

        public String getSkill_name() {
            return skill_name;
        }

        public int getSkill_type() {
            return skill_type;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public int getWeight() {
            return weight;
        }

        public void setAdmin(String admin) {
            this.admin = admin;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setDynamic_pic(String dynamic_pic) {
            this.dynamic_pic = dynamic_pic;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_dispose(int is_dispose) {
            this.is_dispose = is_dispose;
        }

        public void setIs_plaza(int is_plaza) {
            this.is_plaza = is_plaza;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public void setIs_yuebei(int is_yuebei) {
            this.is_yuebei = is_yuebei;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSkill_id(int skill_id) {
            this.skill_id = skill_id;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
        }

        public void setSkill_type(int skill_type) {
            this.skill_type = skill_type;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

    }
}
