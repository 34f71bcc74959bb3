/*
 * Models a response envelope with an int code, a message and a DataBean whose list holds ListBean
 * entries. Each ListBean carries one entry's author fields (uid, nickname, portrait), its content
 * with a list of strings, counters and a VipBean, and isVip derives a flag from that VipBean. All
 * state is plain mutable fields behind getters and setters with no checks, so null and zero pass
 * through as given.
 */
package com.cydezo.module.userpage.model2;

import com.sh.sc.session.model.VipBean;

import java.util.List;

public class DynamicBean {

    private int code;
    /**
     * Nothing here gives it a default, so getData() returns null until setData runs.
     */
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * May be null or empty, since no method here creates it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int uid;
            private int pid;
            private String content;
            private int type;
            private int status;
            /**
             * Held as a String, unlike uid and pid, which are ints.
             */
            private String id;
            /**
             * Kept as the raw string; no parsing or format check happens here.
             */
            private String time;
            private boolean is_top;//是否置顶
            private String nickname;
            private String portrait;
            private boolean havenodate;
            /**
             * Stored by reference through setData and the constructor, so later changes to the
             * caller's list show up here.
             */
            private List<String> data;

            private VipBean vip;
            private int comments;//评论
            private int likes;//点赞
            /**
             * An int, unlike the boolean is_top; this class gives no meaning to its values.
             */
            private int is_like;

            public int getComments() {
                return comments;
            }

            public boolean isHavenodate() {
                return havenodate;
            }

            public void setHavenodate(boolean havenodate) {
                this.havenodate = havenodate;
            }

            public void setComments(int comments) {
                this.comments = comments;
            }

            public int getLikes() {
                return likes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            public int getIs_like() {
                return is_like;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public boolean isIs_top() {
                return is_top;
            }

            public void setIs_top(boolean is_top) {
                this.is_top = is_top;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPortrait() {
                return portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

            public List<String> getData() {
                return data;
            }

            public void setData(List<String> data) {
                this.data = data;
            }

            public VipBean getVip() {
                return vip;
            }

            public void setVip(VipBean vip) {
                this.vip = vip;
            }

            /**
             * True only when vip is set and its status is exactly 0. Status 0 gives true, status 1
             * gives false, and a null vip gives false without being dereferenced.
             */
            public boolean isVip() {
                return vip != null && vip.status == 0;
            }

            /**
             * Sets thirteen fields in one call; comments, likes and is_like are not parameters, so
             * they stay 0 until their setters run.
             */
            public ListBean(int uid, int pid, String content, int type, int status, String id, String time, boolean is_top, String nickname, String portrait, boolean havenodate, List<String>
                    data, VipBean vip) {
                this.uid = uid;
                this.pid = pid;
                this.content = content;
                this.type = type;
                this.status = status;
                this.id = id;
                this.time = time;
                this.is_top = is_top;
                this.nickname = nickname;
                this.portrait = portrait;
                this.havenodate = havenodate;
                this.data = data;
                this.vip = vip;
            }

            /**
             * Leaves every field at its Java default: null references, 0 for ints and false for
             * flags.
             */
            public ListBean() {
            }
        }
    }
}
