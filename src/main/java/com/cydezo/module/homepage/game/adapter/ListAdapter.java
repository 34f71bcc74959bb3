/*
 * Renders a mixed RecyclerView from a list of ItemInfo. Each item's getItemType picks both the
 * layout in onCreateViewHolder and the binding in onBindViewHolder, and item.data is cast to what
 * that row expects: a banner list, a category list, a FeedBean, an anchor list or an AdsBean. The
 * category, feed and ad listeners reach holders only when those holders are created, so their
 * setters need to run before rows appear. Banner views are collected as they bind, so that pause
 * and resume can stop and restart their autoplay.
 */
package com.cydezo.module.homepage.game.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.ItemInfo;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.game.viewholder.ADViewHolder;
import com.cydezo.module.homepage.game.viewholder.BannerViewHolder;
import com.cydezo.module.homepage.game.viewholder.CategoryViewHolder;
import com.cydezo.module.homepage.game.viewholder.FeedViewHolder;
import com.cydezo.module.homepage.listener.ADBindListener;
import com.cydezo.module.homepage.listener.ADClickListener;
import com.cydezo.module.homepage.listener.AnchorPageListener;
import com.cydezo.module.homepage.listener.BannerPageListener2;
import com.cydezo.module.homepage.listener.CategoryCallback;
import com.cydezo.module.homepage.listener.LiveInfoListener;
import com.cydezo.module.homepage.listener.TextLinkListener;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.viewholderbinder.VerBannerBinder;
import com.sh.sc.session.model.bean.AdsBean;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * The game recommend list. Rows by ItemInfo type: 1 banner, 2 categories, 3 feed card, 4
 * recommended anchors, 5 ad, 6 footer.
 */
