/*
 * Holds one page of play history: an overall time length string, a page number, and a list of
 * entries. Each entry has a category name, a play time and a time length, all kept as strings. No
 * value is parsed or validated.
 */
package com.cydezo.module.setting.model;

import java.util.List;

public class HostPlayHistoryBean {


    /**
     * Stored as a String, so any numeric or duration handling is left to the caller.
     */
    private String allTimeLength;

    private int pageNb;
    /**
     * categoryName : String
     * playTime : String
     * timeLength : String
     */

    private List<ItemsBean> items;

    public String getAllTimeLength() {
        return allTimeLength;
    }

    /**
     * Returns the list as stored; null when setItems was never called.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public int getPageNb() {
        return pageNb;
    }

    public void setAllTimeLength(String allTimeLength) {
        this.allTimeLength = allTimeLength;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setPageNb(int pageNb) {
        this.pageNb = pageNb;
    }

    /**
     * One history row whose three fields all stay null until set.
     */
    public static class ItemsBean {
        private String categoryName;
        private String playTime;
        private String timeLength;

        public String getCategoryName() {
            return categoryName;
        }

        public String getPlayTime() {
            return playTime;
        }

        public String getTimeLength() {
            return timeLength;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public void setTimeLength(String timeLength) {
            this.timeLength = timeLength;
        }
    }
}
