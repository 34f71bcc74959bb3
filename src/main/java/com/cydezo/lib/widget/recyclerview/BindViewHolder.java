package com.cydezo.lib.widget.recyclerview;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that finds its views once, when made, and binds one item of type T at a time.
 */
public abstract class BindViewHolder<T> extends RecyclerView.ViewHolder {

    public BindViewHolder(View itemView) {
        super(itemView);
        findViews();
    }

    /** Looks up the holder's views; runs in the constructor. */
    public abstract void findViews();

    public abstract void bindData(T data);

    protected <V extends View> V findView(@IdRes int id) {
        return itemView.findViewById(id);
    }
}
