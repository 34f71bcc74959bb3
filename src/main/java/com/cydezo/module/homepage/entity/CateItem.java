/*
 * One category entry with id, name, normal and gray images, status, sort weight and an editable
 * flag.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;

public class CateItem implements Serializable{

    public int cateId;
    public String cateName;
    public String img;
    public String imgGray;
    public String slug;
    public int status;
    public int weight;
    public boolean editable;
}
