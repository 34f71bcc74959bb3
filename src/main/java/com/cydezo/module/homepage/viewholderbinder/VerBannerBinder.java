/*
 * Binds a vertically scrolling anchor carousel. Each bind casts the item data to a list of
 * RecommendAnchorBean and gives the banner a fresh UltraVerPagerAdapter built from the
 * constructor's context and pager callback. The optional AnchorPageListener is told which anchor
 * is selected. With more than one anchor the banner loops and auto-scrolls; with exactly one, that
 * anchor is reported at once; with none, nothing more happens.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.listener.AnchorPageListener;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.widget.VerInfoBanner;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

/**
 * 竖向滚动的主播轮播
 */
public class VerBannerBinder extends ItemBinder<BaseViewHolder, BaseTypeItem> {

    /**
     * Reassigned on every bind to the view from the latest call.
     */
    private VerInfoBanner banner;
    private Context context;
    private UltraVerPagerAdapter.ItemClickListener pagerCallback;
    private AnchorPageListener pageListener;

    public VerBannerBinder(Context context, UltraVerPagerAdapter.ItemClickListener callback) {
        this.context = context;
        this.pagerCallback = callback;
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        List<RecommendAnchorBean> anchors = (List<RecommendAnchorBean>) item.data;
        banner = holder.getView(R.id.ultra_viewpager_ver);
        banner.setScrollMode(UltraViewPager.ScrollMode.VERTICAL);
        UltraVerPagerAdapter adapter = new UltraVerPagerAdapter(context, false, anchors, pagerCallback);
        banner.setAdapter(adapter);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    pageListener.onAnchorSelected(anchors.get(banner.getCurrentItem()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (anchors.size() > 1) {
            banner.setInfiniteLoop(true);
            // Advances every 5000 ms once looping is on.
            banner.setAutoScroll(5000);
        } else if (anchors.size() == 1) {
            if (pageListener != null) {
                pageListener.onAnchorSelected(anchors.get(0));
            }
        }
    }

    /**
     * Read when a page is selected, so setting it later still counts, but the single-anchor report
     * only happens during bind.
     */
    public void setPageListener(AnchorPageListener listener) {
        this.pageListener = listener;
    }
}
