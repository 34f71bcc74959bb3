/*
 * Shows the noble feature list in a RecyclerView with an optional header row in front of it.
 * setHeaderView stores the header and announces an insert at position 0. From then on getItemCount
 * adds one row, getItemViewType reports TYPE_HEADER for position 0, and onCreateItemViewHolder
 * wraps the stored header view instead of inflating the item layout. List rows are bound from
 * getList() with an index shifted by one. Each row gets a top, middle or bottom background by its
 * place, and opens a web page route when it carries a link.
 */
package com.cydezo.module.awesome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.widget.swipeLayout.PullRefreshAdapter;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.model.NobleFunBean;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * 我的贵族的功能列表，带头布局
 */

public class MyNobleAdapter extends PullRefreshAdapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    private View headerView;
    private Context context;

    public MyNobleAdapter(Context context, List nobleFunBeanList) {
        super(nobleFunBeanList);
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // The header, when set, takes one extra row in front of the list items, so 3 beans with a
        // header give a count of 4.
        if (headerView == null) {
            return getList().size();
        } else {
            return getList().size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {//如果头部局没有被添加过就直接返回类型普通类型
            return TYPE_ITEM;
        }
        if (position == 0) {//如果被添加过就判断position 是否为0
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Adapter positions count the header row, so adapter position 1 maps to list index 0.
        int pos = position-1;
        // Any exception thrown while binding is printed and the row is left as it is.
        try {
            if (holder instanceof HeaderAwareViewHolder) {
                final NobleFunBean.ListBean nobleFunBean = (NobleFunBean.ListBean) getList().get(pos);
                HeaderAwareViewHolder headerAwareViewHolder = (HeaderAwareViewHolder) holder;
                if (!TextUtils.isEmpty(nobleFunBean.getIcon())){
                    ImageLoader3.loadImage(nobleFunBean.getIcon(),headerAwareViewHolder.icon);
                }
                if (!TextUtils.isEmpty(nobleFunBean.getTitle())){
                    headerAwareViewHolder.title.setText(nobleFunBean.getTitle() + "");
                }
                // Background choice, with a header and 3 beans: position 1 (index 0) gets the top
                // shape, position 3 equals getItemCount()-1 and gets the bottom shape with the
                // divider hidden, and position 2 gets the middle shape. A single bean is index 0,
                // so the top branch wins over the bottom one.
                if (pos == 0) {
                    headerAwareViewHolder.container.setBackgroundResource(R.drawable.module_awesome_mynoble_item_background_h);
                    headerAwareViewHolder.divider.setVisibility(View.VISIBLE);
                }else if (position == getItemCount()-1) {
                    headerAwareViewHolder.container.setBackgroundResource(R.drawable.module_awesome_mynoble_item_background_b);
                    headerAwareViewHolder.divider.setVisibility(View.GONE);
                }else {
                    headerAwareViewHolder.container.setBackgroundResource(R.drawable.module_awesome_mynoble_item_background_c);
                    headerAwareViewHolder.divider.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(nobleFunBean.getLink())){
                    // The click opens the common web view route with the bean's title and its link
                    // passed through UrlUtils.appendNobleParams, status bar color type 1 and
                    // sharing turned off; beans with an empty link get no listener here.
                    headerAwareViewHolder.container.setOnClickListener((v)->{
                        ARouter.getInstance().build("/h5/common/webview")
                                .withString("title",nobleFunBean.getTitle())
                                .withString("web", UrlUtils.appendNobleParams(nobleFunBean.getLink()))
                                .withInt("status_bar_color_type", 1)
                                .withBoolean("shareable", false)
                                .navigation();
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Header rows reuse the one stored header view rather than inflating a layout.
        if(headerView != null && viewType == TYPE_HEADER) {
            return new HeaderAwareViewHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_awesome_item_noble_function_adapter, parent, false);
        HeaderAwareViewHolder viewHolder = new HeaderAwareViewHolder(view);
        return viewHolder;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // getItemCount already includes the header once it is stored, so the insert notice at 0
        // matches the new row.
        notifyItemInserted(0);
    }

    class HeaderAwareViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        LinearLayout container;
        View divider;
        public HeaderAwareViewHolder(View view) {
            super(view);
            // The header view keeps its own layout, so its holder leaves icon, title, container
            // and divider null.
            if (view == headerView) {
                return;
            }
            icon = view.findViewById(R.id.iv_fun);
            title = view.findViewById(R.id.tv_fun_name);
            container = view.findViewById(R.id.rl_fun);
            divider = view.findViewById(R.id.v_item_noble_line);
        }
    }


}
