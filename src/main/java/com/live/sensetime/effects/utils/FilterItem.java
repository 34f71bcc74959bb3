/*
 * Plain holder for a filter entry's name, icon bitmap and model string, all public and mutable.
 */
package com.live.sensetime.effects.utils;

import android.graphics.Bitmap;

public class FilterItem {
    public FilterItem(String name, Bitmap icon, String model) {
        this.name = name;
        this.icon = icon;
        this.model = model;
    }
    //参数说明：name-美颜模式名字，比如（清新美颜）等。
    public String name;
    public Bitmap icon;
    public String model;
}
