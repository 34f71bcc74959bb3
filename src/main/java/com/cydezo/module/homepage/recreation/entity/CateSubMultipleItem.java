package com.cydezo.module.homepage.recreation.entity;

import com.cydezo.module.homepage.entity.BaseTypeItem;

/**
 * A row of a category page; type picks the layout of CateSubAdapter.
 */
public class CateSubMultipleItem extends BaseTypeItem {
    public CateSubMultipleItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
