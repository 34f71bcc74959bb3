/*
 * A fragment hosting a tabbed pager. Its first page is a fixed recommend fragment, followed by one
 * CateSubConcreteFragment per tab fetched from the view model, with the MagicIndicator bound
 * through MyViewPagerHelper. Page selection, showing after a hide, and resuming while visible each
 * post a delayed KeywordEvent on EventBus and send tracking event 2624 with the tab; hiding and
 * pausing send a leave event instead. The fragment stays registered on EventBus from onCreate to
 * onDestroy to reload tabs on list-refresh events and to toggle bottom padding. loadTabs relies on
 * viewModel, which is set in onCreate.
 */
package com.cydezo.module.homepage.recreation.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.core.bean.FlagHolder;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.event.KeywordEvent;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.fragment.FragmentProvider;
import com.cydezo.module.homepage.helper.MyViewPagerHelper;
import com.cydezo.module.homepage.recreation.RecreationViewModel;
import com.cydezo.module.homepage.recreation.adapter.RecreationFragmentAdapter;
import com.cydezo.module.homepage.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.android.arouter.launcher.ARouter;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

public class RecreationFragment extends BaseCleanFragment implements View.OnClickListener, FragmentProvider {

    private MagicIndicator tabIndicator;
    private ViewPager viewPager;
    private ImageView searchIcon;
    private ImageView rankIcon;
    private RecreationViewModel viewModel;

    /**
     * The adapter is package-private so that PageChangeListener can read tabs from it.
     */
    RecreationFragmentAdapter pagerAdapter;
    private MyViewPagerHelper.TabAdapter tabHelper;
    /**
     * This same list is handed to the adapter. It starts with the recommend fragment, and loadTabs
     * appends one fragment per tab.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * PageChangeListener writes this value; 0 is the recommend page.
     */
    int currentPosition = 0;

