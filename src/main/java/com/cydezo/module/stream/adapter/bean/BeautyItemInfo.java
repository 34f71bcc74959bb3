/*
 * Plain data record for one beauty option: display text, resource ids, ordering and a selection
 * flag.
 */
package com.cydezo.module.stream.adapter.bean;

public class BeautyItemInfo {
    public int nameRes;
    public int iconRes;
    public int order;
    public int position;
    public String label;
    public int selected;

}
