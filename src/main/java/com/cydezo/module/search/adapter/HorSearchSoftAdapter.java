/*
 * Shows searched categories as icon-and-name tiles in a RecyclerView and opens a category page
 * when an icon is tapped. Child views are found once in onCreateViewHolder, and onBindViewHolder
 * fills them and sets the tap action for each position.
 */
package com.cydezo.module.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.search.R;
import com.cydezo.module.search.model.SearchResultCate;

import java.util.List;

public class HorSearchSoftAdapter extends RecyclerView.Adapter<HorSearchSoftAdapter.CateViewHolder> {
    private Context context;
    private List<SearchResultCate> cates;

    public HorSearchSoftAdapter(Context context, List<SearchResultCate> cates) {
        this.context = context;
        this.cates = cates;
    }

    @Override
    public void onBindViewHolder(CateViewHolder holder, int position) {
        try {
            final SearchResultCate cate = cates.get(position);
            // An empty icon URL skips loading, leaving whatever the view already shows.
            if (!TextUtils.isEmpty(cate.getIcon_image())) {
                ImageLoader3.loadImage(cate.getIcon_image(), R.drawable.live_img_default, holder.icon);
            }
            if (!TextUtils.isEmpty(cate.getName())) {
                holder.name.setText(cate.getName());
            } else {
                holder.name.setText("");
            }
            // The tap routes with the category's name, slug, a fixed type of "1" and its id as a
            // string; cate is final, so the listener uses the row bound here.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/homepage/recreation/concrete")
                            .withString("title", cate.getName())
                            .withString("slug", cate.getSlug())
                            .withString("type", "1")
                            .withString("cateId", "" + cate.getId()).navigation();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Every category is shown, with no cap, so the list must not be null.
        return cates.size();
    }

    @NonNull
    @Override
    public CateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_search_cate, parent, false);
        CateViewHolder cateViewHolder = new CateViewHolder(view);
        // Views are looked up once here; CateViewHolder itself only keeps the root view.
        cateViewHolder.icon = (ImageView) view.findViewById(R.id.iv_search_cate);
        cateViewHolder.name = (TextView) view.findViewById(R.id.tv_search_cate_name);
        return cateViewHolder;
    }

    class CateViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public CateViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
