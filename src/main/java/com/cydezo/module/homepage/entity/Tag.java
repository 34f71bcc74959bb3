package com.cydezo.module.homepage.entity;

import java.io.Serializable;

/**
 * A room tag of a category page; tagId 0 stands for all rooms.
 */
public class Tag implements Serializable {
    public String name;
    public int tagId;
    public boolean isSelected;

    public Tag(String name, int tagId) {
        this.name = name;
        this.tagId = tagId;
    }
}
