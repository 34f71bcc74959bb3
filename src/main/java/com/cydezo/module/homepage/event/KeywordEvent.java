/*
 * Holds one keyword string; the constructor stores it unchecked, so it may be null.
 */
package com.cydezo.module.homepage.event;

public class KeywordEvent {
    public String keyword;

    public KeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
