/*
 * ViewPager adapter that shows one full-size ImageView per entry of imageUrls, loading a thumbnail
 * variant of each URL through ImageLoader3, and forwards taps on any page to a single optional
 * click listener. Each page object is the ImageView itself, which destroyItem removes and
 * isViewFromObject matches by identity.
 */
package com.cydezo.module.userpage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.userpage.R;

import java.util.List;

public class CheckUserBgImgAdapter extends PagerAdapter {

    private List<String> imageUrls;
    private Context context;
    private View.OnClickListener clickListener;

    public CheckUserBgImgAdapter(List<String> imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    /**
     * Casts the container to ViewPager, so this adapter must be attached to one.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null URL list yields zero pages.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        container.addView(imageView);
        // Layout params are read only after addView, because the container supplies them when the
        // view is added to it.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // -1 is MATCH_PARENT, so the image fills the page in both dimensions and FIT_CENTER scales
        // it inside.
        layoutParams.height = -1;
        layoutParams.width = -1;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A fixed thumbnail query string is appended to every URL before loading.
        String imgUrl = imageUrls.get(position) + "?op=imageMogr2&thumbnail=" + "300x";
        // The drawable resource is passed to the loader together with the URL and the target view.
        ImageLoader3.loadImage(context, imgUrl, R.drawable.live_default, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after pages exist still
                // receives taps; with none set, taps are ignored.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        return imageView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity check works because instantiateItem returns the ImageView itself as the page
        // key.
        return view == object;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
