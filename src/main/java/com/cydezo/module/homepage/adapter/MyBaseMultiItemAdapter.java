/*
 * Base for this module's multi-type list adapters. It keeps an ItemClickListener that subclasses
 * read through getBinder. It also offers a helper that installs a "no more data" footer.
 */
package com.cydezo.module.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.viewholderbinder.ItemClickListener;

import java.util.List;

/**
 * @describe item 事件绑定
 */
public abstract class MyBaseMultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    private ItemClickListener binder;

    public MyBaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    public void setBinder(ItemClickListener binder) {
        this.binder = binder;
    }

    public ItemClickListener getBinder() {
        return binder;
    }

    public void addNoMoreDataFooter(Context context) {
        // Inflates against the adapter's RecyclerView with attachToRoot false, so the footer gets
        // layout params from that parent but is added only by setFooterView.
        super.setFooterView(LayoutInflater.from(context).inflate(R.layout.module_homepage_layout_no_more_data, getRecyclerView(), false));
    }

}
