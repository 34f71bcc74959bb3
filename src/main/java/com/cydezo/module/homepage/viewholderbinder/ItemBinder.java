/*
 * Base for per-type item binders: subclasses fill a holder from an item in bind and reach the
 * optional ItemClickListener, set on the binder, through getListener.
 */
package com.cydezo.module.homepage.viewholderbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 列表项绑定器基类
 */
public abstract class ItemBinder<T extends BaseViewHolder, K extends MultiItemEntity> {

    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public ItemClickListener getListener() {
        return listener;
    }

    public abstract void bind(T holder, K item);

}
