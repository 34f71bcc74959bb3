/*
 * Shows a list of image URLs as full-screen, zoomable previews in a RecyclerView. modifyData
 * appends entries and refreshes the view. onCreateViewHolder inflates an item whose frame and
 * PhotoView are held by ViewHolder. onBindViewHolder loads each URL as a bitmap through Glide and
 * sizes the PhotoView by comparing the bitmap with the screen. Taps on either view go to one
 * OnItemClickListener2, which may be unset.
 */
package com.cydezo.module.homepage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.ImgFlingEntity;

import java.util.LinkedList;
import java.util.List;

/**
 * @describe 图片预览
 */
public class ImgFlingPreviewAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnItemClickListener2 listener;
    /**
     * Backing list, filled by modifyData and read by position in onBindViewHolder; getList returns
     * this same instance, so edits made through it change what the adapter binds.
     */
    private List<ImgFlingEntity> list = new LinkedList<>();

    public ImgFlingPreviewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Empties the list without calling notifyDataSetChanged; the view is refreshed only by a later
     * notify, such as the one in modifyData.
     */
    public void clear() {
        list.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<ImgFlingEntity> getList() {
        return list;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows its items twice; a null
     * argument is ignored and triggers no refresh.
     */
    public void modifyData(List<ImgFlingEntity> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        String url = getList().get(position).url;
        // Resets the reused holder to black so it does not show the previous item's image while
        // Glide loads the new one.
        viewHolder.photoView.setImageResource(R.color.black);
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (resource == null) {
                    return;
                }
                int height = resource.getHeight();
                int width = resource.getWidth();
                int maxWidth = ScreenUtils.getScreenWidth();
                int maxHeight = ScreenUtils.getScreenHeight();

                // Large images fill the width and keep their own height, scaled down to fit: on a
                // 1080x1920 screen a 2000x1000 bitmap takes this branch because 2000 > 1080. Note
                // the height test uses >=, so a bitmap exactly as tall as the screen also lands
                // here.
                if (width > maxWidth || height >= maxHeight) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    viewHolder.photoView.setLayoutParams(params);
                    viewHolder.photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else {
                    // Smaller images are stretched to the screen width at their aspect ratio and
                    // cropped to that box: an 800x600 bitmap on a 1080-wide screen gives ratio
                    // 1.333 and a view height of 1080 / 1.333 = 810.
                    float ratio = width * 1.0f / height;
                    int viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                    int viewHeight = (int) (maxWidth / ratio);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                    params.gravity = Gravity.CENTER;
                    viewHolder.photoView.setLayoutParams(params);
                    viewHolder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                viewHolder.photoView.setImageBitmap(resource);
            }
        });
        // Taps on the surrounding frame and taps on the photo itself both reach the same callback,
        // so the whole item acts as one click target.
        viewHolder.contentFrame.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick();
            }
        });

        viewHolder.photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (listener != null) {
                    listener.onItemClick();
                }
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.module_homepage_item_img_fling, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private PhotoView photoView;
        private FrameLayout contentFrame;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentFrame = itemView.findViewById(R.id.fl_content);
            photoView = itemView.findViewById(R.id.img);
        }
    }

}
