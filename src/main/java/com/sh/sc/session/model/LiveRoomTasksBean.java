/*
 * Holds room task progress: top-level done, level and total counts, plus a list of DetailBean
 * entries. Each entry describes one task by category, done, entrance name, id, name, number,
 * picture and gift id list. All fields are private and reached through plain getters and setters
 * that store and return values unchanged.
 */
package com.sh.sc.session.model;

import java.io.Serializable;
import java.util.List;

/**
 * 房间多任务
 */

public class LiveRoomTasksBean implements Serializable{


    /**
     * done : 0
     * level : 2
     * total : 4
     */

    private int done;
    private int level;
    /**
     * done and total are separate ints, and nothing keeps them linked. A progress ratio such as
     * done / total (sample 0 of 4) must handle total 0 to avoid an ArithmeticException.
     */
    private int total;
    /**
     * category : 0
     * done : 0
     * entranceName : 点击屏幕
     * id : 000001
     * name : 使用弹幕点亮房间
     * number : 3
     * gift : ["9YW5dNFfbvwR"]
     */

    private List<DetailBean> detail;

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, or null if never set, so changes made through it show in
     * this bean.
     */
    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        private int category;
        private int done;
        private String entranceName;
        /**
         * id is a string, so ids like the sample 000001 keep their leading zeros.
         */
        private String id;
        private String name;
        private int number;
        private String pic;
        /**
         * Gift ids held as strings; the list is null until set.
         */
        private List<String> gift;

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public int getDone() {
            return done;
        }

        public void setDone(int done) {
            this.done = done;
        }

        public String getEntranceName() {
            return entranceName;
        }

        public void setEntranceName(String entranceName) {
            this.entranceName = entranceName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public List<String> getGift() {
            return gift;
        }

        public void setGift(List<String> gift) {
            this.gift = gift;
        }
    }
}
