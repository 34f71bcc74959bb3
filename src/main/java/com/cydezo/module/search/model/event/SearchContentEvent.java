package com.cydezo.module.search.model.event;

/**
 * Posted with the keyword of each search.
 */
public class SearchContentEvent {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
