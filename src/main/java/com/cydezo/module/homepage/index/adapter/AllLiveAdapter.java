/*
 * Shows the home page's live feed as a multi-type RecyclerView list. Optional headers can be added
 * for a row of function-entry icons, a nested live-room grid and a fading banner carousel. The
 * constructor maps item types to layouts and sets how many grid spans each type takes. On each
 * bind, convert() hands the row to a fresh binder for that type and passes it whichever click
 * listener was stored through the setters at that moment. The header builders route clicks to web
 * pages or live rooms through ARouter and log analytics events through DogCat.
 */
package com.cydezo.module.homepage.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.MyBaseMultiItemAdapter;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.game.viewholder.BannerViewHolder;
import com.cydezo.module.homepage.listener.BannerPageListener2;
import com.cydezo.module.homepage.listener.HomeListener;
import com.cydezo.module.homepage.listener.LiveInfoListener;
import com.cydezo.module.homepage.recreation.FadeImageView;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.util.UrlUtils;
import com.cydezo.module.homepage.view.TaskGuidePopup;
import com.cydezo.module.homepage.viewholderbinder.AdsBinder;
import com.cydezo.module.homepage.viewholderbinder.ChatLivePoolInfoBinder;
import com.cydezo.module.homepage.viewholderbinder.DynamicPoolInfoBinder;
import com.cydezo.module.homepage.viewholderbinder.LiveInfoBinder;
import com.cydezo.module.homepage.viewholderbinder.LivePoolInfoBinder;
import com.cydezo.module.homepage.viewholderbinder.VideoInfoBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sh.sc.session.model.bean.HomeEntryConfig;
import com.youth.banner.Banner;

