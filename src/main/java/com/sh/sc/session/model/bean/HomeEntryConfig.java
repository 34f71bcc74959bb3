/*
 * Holds one home-screen entry with picture, link, title and a text weight, and orders entries by
 * weight, numerically when both weights parse as integers.
 */
package com.sh.sc.session.model.bean;

import androidx.annotation.NonNull;

public class HomeEntryConfig implements Comparable<HomeEntryConfig> {

    /**
     * description : 话题模块
     * weight : 1
     */

    public String description;
    public String pic;
    public String link;
    public String title;
    public String weight;
    public String h5header;   //  是否切换顶部Toolbar，为 "1" 时切换

    /**
     * True only when h5header is exactly "1"; null or any other value gives false.
     */
    public boolean isTopbar() {
        return h5header != null && h5header.equals("1");
    }

    @Override
    public int compareTo(@NonNull HomeEntryConfig homeEntryConfig) {
        try {
            int w1 = Integer.parseInt(weight);
            int w2 = Integer.parseInt(homeEntryConfig.weight);
            // Subtraction puts lower weights first: weights 1 and 3 give -2.
            return w1 - w2;
        } catch (Exception e) {
            // If either weight is not an integer, string order is used instead, so "10" sorts
            // before "9".
            return this.weight.compareTo(homeEntryConfig.weight);
        }
    }
}
