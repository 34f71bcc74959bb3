/*
 * Holds one title string in a public field that callers may reassign after construction.
 */
package com.cydezo.module.homepage.event;

public class TitleEvent {

    public String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
