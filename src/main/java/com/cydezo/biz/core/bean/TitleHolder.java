/*
 * Mutable box for one String title, read and replaced through its getter and setter.
 */
package com.cydezo.biz.core.bean;

public class TitleHolder{
    private String title;
    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
