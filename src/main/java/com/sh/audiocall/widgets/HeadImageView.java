/*
 * Circular avatar view whose loadAvatar call has Glide fetch the URL as a bitmap, center-cropped
 * and decoded at a fixed square size, showing the default avatar drawable both while loading and
 * when the load fails.
 */
package com.sh.audiocall.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cydezo.lib.util.DensityUtil;
import com.sh.audiocall.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Description ：圆形头像
 */
public class HeadImageView extends CircleImageView {

    private static final int DEFAULT_AVATAR_RES_ID = R.drawable.img_default_avatar;
    /**
     * Computed once, when the class loads; it serves as both width and height of the override, so
     * every avatar decodes as a square.
     */
    public static final int DEFAULT_AVATAR_THUMB_SIZE = DensityUtil.dpToPx(60.0F);

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 加载图片
     */
    private void doLoadImage(String url, int defaultImg, int defaultSize) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(defaultImg)
                .error(defaultImg)
                .override(defaultSize, defaultSize);
        // Binding Glide to the application context keeps the request out of any Activity
        // lifecycle, yet the result is still delivered into this view.
        Glide.with(getContext().getApplicationContext())
                .asBitmap()
                .load(url)
                .apply(options)
                .into(this);
    }

    public void loadAvatar(String url) {
        doLoadImage(url, DEFAULT_AVATAR_RES_ID, DEFAULT_AVATAR_THUMB_SIZE);
    }
}
