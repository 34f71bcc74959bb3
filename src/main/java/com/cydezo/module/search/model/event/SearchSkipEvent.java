package com.cydezo.module.search.model.event;

/**
 * Asks the search page to jump to a result tab; msg names the "more" row tapped.
 */
public class SearchSkipEvent {
    private final String msg;

    public SearchSkipEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
