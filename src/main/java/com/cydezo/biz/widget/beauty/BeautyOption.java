/*
 * Holds one selectable option: an int type, a label, an icon resource id and a selected flag that
 * stays false unless the four-argument constructor sets it.
 */
package com.cydezo.biz.widget.beauty;

public class BeautyOption {
    public int type;
    public String label;
    public int iconResId;
    public boolean selected;
    public BeautyOption(int type, String label, int iconResId) {
        this.type = type;
        this.label = label;
        this.iconResId = iconResId;
    }
    public BeautyOption(int type, String label, int iconResId, boolean selected) {
        this.type = type;
        this.label = label;
        this.iconResId = iconResId;
        this.selected = selected;
    }
}
