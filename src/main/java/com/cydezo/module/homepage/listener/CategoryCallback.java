/*
 * Declares two callbacks: one for a loaded category list and one for a single category.
 * CategoryViewHolder calls only the list callback.
 */
package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.CategoryBean;

import java.util.List;

public interface CategoryCallback {
    void onCategoriesLoaded(List<CategoryBean> data);

    void onCategoryClick(CategoryBean data);
}
