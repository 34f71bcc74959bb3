/*
 * Reports a category-list impression once for each distinct set of category ids. It joins the
 * cateIds of the loaded categories, skipping the "更多" entry, into a key. It tracks event 1891 only
 * when the owning ListFragment's seenKeys set does not already hold that key.
 */
package com.cydezo.module.homepage.game;

import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.listener.CategoryCallback;

import java.util.List;

import tv.fennevel.analytics.DogCat;

class CategoryListener implements CategoryCallback {

    final ListFragment fragment;

    CategoryListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoriesLoaded(List<CategoryBean> data) {
        if (data == null || data.size() <= 0) return;

        int size = data.size();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            CategoryBean cb = data.get(i);
            if (!"更多".equals(cb.name)) buffer.append(cb.cateId).append(",");
        }

        // seenKeys is the fragment's shared set, read through the field on each call. ListFragment
        // clears it on pull-to-refresh, so the same category set is reported again after a
        // refresh.
        if (!fragment.seenKeys.contains(buffer.toString())) {
            fragment.seenKeys.add(buffer.toString());
            DogCat.getInstance().trackById(1891,
                    model -> {
                        // The key keeps the trailing comma, but the reported name drops it. For
                        // example, ids 3 and 7 build the key "3,7," and report evtname "3,7".
                        model.evtname = buffer.substring(0, buffer.length() - 1);
                        return model;
                    });
        }
    }

    @Override
    public void onCategoryClick(CategoryBean data) {

    }
}
