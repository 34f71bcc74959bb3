/*
 * List entry whose view type is whatever int it is constructed with. getItemType hands that value
 * to the multi-type adapter. The five constants name kinds of click and long click to use as that
 * type.
 */
package com.sh.sc.friend.holder;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ClickEntitye implements MultiItemEntity {

    public static final int CLICK_ITEM_VIEW = 1;
    public static final int CLICK_ITEM_CHILD_VIEW = 2;
    public static final int LONG_CLICK_ITEM_VIEW = 3;
    public static final int LONG_CLICK_ITEM_CHILD_VIEW = 4;
    public static final int NEST_CLICK_ITEM_CHILD_VIEW = 5;

    public int Type;

    public ClickEntitye(int Type) {
        this.Type = Type;
    }

    @Override
    public int getItemType() {
        return Type;
    }
}
