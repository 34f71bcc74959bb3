/*
 * Shows category entries as tiles, each with an icon and a name, sized so that four fit across the
 * screen width. Data only grows through modifyData, which appends and refreshes, while clear
 * empties the list without telling the view. Tapping a tile calls the listener set by setListener
 * with the position and bean captured when the row was bound.
 */
package com.cydezo.module.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.data.ScreenUtils;
import com.sh.sc.session.model.bean.HomeClassifyBean;

import java.util.LinkedList;
import java.util.List;

/**
 * 头部分类适配器
 */
public class HomeCategoryHeadAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HomeClassifyBean> items = new LinkedList<>();
    OnItemClickListener2 listener;

    public HomeCategoryHeadAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position, HomeClassifyBean homeClassifyBean);
    }

    public void clear() {
        if (null != items) {
            // The view is not notified here; a following modifyData call refreshes it.
            items.clear();
        }
    }

    public OnItemClickListener2 getListener() {
        return listener;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public void modifyData(List<HomeClassifyBean> lists) {
        if (lists != null) {
            // Appends rather than replaces, and a null list still triggers a full refresh.
            items.addAll(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is captured at bind time, so a click reports the position the row had when
        // it was last bound.
        final int pos = position;
        final HomeClassifyBean bean = items.get(pos);
        final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        categoryViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(pos, bean);
                }

            }
        });

        ImageLoader3.loadImage(bean.icon, categoryViewHolder.iconView);
        // An empty name leaves whatever text the recycled view already shows.
        if (!TextUtils.isEmpty(bean.primary_classify_name)) {
            categoryViewHolder.titleView.setText(bean.primary_classify_name);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout's root parameters are not applied; the holder
        // sets its own width and height below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.module_homepage_item_home_category_head, null);
        CategoryViewHolder categoryViewHolder = new CategoryViewHolder(contentView);

        return categoryViewHolder;
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout contentLayout;
        private ImageView iconView;
        private TextView titleView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            contentLayout = itemView.findViewById(R.id.ll_home_head_content);
            iconView = itemView.findViewById(R.id.home_head_content_img);
            titleView = itemView.findViewById(R.id.home_head_content_txt_title);
            // 一屏显示4个分类
            int width = (ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(20.0F) * 2)/4;
            contentLayout.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }
}
