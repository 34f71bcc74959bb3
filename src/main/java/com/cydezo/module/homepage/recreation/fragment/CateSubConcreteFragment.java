/*
 * Shows one category channel as a two-column grid of live rooms under a header with an image
 * banner, a vertical carousel of recommended anchors and a tag row. It adds a pinned copy of the
 * tag row and, in the index channel, a search bar that slides away on scroll. loadData zips the
 * category and recommended-anchor requests into CateSubLoadCallback, which rebuilds items and
 * adapter, then calls addHeaderAndBind to fill the header. Picking a tag pages that tag's rooms
 * through loadRoomPage. Exposures and clicks go to DogCat with an event id chosen by channelType
 * and isPreview, and reportedIds limits each exposure to one report until refresh.
 */
package com.cydezo.module.homepage.recreation.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.biz_webview.event.WebViewMessageEvent;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.HomeViewModel;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.dialog.OpenNotificationDialog;
import com.cydezo.module.homepage.entity.CateBanner;
import com.cydezo.module.homepage.entity.CateSubAndRecommendAnchor;
import com.cydezo.module.homepage.entity.CategorySubBean;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.Tag;
import com.cydezo.module.homepage.entity.TagRoomListBean;
import com.cydezo.module.homepage.event.KeywordEvent;
import com.cydezo.module.homepage.event.TitleEvent;
import com.cydezo.module.homepage.fragment.BaseTabFragment;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.cydezo.module.homepage.recreation.RecreationViewModel;
import com.cydezo.module.homepage.recreation.adapter.CateSubAdapter;
import com.cydezo.module.homepage.recreation.adapter.HorTagAdapter;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.recreation.builder.CateSubItemBuilder;
import com.cydezo.module.homepage.recreation.entity.CateSubMultipleItem;
import com.cydezo.module.homepage.util.ListUtils;
import com.cydezo.module.homepage.util.UrlUtils;
import com.cydezo.module.homepage.widget.VerInfoBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tmall.ultraviewpager.UltraViewPager;
import com.youth.banner.Banner;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

public class CateSubConcreteFragment extends BaseTabFragment implements UltraVerPagerAdapter.ItemClickListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener{
    /**
     * TYPE_REFRESH means the grid came from a full load, so load-more only shows the no-more-data
     * footer; TYPE_TAG means load-more fetches the next page of the selected tag's rooms.
     */
    private static final int TYPE_REFRESH = 1;
    private static final int TYPE_TAG = 2;
    private int loadState = TYPE_REFRESH;
    PreLoadMoreRecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    /**
     * CateSubLoadCallback assigns a new list here on every full load and builds the adapter on it;
     * updateItems later edits this same list in place so the adapter sees the change.
     */
    List<CateSubMultipleItem> items = new ArrayList<>();
    MultiStateView multiStateView;
    private HomeViewModel homeViewModel;
    private RecreationViewModel recreationViewModel;
    /**
     * Compared against "index", "game" and "pastime" to pick search bar visibility and analytics
     * event ids; any other value hides the search bar and skips every channel-specific event.
     */
    public String channelType;
    public String categoryId;
    public String gameType;
    /**
     * When false, initView loads at once; when true, loading waits until tryLoadData sees the view
     * ready, the fragment visible and no items.
     */
    public boolean autoLoadOnCreate = true;
    private boolean isViewReady;
    private boolean isUserVisible;
    public boolean needStatusBarPadding;
    /**
     * Created anew by CateSubLoadCallback on every successful full load, so it is null until the
     * first one succeeds.
     */
    CateSubAdapter adapter;

    private FrameLayout searchParent;
    private LinearLayout searchLayout;
    /**
     * Non-null only while a scroll-triggered hide animation stands; restoreSearchBar reverses it
     * and clears this field.
     */
    private ObjectAnimator searchAnimator;
    private TextView searchText;
    private boolean isSearchHidden;
    /**
     * One set holds anchor rids, banner titles and room uid strings, shared with the page
     * listeners and CateSubLoadCallback; each key is reported once, and the set is cleared only on
     * pull-to-refresh.
     */
    HashSet<String> reportedIds = new HashSet<>();
    public boolean isPreview;
    private UltraVerPagerAdapter verPagerAdapter;
    private RelativeLayout verInfoContainer;
    /**
     * Replaced by a new instance each time setupVerInfoBanner gets anchors;
     * AnchorPageChangeListener reads its current item.
     */
    VerInfoBanner verInfoBanner;
    private List<RecommendAnchorBean> recommendAnchors = new ArrayList<>();
    /**
     * pageIndex is the next page to request in TYPE_TAG mode, starting at 1; totalPages is the
     * count from the last tag response.
     */
    private int pageIndex, totalPages;
    private int selectedTagId;
    private boolean hasLoaded;

