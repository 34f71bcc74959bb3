/*
 * Drives the recommended home feed, where each item type maps to a layout in the constructor and
 * convert picks a binder per type, passing it listeners that callers stored beforehand through the
 * setters. A separate header built by addBannerHeader holds an auto-playing carousel of front
 * images over a cross-fading background made from the back images. The background bitmaps load
 * asynchronously, and loadedCount, shared by the load callbacks and addBannerHeader, counts
 * finished loads in the current batch. removeAnchor edits type 10 rows in place and drops a row
 * once its anchor list is empty.
 */
package com.cydezo.module.homepage.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.MyBaseMultiItemAdapter;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.game.viewholder.BannerViewHolder;
import com.cydezo.module.homepage.listener.AdsActionListener;
import com.cydezo.module.homepage.listener.AdsItemListener;
import com.cydezo.module.homepage.listener.BannerPageListener2;
import com.cydezo.module.homepage.listener.LiveInfoListener;
import com.cydezo.module.homepage.listener.LiveInfoHeaderListener;
import com.cydezo.module.homepage.listener.VerBannerPageListener;
import com.cydezo.module.homepage.recreation.FadeImageView;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.util.UrlUtils;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoHeaderBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoShowingBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoSpecialBinder;
import com.cydezo.module.homepage.viewholderbinder.VerBannerBinder;
import com.cydezo.module.homepage.viewholderbinder.AdsBinder;
import com.cydezo.module.homepage.viewholderbinder.ChangeAndLiveBinder;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class IndexRecommendAdapter extends MyBaseMultiItemAdapter<ItemRecommend, BaseViewHolder> {

    /**
     * Carousel from the most recently built header; null until addBannerHeader has inflated one.
     */
    private Banner banner;
    private LiveInfoHeaderListener headerListener;
    private BannerPageListener2 bannerPageListener;
    private VerBannerPageListener adsListener;
    private LiveInfoListener liveInfoListener;
    private AdsItemListener itemListener;
    private AdsActionListener clickListener;

    /**
     * Used for inflating, for every binder and for image loading; loadBannerImages checks it with
     * isContextAlive before starting loads.
     */
    private Context context;

    public IndexRecommendAdapter(Context context, @Nullable List<ItemRecommend> data) {
        super(data);
        this.context = context;
        this.addItemType(5, R.layout.module_homepage_item_home_category_list);
        this.addItemType(4, R.layout.module_homepage_item_recommend_footer);
        this.addItemType(0, R.layout.module_homepage_item_live_info);
        this.addItemType(1, R.layout.module_homepage_item_live_info_special);
        this.addItemType(2, R.layout.module_homepage_item_live_info_showing);
        this.addItemType(3, R.layout.module_homepage_item_live_info_header);
        this.addItemType(6, R.layout.module_homepage_item_live_info_footer);
        this.addItemType(8, R.layout.module_homepage_item_live_ads_adapter);
        this.addItemType(9, R.layout.module_homepage_item_live_ads_adapter);
        this.addItemType(10, R.layout.module_homepage_item_banner_ver_adapter);

        // Types 0, 1 and 2 take one span each so they can share a grid row; every other type, and
        // any position whose item is null, takes two spans.
        super.setSpanSizeLookup((gridLayoutManager, position) -> {
            BaseTypeItem spanData = getItem(position);
            if (spanData != null) {
                switch (spanData.type) {
                    case 0:
                    case 1:
                    case 2:
                        return 1;
                }
            }
            return 2;
        });
    }


    /**
     * Counts load callbacks, successes and failures alike, for the running background batch, and
     * goes back to 0 when it reaches the batch size, so a nonzero value means a batch is still in
     * flight.
     */
    private int loadedCount = 0;
    /**
     * Cross-fading background behind the carousel, fed the loaded drawables and the scroll
     * progress.
     */
    private FadeImageView bannerBg;

    /**
     * Copy handed to bannerBg when a batch finishes; the page scroll listener drives bannerBg only
     * while this is non-empty.
     */
    private List<Drawable> drawables;
    /**
     * One slot per image URL in list order, so each callback can replace its own index whatever
     * order the loads finish in.
     */
    private List<Drawable> bannerDrawables;

    /**
     * Parallel lists built by bindBanner with one entry per BannerData, in order: carousel images,
     * background images, and whether each slide carries an ad watermark.
     */
    private List<String> frontUrls;
    private List<String> backUrls;
    private List<Boolean> watermarks;

    /**
     * 加载banner图片
     */
    private void loadBannerImages(final List<String> images) {
        // When the context is a destroyed Activity, nothing loads and drawables and
        // bannerDrawables keep their previous contents.
        if (!isContextAlive(context)) return;

        drawables = new ArrayList<>();
        bannerDrawables = new ArrayList<>();

        for (String image : images) {
            // Empty placeholders give set(index, ...) a slot for every position before any load
            // returns, e.g. three URLs create slots 0, 1 and 2.
            Drawable drawable = new BitmapDrawable();

            bannerDrawables.add(drawable);
        }

        for (int i = 0; i < images.size(); i++) {
            // Copied to a final local so each anonymous callback keeps its own position.
            final int index = i;
            ImageLoader3.load(context, images.get(i), new ImageLoadCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap loadedResourceInfo) {
                    loadedCount++;
                    // The bound is frontUrls, which bindBanner fills in step with backUrls, so
                    // both hold one entry per banner.
                    if (index < frontUrls.size()) {
                        bannerDrawables.set(index, new BitmapDrawable(context.getResources(), loadedResourceInfo));
                        drawables.clear();
                        drawables.addAll(bannerDrawables);
                    }
                    // Only the callback that completes the batch pushes the drawables to bannerBg,
                    // starting at page 0; with three images that is the third callback to arrive,
                    // whatever its index.
                    if (loadedCount == images.size()) {
                        bannerBg.setmDrawableLists(drawables);
                        bannerBg.setmPosition(0);
                        bannerBg.invalidate();
                        loadedCount = 0;
                    }
                }

                @Override
                public void onFailed() {
                    // A failed load still counts toward the batch and leaves its empty
                    // placeholder; when a failure is the last callback, the counter resets without
                    // updating bannerBg.
                    loadedCount++;
                    if (loadedCount == images.size()) {
                        loadedCount = 0;
                    }
                }
            });
        }
    }

    public Banner getBanner() {
        return banner;
    }

    public void setHeaderListener(LiveInfoHeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setBannerPageListener(BannerPageListener2 bannerPageListener) {
        this.bannerPageListener = bannerPageListener;
    }

    public void setAdsListener(VerBannerPageListener adsListener) {
        this.adsListener = adsListener;
    }

    public void setLiveInfoListener(LiveInfoListener liveInfoListener) {
        this.liveInfoListener = liveInfoListener;
    }

    public void setItemListener(AdsItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setClickListener(AdsActionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null context counts as alive. Only an Activity reporting isDestroyed counts as dead, and
     * that check runs on API 17 (JELLY_BEAN_MR1) or later; below that, any Activity passes.
     */
    private boolean isContextAlive(Context context) {
        if (context == null) return true;
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            if (((Activity) context).isDestroyed()) return false;
        return true;
    }

    /**
     * 添加推荐页头部轮播数据
     */
    public void addBannerHeader(ItemRecommend recommendData, BannerViewHolder.OnBannerClickListener l, boolean loadImgFlag) {
        try {
            // A new header is built only when no background batch is in flight, so a call made
            // while images are still loading does nothing.
            if (loadedCount == 0) {
                // Unchecked cast; only a ClassCastException raised inside this block is caught,
                // and it is just printed.
                List<BannerData> data = (List<BannerData>) recommendData.data;
                View header = LayoutInflater.from(context).inflate(R.layout.module_homepage_layout_fade_banner, getRecyclerView(), false);
                bindBanner(header, data, l, loadImgFlag);
                super.setHeaderView(header);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addNoMoreDataFooter(Context context) {
        // Inflated with the RecyclerView's parent for layout params but not attached;
        // setFooterView installs it.
        View footer = LayoutInflater.from(context).inflate(R.layout.module_homepage_footer_index_recommend_no_more_data, (ViewGroup) getRecyclerView().getParent(), false);
        super.setFooterView(footer);
    }

    /**
     * Must be set before type 10 rows bind, since convert passes it into each new VerBannerBinder.
     */
    public void setPagerListener(UltraVerPagerAdapter.ItemClickListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    private UltraVerPagerAdapter.ItemClickListener pagerListener;

    @Override
    protected void convert(BaseViewHolder helper, ItemRecommend item) {
        // A new binder is created on every bind and wired to whatever listener field is set at
        // that moment; types 5 and 6 have no case, so their layouts appear as inflated with
        // nothing bound.
        switch (helper.getItemViewType()) {
            case 0:
                LiveInfoBinder liveInfoBinder = new LiveInfoBinder(context);
                liveInfoBinder.setListener(liveInfoListener);
                liveInfoBinder.bindView(helper, item, true);
                break;
            case 1:
                LiveInfoSpecialBinder liveInfoSpecialBinder = new LiveInfoSpecialBinder(context);
                liveInfoSpecialBinder.setListener(liveInfoListener);
                liveInfoSpecialBinder.bindView(helper, item, true);
                break;
            case 2:
                LiveInfoShowingBinder liveInfoShowingBinder = new LiveInfoShowingBinder(context);
                liveInfoShowingBinder.setListener(liveInfoListener);
                liveInfoShowingBinder.bindView(helper, item, true);
                break;
            case 3:
                LiveInfoHeaderBinder liveInfoHeaderBinder = new LiveInfoHeaderBinder(context);
                liveInfoHeaderBinder.setChannel("index");
                liveInfoHeaderBinder.setListener(headerListener);
                liveInfoHeaderBinder.bind(helper, item);
                break;
            case 4:
                ChangeAndLiveBinder changeBinder = new ChangeAndLiveBinder();
                changeBinder.bind(helper, item);
                changeBinder.setListener(getBinder());
                break;
            case 10:
                // A type 10 row with null data keeps its bare layout.
                if (item.data != null) {
                    VerBannerBinder verBannerBinder = new VerBannerBinder(context, pagerListener);
                    verBannerBinder.setPageListener(adsListener);
                    verBannerBinder.bind(helper, item);
                }

                break;
            case 8:
                AdsBinder anchorBinder = new AdsBinder();
                anchorBinder.setActionListener(clickListener);
                anchorBinder.setAdsListener(itemListener);
                anchorBinder.bind(helper, item);
                break;
            case 9:
                AdsBinder flowBinder = new AdsBinder();
                flowBinder.setActionListener(clickListener);
                flowBinder.setAdsListener(itemListener);
                flowBinder.bind(helper, item);
                break;
        }
    }

    private void bindBanner(View header, final List<BannerData> data, BannerViewHolder.OnBannerClickListener listener, boolean loadImgFlag) {
        banner = header.findViewById(R.id.banner);
        bannerBg = header.findViewById(R.id.banner_bg);
        // Without image loading, the background gets a fixed default drawable and the carousel
        // gets no images, listeners or start call.
        if (!loadImgFlag) {
            bannerBg.setBackgroundResource(R.drawable.live_default);
        } else {
            frontUrls = new ArrayList<>();
            backUrls = new ArrayList<>();
            watermarks = new ArrayList<>();
            for (BannerData bean : data) {
                frontUrls.add(bean.thumb_frontnew);
                backUrls.add(bean.thumb_backnew);
                // Watermark rule: a null or empty ad_log gives false, "0" gives false, and any
                // other value gives true, e.g. "1" gives true.
                if (TextUtils.isEmpty(bean.ad_log)) {
                    watermarks.add(false);
                } else {
                    watermarks.add(!"0".equals(bean.ad_log));
                }
            }

            // The background batch uses the back images, while the carousel below shows the front
            // images in the same order.
            loadBannerImages(backUrls);

            banner.setOnBannerListener(position -> {
                // position indexes data directly because the carousel images were built in data
                // order.
                if (listener != null && data.size() > 0) {
                    BannerData b = data.get(position);
                    if (b != null) {
                        listener.onBannerClick(b);
                    }
                }
            });

            // Loader, watermarks, images and autoplay every 4000 ms (four seconds per slide) are
            // all configured before start().
            banner.setImageLoader(new GlideImageLoader());//设置图片加载器
            banner.setWatermarks(watermarks);
            banner.setImages(frontUrls);
            banner.isAutoPlay(true);
            banner.setDelayTime(4000);
            banner.start();

            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // Until the background batch completes, drawables is empty and scrolling
                    // leaves bannerBg alone; after that, page i and offset v (0 to 1 toward the
                    // next page) let it blend slide i into slide i + 1.
                    if (drawables != null && drawables.size() > 0) {
                        bannerBg.setmPosition(i);
                        bannerBg.setmDegree(v);
                        bannerBg.invalidate();
                    }
                }

                @Override
                public void onPageSelected(int page) {
                    // Reports the newly selected slide to the listener, and sends "start"
                    // monitoring when that slide has monitors.
                    BannerData bannerData = data.get(page);
                    if (bannerPageListener != null) {
                        bannerPageListener.onBannerSelected(data.get(page));
                    }
                    if (bannerData.monitors != null) {
                        UrlUtils.sendMonitors("start", bannerData);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * Scans every item, and for each type 10 row removes anchorBean from its anchor list by
     * equals; an emptied list drops the row, otherwise setData rewrites the row so it rebinds.
     */
    public void removeAnchor(RecommendAnchorBean anchorBean) {
        for (int i = 0; i < mData.size(); i++) {
            ItemRecommend itemRecommend = mData.get(i);
            if (10 == itemRecommend.type) {
                List<RecommendAnchorBean> anchorBeans = (List<RecommendAnchorBean>) itemRecommend.data;
                if (anchorBeans.contains(anchorBean)) {
                    anchorBeans.remove(anchorBean);
                }
                if (anchorBeans.size() == 0) {
                    remove(i);
                } else {
                    itemRecommend.data = anchorBeans;
                    setData(i, itemRecommend);
                }
            }
        }
    }
}
