/*
 * Shows a grid row of image URLs as equal square thumbnails with rounded corners. modifyData
 * appends URLs and refreshes. onBindViewHolder sizes each image to a third of the usable screen
 * width and loads it with a placeholder. It then reports taps by position to an optional
 * OnImgClickListener.
 */
package com.cydezo.module.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.widget.radius.RadiusImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.data.ScreenUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * @describe 图片预览
 */
public class SpeedDialImgsAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private OnImgClickListener listener;
    /**
     * Backing list of image URLs; getList exposes this same instance, and clear empties it without
     * notifying the adapter.
     */
    private List<String> list = new LinkedList<>();

    public SpeedDialImgsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void clear() {
        list.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<String> getList() {
        return list;
    }

    /**
     * Appends to the existing URLs instead of replacing them; null is ignored and causes no
     * refresh.
     */
    public void modifyData(List<String> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String url = getList().get(position);
        ImageViewHolder tHolder = (ImageViewHolder) holder;
        //设置imageView高度
        int w = DensityUtil.dp2px(15.0F);
        int m = DensityUtil.dp2px(3.0F);
        // Width minus twice the 15dp side margin and twice the 3dp gap, split into three: if dp2px
        // gives 45 and 9 on a 1080-pixel screen, (1080 - 90 - 18) / 3 = 324 pixels per side. This
        // uses the module's own ScreenUtils, which takes a Context.
        int screenWidth = (int) ((ScreenUtils.getScreenWidth(context) - w * 2 - m * 2) * 1.0f / 3);
        // Same value for width and height keeps each thumbnail square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        tHolder.image.setLayoutParams(params);
        tHolder.image.setCornerRadius(DensityUtil.dp2px(5.0F));

        ImageLoader3.loadImage(url, R.drawable.icon_place_holder_194x194, tHolder.image);


        tHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured when this holder was bound, which the listener
                    // can use to index getList.
                    listener.onImgClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.module_homepage_item_speed_dial_img, parent, false);
        return new ImageViewHolder(view);
    }

    public void setOnImgClickListener(OnImgClickListener listener) {
        this.listener = listener;
    }

    public interface OnImgClickListener {
        void onImgClick(int position);
    }

    /**
     * Static holder that only caches the rounded image view; sizing and loading happen in
     * onBindViewHolder.
     */
    private static class ImageViewHolder extends RecyclerView.ViewHolder {
        private RadiusImageView image;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
        }
    }

}
