/*
 * Serializable search response: one SearchResultBean of per-section lists plus int totals and page
 * counters, exposed through plain getters and setters with no validation.
 */
package com.cydezo.module.search.model;

import java.io.Serializable;

public class SearchResult implements Serializable {
    /**
     * Null until set, so callers of getItems() must check it before touching its lists.
     */
    private SearchResultBean items;
    /**
     * Every counter below is a primitive int, so it reads 0 when never set; a zero total cannot be
     * told apart from a missing one.
     */
    private int total;
    private int pageNb;
    private int videoTotal;
    private int videopageNb;
    private int skillPage;
    private int skillTotal;
    private int userTotal;

    public SearchResultBean getItems() {
        return items;
    }

    public int getPageNb() {
        return pageNb;
    }

    public int getSkillPage() {
        return skillPage;
    }

    public int getSkillTotal() {
        return skillTotal;
    }

    public int getTotal() {
        return total;
    }

    public int getUserTotal() {
        return userTotal;
    }

    public int getVideoTotal() {
        return videoTotal;
    }

    public int getVideopageNb() {
        return videopageNb;
    }

    public void setItems(SearchResultBean items) {
        this.items = items;
    }

    public void setPageNb(int pageNb) {
        this.pageNb = pageNb;
    }

    public void setSkillPage(int skillPage) {
        this.skillPage = skillPage;
    }

    public void setSkillTotal(int skillTotal) {
        this.skillTotal = skillTotal;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUserTotal(int userTotal) {
        this.userTotal = userTotal;
    }

    public void setVideoTotal(int videoTotal) {
        this.videoTotal = videoTotal;
    }

    public void setVideopageNb(int videopageNb) {
        this.videopageNb = videopageNb;
    }
}
