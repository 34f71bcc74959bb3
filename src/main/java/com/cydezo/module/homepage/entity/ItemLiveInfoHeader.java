/*
 * Section header fields matching FeedBean's, without its room list and counts.
 */
package com.cydezo.module.homepage.entity;

public class ItemLiveInfoHeader {
    public int id;
    public String icon;
    public String slug;
    public String screen;
    public String name;
    public String category_more;
    public TextLinkBean textLink;
}
