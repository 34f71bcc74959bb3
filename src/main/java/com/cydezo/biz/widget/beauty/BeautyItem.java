/*
 * Plain data holder for one adjustable beauty entry: display name, index, width, height, icon
 * resource id, a checked flag and a min/max value range. BeautyConfig builds lists of these and
 * also restores them from saved JSON. All fields are public and mutable. Each longer constructor
 * sets a longer prefix of the fields, and fields a constructor omits keep Java defaults (0, false,
 * null).
 */
package com.cydezo.biz.widget.beauty;

@SuppressWarnings("unused")
public class BeautyItem {
    public String name;
    public int index;
    public int width;
    public int height;
    public int iconResId;
    public boolean checked;
    public float minValue;
    public float maxValue;
    /**
     * With this constructor iconResId stays 0, checked stays false, and minValue and maxValue are
     * both 0, so the range is empty until those fields are set.
     */
    public BeautyItem(String name, int index, int width, int height) {
        this.name = name;
        this.index = index;
        this.width = width;
        this.height = height;
    }

    public BeautyItem(String name, int index, int width, int height, int iconResId) {
        this.name = name;
        this.index = index;
        this.width = width;
        this.height = height;
        this.iconResId = iconResId;
    }

    public BeautyItem(String name, int index, int width, int height, int iconResId, boolean checked) {
        this.name = name;
        this.index = index;
        this.width = width;
        this.height = height;
        this.iconResId = iconResId;
        this.checked = checked;
    }

    public BeautyItem(String name, int index, int width, int height, int iconResId, boolean checked,
                      float minValue, float maxValue) {
        this.name = name;
        this.index = index;
        this.width = width;
        this.height = height;
        this.iconResId = iconResId;
        this.checked = checked;
        this.minValue = minValue;
        this.maxValue = maxValue;
        String message = "minxValue=" + minValue + ",maxValue=" + maxValue;
    }

}
