/*
 * Rebuilds a horizontal row of overlapping circular avatars each time setUrls is called, loading
 * each portrait with Glide.
 */
package com.cydezo.module.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.homepage.entity.MakeFriendBean;

import java.util.List;

/**
 * A row of round avatars of the users streaming in a making-friends room, at most three.
 */
public class FlowLayout extends LinearLayout {
    private static final int MAX_AVATARS = 3;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setUrls(List<MakeFriendBean.DataBean.SevenpLivingBean.StreamListBean> streams) {
        // Old avatars are removed first, so calling this again replaces the row; a null list
        // leaves it empty.
        removeAllViews();
        if (streams == null) {
            return;
        }
        int size = DensityUtils2.dp2px(20);
        // Only the first three streams are shown; with fewer streams, fewer avatars appear.
        for (int i = 0; i < streams.size() && i < MAX_AVATARS; i++) {
            ImageView avatar = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                // The negative left margin slides every avatar after the first a quarter of its
                // width under its neighbour, so they overlap.
                params.leftMargin = -size / 4;
            }
            addView(avatar, params);
            // circleCropTransform makes each portrait round; the request is tied to the ImageView,
            // so reusing the view replaces the pending load.
            Glide.with(avatar).load(streams.get(i).getPortrait()).apply(RequestOptions.circleCropTransform()).into(avatar);
        }
    }
}
