/*
 * Mutable selection state for a gift popup: page index, position, view, first-time flag, send
 * count, batch and combo values, tab and attribute id. The tab constants run from 1 to 4, while
 * tabIndex starts at 0, which matches none of them until it is set.
 */
package com.sh.sc.session.model;

import android.view.View;

public class GiftPopCurrentModel {

    //礼物页
    public static final int TAB_INDEX_GIFT = 1;
    //贵族页
    public static final int TAB_INDEX_NOBLE = 2;
    //道具页
    public static final int TAB_INDEX_PROP = 3;
    //等级特权
    public static final int TAB_INDEX_UPGRADE = 4;
    public int mPageIndex = 0;
    public int mPosition = 0;
    public View mView;
    public boolean mIsFirst = true;
    //普通礼物发送个数
    public int count = 1;
    /**
     * Sending starts as one item with batch on and combo 1.
     */
    public boolean batch = true;
    public int combo = 1;
    //当前选中的页签
    public int tabIndex;
    //当前选中的座驾id
    public int attrId;

    @Override
    public String toString() {
        // Omits attrId, and prints mView through the view's own toString, or as null.
        return "GiftPopCurrentModel{" +
                "mPageIndex=" + mPageIndex +
                ", mPosition=" + mPosition +
                ", mView=" + mView +
                ", mIsFirst=" + mIsFirst +
                ", count=" + count +
                ", batch=" + batch +
                ", combo=" + combo +
                ", tabIndex=" + tabIndex +
                '}';
    }
}
