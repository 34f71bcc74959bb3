/*
 * Category entry with name, images, icon, link and slug. firstLetter and the force show and hide
 * flags are strings, not booleans.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;

public class CategoryBean implements Serializable {
    public String firstLetter;
    public String isForceShow;
    public String isForceHide;
    public String name;
    public String img;
    public String imgGray;
    public String link;
    public String icon;
    public String slug;
    public String dateline;
    public int id;
    public int cateId;
    public int weight;
    public String lvl1Id;
    public String lvl1Name;

}