import app.user.cache.UserInfoCache;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public class AllLiveAdapter extends MyBaseMultiItemAdapter<BaseTypeItem, BaseViewHolder> {

    /**
     * Click listeners are read in convert() each time a row binds, so a listener set after rows
     * are on screen only reaches rows bound later.
     */
    private LiveInfoListener liveInfoListener;
    private BannerPageListener2 bannerPageListener;
    private Context context;
    private HomeListener homeListener;
    private LivePoolInfoBinder.RoomClickListener poolRoomListener;
    private ChatLivePoolInfoBinder.RoomClickListener chatRoomListener;
    /**
     * Assigned only by initBanner, and only on the path where isHasHeader is true or false
     * respectively; before addBannerHeader runs, both are null.
     */
    private Banner banner;
    private FadeImageView bannerBgView;
    /**
     * bannerUrls, bannerUrlList and adFlags are rebuilt together in initBanner with one entry per
     * BannerData, so index k in each refers to bannerInfoList.get(k).
     */
    private List<String> bannerUrls;
    private List<Boolean> adFlags;
    private List<Drawable> placeholderDrawables;
    private List<Drawable> fadeDrawables;
    private UltraVerPagerAdapter.ItemClickListener itemClickListener;
    private int selectedIndex = 0;
    private List<String> bannerUrlList;

    private TaskGuidePopup taskGuidePopup;

    public AllLiveAdapter(Context context, List<BaseTypeItem> data) {
        super(data);
        this.context = context;
        // View types: 0 live room, 12 ad, 13 video, 14 live pool, 15 dynamic pool, 16 chat-room
        // pool; a type without a layout here gets no bound content in convert().
        addItemType(0, R.layout.module_homepage_item_live_info);
        addItemType(12, R.layout.module_homepage_item_live_ads_adapter);
        addItemType(13, R.layout.module_homepage_item_video_info);
        addItemType(14, R.layout.module_homepage_item_live_info_pool);
        addItemType(15, R.layout.module_homepage_item_live_dynamic_pool);
        addItemType(16, R.layout.module_homepage_item_live_room_chat_info_pool);

        // Types 0, 13, 14, 15 and 16 take one span, so two sit side by side in a two-column grid
        // such as the one initHeaderList builds.
        super.setSpanSizeLookup((gridLayoutManager, i) -> {
            BaseTypeItem item = getItem(i);
            if (item != null && item.type == 0) {
                return 1;
            } else if (item != null && 13 == item.type) {
                return 1;
            } else if (item != null && 14 == item.type) {
                return 1;
            } else if (item != null && 16 == item.type) {
                return 1;
            } else if (item != null && 15 == item.type) {
                return 1;
            }
            // Ads (type 12), any unlisted type and a null item take two spans, which fills a whole
            // row in a two-column grid.
            return 2;
        });
    }

    /**
     * Returns null until addBannerHeader has run with isHasHeader true.
     */
    public Banner getBanner() {
        return banner;
    }

    public ChatLivePoolInfoBinder.RoomClickListener getChatClickListener() {
        return chatRoomListener;
    }


    /**
     * Returns true for a null or non-Activity context, and also on API levels below 17, where
     * destruction cannot be checked; only a destroyed Activity on newer APIs gives false.
     */
    private boolean isActivityAlive(Context ctx) {
        boolean alive = true;
        if (ctx != null && ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            // isDestroyed() is only available from Jelly Bean MR1 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                alive = !activity.isDestroyed();
            }
        }
        return alive;
    }

    /**
     * Adds the function-entry icon row through the one-argument setHeaderView; addListHeader and
     * addBannerHeader use header slots 1 and 2. A ClassCastException while inflating or filling
     * the row is printed, and no header is added.
     */
    public void addIconHeader(Context ctx){
        try {
            // Inflated against the bound RecyclerView so the root gets its layout params, but not
            // attached, because setHeaderView adds it.
            View header = LayoutInflater.from(ctx).inflate(R.layout.module_homepage_fragment_header_icon, getRecyclerView(), false);
            initHomeEntry(ctx, header);
            super.setHeaderView(header);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void convert(BaseViewHolder helper, BaseTypeItem item) {
        // A new binder is made on every bind, so binders keep no state between rows; types 12, 13
        // and 15 get no listener.
        switch (item.type) {
            case 12:
                AdsBinder adsViewHolder = new AdsBinder();
                adsViewHolder.bind(helper, item);
                break;
            case 0:
                LiveInfoBinder viewHolder = new LiveInfoBinder(context);
                viewHolder.setListener(liveInfoListener);
                viewHolder.bindView(helper, item, true);
                break;
            case 13:
                VideoInfoBinder videoInfoBinder = new VideoInfoBinder(context);
                videoInfoBinder.bindView(helper, item, true, true);
                break;
            case 14:
                LivePoolInfoBinder livePoolInfoViewHolder = new LivePoolInfoBinder(context);
                livePoolInfoViewHolder.setListener(poolRoomListener);
                livePoolInfoViewHolder.bindItem(helper, item, true);
                break;
            case 15:
                DynamicPoolInfoBinder dynamicPoolInfoBinder = new DynamicPoolInfoBinder(context);
                dynamicPoolInfoBinder.bindItem(helper, item, true);
                break;
            case 16:
                ChatLivePoolInfoBinder chatLivePoolInfoBinder = new ChatLivePoolInfoBinder(context);
                chatLivePoolInfoBinder.setListener(chatRoomListener);
                chatLivePoolInfoBinder.bindItem(helper, item, true);
                break;
            default:
                break;
        }
    }

    /**
     * 添加Banner到头部
     */
    public void addBannerHeader(List<BannerData> bannerInfoList, BannerViewHolder.BannerItemListener itemListener, boolean isHasHeader) {
        try {
            // Same pattern as addIconHeader: inflate without attaching, fill, then place the view
            // in header slot 2; a ClassCastException is printed and the banner header is skipped.
            View header = LayoutInflater.from(context).inflate(R.layout.module_homepage_layout_fade_banner, getRecyclerView(), false);
            initBanner(header, bannerInfoList, itemListener, isHasHeader);
            super.setHeaderView(header, 2);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void initHomeEntry(Context ctx, View header) {
        // The entries scroll horizontally in their own RecyclerView inside the header.
        RecyclerView rvHomeEntry = header.findViewById(R.id.rv_home_entry);
        LinearLayoutManager manager = new LinearLayoutManager(ctx);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHomeEntry.setLayoutManager(manager);
        // Entries come from the shared strategy config; a null or empty list hides the row and
        // sets up no adapter or listeners.
        List<HomeEntryConfig> homeEntryList = StrategyConfig.getInstance().homeEntryConfigs;
        if (homeEntryList != null && homeEntryList.size() > 0) {
            HomeEntryAdapter adapter = new HomeEntryAdapter(R.layout.module_homepage_item_entry, homeEntryList);
            rvHomeEntry.setAdapter(adapter);
            rvHomeEntry.setVisibility(View.VISIBLE);
            // Logs one "slide" event each time the user starts dragging the entry row;
            // programmatic or settling scrolls do not log.
            rvHomeEntry.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        LogEventModel model = new LogEventModel();
                        model.new_flag = 1;
                        model.action = "slide";
                        model.block = "index";
                        model.zone = "function_entrance";
                        model.carrier = "func-zone";
                        model.verify = "16000_075";
                        model.evid = 16000;
                        model.type = "s";
                        model.evname = "wan_bei";
                        DogCat.getInstance().trackByEvent(model);
                    }
                }
            });
            // The position indexes the same homeEntryList the adapter shows, so the clicked view
            // and its config stay in step.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                HomeEntryConfig homeEntryConfig = homeEntryList.get(position);
                // Rapid repeat taps are dropped by ClickUtil2 before anything is logged or opened.
                if (!ClickUtil2.isFastClick()) {
                    {
                        LogEventModel model = new LogEventModel();
                        model.new_flag = 1;
                        model.action = "click";
                        model.block = "index";
                        model.zone = "function_entrance";
                        // Carrier and verify are derived from the position, e.g. position 2 gives
                        // carrier "func-3" and verify "16000_057".
                        model.carrier = "func-" + (position + 1);
                        model.verify = "16000_0" + (position + 55);
                        model.evid = 16000;
                        model.type = "s";
                        model.evname = "wan_bei";
                        DogCat.getInstance().trackByEvent(model);
                    }
                    // Both branches open the common webview with the entry title and its link plus
                    // the stored session id; top-bar entries also hide the tool bar and pass
                    // status bar color type 5.
                    if (homeEntryConfig.isTopbar()) {
                        ARouter.getInstance().build("/h5/common/webview")
                                .withString("title", homeEntryConfig.title)
                                .withString("web", UrlUtils.appendSidParam(homeEntryConfig.link, UserInfoCache.getStoredSession()))
                                .withInt("adsweb_top_bar_type", 1)
                                .withBoolean("show_tool_bar", false)
                                .withInt("status_bar_color_type", 5)
                                .withBoolean("shareable", false)
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/h5/common/webview")
                                .withString("title", homeEntryConfig.title)
                                .withString("web", UrlUtils.appendSidParam(homeEntryConfig.link, UserInfoCache.getStoredSession()))
                                .withInt("adsweb_top_bar_type", 1)
                                .withBoolean("shareable", false)
                                .navigation();
                    }

                }

            });

        } else {
            rvHomeEntry.setVisibility(View.GONE);
        }
    }


    /**
     * 添加直播列表到头部
     */
    public void addListHeader(Context context, List<BaseTypeItem> baseTypeItemList) {
        // Places a nested live-room grid in header slot 1, between the icon row and the banner; a
        // ClassCastException is printed and the header is skipped.
        try {
            View header = LayoutInflater.from(context).inflate(R.layout.module_homepage_fragment_header_list, getRecyclerView(), false);
            initHeaderList(context, header, baseTypeItemList);
            super.setHeaderView(header, 1);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化头部的直播列表
     */
    private void initHeaderList(Context context, View view, List<BaseTypeItem> baseTypeItemList) {
        SmartRefreshLayout smartRefreshLayout = view.findViewById(R.id.refresh_layout);
        PreLoadMoreRecyclerView recyclerView = view.findViewById(R.id.rv_header_live);
        // The nested grid reuses AllLiveAdapter over the given list, so its rows get the same type
        // layouts and span sizes, but none of this adapter's listeners.
        AllLiveAdapter allLiveAdapter = new AllLiveAdapter(context, baseTypeItemList);
        allLiveAdapter.bindToRecyclerView(recyclerView);
        // Nested scrolling is off so the inner grid does not scroll on its own inside the outer
        // feed.
        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(allLiveAdapter);

        allLiveAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Rows whose data is not a LiveRoomInfoBean, such as ads or videos, ignore clicks.
            Object data = baseTypeItemList.get(position).data;
            if (!(data instanceof LiveRoomInfoBean)) {
                return;
            }
            LiveRoomInfoBean liveRoomInfoBean = (LiveRoomInfoBean) data;
            // Logs event 2632 with the room uid, then opens the transit route with the uid as
            // roomId, intoType "1", element 0 of getLineEncryptSrc() as play_url and element 1 as
            // encrypt_url.
            DogCat.getInstance().trackById(2632,
                    model -> fillRoomEvent(liveRoomInfoBean, model));
            ARouter.getInstance()
                    .build("/awesome/transit")
                    .withString("roomId", "" + liveRoomInfoBean.uid)
                    .withString("intoType", "1")
                    .withString("play_url", liveRoomInfoBean.getLineEncryptSrc()[0])
                    .withString("encrypt_url", liveRoomInfoBean.getLineEncryptSrc()[1])
                    .navigation();
        });
        // Refreshes the nested grid once after the adapter, layout manager and click listener are
        // all in place.
        allLiveAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the room uid as text into evtname and returns the same model it was given; e.g. uid
     * 123 gives evtname "123".
     */
    static LogEventModel fillRoomEvent(LiveRoomInfoBean roomInfo, LogEventModel model) {
        model.evtname = String.valueOf(roomInfo.uid);
        return model;
    }

    private void initBanner(View header, List<BannerData> bannerInfoList, BannerViewHolder.BannerItemListener itemListener, boolean isHasHeader) {
        // Both views must exist in module_homepage_layout_fade_banner; the banner is configured
        // only when isHasHeader is true.
        banner = header.findViewById(R.id.banner);
        bannerBgView = header.findViewById(R.id.banner_bg);
        // 若没有banner数据,则填充默认图
        if (!isHasHeader) {
            bannerBgView.setBackgroundResource(R.drawable.live_default);
        } else {
            // New lists replace any from an earlier call, so calling addBannerHeader again does
            // not stack entries.
            bannerUrls = new ArrayList<>();
            bannerUrlList = new ArrayList<>();
            adFlags = new ArrayList<>();
            for (BannerData bannerInfo : bannerInfoList) {
                bannerUrls.add(bannerInfo.pic);
                bannerUrlList.add(bannerInfo.pic);
                // ad_log 为空或为"0"时不是广告
                if (TextUtils.isEmpty(bannerInfo.ad_log)) {
                    adFlags.add(false);
                    continue;
                }
                // With ad_log "1" the flag is true; with "0" it is false, as with a null or empty
                // ad_log.
                adFlags.add(!"0".equals(bannerInfo.ad_log));
            }

            banner.setOnBannerListener(index -> {
                // The click index is used directly on bannerInfoList, and null entries are skipped
                // without a callback.
                if (itemListener != null && bannerInfoList.size() > 0) {
                    BannerData BannerData = bannerInfoList.get(index);
                    if (BannerData != null) {
                        itemListener.onBannerClick(BannerData);
                    }
                }
            });
            // Each banner image loads from path.toString(), showing live_default as a placeholder.
            banner.setImageLoader(new GlideImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    ImageLoader3.loadImage(path.toString(), R.drawable.live_default, imageView);
                }
            });
            banner.setImages(bannerUrls);
            banner.isAutoPlay(true);
            // Auto-play turns pages every 4000 ms once start() has run.
            banner.setDelayTime(4000);
            banner.start();
            // The page listener is attached after start(), so events fired during start() itself
            // are not seen here.
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Scroll position and offset go to the fading background so it can blend
                    // between pages; this only happens once fadeDrawables holds at least one
                    // drawable.
                    if (fadeDrawables != null && fadeDrawables.size() > 0) {
                        bannerBgView.setmPosition(position);
                        bannerBgView.setmDegree(positionOffset);
                        bannerBgView.invalidate();
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // On each selected page, the page listener is told first, then the banner's
                    // monitors are sent with "start" if it has any.
                    final BannerData bannerData = bannerInfoList.get(position);
                    if (bannerPageListener != null) {
                        bannerPageListener.onBannerSelected(bannerInfoList.get(position));
                    }
                    if (bannerData.monitors != null) {
                        UrlUtils.sendMonitors("start", bannerData);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Listener setters only store the reference; their effect depends on when rows next bind or
     * when the stored listener is read.
     */
    public void setLiveInfoListener(LiveInfoListener liveInfoListener) {
        this.liveInfoListener = liveInfoListener;
    }

    public void setPoolRoomListener(LivePoolInfoBinder.RoomClickListener poolRoomListener) {
        this.poolRoomListener = poolRoomListener;
    }

    public void setChatRoomListener(ChatLivePoolInfoBinder.RoomClickListener chatRoomListener) {
        this.chatRoomListener = chatRoomListener;
    }

    public void setBannerPageListener(BannerPageListener2 bannerPageListener) {
        this.bannerPageListener = bannerPageListener;
    }

    public void setHomeListener(HomeListener homeListener) {
        this.homeListener = homeListener;
    }

    public void setItemClickListener(UltraVerPagerAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
