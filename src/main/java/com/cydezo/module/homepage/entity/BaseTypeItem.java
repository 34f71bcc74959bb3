/*
 * Minimal multi-item list entry whose view type is the type field, with column and an untyped data
 * payload carried along.
 */
package com.cydezo.module.homepage.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseTypeItem implements MultiItemEntity {
    public int column;
    public int type;
    public Object data;

    @Override
    public int getItemType() {
        return type;
    }
}