public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setData only swaps this reference; the caller must notify the adapter.
     */
    public List<ItemInfo> dataList;
    private final UltraVerPagerAdapter.ItemClickListener recommendListener;

    private OnMoreClickListener moreClickListener;
    private BannerViewHolder.OnBannerClickListener bannerClickListener;
    private CategoryViewHolder.OnCategoryClickListener categoryClickListener;
    private FeedViewHolder.OnRoomClickListener roomClickListener;
    private ADClickListener adClickListener;
    private ADBindListener adBindListener;
    private AnchorPageListener anchorListener;
    private TextLinkListener textLinkListener;
    private BannerPageListener2 moduleListener;
    private CategoryCallback categoryListener;
    private LiveInfoListener feedItemListener;

    /**
     * Grows by each distinct Banner view that is bound; nothing in this class removes one.
     */
    private final List<Banner> banners = new ArrayList<>();

    public ListAdapter(List<ItemInfo> items, UltraVerPagerAdapter.ItemClickListener recommendListener) {
        this.dataList = items;
        this.recommendListener = recommendListener;
    }

    public void setData(List<ItemInfo> items) {
        this.dataList = items;
    }

    public void addData(int position, ItemInfo item) {
        // A position past the end is clamped to an append: with size 3, position 10 inserts at
        // index 3.
        dataList.add(Math.min(position, dataList.size()), item);
        notifyDataSetChanged();
    }

    /**
     * Drops the anchor from the anchors row, and the row once no anchor is left.
     */
    public void removeAnchor(RecommendAnchorBean anchor) {
        // Only the first type-4 row is handled; its anchor list is the same one the row shows, so
        // it is changed in place.
        for (int i = 0; i < dataList.size(); i++) {
            ItemInfo item = dataList.get(i);
            if (item.getItemType() == 4) {
                List<RecommendAnchorBean> anchors = (List<RecommendAnchorBean>) item.data;
                anchors.remove(anchor);
                if (anchors.isEmpty()) {
                    // The row goes once its last anchor is removed; the list is redrawn either
                    // way.
                    dataList.remove(i);
                }
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void pause() {
        for (Banner banner : banners) banner.stopAutoPlay();
    }

    public void resume() {
        for (Banner banner : banners) banner.startAutoPlay();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type numbers match the switch cases below; any type outside 1 to 5, 6 included, gets the
        // footer layout.
        return dataList.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // Banner and anchor rows use a plain BaseViewHolder, and their views are looked up at
            // bind time.
            case 1:
                return new BaseViewHolder(inflater.inflate(R.layout.module_homepage_layout_banner, parent, false));
            case 2:
                // Both category listeners are fixed into the holder here, so later setter calls do
                // not reach existing holders.
                return new CategoryViewHolder(inflater.inflate(R.layout.module_homepage_item_game_category, parent, false),
                        categoryClickListener, categoryListener);
            case 3:
                // The more and room listeners go in through the constructor, the item and
                // text-link listeners through setters, and all four only at creation.
                FeedViewHolder feed = new FeedViewHolder(inflater.inflate(R.layout.module_homepage_item_game_feed, parent, false),
                        moreClickListener, roomClickListener);
                feed.setItemListener(feedItemListener);
                feed.setTextLinkListener(textLinkListener);
                return feed;
            case 4:
                return new BaseViewHolder(inflater.inflate(R.layout.module_homepage_item_banner_ver_adapter, parent, false));
            case 5:
                ADViewHolder ad = new ADViewHolder(inflater.inflate(R.layout.module_homepage_item_live_ads_adapter, parent, false));
                ad.setClickListener(adClickListener);
                ad.setBindListener(adBindListener);
                return ad;
            default:
                return new BaseViewHolder(inflater.inflate(R.layout.module_homepage_footer_index_recommend_no_more_data, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemInfo item = dataList.get(position);
        switch (item.getItemType()) {
            case 1:
                bindBanner((Banner) holder.itemView.findViewById(R.id.banner), (List<BannerData>) item.data);
                break;
            case 2:
                ((CategoryViewHolder) holder).bindData((List<CategoryBean>) item.data);
                break;
            case 3:
                ((FeedViewHolder) holder).bindData((FeedBean) item.data);
                break;
            case 4:
                // A new binder is made on each bind, and anchorListener is read each time, so a
                // later setter call applies from the next bind.
                VerBannerBinder binder = new VerBannerBinder(holder.itemView.getContext(), recommendListener);
                binder.setPageListener(anchorListener);
                binder.bind((BaseViewHolder) holder, new ItemRecommend(ItemRecommend.TYPE_INDEX_RECOMMEND_ANCHOR, item.data));
                break;
            case 5:
                ((ADViewHolder) holder).bindData((AdsBean) item.data);
                break;
            default:
                break;
        }
    }

    /**
     * Shows each banner's thumb; a tap goes to the banner click listener, and each banner shown
     * to the module listener.
     */
    private void bindBanner(Banner banner, List<BannerData> data) {
        // The contains check keeps a recycled banner view that is bound again from being listed
        // twice.
        if (!banners.contains(banner)) banners.add(banner);
        List<String> images = new ArrayList<>();
        // Thumbs are added in the same order as data, so a banner position indexes straight into
        // data.
        for (BannerData bannerData : data) {
            images.add(bannerData.thumb);
        }
        banner.setOnBannerListener(position -> {
            // Positions at or beyond data.size() are ignored rather than indexed.
            if (bannerClickListener != null && position < data.size()) {
                bannerClickListener.onBannerClick(data.get(position));
            }
        });
        banner.setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                if (moduleListener != null && page < data.size()) moduleListener.onBannerSelected(data.get(page));
            }
        });
        // Configuration comes before start, which then runs with these images, this loader and a
        // 4000 ms page delay.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        banner.start();
        // Reports the first banner at once instead of waiting for a page change, so each bind
        // reports it again.
        if (moduleListener != null && !data.isEmpty()) moduleListener.onBannerSelected(data.get(0));
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.moreClickListener = listener;
    }

    public void setOnBannerClickListener(BannerViewHolder.OnBannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    /**
     * Read only when a category row holder is created.
     */
    public void setOnCategoryClickListener(CategoryViewHolder.OnCategoryClickListener listener) {
        this.categoryClickListener = listener;
    }

    public void setOnRoomClickListener(FeedViewHolder.OnRoomClickListener listener) {
        this.roomClickListener = listener;
    }

    /**
     * Read, together with the bind listener, only when an ad row holder is created.
     */
    public void setOnAdClickListener(ADClickListener listener) {
        this.adClickListener = listener;
    }

    public void setOnAnchorListener(AnchorPageListener listener) {
        this.anchorListener = listener;
    }

    public void setTextLinkListener(TextLinkListener listener) {
        this.textLinkListener = listener;
    }

    /**
     * Read when a banner is bound and again at each page change, so a later setter call still
     * applies to existing banners.
     */
    public void setOnModuleListener(BannerPageListener2 listener) {
        this.moduleListener = listener;
    }

    public void setCategoryListener(CategoryCallback listener) {
        this.categoryListener = listener;
    }

    public void setFeedItemListener(LiveInfoListener listener) {
        this.feedItemListener = listener;
    }

    public void setAdBindListener(ADBindListener listener) {
        this.adBindListener = listener;
    }

    /**
     * Receives the tapped view together with the feed card it belongs to.
     */
    public interface OnMoreClickListener {
        void onMoreClick(View view, FeedBean feed);
    }
}
