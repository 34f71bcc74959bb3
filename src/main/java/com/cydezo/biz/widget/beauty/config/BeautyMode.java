/*
 * Three int mode codes, 0, 1 and 2, and no other members.
 */
package com.cydezo.biz.widget.beauty.config;

public class BeautyMode {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;
    public static final int TYPE_ADVANCED = 2;
}
