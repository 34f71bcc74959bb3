/*
 * Carries a list of category beans and a visibility flag, both set once by the constructor and
 * read through public fields.
 */
package com.cydezo.module.homepage.event;

import com.cydezo.module.homepage.entity.CategoryBean;

import java.util.List;

public class CategoryListEvent {

    public List<CategoryBean> categories;
    public boolean visible;

    public CategoryListEvent(List<CategoryBean> categories, boolean visible){
        this.categories = categories;
        this.visible = visible;
    }
}