    private Banner banner;
    private RecyclerView horTagRecycler, fixedTagRecycler;
    /**
     * Copies of the tag list backing the header tag row and the pinned row; both tag click
     * handlers clear and refill them together.
     */
    private List<Tag> topTags;
    private HorTagAdapter topTagAdapter;
    private List<Tag> subTags;
    /**
     * Name of the selected tag, sent as url_add with room exposure events; the leading tag that
     * setupTopTags inserts carries this same name.
     */
    String currentTagName = "全部直播";
    private HorTagAdapter subTagAdapter;
    /**
     * Sum of dy since the last refresh or item update, compared with the tag row's top to show or
     * hide the pinned tag row.
     */
    private int scrollOffset;

    public String markId;
    /**
     * Cleared by CateSubLoadCallback when the first load succeeds or fails; until then
     * KeywordEvent refreshes are ignored.
     */
    boolean isFirstRequest = true;
    public String sourceTag;

    /**
     * Acts only if a hide animation was started. The view is made visible before reversing because
     * the scroll listener set it GONE, and clearing searchAnimator keeps a second call from
     * reversing again.
     */
    private void restoreSearchBar() {
        if (searchAnimator != null) {
            searchParent.setVisibility(View.VISIBLE);
            isSearchHidden = false;
            searchAnimator.reverse();
            searchAnimator = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_fragment_recreation_concrete;
    }

    @Override
    protected void initView() {
        // Everything is wired before isViewReady is set, so the first loadData at the end finds
        // the listeners, layout manager and state view in place.
        recyclerView = findViewById(R.id.recycleview);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new QMHeader(getContext()));
        refreshLayout.setHeaderTriggerRate(0.4f);
        refreshLayout.setDragRate(0.5f);
        searchParent = findViewById(R.id.fl_search_parent);
        searchLayout = findViewById(R.id.ll_search);
        searchText = findViewById(R.id.tv_search);
        searchLayout.setOnClickListener(this);
        if (!"index".equals(channelType)) {
            searchParent.setVisibility(View.GONE);
        }
        fixedTagRecycler = findViewById(R.id.hor_tag_fixed);
        // Two columns; the span lookup set in CateSubLoadCallback lets type 3 entries take both.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        addScrollListener(searchParent);
        // Pull-to-refresh goes back to full-load mode from page 1 without the loading overlay. It
        // clears reportedIds so the reloaded content is reported again.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            scrollOffset = 0;
            loadState = TYPE_REFRESH;
            pageIndex = 1;
            recyclerView.setNoMoreData(false);
            loadData(false);
            reportedIds.clear();
        });
        // Uses the last tag passed to switchToTag; in TYPE_REFRESH mode this makes no request.
        recyclerView.setOnLoadMoreListener(rv -> loadRoomPage(selectedTagId));
        if (needStatusBarPadding) {
            // Leaves 64dp at the top of the root view.
            rootView.setPadding(0, DensityUtils2.dp2px(64f), 0, 0);
        }
        multiStateView = MultiStateView.attach((ViewGroup) rootView);
        // The reload button restarts a full load from page 1 with the loading overlay shown.
        multiStateView.setOnClickReloadListener(() -> {
            loadState = TYPE_REFRESH;
            pageIndex = 1;
            loadData(true);
        });
        isViewReady = true;
        // tryLoadData also runs from setUserVisibleHint, so a deferred load starts whichever of
        // the two calls comes last.
        if (!autoLoadOnCreate) {
            loadData(true);
        } else {
            tryLoadData();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_search) {
            DogCat.getInstance().trackById(2629);
            ARouter.getInstance().build("/search/all").navigation();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recreationViewModel = ViewModelProviders.of(this).get(RecreationViewModel.class);
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // Registered here and unregistered in onDestroy; the three subscriber methods run on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotSearchTextMessage(TitleEvent event) {
        // A missing or empty title clears the text.
        searchText.setText(TextUtils.isEmpty(event.title) ? "" : event.title);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item's data is cast to LiveRoomInfoBean, so each clickable grid item must
        // carry one.
        CateSubMultipleItem item = items.get(position);
        LiveRoomInfoBean liveRoomInfoBean = (LiveRoomInfoBean) item.data;
        // The event carries the room uid; in preview one event id serves every channel.
        if (!isPreview) {
            if ("index".equals(channelType)) {
                DogCat.getInstance().trackById(2632, model -> {
                    model.evtname = String.valueOf(liveRoomInfoBean.uid);
                    return model;
                });
            } else if ("game".equals(channelType)) {
                DogCat.getInstance().trackById(2641, model -> {
                    model.evtname = String.valueOf(liveRoomInfoBean.uid);
                    return model;
                });
            } else if ("pastime".equals(channelType)) {
                DogCat.getInstance().trackById(2650, model -> {
                    model.evtname = String.valueOf(liveRoomInfoBean.uid);
                    return model;
                });
            }
        } else {
            DogCat.getInstance().trackById(2655, model -> {
                model.evtname = String.valueOf(liveRoomInfoBean.uid);
                return model;
            });
        }
        // Types 1 and 2 open a game live room, type 6 a voice room and types 4 and 5 a video;
        // other types only send the click event.
        if (1 == item.type || 2 == item.type) {
            // playerType 2 or 4 goes through the transit route with the first line source. Other
            // players read entries 0 and 1 of getLineEncryptSrc, so that array needs two entries.
            if (liveRoomInfoBean.playerType == 2 || liveRoomInfoBean.playerType == 4) {
                ARouter.getInstance().build("/awesome/transit").withString("play_url", liveRoomInfoBean.getLineEncryptSrc()[0]).withString("roomId", liveRoomInfoBean.uid + "").navigation();
            } else {
                new DiamondShortageDialog.LiveRoomJump().setAnchorUid(liveRoomInfoBean.uid)
                        .setRoomNo(liveRoomInfoBean.no + "")
                        .setCategoryId(liveRoomInfoBean.category_id)
                        .setPlayUrl(liveRoomInfoBean.stream)
                        .setPlayUrl(liveRoomInfoBean.getLineEncryptSrc()[0])
                        .setEncryptUrl(liveRoomInfoBean.getLineEncryptSrc()[1])
                        .openGameLive();
            }
        } else if (6 == item.type) {
            new DiamondShortageDialog.LiveRoomJump().setAnchorUid(liveRoomInfoBean.uid).setRoomNo(liveRoomInfoBean.no + "")
                    .setNickname(liveRoomInfoBean.nick + "")
                    .setCategoryId(liveRoomInfoBean.category_id)
                    .setPlayUrl(liveRoomInfoBean.stream + "")
                    .setPortrait(liveRoomInfoBean.portrait + "").openVoiceRoom();
        }
        if (4 == item.type || 5 == item.type) {
            // screen 0 opens the horizontal video player, and any other value opens the vertical
            // one.
            if (liveRoomInfoBean.screen == 0) {
                new DiamondShortageDialog.LiveRoomJump()
                        .setAnchorUid(liveRoomInfoBean.uid)
                        .setVidoeId(liveRoomInfoBean.videoId)
                        .setJumpTypeAnchor(true)
                        .openVodHor();
            } else {
                new DiamondShortageDialog.LiveRoomJump()
                        .setAnchorUid(liveRoomInfoBean.uid)
                        .setVidoeId(liveRoomInfoBean.videoId)
                        .setJumpTypeAnchor(true)
                        .openVodVer();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WebViewMessageEvent event) {
        // Reloads with the loading overlay only for events carrying this fragment's markId; markId
        // must be set by then because equals is called on it.
        if (event != null && markId.equals(event.markId)) {
            loadData(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play runs only between onStart and onStop; banner stays null until the first
        // successful load builds the header.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
        if (multiStateView != null) {
            multiStateView.pause();
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        // Also brings the search bar back if scrolling had slid it away.
        restoreSearchBar();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // May run before the view exists; tryLoadData waits for isViewReady, and the load then
        // happens from initView instead.
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        tryLoadData();
    }

    public void tryLoadData() {
        // All three must hold: visible, view built and no items yet, so returning to a tab that
        // already has content makes no request.
        if (isUserVisible && isViewReady && ListUtils.isEmpty(items)) {
            loadData(true);
        }
    }

    private void loadData(boolean isShowLoading) {
        // Shows the search bar again for the index channel, since scrolling may have hidden it.
        searchParent.setVisibility("index".equals(channelType) ? View.VISIBLE : View.GONE);
        // Stores the load time in whole seconds under buildRefreshKey; isRefreshExpired compares
        // against it.
        PreferenceUtils.getInstance("timeout_refresh").putLong3(buildRefreshKey(), System.currentTimeMillis() / 1000);
        // zip waits for both requests and builds one CateSubAndRecommendAnchor from their data,
        // and a failure of either goes to CateSubLoadCallback.onFail. Requests run on the io
        // scheduler and the callback on the main thread.
        Observable.zip(recreationViewModel.getCategorySub(categoryId, gameType),
                recreationViewModel.getRecommendAnchors(markId), (categorySubResponse, recommendAnchorsResponse) -> {
                    CateSubAndRecommendAnchor anchor = new CateSubAndRecommendAnchor();
                    anchor.categorySubBean = categorySubResponse.data;
                    anchor.recommendAnchors = recommendAnchorsResponse.data;
                    return anchor;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CateSubLoadCallback(this, isShowLoading));
    }

    private void setupBanner(List<CateBanner> bannerBeans) {
        // Thumbnails are added in the order of bannerBeans, so a banner position indexes the same
        // CateBanner in the click and page listeners.
        List<String> list = new ArrayList<>();
        if (bannerBeans != null && bannerBeans.size() > 0) {
            for (CateBanner cateBannerBean : bannerBeans) {
                list.add(cateBannerBean.thumb);
            }
            banner.setOnBannerListener(pos -> {
                CateBanner cateBannerBean = bannerBeans.get(pos);
                if (cateBannerBean != null) {
                    // A click is reported only for banners with a title; the action below runs
                    // either way.
                    if (!TextUtils.isEmpty(cateBannerBean.title)) {
                        if (!isPreview) {
                            if ("index".equals(channelType)) {
                                DogCat.getInstance().trackById(2627, model -> {
                                    model.imgid = cateBannerBean.unique_id;
                                    return model;
                                });
                            } else if ("game".equals(channelType)) {
                                DogCat.getInstance().trackById(2636, model -> {
                                    model.imgid = cateBannerBean.unique_id;
                                    return model;
                                });
                            } else if ("pastime".equals(channelType)) {
                                DogCat.getInstance().trackById(2645, model -> {
                                    model.imgid = cateBannerBean.unique_id;
                                    return model;
                                });
                            }
                        } else {
                            DogCat.getInstance().trackById(2657, model -> {
                                model.imgid = cateBannerBean.unique_id;
                                return model;
                            });
                        }
                    }
                    // type picks the action. "img" does nothing and "ad" opens the link in the web
                    // view with user parameters added. "play" opens a live room, and "app" hands
                    // the link to any activity that handles ACTION_VIEW.
                    switch (cateBannerBean.type) {
                        case "img":
                            break;
                        case "ad":
                            if (!TextUtils.isEmpty(cateBannerBean.link)) {
                                ARouter.getInstance().build("/h5/common/webview")
                                        .withString("title", cateBannerBean.title)
                                        .withString("web", UrlUtils.appendUserParams(cateBannerBean.link, null))
                                        .withBoolean("shareable", true).navigation();
                            }
                            break;
                        case "play":
                            // A play banner needs link_object with a non-empty uid; otherwise the
                            // click does nothing more.
                            if (cateBannerBean.link_object == null) {
                                return;
                            }
                            if (TextUtils.isEmpty(cateBannerBean.link_object.uid)) {
                                return;
                            }
                            // uid must parse as an int; a value such as "12a" throws
                            // NumberFormatException and shows a toast instead. A null category_id
                            // becomes -1.
                            if (cateBannerBean.link_object.playerType == 2 || cateBannerBean.link_object.playerType == 4) {
                                try {
                                    int uid = Integer.parseInt(cateBannerBean.link_object.uid);
                                    int categoryId = cateBannerBean.link_object.category_id != null
                                            ? Integer.valueOf(cateBannerBean.link_object.category_id) : -1;
                                    ARouter.getInstance().build("/awesome/transit").withString("roomId", uid + "").navigation();
                                } catch (NumberFormatException ne) {
                                    ToastUtils.showNormal("房间信息有误");
                                }
                            } else {
                                try {
                                    int uid = Integer.parseInt(cateBannerBean.link_object.uid);
                                    int categoryId = cateBannerBean.link_object.category_id != null
                                            ? Integer.valueOf(cateBannerBean.link_object.category_id) : -1;
                                    new DiamondShortageDialog.LiveRoomJump().setAnchorUid(uid).setRoomNo(cateBannerBean.link_object.no + "")
                                            .setCategoryId(categoryId).openGameLive();
                                } catch (NumberFormatException ne) {
                                    ToastUtils.showNormal("房间信息有误");
                                }
                            }
                            break;
                        case "app":
                            try {
                                Uri uri = Uri.parse(cateBannerBean.link);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Any exception here, such as no activity for the link, is
                                // ignored.
                                getActivity().startActivity(intent);
                            } catch (Exception e) {
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            banner.setOnPageChangeListener(new BannerPageChangeListener(this, bannerBeans));
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(list);
            banner.isAutoPlay(true);
            // Pages advance every 4000 ms; with no banners the banner view is hidden, which
            // setupSubTags checks.
            banner.setDelayTime(4000);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    private void setupTopTags(List<Tag> tags) {
        if (tags != null && tags.size() > 0) {
            // Inserts a leading tag with id 0 into the caller's list. bindData passes the same
            // list to setupSubTags, so both rows start with it and share the same Tag objects.
            tags.add(0, new Tag("全部直播", 0));
            tags.get(0).isSelected = true;
            this.currentTagName = "全部直播";
            horTagRecycler.setVisibility(View.VISIBLE);
            topTags = new ArrayList<>();
            topTags.addAll(tags);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            horTagRecycler.setLayoutManager(layoutManager);
            topTagAdapter = new HorTagAdapter(R.layout.module_homepage_item_hor_tag, topTags);
            horTagRecycler.setAdapter(topTagAdapter);
            // Both click handlers rebuild topTags and subTags from tags and notify both adapters,
            // so the two rows show the same selection. For tags [A, B] the list becomes [all, A,
            // B]; tapping position 2 marks B selected, sets currentTagName to B's name and loads
            // B's rooms. subTags must already exist, which setupSubTags ensures for a non-empty
            // list.
            topTagAdapter.setOnItemClickListener((adapter, view, position) -> {
                topTags.clear();
                subTags.clear();
                Tag info = tags.get(position);
                // All three channels send the same event; any other channel sends none.
                if ("index".equals(channelType)) {
                    DogCat.getInstance().trackById(2654, model -> {
                        model.url_add = info.name;
                        model.category = "page";
                        model.action = "spaview";
                        model.evtname = info.name;
                        return model;
                    });
                } else if ("game".equals(channelType)) {
                    DogCat.getInstance().trackById(2654, model -> {
                        model.url_add = info.name;
                        model.category = "page";
                        model.action = "spaview";
                        model.evtname = info.name;
                        return model;
                    });
                } else if ("pastime".equals(channelType)) {
                    DogCat.getInstance().trackById(2654, model -> {
                        model.url_add = info.name;
                        model.category = "page";
                        model.action = "spaview";
                        model.evtname = info.name;
                        return model;
                    });
                }
                for (int k = 0; k < tags.size(); k++) {
                    Tag tag = tags.get(k);
                    if (k == position) {
                        tag.isSelected = true;
                        this.currentTagName = tag.name;
                    } else {
                        tag.isSelected = false;
                    }
                    topTags.add(tag);
                    subTags.add(tag);
                }
                topTagAdapter.notifyDataSetChanged();
                subTagAdapter.notifyDataSetChanged();
                switchToTag(info.tagId);
            });
        } else {
            horTagRecycler.setVisibility(View.GONE);
        }
    }

    private void setupSubTags(List<Tag> tags) {
        // With nothing above the tag row (no banner, no anchor carousel, no search bar), the
        // pinned row is shown at once. This depends on setupBanner and setupVerInfoBanner having
        // run first.
        if (banner.getVisibility() == View.GONE && verInfoContainer.getChildCount() == 0
                && searchParent.getVisibility() == View.GONE
                && horTagRecycler.getVisibility() == View.VISIBLE) {
            fixedTagRecycler.setVisibility(View.VISIBLE);
        }
        if (tags != null && tags.size() > 0) {
            subTags = new ArrayList<>();
            subTags.addAll(tags);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            fixedTagRecycler.setLayoutManager(layoutManager);
            subTagAdapter = new HorTagAdapter(R.layout.module_homepage_item_hor_tag, subTags);
            fixedTagRecycler.setAdapter(subTagAdapter);
            // Works like the top row's handler, but also hides the pinned row and, for the index
            // channel, brings back the search bar before loading the tag.
            subTagAdapter.setOnItemClickListener((adapter, view, position) -> {
                topTags.clear();
                subTags.clear();
                Tag info = tags.get(position);
                if ("index".equals(channelType)) {
                    DogCat.getInstance().trackById(2654, model -> {
                        model.url_add = info.name;
                        model.category = "page";
                        model.action = "spaview";
                        model.evtname = info.name;
                        return model;
                    });
                } else if ("game".equals(channelType)) {
                    DogCat.getInstance().trackById(2654, model -> {
                        model.url_add = info.name;
                        model.category = "page";
                        model.action = "spaview";
                        model.evtname = info.name;
                        return model;
                    });
                } else if ("pastime".equals(channelType)) {
                    DogCat.getInstance().trackById(2654, model -> {
                        model.url_add = info.name;
                        model.category = "page";
                        model.action = "spaview";
                        model.evtname = info.name;
                        return model;
                    });
                }
                for (int k = 0; k < tags.size(); k++) {
                    Tag tag = tags.get(k);
                    if (k == position) {
                        tag.isSelected = true;
                        this.currentTagName = tag.name;
                    } else {
                        tag.isSelected = false;
                    }
                    topTags.add(tag);
                    subTags.add(tag);
                }
                topTagAdapter.notifyDataSetChanged();
                subTagAdapter.notifyDataSetChanged();
                fixedTagRecycler.setVisibility(View.GONE);
                if ("index".equals(channelType)) {
                    restoreSearchBar();
                }
                switchToTag(info.tagId);
            });
        }
    }

    private void setupVerInfoBanner(List<RecommendAnchorBean> recommendAnchors) {
        // Clears any carousel from an earlier load; an empty container is what setupSubTags reads
        // as no carousel.
        verInfoContainer.removeAllViews();
        if (recommendAnchors != null && recommendAnchors.size() > 0) {
            verInfoBanner = new VerInfoBanner(getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(72f));
            verInfoBanner.setLayoutParams(params);
            verInfoContainer.addView(verInfoBanner);
            verInfoBanner.setScrollMode(UltraViewPager.ScrollMode.VERTICAL);
            verPagerAdapter = new UltraVerPagerAdapter(getActivity(), false, recommendAnchors, null);
            verInfoBanner.setAdapter(verPagerAdapter);
            // The adapter reports button and item clicks back through onButtonClick and
            // onItemClick2.
            verPagerAdapter.setListener(this);
            // With two or more anchors the carousel loops and scrolls every 5000 ms, and
            // AnchorPageChangeListener reports each anchor as it appears.
            if (recommendAnchors.size() > 1) {
                verInfoBanner.setInfiniteLoop(true);
                verInfoBanner.setAutoScroll(5000);
            } else if (recommendAnchors.size() == 1) {
                RecommendAnchorBean anchor = recommendAnchors.get(0);
                if (!reportedIds.contains(anchor.rid)) {
                    reportedIds.add(anchor.rid);
                    if (!isPreview) {
                        if ("game".equals(channelType)) {
                            DogCat.getInstance().trackById(2505, model -> {
                                model.evtname = anchor.title;
                                return model;
                            });
                        } else if ("pastime".equals(channelType)) {
                            DogCat.getInstance().trackById(2563, model -> {
                                model.evtname = anchor.title;
                                return model;
                            });
                        }
                    } else {
                        if ("game".equals(channelType)) {
                            DogCat.getInstance().trackById(2514, model -> {
                                model.evtname = anchor.title;
                                return model;
                            });
                        } else if ("pastime".equals(channelType)) {
                            DogCat.getInstance().trackById(2590, model -> {
                                model.evtname = anchor.title;
                                return model;
                            });
                        }
                    }
                }
            }
            verInfoBanner.setOnPageChangeListener(new AnchorPageChangeListener(this, recommendAnchors));
        }
    }

    /**
     * Books a go-live reminder for the anchor after sending the click event. Without notification
     * permission, only a dialog to enable it is shown and no request is made.
     */
    @Override
    public void onButtonClick(RecommendAnchorBean anchor) {
        if (!isPreview) {
            if ("index".equals(channelType)) {
                DogCat.getInstance().trackById(2631, model -> {
                    model.evtname = anchor.title;
                    return model;
                });
            } else if ("game".equals(channelType)) {
                DogCat.getInstance().trackById(2640, model -> {
                    model.evtname = anchor.title;
                    return model;
                });
            } else if ("pastime".equals(channelType)) {
                DogCat.getInstance().trackById(2649, model -> {
                    model.evtname = anchor.title;
                    return model;
                });
            }
        } else {
            DogCat.getInstance().trackById(2659, model -> {
                model.evtname = anchor.title;
                return model;
            });
        }
        if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
            new OpenNotificationDialog(getActivity()).show();
        } else {
            // The request sends the anchor rid with the device id, client 1, the device brand and
            // device info.
            Map<String, Object> map = new HashMap<>();
            map.put("rid", anchor.rid);
            map.put("dev", DeviceUtil2.getDevId());
            map.put("client", 1);
            map.put("platform", Build.BRAND);
            map.put("device", DeviceUtils.getDeviceInfo());
            homeViewModel.subscribeRecommend(map).subscribe(new ApiCallback<GeneralResponse>() {
                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    ToastUtils.showNormal(e.getMessage());
                }

                @Override
                public void onSuccess(@NonNull GeneralResponse response) {
                    ToastUtils.showNormal("预约成功，主播开播时您将会收到提醒");
                    // On success the anchor is removed from recommendAnchors, the list
                    // setupVerInfoBanner gave the carousel adapter, and the pager is told to
                    // redraw. Once no anchors remain, the container is hidden.
                    if (recommendAnchors.contains(anchor)) {
                        recommendAnchors.remove(anchor);
                        if (verInfoBanner != null
                                && verInfoBanner.getViewPager() != null
                                && verInfoBanner.getViewPager().getAdapter() != null) {
                            verInfoBanner.getViewPager().getAdapter().notifyDataSetChanged();
                        }
                    }
                    if (recommendAnchors.size() == 0) {
                        verInfoContainer.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Opens the recommendation web page for the anchor's rid and passes markId, the value
     * onMessage matches on a WebViewMessageEvent to reload.
     */
    @Override
    public void onItemClick2(RecommendAnchorBean entity) {
        // The event id follows the channel only; preview mode does not change it.
        if ("index".equals(channelType)) {
            DogCat.getInstance().trackById(2718);
        } else if ("game".equals(channelType)) {
            DogCat.getInstance().trackById(2719);
        } else if ("pastime".equals(channelType)) {
            DogCat.getInstance().trackById(2720);
        }
        ARouter.getInstance().build("/h5/common/webview")
                .withString("web", UrlUtils.appendDeviceParams(HomePageConstants.HomePageUrls.RECOMMEND_URL + entity.rid))
                .withString("markId", markId)
                .withBoolean("shareable", false)
                .navigation();
    }

    /**
     * Moves to per-tag paging from page 1; selectedTagId is what later load-more calls use.
     */
    private void switchToTag(int tagId) {
        loadState = TYPE_TAG;
        pageIndex = 1;
        selectedTagId = tagId;
        loadRoomPage(tagId);
    }

    private void loadRoomPage(int tagId) {
        // In full-load mode there are no further pages, so load-more only shows the end footer.
        if (loadState == TYPE_REFRESH) {
            recyclerView.setNoMoreData(true);
            adapter.addNoMoreDataFooter(getContext());
        } else if (loadState == TYPE_TAG) {
            recreationViewModel.getTagRoomList("" + tagId, categoryId, "" + pageIndex, gameType)
                    .subscribe(new ApiCallback<GeneralResponse<TagRoomListBean>>() {
                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            // A failure ends the load-more state on the refresh layout.
                            refreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onSuccess(@NonNull GeneralResponse<TagRoomListBean> tagRoomListBeanGeneralResponse) {
                            recyclerView.enableLoadMore();
                            TagRoomListBean tagRoomListBean = tagRoomListBeanGeneralResponse.data;
                            totalPages = tagRoomListBean.totalPage;
                            // The counter advances unless the returned page is above totalPage -
                            // 1. For totalPage 3: request 1 returns page 1 and pageIndex becomes
                            // 2; request 2 returns page 2 and pageIndex becomes 3, which exceeds 2
                            // and shows the end footer.
                            pageIndex = tagRoomListBean.page > tagRoomListBean.totalPage - 1 ? pageIndex : pageIndex + 1;
                            if (pageIndex > totalPages - 1) {
                                recyclerView.setNoMoreData(true);
                                adapter.addNoMoreDataFooter(getContext());
                            }
                            if (tagRoomListBean.roomList != null) {
                                // updateItems drops the current room entries and adds these, so
                                // each response replaces the rooms shown instead of adding to
                                // them.
                                List<CateSubMultipleItem> temp = CateSubItemBuilder.buildRoomItems(tagRoomListBean.roomList, categoryId);
                                updateItems(temp);
                            }
                        }
                    });
        }
    }

    /**
     * The listener both slides the index channel's search bar and toggles the pinned tag row.
     */
    private void addScrollListener(final View header) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if ("index".equals(channelType)) {
                    // Scrolling down hides the bar once, sliding it up by its height over 300 ms,
                    // and scrolling up brings it back; isSearchHidden stops repeated starts.
                    if (dy > 0 && !isSearchHidden) {
                        isSearchHidden = true;
                        searchAnimator = ObjectAnimator.ofFloat(header, "translationY", 0, -header.getHeight());
                        searchAnimator.setDuration(300);
                        searchAnimator.start();
                        header.setVisibility(View.GONE);
                    } else if (dy < 0 && isSearchHidden) {
                        restoreSearchBar();
                    }
                }
                scrollOffset += dy;
                // show the pinned tag row once the header tag row has scrolled out of view
                if (horTagRecycler != null && horTagRecycler.getVisibility() == View.VISIBLE) {
                    // In the index channel the threshold adds 37dp, the header padding
                    // addHeaderAndBind leaves for the search bar. With the tag row top at 400 px
                    // and 37dp = 111 px at density 3, the pinned row appears once scrollOffset
                    // reaches 511.
                    int scrollTo = "index".equals(channelType) ?
                            horTagRecycler.getTop() + DensityUtil.dp2px(37f) :
                            horTagRecycler.getTop();
                    if (scrollOffset >= scrollTo) {
                        fixedTagRecycler.setVisibility(View.VISIBLE);
                    } else {
                        fixedTagRecycler.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public boolean isRefreshing;

    private String buildRefreshKey() {
        // Builds a key such as "game_1_42" for channel game and markId 42; the same key stores
        // load times and is matched against KeywordEvent.keyword.
        return String.format(Locale.getDefault(), "%s_%d_%s", channelType, 1, markId);
    }

    // true when the last load was at least five minutes ago
    private boolean isRefreshExpired() {
        // Both times are in seconds, so five minutes is 300.
        long now = System.currentTimeMillis() / 1000;
        long last = PreferenceUtils.getInstance("timeout_refresh").getLong(buildRefreshKey());
        return (now - last) >= (5 * 60);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(KeywordEvent event) {
        // Only events keyed for this fragment count, and none before the first load has finished.
        // A matching event reloads without the overlay if at least five minutes have passed since
        // the last loadData.
        if (!buildRefreshKey().equals(event.keyword)) {
            return;
        }
        if (isFirstRequest) return;
        if (isRefreshExpired()) {
            loadData(false);
        }
    }

    void addHeaderAndBind(CateSubAndRecommendAnchor anchor) {
        // A new header is inflated on every full load and set on the new adapter, so this must
        // follow adapter creation in CateSubLoadCallback.
        View inflate = View.inflate(getContext(), R.layout.module_homepage_header_recreation_concreate, null);
        banner = inflate.findViewById(R.id.banner);
        verInfoContainer = inflate.findViewById(R.id.rl_ver_info);
        horTagRecycler = inflate.findViewById(R.id.hor_tag);
        // When the search bar overlays the list, the header is pushed down 37dp to clear it.
        int offset = searchParent.getVisibility() == View.VISIBLE ? DensityUtil.dp2px(37f) : 0;
        inflate.setPadding(0, offset, 0, 0);
        adapter.setHeaderView(inflate);
        bindData(anchor);
    }

    private void bindData(CateSubAndRecommendAnchor anchor) {
        // categorySubBean must be non-null. The banner and carousel are set up before the tags
        // because setupSubTags reads their visibility.
        CategorySubBean categorySubBean = anchor.categorySubBean;
        // The field now refers to the response list, which onButtonClick removes anchors from.
        recommendAnchors = anchor.recommendAnchors;
        List<CateBanner> banners = categorySubBean.banner;
        List<Tag> tags = categorySubBean.tagList;
        setupBanner(banners);
        setupVerInfoBanner(recommendAnchors);
        setupTopTags(tags);
        setupSubTags(tags);
    }

    private void updateItems(List<CateSubMultipleItem> items) {
        // Non-room entries keep their order, room types 1, 2, 4 and 5 are dropped, and the new
        // rooms are appended after the kept entries. this.items is refilled in place because the
        // adapter holds that list.
        List<CateSubMultipleItem> temp = new ArrayList<>();
        for (CateSubMultipleItem item : this.items) {
            if (item.type == 2 ||
                    item.type == 1 ||
                    item.type == 4 ||
                    item.type == 5) {
                continue;
            }
            temp.add(item);
        }
        // Resets scrollOffset since the content has been replaced.
        scrollOffset = 0;
        temp.addAll(items);
        this.items.clear();
        this.items.addAll(temp);
        adapter.notifyDataSetChanged();
    }
}
