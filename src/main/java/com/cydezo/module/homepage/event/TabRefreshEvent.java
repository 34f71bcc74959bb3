package com.cydezo.module.homepage.event;

/**
 * Asks the list whose page key matches to refresh.
 */
public class TabRefreshEvent {
    public String pageKey;
}
