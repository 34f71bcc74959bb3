/*
 * Corner tag for a category: text, colour, target URL and room number.
 */
package com.cydezo.module.homepage.entity;

public class CategoryCornerTag {
    public String subName;
    public String client;
    public String subColour;
    public String subUrl;
    public int roomNo;
}
