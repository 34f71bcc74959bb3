/*
 * A single search-history row: a database id, plus the keyword text that was searched.
 */
package com.cydezo.module.search.dao;

public class SearchHistoryItem {
    /**
     * This stays null until the row is inserted. The DAO then sets it from the generated row id.
     */
    private Long id;

    private String keyword;

    public SearchHistoryItem(Long id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public SearchHistoryItem() {

    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
