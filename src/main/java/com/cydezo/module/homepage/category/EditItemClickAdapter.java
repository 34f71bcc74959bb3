/*
 * Handles taps on the edit grid. Each usable tap is tracked for the current sub page and passed to
 * the presenter's onCategoryAdded with both adapters and the position. It reads the
 * package-private fields of CategoryActivity directly.
 */
package com.cydezo.module.homepage.category;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.widget.recyclerview.OnItemClickAdapter;
import com.cydezo.module.homepage.entity.EditableCategory;

import tv.fennevel.analytics.DogCat;

class EditItemClickAdapter extends OnItemClickAdapter {

    final CategoryActivity activity;

    EditItemClickAdapter(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        EditableCategory cate = activity.mEditAdapter.getItem(position);
        // Null entries, recommendations and pending additions are ignored, so only the user's own
        // categories reach tracking and the presenter.
        if (cate == null || cate.isRecommend || cate.isAddPending) return;
        if ("index".equals(activity.subPageName)) {
            DogCat.getInstance().trackById(2158, model -> {
                model.evtname = cate.name;
                return model;
            });
        } else if ("game".equals(activity.subPageName)) {
            DogCat.getInstance().trackById(2524, model -> {
                model.evtname = cate.name;
                return model;
            });
        }
        activity.mPresenter.onCategoryAdded(activity.mListAdapter, activity.mEditAdapter, cate, position);
    }
}
