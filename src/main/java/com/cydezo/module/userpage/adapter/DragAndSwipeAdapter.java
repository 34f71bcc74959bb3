/*
 * BaseQuickAdapter over a list of strings, built with layout id 0 and the caller's list as its
 * initial data.
 */
package com.cydezo.module.userpage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DragAndSwipeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DragAndSwipeAdapter(List<String> data) {
        super(0, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull String item) {
        int postion = baseViewHolder.getLayoutPosition() % 3;
    }
}
