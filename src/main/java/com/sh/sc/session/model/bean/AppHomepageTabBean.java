/*
 * Holds one web tab for the top of the home screen. compareTo orders tabs by weight alone.
 */
package com.sh.sc.session.model.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 首页顶部的网页标签: 标题和网页地址, in ascending weight order.
 */
public class AppHomepageTabBean implements Serializable, Comparable<AppHomepageTabBean> {
    public String title;
    public String link;
    public int weight;

    @Override
    public int compareTo(@NonNull AppHomepageTabBean other) {
        // Weights 3 and 1 compare as 1, so the weight-1 tab sorts first; Integer.compare avoids
        // the overflow that subtracting the weights can cause.
        return Integer.compare(weight, other.weight);
    }
}
