/*
 * Lists history entries, drawing an entry with id 0 as a date row and any other entry as a content
 * row. Data is appended through modifyData, and getLists returns the backing list itself, which
 * getItemViewType and onBindViewHolder both read. Each content row picks its cover image, play
 * icon and click callback from the entry type: type 1 calls onContentClick, 3 calls onImageClick
 * and 2 calls onPlayClick on the listener set by setListener. Other types only set text, so image
 * state and click handler stay as the recycled view had them.
 */
package com.cydezo.module.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.module.homepage.R;
import com.sh.sc.session.model.RecommendContentBean;

import java.util.LinkedList;
import java.util.List;

public class HomeSelfSpaceHistoryAdapter extends RecyclerView.Adapter {


    /**
     * Built once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    private List<RecommendContentBean> items = new LinkedList<>();
    private OnHistoryClickListener listener;

    public HomeSelfSpaceHistoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void clear() {
        // Empties the list without notifying the view; a following modifyData call refreshes it.
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RecommendContentBean bean = getLists().get(position);
        // Only id 0 marks a date row; every other id, negative ones included, gives a content row.
        if (bean.id == 0) {
            return 0;
        }
        return 1;
    }

    public List<RecommendContentBean> getLists() {
        return items;
    }

    public void modifyData(List<RecommendContentBean> lists) {
        // A null list is ignored with no refresh; otherwise the entries are appended after the
        // existing ones.
        if (lists != null) {
            items.addAll(lists);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RecommendContentBean bean = getLists().get(position);
        if (holder instanceof DateViewHolder) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            // An entry with an empty dateline leaves the recycled row's text unchanged.
            if (!TextUtils.isEmpty(bean.dateline)) {
                // Today's date, formatted by DateUtils, is compared with the stored dateline; a
                // match shows the word for today, and any other value is shown as stored.
                String dateStr = DateUtils.formatDate(System.currentTimeMillis());
                if (bean.dateline.equals(dateStr)) { //判断当前是否是当前时间拼接
                    dateStr = "今天";
                } else {
                    dateStr = bean.dateline;
                }
                dateViewHolder.dateView.setText(dateStr);
            }
        } else if (holder instanceof ContentViewHolder) {
            final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Empty name or title fields keep the old text of a recycled view.
            if (!TextUtils.isEmpty(bean.name)) {
                contentViewHolder.tagView.setText(bean.name);
            }
            if (!TextUtils.isEmpty(bean.title)) {
                contentViewHolder.titleView.setText(bean.title);
            }
            switch (bean.type) {
                case 1:
                    // With at least one cover image the first is shown with the play icon;
                    // otherwise the image keeps its space as INVISIBLE and the icon is removed
                    // with GONE.
                    if (bean.property != null && bean.property.coverImages != null && bean.property.coverImages.size() > 0) {
                        RecommendContentBean.ImgUrl imageUrl = bean.property.coverImages.get(0);
                        contentViewHolder.imageView.setVisibility(View.VISIBLE);
                        contentViewHolder.playIconView.setVisibility(View.VISIBLE);
                        ImageLoader3.loadImage(imageUrl.url, R.drawable.icon_place_holder_194x194, contentViewHolder.imageView);
                    } else {
                        contentViewHolder.playIconView.setVisibility(View.GONE);
                        contentViewHolder.imageView.setVisibility(View.INVISIBLE);
                    }
                    contentViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onContentClick(bean);
                            }
                        }
                    });
                    break;
                case 3:
                    // Type 3 rows show the image without a play icon and route clicks to
                    // onImageClick.
                    if (bean.url_image != null && bean.url_image.size() > 0) {
                        RecommendContentBean.ImgUrl imgUrl = bean.property.coverImages.get(0);
                        contentViewHolder.imageView.setVisibility(View.VISIBLE);
                        contentViewHolder.imageView.setVisibility(View.VISIBLE);
                        contentViewHolder.playIconView.setVisibility(View.GONE);
                        ImageLoader3.loadImage(imgUrl.url, R.drawable.icon_place_holder_194x194, contentViewHolder.imageView);

                    } else {
                        contentViewHolder.playIconView.setVisibility(View.GONE);
                        contentViewHolder.imageView.setVisibility(View.INVISIBLE);
                    }
                    contentViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onImageClick(bean);
                            }
                        }
                    });
                    break;
                case 2:
                    // Type 2 rows show the first cover image without the play icon and route
                    // clicks to onPlayClick.
                    if (bean.property != null && bean.property.coverImages != null && bean.property.coverImages.size() > 0) {

                        ImageLoader3.loadImage(bean.property.coverImages.get(0).url, R.drawable.icon_place_holder_194x194, contentViewHolder.imageView);
                        contentViewHolder.imageView.setVisibility(View.VISIBLE);
                        contentViewHolder.playIconView.setVisibility(View.GONE);
                    } else {
                        contentViewHolder.playIconView.setVisibility(View.GONE);
                        contentViewHolder.imageView.setVisibility(View.INVISIBLE);
                    }
                    contentViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onPlayClick(bean);
                            }
                        }
                    });
                    break;
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = null;
        if (viewType == 0) { //日期类型
            // Date rows are inflated against the parent without attaching, so their layout params
            // apply; content rows below use a null parent, which drops their root layout params.
            contentView = inflater.inflate(R.layout.module_homepage_item_self_space_date, parent, false);
            DateViewHolder dateViewHolder = new DateViewHolder(contentView);
            return dateViewHolder;
        } else { //其他类型
            contentView = inflater.inflate(R.layout.module_homepage_item_self_space_history, null);
            ContentViewHolder contentViewHolder = new ContentViewHolder(contentView);
            return contentViewHolder;
        }
    }

    public void setListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnHistoryClickListener {

        void onContentClick(RecommendContentBean bean);

        void onPlayClick(RecommendContentBean bean);

        void onImageClick(RecommendContentBean bean);
    }

    class DateViewHolder extends RecyclerView.ViewHolder {

        private TextView dateView;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.txt_date);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView tagView;
        private TextView commentView;
        private ImageView imageView;
        private ImageView playIconView;
        private RelativeLayout contentLayout;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.txt_title);
            tagView = itemView.findViewById(R.id.txt_tag);
            commentView = itemView.findViewById(R.id.txt_comment);
            imageView = itemView.findViewById(R.id.img);
            playIconView = itemView.findViewById(R.id.img_player);
            contentLayout = itemView.findViewById(R.id.rl_content);
        }
    }
}
