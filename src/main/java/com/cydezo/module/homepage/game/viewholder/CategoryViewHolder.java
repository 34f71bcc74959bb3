/*
 * Builds one equal-width text entry per category at bind time, inside the container found in
 * findViews, so findViews must run before bindData. The click listener hears each tap on an entry,
 * and the callback then receives the whole bound list.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.lib.widget.recyclerview.BindViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.listener.CategoryCallback;

import java.util.List;

/**
 * The category row of the game recommend list: one entry per category, the last being "更多".
 * A tap goes to the click listener; the callback hears each bound list.
 */
public class CategoryViewHolder extends BindViewHolder<List<CategoryBean>> {
    private LinearLayout container;
    private final OnCategoryClickListener clickListener;
    private final CategoryCallback callback;

    public CategoryViewHolder(View itemView, OnCategoryClickListener clickListener, CategoryCallback callback) {
        super(itemView);
        this.clickListener = clickListener;
        this.callback = callback;
    }

    @Override
    public void findViews() {
        container = findView(R.id.layout_categories);
    }

    @Override
    public void bindData(List<CategoryBean> categories) {
        // Holders are recycled, so the old entries are cleared first; otherwise each bind would
        // append another full set.
        container.removeAllViews();
        // A null list leaves the row empty, and the callback is not told.
        if (categories == null) return;
        for (CategoryBean category : categories) {
            TextView entry = new TextView(itemView.getContext());
            entry.setText(category.name);
            entry.setGravity(Gravity.CENTER);
            // The listener is null-checked at tap time, so a holder built without one still binds
            // and its taps do nothing.
            entry.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onCategoryClick(category);
            });
            // Zero width with weight 1 shares the row evenly: with 4 categories, each entry gets a
            // quarter of the width.
            container.addView(entry, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // This runs only after every entry has been added, and the callback gets the same list
        // instance that was bound.
        if (callback != null) callback.onCategoriesLoaded(categories);
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(CategoryBean category);
    }
}
