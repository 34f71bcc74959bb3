package com.cydezo.module.homepage.viewholderbinder;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 此 class，与 ItemBinder 有所不同，不是实现 MultiItemEntity 的 item 可以复用 binder
 */
public abstract class ObjectBinder<T extends BaseViewHolder, O> {

    /**
     * O is unbounded, so any data object can be bound.
     */
    public abstract void bind(T holder, O o);

}
