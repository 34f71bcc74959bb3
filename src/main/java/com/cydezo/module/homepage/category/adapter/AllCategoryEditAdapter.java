/*
 * Keeps the edit list as one mutable list with a fixed layout: the first selectedCount entries are
 * chosen, then at most one isAddPending placeholder, then isRecommend entries. addItem inserts at
 * index selectedCount and removeAt deletes before it; each adjusts selectedCount and the
 * placeholder, then resets totalCount and redraws every row. Only removeAt creates a placeholder,
 * so a list that is passed in must already carry one if it should show. Each row is a plain
 * centred 32dp TextView.
 */
package com.cydezo.module.homepage.category.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.EditableCategory;

import java.util.List;

/**
 * The user's categories being edited: the chosen ones first (selectedCount of them), then the
 * "待添加" placeholder while fewer than four are chosen, then recommendations.
 */
public class AllCategoryEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only the placeholder handling reads this cap.
     */
    private static final int MAX_SELECTED = 4;

    public List<EditableCategory> items;
    private int selectedCount;
    /**
     * Matches items.size() after construction and after every add or remove.
     */
    private int totalCount;
    private List<CategoryBean> recommendList;

    public AllCategoryEditAdapter(List<EditableCategory> items, int selectedCount) {
        // The caller's list is kept and changed in place; nothing here copies it.
        this.items = items;
        this.selectedCount = selectedCount;
        this.totalCount = items == null ? 0 : items.size();
    }

    /**
     * Only the reference changes: selectedCount and totalCount keep their old values, so callers
     * set them to match the new list.
     */
    public void setData(List<EditableCategory> items) {
        this.items = items;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setRecommendList(List<CategoryBean> recommendList) {
        this.recommendList = recommendList;
    }

    public EditableCategory getItem(int position) {
        // A null list or an out-of-range position gives null instead of throwing.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Adds the category after the chosen ones; the placeholder goes once four are chosen, and a
     * recommendation of the same category goes too.
     */
    public void addItem(CateItem data) {
        EditableCategory category = new EditableCategory();
        category.id = data.cateId;
        category.name = data.cateName;
        category.img = data.img;
        category.weight = data.weight;
        category.status = 1;
        // The walk goes backwards so a removal does not shift entries still to be visited, and it
        // stops at selectedCount so chosen entries stay. Example: in [A, B, placeholder, recX,
        // recY] with selectedCount 2, adding X removes recX.
        for (int i = items.size() - 1; i >= selectedCount; i--) {
            EditableCategory other = items.get(i);
            if (other.isRecommend && other.id == data.cateId) {
                items.remove(i);
            }
        }
        // The insert comes after the removals, so index selectedCount still points just past the
        // chosen block; the example becomes [A, B, X, placeholder, recY] with selectedCount 3.
        items.add(selectedCount, category);
        selectedCount++;
        // Adding a fourth category lifts selectedCount to 4, and every placeholder is dropped.
        if (selectedCount >= MAX_SELECTED) {
            removePlaceholder();
        }
        totalCount = items.size();
        notifyDataSetChanged();
    }

    public void removeItem(CateItem data) {
        // Only the chosen block is searched, so a recommendation with the same id is never
        // matched; only the first match is removed.
        for (int i = 0; i < selectedCount && i < items.size(); i++) {
            if (items.get(i).id == data.cateId) {
                removeAt(i);
                return;
            }
        }
    }

    /**
     * Removes a chosen category; the placeholder comes back once fewer than four are chosen.
     */
    public void removeAt(int position) {
        // Positions in the placeholder or the recommendations are ignored, as are positions that
        // are out of range.
        if (position < 0 || position >= selectedCount || position >= items.size()) return;
        items.remove(position);
        selectedCount--;
        // Example: with four chosen and no placeholder, removing one leaves selectedCount 3, and a
        // placeholder is inserted at index 3, right after the chosen block.
        if (selectedCount < MAX_SELECTED && !hasPlaceholder()) {
            EditableCategory pending = new EditableCategory();
            pending.name = "待添加";
            pending.isAddPending = true;
            items.add(selectedCount, pending);
        }
        totalCount = items.size();
        notifyDataSetChanged();
    }

    private boolean hasPlaceholder() {
        for (EditableCategory category : items) {
            if (category.isAddPending) return true;
        }
        return false;
    }

    private void removePlaceholder() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).isAddPending) items.remove(i);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp(32.0F)));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EditableCategory category = items.get(position);
        TextView cell = (TextView) holder.itemView;
        cell.setText(category.name);
        // chosen: dark; placeholder and recommendations: grey
        cell.setTextColor(category.isRecommend || category.isAddPending ? Color.rgb(153, 153, 153) : Color.rgb(34, 34, 34));
    }
}
