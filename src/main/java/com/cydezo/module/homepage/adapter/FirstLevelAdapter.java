/*
 * Shows a recommendation list in a grid with three row layouts, header, live-info and footer,
 * keyed by item types 3, 0 and 6. Header and live-info rows are bound by LiveInfoHeaderBinder and
 * LiveInfoBinder, which receive the listeners and page tag stored here; footer rows get no binding
 * code. An optional banner header turns CateBanner entries into an auto-playing carousel. A tap on
 * the carousel can log a tracking event, then opens a web page, an external URI or a live room
 * depending on the banner type. setPageTag has to come before addBannerHeader, because the tag is
 * captured when the banner is bound.
 */
package com.cydezo.module.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.CateBanner;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.listener.BannerPageListener;
import com.cydezo.module.homepage.listener.LiveInfoListener;
import com.cydezo.module.homepage.listener.LiveInfoHeaderListener;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.cydezo.module.homepage.util.UrlUtils;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoHeaderBinder;
import com.youth.banner.Banner;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public class FirstLevelAdapter extends MyBaseMultiItemAdapter<ItemRecommend, BaseViewHolder> {

    private Context context;
    private LiveInfoListener liveInfoListener;
    private LiveInfoHeaderListener liveInfoHeaderListener;
    /**
     * Serves both as the header binder's channel and as the banner's source page for tracking.
     */
    private String pageTag;

    /**
     * Told which CateBanner is shown each time the carousel changes page; it may stay null.
     */
    private BannerPageListener bannerPageListener;

    public FirstLevelAdapter(Context context, List<ItemRecommend> contents) {
        super(contents);
        this.context = context;
        addItemType(3, R.layout.module_homepage_item_live_info_header);
        addItemType(0, R.layout.module_homepage_item_live_info);
        addItemType(6, R.layout.module_homepage_item_live_info_footer);

        // Type 0 rows take one span, and every other row, or a position with no item, takes two;
        // in a two-column grid that puts two live cells side by side and spreads headers and
        // footers across the full width.
        super.setSpanSizeLookup((gridLayoutManager, position) -> {
            ItemRecommend item = getItem(position);
            if (item != null) {
                if (item.type == 0) {
                    return 1;
                } else {
                    return 2;
                }
            }
            return 2;
        });
    }

    public void addBannerHeader(List<CateBanner> banners) {
        // A null or empty list adds no header at all, so the hide branch in bindBanner is never
        // reached from this call.
        if (banners != null && banners.size() > 0) {
            View headerBanner = LayoutInflater.from(context).inflate(R.layout.module_homepage_layout_banner, getRecyclerView(), false);
            Banner banner = headerBanner.findViewById(R.id.banner);
            // The pageTag value at this moment becomes the banner's source page, and a later
            // setPageTag does not change it.
            bindBanner(banner, banners, pageTag);
            super.setHeaderView(headerBanner);
        }
    }


    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public void setBannerPageListener(BannerPageListener listener) {
        this.bannerPageListener = listener;
    }

    public void setHeaderListener(LiveInfoHeaderListener listener) {
        liveInfoHeaderListener = listener;
    }

    public void setItemListener(LiveInfoListener listener) {
        this.liveInfoListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemRecommend item) {
        switch (helper.getItemViewType()) {
            case 0:
                // A new binder is built on every bind with the current listener, so a listener set
                // later applies only to rows bound after it.
                LiveInfoBinder binder = new LiveInfoBinder(context);
                binder.setListener(liveInfoListener);
                binder.bindView(helper, item, true);
                break;
            case 3:
                // Header binders are likewise rebuilt per bind, with the page tag as channel and a
                // fixed source fragment name.
                LiveInfoHeaderBinder headerBinder = new LiveInfoHeaderBinder(context);
                headerBinder.setChannel(pageTag);
                headerBinder.setSourceFragment("FirstLevelFragment");
                headerBinder.setListener(liveInfoHeaderListener);
                headerBinder.bind(helper, item);
                break;
        }
    }

    /**
     * 绑定banner, 设置banner事件
     */
    private void bindBanner(Banner banner, List<CateBanner> banners, final String sourcePage) {
        // Image URLs are collected in the same order as the banners, so one carousel position
        // indexes both lists alike.
        List<String> bannerImages = new ArrayList<>();
        if (banners != null && banners.size() > 0) {
            for (CateBanner banner1 : banners) {
                bannerImages.add(banner1.thumb);
            }
            banner.setOnBannerListener(position -> {
                CateBanner cateBanner = banners.get(position);
                if (cateBanner == null) {
                    return;
                }
                // Tracking fires only for banners with a title and only for the three listed
                // source pages; any other page logs nothing but still navigates below.
                if (!TextUtils.isEmpty(cateBanner.title)) {
                    if ("index".equals(sourcePage)) {
                        DogCat.getInstance().trackById(2627, (LogEventModel model) -> {
                            model.imgid = cateBanner.unique_id;
                            return model;
                        });
                    } else if ("game".equals(sourcePage)) {
                        DogCat.getInstance().trackById(2636, (LogEventModel model) -> {
                            model.imgid = cateBanner.unique_id;
                            return model;
                        });
                    } else if ("pastime".equals(sourcePage)) {
                        DogCat.getInstance().trackById(2645, (LogEventModel model) -> {
                            model.imgid = cateBanner.unique_id;
                            return model;
                        });
                    }
                }
                // A tap on an "img" banner, or on a type not listed, does nothing after tracking.
                switch (cateBanner.type) {
                    case "img": // 图片
                        break;
                    case "ad": // 广告
                        if (!TextUtils.isEmpty(cateBanner.link)) {
                            // Opens the shared web view route with the link after UrlUtils adds
                            // user parameters; an empty link skips navigation.
                            ARouter.getInstance().build("/h5/common/webview").
                                    withString("title", cateBanner.title).
                                    withString("web", UrlUtils.appendUserParams(cateBanner.link, null)).
                                    withBoolean("shareable", true).
                                    navigation();
                        }
                        break;
                    case "app":
                        // A failure to parse or start the view intent, for example when no app
                        // handles the URI, is swallowed, so the tap simply does nothing.
                        try {
                            Uri uri = Uri.parse(cateBanner.link);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                        break;
                    case "play": // 直播页(进行直播间跳转)
                        // A missing link object or an empty uid ends the tap without navigation.
                        if (cateBanner.link_object == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(cateBanner.link_object.uid)) {
                            return;
                        }
                        try {
                            // The uid goes to the transit route as the room id string; a
                            // NumberFormatException raised while navigating shows an error toast
                            // instead.
                            ARouter.getInstance().build("/awesome/transit")
                                    .withString("roomId", "" + cateBanner.link_object.uid)
                                    .withBoolean("fromMipushTestActivity", true)
                                    .navigation();
                        } catch (NumberFormatException e) {
                            ToastUtils.showNormal("房间信息有误");
                        }
                        break;
                }
            });
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The listener field is read on each page change, so it may be set after the
                    // banner is bound.
                    if(FirstLevelAdapter.this.bannerPageListener != null){
                        FirstLevelAdapter.this.bannerPageListener.onBannerSelected(banners.get(position));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
             banner.setImageLoader(new GlideImageLoader());
            banner.setImages(bannerImages);
            // Auto-play advances every 4000 ms, and start() is called last, after the loader,
            // images and timing are set.
            banner.isAutoPlay(true);
            banner.setDelayTime(4000);
            banner.start();
        } else {
            // With no banners the carousel view is hidden instead of started.
            banner.setVisibility(View.GONE);
        }
    }

}