    // 用于记录fragment是否真实可见
    private boolean isVisibleToUser = false;
    // 用于记录fragment是否在可见状态下被暂停
    private boolean pausedWhileVisible = false;

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_recreation;
    }

    @Override
    public Fragment getFragment() {
        // Returns null until initView has created the adapter.
        return pagerAdapter != null ? pagerAdapter.getPrimaryFragment() : null;
    }

    @Override
    protected void initView() {
        tabIndicator = findViewById(R.id.tab);
        viewPager = findViewById(R.id.pager_home_recreation);
        if (FloatWindowManager.getInstance().isFloatWindowShown()) {
            // This reserves 56dp at the bottom while the float window is shown. onEvent changes it
            // later.
            viewPager.setPadding(0, 0, 0, DensityUtils2.dp2px(56.0F));
        }
        searchIcon = findViewById(R.id.iv_search);
        rankIcon = findViewById(R.id.rank_list);

        // 增加推荐
        RecreationRecommendFragment recreationRecommendFragment = new RecreationRecommendFragment();
        fragments.add(recreationRecommendFragment);
        pagerAdapter = new RecreationFragmentAdapter(getChildFragmentManager(), fragments);
        // With a limit of 100, up to 100 pages on each side stay alive, so tab fragments are kept
        // rather than destroyed while swiping.
        viewPager.setOffscreenPageLimit(100);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        viewPager.setAdapter(pagerAdapter);
        // tabHelper is kept so that loadTabs can refresh the indicator after tabs arrive.
        tabHelper = MyViewPagerHelper.bind(tabIndicator, viewPager);
        searchIcon.setOnClickListener(this);
        rankIcon.setOnClickListener(this);

        loadTabs();
    }

    private void loadTabs() {
        viewModel.getTabs().subscribe(new ApiCallback<GeneralResponse<List<TabBean>>>() {

            @Override
            public void onFail(Throwable t) {
                // On failure only the recommend page remains; a list-refresh event of type 2 can
                // retry the load.
                super.onFail(t);
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<List<TabBean>> listGeneralResponse) {
                // Each tab adds both a tab entry and a fragment in the same order, so the tabs and
                // pages grow together. A null data list throws here.
                for (TabBean t : listGeneralResponse.data) {
                    pagerAdapter.addTab(t);

                    CateSubConcreteFragment fragment = new CateSubConcreteFragment();
                    fragment.categoryId = t.slug;
                    // Every tab fragment gets the same fixed game type, channel type and preview
                    // flag; only the category and mark ids vary.
                    fragment.gameType = "3";
                    fragment.markId = t.cateId;
                    fragment.channelType = "pastime";
                    fragment.isPreview = false;
                    fragments.add(fragment);
                }
                // The pager is notified once after the loop so that it sees all the new pages
                // together, and then the indicator is rebuilt from them.
                pagerAdapter.notifyDataSetChanged();
                tabHelper.refresh();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listRefreshEvent(ListRefreshEvent event) {
        // Tabs are reloaded only while the recommend page is the only page and the event type is
        // 2. After a successful load, fragments.size() is above 1, so tabs are not added twice.
        if (1 >= fragments.size()) {
            if (2 == event.getType()) {
                loadTabs();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_search) {
            // The tracking id depends on whether the recommend page is current.
            if (currentPosition == 0) {
                DogCat.getInstance().trackById(2526);
            } else {
                DogCat.getInstance().trackById(2647);
            }
            ARouter.getInstance().build("/search/all").navigation();
        } else if (v.getId() == R.id.rank_list) {
            DogCat.getInstance().trackById(2527);
            // This opens the common webview with a fixed title, the monthly rank URL with the
            // "pastshow" type appended, and sharing turned off.
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("title", "娱乐排行榜")
                    .withString("web", UrlUtils.appendTypeParams(HomePageConstants.HomePageUrls.MONTHLY_RANK_URL, "pastshow"))
                    .withBoolean("shareable", false)
                    .navigation();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so it lives as long as the fragment does.
        viewModel = ViewModelProviders.of(this).get(RecreationViewModel.class);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagHolder event) {
        // The padding is 56dp when the event is enabled and 0 otherwise.
        viewPager.setPadding(0, 0, 0, event.isEnabled() ? DensityUtils2.dp2px(56.0F) : 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The flag pairs the events: a leave is sent only after the fragment was marked visible,
        // and a show only after it was marked hidden.
        if (hidden && isVisibleToUser) {
            isVisibleToUser = false;
            if (isAdded()) {
                // 不可见状态，也可能是 fragment 刚被隐藏
                trackPageHidden("");
            }
        } else if (!hidden && !isVisibleToUser) {
            isVisibleToUser = true;
            if (isAdded()) {
                // 可见状态，可能是 fragment 刚被显示
                trackPageShown("");
                // This resolves the tab on the current page the same way PageChangeListener does,
                // with null on the recommend page or before an adapter exists.
                TabBean tabBean;
                if (pagerAdapter != null && pagerAdapter.getTab(currentPosition) != null) {
                    tabBean = pagerAdapter.getTab(currentPosition);
                } else {
                    tabBean = null;
                }
                postTabEvent(tabBean);
                DogCat.getInstance().trackById(2624, model -> applyTabEvent(tabBean, model));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // 如果fragment已经处于显示状态，就统计page_leave
        if (isVisibleToUser) {
            // This records that the pause happened while the fragment was visible, so onResume
            // knows to send the show events again.
            pausedWhileVisible = true;
            if (isAdded()) {
                trackPageHidden("");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Show events are sent only if the fragment was paused while visible and is still visible.
        if (pausedWhileVisible && isVisibleToUser) {
            if (isAdded()) {
                trackPageShown("");
                TabBean tabBean;
                if (pagerAdapter != null && pagerAdapter.getTab(currentPosition) != null) {
                    tabBean = pagerAdapter.getTab(currentPosition);
                } else {
                    tabBean = null;
                }
                postTabEvent(tabBean);
                DogCat.getInstance().trackById(2624, model -> applyTabEvent(tabBean, model));
            }
        }
    }

    public void trackPageShown(String path) {
        DogCat.getInstance().trackById(2624, RecreationFragment::applyViewEvent);
    }

    static LogEventModel applyTabEvent(TabBean tabBean, LogEventModel logEventModel) {
        // The url carries the tab title as the first level, or a default label if the tab is null;
        // for example, title "X" gives "...#lvl1=X&lvl2=".
        logEventModel.url = "Android::stream.example/beauty#lvl1=" + (tabBean != null ? tabBean.title : "推荐") + "&lvl2=";
        logEventModel.category = "page";
        logEventModel.eventType = "spaview";
        return logEventModel;
    }

    static LogEventModel applyViewEvent(LogEventModel logEventModel) {
        logEventModel.url = "Android::stream.example/beauty";
        logEventModel.category = "page";
        logEventModel.eventType = "view";
        return logEventModel;
    }

    /**
     * No url is set here, unlike the tab and view events.
     */
    static LogEventModel applyLeaveEvent(LogEventModel logEventModel) {
        logEventModel.category = "page";
        logEventModel.eventType = "leave";
        return logEventModel;
    }

    public void trackPageHidden(String path) {
        DogCat.getInstance().trackById(2624, RecreationFragment::applyLeaveEvent);
    }


    // 延迟400ms发送关键字事件
    void postTabEvent(TabBean tabBean) {
        // A null tab posts nothing.
        if (tabBean == null) {
            return;
        }
        String tabId = "";
        // cateType decides which id goes into the keyword: 1 uses cateId, 2 or 3 use tabId as
        // text, and anything else uses an empty id. For example, cateType 2 with tabId 15 gives
        // "pastime_2_15".
        switch (tabBean.cateType) {
            case 1:
                tabId = tabBean.cateId;
                break;
            case 2:
            case 3:
                tabId = tabBean.tabId + "";
                break;
            default:
                tabId = "";
                break;
        }
        String keyword = String.format(Locale.getDefault(), "%s_%d_%s", "pastime", tabBean.cateType, tabId);
        // The keyword is built now, so the later post carries this tab even if another tab is
        // selected during the delay.
        ThreadUtils.postDelayed(() -> EventBus.getDefault().post(new KeywordEvent(keyword)), 400L);
    }
}
