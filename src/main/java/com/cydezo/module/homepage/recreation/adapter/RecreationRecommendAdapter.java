/*
 * Drives the recreation recommendation feed, a grid RecyclerView that mixes banners, a gift
 * ranking, live cards, headers, footers, ads and a change button, each chosen by item type. The
 * constructor maps types to layouts and sets span sizes so section rows fill the width while live
 * cards share a row. convert builds a fresh binder per row and hands it the listeners stored
 * through the setters, so a listener set later reaches only rows bound after that. updateGiftRank
 * and removeAnchor edit rows in place and notify the list.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.MyBaseMultiItemAdapter;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.GiftRankBean;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.listener.AdsActionListener;
import com.cydezo.module.homepage.listener.AdsListener;
import com.cydezo.module.homepage.listener.BannerListener;
import com.cydezo.module.homepage.listener.LiveInfoListener;
import com.cydezo.module.homepage.listener.LiveInfoHeaderListener;
import com.cydezo.module.homepage.listener.VerBannerPageListener;
import com.cydezo.module.homepage.recreation.entity.RecreationRecommendMultipleItem;
import com.cydezo.module.homepage.viewholderbinder.GiftRankBinder;
import com.cydezo.module.homepage.viewholderbinder.HomeHorBannerBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoHeaderBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoShowingBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoSpecialBinder;
import com.cydezo.module.homepage.viewholderbinder.VerBannerBinder;
import com.cydezo.module.homepage.viewholderbinder.AdsBinder;
import com.cydezo.module.homepage.viewholderbinder.ChangeButtonBinder;

import java.util.HashSet;
import java.util.List;

public class RecreationRecommendAdapter extends MyBaseMultiItemAdapter<RecreationRecommendMultipleItem, BaseViewHolder> {
    private Context context;
    private BannerListener bannerListener;
    private UltraVerPagerAdapter.ItemClickListener pagerListener;
    private VerBannerPageListener adsListener;
    private LiveInfoHeaderListener headerListener;
    private LiveInfoListener liveInfoListener;
    private AdsListener footerListener;
    private AdsActionListener recommendListener;
    private HomeHorBannerBinder bannerBinder;
    private HashSet<String> loadedKeys;
    /**
     * Scratch reference to the anchor list of the last vertical-banner row that removeAnchor
     * visited.
     */
    private List<RecommendAnchorBean> anchors;

    public RecreationRecommendAdapter(Context context, @Nullable List<RecreationRecommendMultipleItem> data) {
        super(data);
        this.context = context;
        loadedKeys = new HashSet<>();
        // Types 10 and 11 share the ads layout and AdsBinder binds them the same way.
        addItemType(1, R.layout.module_homepage_item_banner_hor_adapter);
        addItemType(2, R.layout.module_homepage_item_banner_ver_adapter);
        addItemType(3, R.layout.module_homepage_item_gift_rank_adapter);
        addItemType(5, R.layout.module_homepage_item_live_info);
        addItemType(4, R.layout.module_homepage_item_live_info_header);
        addItemType(6, R.layout.module_homepage_item_recreation_live_footer);
        addItemType(9, R.layout.module_homepage_item_recreation_recommend_footer);
        addItemType(7, R.layout.module_homepage_item_live_info_special);
        addItemType(8, R.layout.module_homepage_item_live_info_showing);
        addItemType(10, R.layout.module_homepage_item_live_ads_adapter);
        addItemType(11, R.layout.module_homepage_item_live_ads_adapter);
        // Full-width types are 1, 2, 3, 4, 6, 9, 10 and 11; types 5, 7 and 8 take one span. With a
        // span count of 2, for example, a type 5 card gets 1 and sits beside another card, while a
        // type 4 header gets 2 and spans the row. A position past the list also gets the full span
        // count.
        setSpanSizeLookup((gridLayoutManager, position) -> {
            if (data != null && position < data.size()) {
                BaseTypeItem item = data.get(position);
                if (1 == item.type
                        || 2 == item.type
                        || 3 == item.type
                        || 4 == item.type
                        || 6 == item.type
                        || 9 == item.type
                        || 10 == item.type
                        || 11 == item.type) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
            return gridLayoutManager.getSpanCount();
        });
    }

    public void updateGiftRank(List<GiftRankBean> giftRank) {
        // The gift-rank row is looked for either first or right after a leading horizontal banner.
        // In each case that row is replaced with a new type 3 item holding giftRank, and only that
        // position is refreshed. For example, [banner, rank, …] updates index 1. If neither layout
        // matches, the list is left unchanged.
        if (mData != null && mData.size() > 0) {
            BaseTypeItem item = mData.get(0);
            // the list may hold only one item
            BaseTypeItem item1 = mData.size() > 1 ? mData.get(1) : null;
            if (item.type == 1 && item1 != null && item1.type == 3) {
                mData.set(1, new RecreationRecommendMultipleItem(3, giftRank));
                notifyItemChanged(1);
            }

            if (item.type == 3) {
                mData.set(0, new RecreationRecommendMultipleItem(3, giftRank));
                notifyItemChanged(0);
            }
        }
    }

    public HomeHorBannerBinder getBannerBinder() {
        return bannerBinder;
    }

    /**
     * The pager listener goes to each vertical-banner binder's constructor rather than through a
     * setter.
     */
    public void setPagerListener(UltraVerPagerAdapter.ItemClickListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecreationRecommendMultipleItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Each bind of a horizontal banner creates a new binder and keeps it.
                // getBannerBinder therefore returns the last one bound, or null before any.
                bannerBinder = new HomeHorBannerBinder(context);
                bannerBinder.setListener(bannerListener);
                bannerBinder.bind(helper, item);
                break;

            case 2:
                // Vertical-banner and gift-rank rows without data are left unbound.
                if (item.data != null) {
                    VerBannerBinder verBannerBinder = new VerBannerBinder(context, pagerListener);
                    verBannerBinder.setPageListener(adsListener);
                    verBannerBinder.bind(helper, item);
                }
                break;

            case 3:
                if (item.data != null) {
                    new GiftRankBinder(context).bind(helper, item);
                }
                break;

            case 4:
                LiveInfoHeaderBinder liveInfoHeaderBinder = new LiveInfoHeaderBinder(context);
                // Header rows are tied to the pastime channel and a fixed source label.
                liveInfoHeaderBinder.setChannel("pastime");
                liveInfoHeaderBinder.setSourceFragment("FirstLevelFragment");
                liveInfoHeaderBinder.setListener(headerListener);
                liveInfoHeaderBinder.bind(helper, item);
                break;
            case 5:
                LiveInfoBinder liveInfoBinder = new LiveInfoBinder(context);
                liveInfoBinder.setListener(liveInfoListener);
                liveInfoBinder.bindView(helper, item, true);
                break;

            case 9:
                ChangeButtonBinder changeButtonBinder = new ChangeButtonBinder();
                changeButtonBinder.bind(helper, item);
                changeButtonBinder.setListener(getBinder());
                break;
            case 7:
                // Special live cards get no listener, unlike types 5 and 8.
                new LiveInfoSpecialBinder(mContext).bindView(helper, item, true);
                break;
            case 8:
                LiveInfoShowingBinder liveInfoShowingBinder = new LiveInfoShowingBinder(mContext);
                liveInfoShowingBinder.setListener(liveInfoListener);
                liveInfoShowingBinder.bindView(helper, item, true);
                break;
            case 10:
                AdsBinder adsBinder = new AdsBinder();
                adsBinder.setActionListener(recommendListener);
                adsBinder.setAdsListener(footerListener);
                adsBinder.bind(helper, item);
                break;
            case 11:
                AdsBinder adsBinder1 = new AdsBinder();
                adsBinder1.setActionListener(recommendListener);
                adsBinder1.setAdsListener(footerListener);
                adsBinder1.bind(helper, item);
                break;
        }
    }

    public void removeAnchor(RecommendAnchorBean data) {
        // Every vertical-banner (type 2) row is checked and the anchor is removed from its list. A
        // row left empty is removed from the adapter; a non-empty row is written back through
        // setData so it redraws.
        for (int index = 0; index < mData.size(); index++) {
            RecreationRecommendMultipleItem item = mData.get(index);
            if (2 == item.type) {
                // The cast requires type 2 data to be a List of RecommendAnchorBean. contains and
                // remove match the anchor by equals.
                anchors = (List<RecommendAnchorBean>) item.data;
                if (anchors.contains(data)) {
                    anchors.remove(data);
                }
                if (anchors.size() == 0) {
                    remove(index);
                } else {
                    item.data = anchors;
                    setData(index, item);
                }
            }
        }
    }

    public void setLiveInfoListener(LiveInfoListener liveInfoListener) {
        this.liveInfoListener = liveInfoListener;
    }

    /**
     * Handed to each new horizontal-banner binder. Setting it after a bind leaves the kept
     * bannerBinder with the old listener.
     */
    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setAdsListener(VerBannerPageListener adsListener) {
        this.adsListener = adsListener;
    }

    public void setHeaderListener(LiveInfoHeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setFooterListener(AdsListener listener) {
        footerListener = listener;
    }

    public void setRecommendListener(AdsActionListener listener) {
        recommendListener = listener;
    }
}
