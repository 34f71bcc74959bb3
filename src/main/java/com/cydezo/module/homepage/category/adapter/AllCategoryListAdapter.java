/*
 * Rebuilds each group's GridLayout on every bind, with one new TextView per CateItem, so cells are
 * not reused and each bind reports every cell again to the expose listener. The state of a
 * category lives in CateItem.status, which this adapter changes directly: onCellClick flips it in
 * edit mode and restoreItem sets it to 2. Every change redraws the whole list with
 * notifyDataSetChanged.
 */
package com.cydezo.module.homepage.category.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.entity.CateListBean;
import com.cydezo.module.homepage.entity.EditableCategory;

import java.util.List;

/**
 * All categories, one row per group: the group's name over a five-column grid of its categories.
 * In edit mode a tap flips the category between added (status 1) and not added (status 2) before
 * the click listener hears it; a listener answering true has refused the tap.
 */
public class AllCategoryListAdapter extends RecyclerView.Adapter<AllCategoryListAdapter.GroupHolder> {
    /**
     * The caller's list is used in place, so status changes made here show up in the caller's
     * objects.
     */
    private List<CateListBean> groups;
    private final OnCategoryClickListener clickListener;
    private OnCategoryExposeListener exposeListener;
    private boolean editMode;

    public AllCategoryListAdapter(List<CateListBean> groups, OnCategoryClickListener clickListener) {
        this.groups = groups;
        this.clickListener = clickListener;
    }

    public void setData(List<CateListBean> groups) {
        this.groups = groups;
    }

    /**
     * The flag changes both the look of the cells and what a tap does, so every row is rebound.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnCategoryExposeListener(OnCategoryExposeListener listener) {
        this.exposeListener = listener;
    }

    public CateListBean getItem(int position) {
        // There is no null or range check here, unlike getItemCount; callers pass a position below
        // getItemCount.
        return groups.get(position);
    }

    /**
     * The category taken out of the user's list is shown as not added again.
     */
    public void restoreItem(EditableCategory category) {
        // Every matching item in every group is set to 2, so a category listed under several
        // groups is restored in all of them.
        for (CateListBean group : groups) {
            if (group.cateList == null) continue;
            for (CateItem item : group.cateList) {
                if (item.cateId == category.id) {
                    item.status = 2;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_homepage_item_category_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        CateListBean group = groups.get(position);
        holder.name.setText(group.cateGroupName);
        // A recycled holder still has the previous group's cells; without this, cells would pile
        // up across binds.
        holder.grid.removeAllViews();
        if (group.cateList == null) return;
        for (CateItem item : group.cateList) {
            TextView cell = new TextView(holder.itemView.getContext());
            cell.setText(item.cateName);
            cell.setGravity(Gravity.CENTER);
            // The selected state and the pink colour apply only in edit mode with status 1;
            // outside edit mode all cells look alike whatever their status.
            cell.setSelected(editMode && item.status == 1);
            cell.setTextColor(editMode && item.status == 1 ? Color.rgb(237, 28, 86) : Color.rgb(34, 34, 34));
            cell.setOnClickListener(v -> onCellClick(item));
            // Weight 1 on both specs together with width 0 lets the grid share its width evenly
            // among its columns.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            holder.grid.addView(cell, lp);
            // This runs on each bind, not once per item, so scrolling a group back into view
            // reports its categories again.
            if (exposeListener != null) exposeListener.onCategoryExpose(item);
        }
    }

    private void onCellClick(CateItem item) {
        if (editMode) {
            // The flip happens before the listener runs, so the listener sees the new status; 1
            // becomes 2, and any other value becomes 1.
            item.status = item.status == 1 ? 2 : 1;
        }
        if (clickListener != null) clickListener.onCategoryClick(item);
        // A full redraw repaints the tapped cell in its new colour.
        notifyDataSetChanged();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final GridLayout grid;

        GroupHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_group_name);
            grid = itemView.findViewById(R.id.grid_cates);
        }
    }

    public interface OnCategoryClickListener {
        boolean onCategoryClick(CateItem item);
    }

    public interface OnCategoryExposeListener {
        void onCategoryExpose(CateItem item);
    }
}
