/*
 * Hosts a ViewPager of child fragments paired with a MagicIndicator tab strip, plus top-bar
 * buttons that log an analytics record and navigate through ARouter. initView creates the child
 * fragments, setupFragments orders them into the shared fragments list, setupViewPager builds the
 * adapter over that list and binds the indicator, and addConfiguredTabs then appends one tab per
 * configured entry. Page view and exit records follow the visible and pausedWhileVisible flags
 * through onHiddenChanged, onPause and onResume. EventBus messages switch pages, pad the pager or
 * add tabs, and PageChangeListener updates fields here on each page change.
 */
package com.cydezo.module.homepage.index.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.core.bean.FlagHolder;
import com.cydezo.biz.core.bean.NewsEvent;
import com.cydezo.biz.core.bean.TitleEvent;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.event.FlagEvent;
import com.cydezo.module.homepage.event.KeywordEvent;
import com.cydezo.module.homepage.event.RefreshEvent;
import com.cydezo.module.homepage.event.LoginStateEvent;
import com.cydezo.module.homepage.event.TabStateEvent;
import com.cydezo.module.homepage.fragment.AllLiveFragment;
import com.cydezo.module.homepage.fragment.FragmentProvider;
import com.cydezo.module.homepage.helper.MyViewPagerHelper;
import com.cydezo.module.homepage.index.IndexViewModel;
import com.cydezo.module.homepage.index.adapter.IndexFragmentAdapter;
import com.cydezo.module.homepage.util.StatusBarUtil;
import com.cydezo.module.homepage.util.UrlUtils;
import com.sh.sc.session.model.bean.AppHomepageTabBean;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public class IndexFragment extends BaseCleanFragment implements FragmentProvider, View.OnClickListener, AllLiveFragment.RefreshCallback {

     /**
      * Package-private so PageChangeListener can get the tab adapter from its CommonNavigator.
      */
     MagicIndicator indicator;
    private ViewPager viewPager;
    private ImageView searchButton;
    private ImageView historyButton;
    private ImageView rankButton;
    /**
     * Package-private; PageChangeListener recolors it when a page is selected.
     */
    LinearLayout topBar;
    private ImageView topLine;
    /**
     * Created in setupViewPager over the fragments list and null until then, which is why readers
     * check it first.
     */
    IndexFragmentAdapter adapter;
     /**
      * Most tab changes reselect the indicator at followFragment.getTabPosition().
      */
     IndexFollowFragment followFragment;
     AllLiveFragment allLiveFragment;
    /**
     * The window's status bar background view, looked up in setupStatusBar and cached here.
     */
    View statusBarView;
    private IndexViewModel viewModel;
    private RecommendTabFragment recommendFragment;
    private Fragment nearbyFragment;
    private MyViewPagerHelper.TabAdapter tabAdapter;
    /**
     * Optional; when set, PageChangeListener calls it first on every page selection.
     */
    PageSelectListener pageSelectListener;
    /**
     * Tab index from the last selected TabStateEvent, re-posted by PageChangeListener in its -1
     * branch.
     */
    int scrollState;
    private final int liveTabPage = 2;
    /**
     * Backing list shared with IndexFragmentAdapter; its order fixes page indices, and every
     * insert or remove must be mirrored in the adapter's tabs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Last selected page, written by PageChangeListener and used to find the tab to report when
     * this fragment is shown or resumed.
     */
    int currentIndex = 0;
    /**
     * Non-null only when StrategyConfig.makingFriends was set during setupFragments.
     */
    private Fragment friendFragment;
    /**
     * True from onCreate until the first onResume; while true, un-hiding skips tab reporting, and
     * the first resume uses it to select page 0 once.
     */
    private boolean initialLoad = true;
    /**
     * Whether a page view is open; flipped only in onHiddenChanged, so a repeated hide or show
     * does not log twice.
     */
    private boolean visible = false;
    /**
     * Set when paused while visible and not cleared later, so every later resume while visible
     * logs a view again.
     */
    private boolean pausedWhileVisible = false;

    private boolean tabFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_index;
    }

    /**
     * Returns the adapter's primary fragment, or null before setupViewPager has run; refresh
     * compares the result with allLiveFragment.
     */
    @Override
    public Fragment getFragment() {
        if (adapter != null) {
            return adapter.getPrimaryFragment();
        }
        return null;
    }

    /**
     * View lookup and fragment creation must come before setupFragments, which places these
     * fragment objects into the pager.
     */
    @Override
    protected void initView() {
        indicator = rootView.findViewById(R.id.tb_home);
        viewPager = rootView.findViewById(R.id.vp_home);
        searchButton = rootView.findViewById(R.id.iv_search);
        historyButton = rootView.findViewById(R.id.iv_history);
        rankButton = rootView.findViewById(R.id.iv_rank);
        topBar = rootView.findViewById(R.id.ll_top_bar);
        topLine = rootView.findViewById(R.id.iv_top_line);
        historyButton.setOnClickListener(this);
        rankButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        followFragment = new IndexFollowFragment();
        recommendFragment = new RecommendTabFragment();
        nearbyFragment = (Fragment) ARouter.getInstance().build("/friend/nearbyfragment").navigation();
        allLiveFragment = AllLiveFragment.newInstance(true, "推荐");
        followFragment = IndexFollowFragment.newInstance("关注");
        // Makes this fragment receive refresh() calls from the all-live fragment.
        allLiveFragment.setCallback(this);
        setupFragments();
    }

    /**
     * Each branch matches the clicked view id, logs an analytics record and then opens a route
     * through ARouter.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_history) {
            DogCat.getInstance().trackById(827);
            ARouter.getInstance().build("/viewhistory/history").navigation();
        } else if (v.getId() == R.id.iv_rank) {
            DogCat.getInstance().trackById(2146);
            // The rank click also reports these parameters through JsonUtil2.report before the web
            // page opens.
            Map<String, Object> params = new HashMap<>();
            params.put("sid", UserInfoCache.getStoredSession());
            params.put("category1", "game");
            params.put("category2", "pastshow");
            params.put("type", 1);
            params.put("defaultColumn", 1);
            params.put("url", HomePageConstants.HomePageUrls.MONTHLY_RANK_URL);
            JsonUtil2.report(params);
            // The page URL gets the stored session appended by UrlUtils.appendSidParam, the same
            // session reported above.
            ARouter.getInstance().build("/h5/common/webview")
                    .withBoolean("show_tool_bar", false)
                    .withBoolean("rank_h5_top_type", true)
                    .withString("web", UrlUtils.appendSidParam(HomePageConstants.HomePageUrls.MONTHLY_RANK_URL, UserInfoCache.getStoredSession()))
                    .withInt("adsweb_top_bar_type", 1)
                    .withBoolean("shareable",false)
                    .navigation();
        } else if (v.getId() == R.id.iv_search) {
            // The search click builds its LogEventModel field by field instead of logging by id.
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.action = "click";
            model.verify = "13000_012";
            model .block= "home_page";
            model .zone= "page_top";
            model .carrier= "search_button";
            model .type= "s";

            model .evid= 13000;
            model .evname= "user_behavior_statis";
            DogCat.getInstance().trackByEvent(model);
            ARouter.getInstance().build("/search/all")
                    .withInt("UserPageActivity:searchfromType", 3)
                    .navigation();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy, so subscriptions stay live for the whole fragment
        // lifetime, not only while the view exists; EventBus holds this instance until then.
        EventBus.getDefault().register(this);
        viewModel = ViewModelProviders.of(this).get(IndexViewModel.class);
        // Reset so a newly created instance again forces page 0 on its first resume.
        initialLoad = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagHolder flag) {
        // When the flag is enabled the pager gets 56 dp of bottom padding, converted to pixels by
        // DensityUtils2; otherwise the padding is 0.
        this.viewPager.setPadding(0, 0, 0, flag.isEnabled() ? DensityUtils2.dp2px(56.0F) : 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && visible) {
            visible = false;
            //离开该fragment时触发
            if (isAdded()) {
                trackPageExit("");
            }
        } else if (!hidden && !visible) {
            visible = true;
            //回到该fragment时触发
            if (isAdded()) {
                trackPageView("");
                if (!initialLoad) {
                    // Stays null when the adapter is missing or has no tab at currentIndex;
                    // postTabEvent then returns early, while TabTrackEvent still receives null.
                    TabBean tab = null;
                    if (adapter != null && adapter.getTab(currentIndex) != null) {
                        tab = adapter.getTab(currentIndex);
                    }
                    postTabEvent(tab);
                    DogCat.getInstance().trackById(2622, new TabTrackEvent(tab));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RefreshEvent event) {
        // Index 2 is the follow page only when the friend page is present; otherwise it is the
        // first configured tab, and with only two pages ViewPager clamps the index to the last
        // page.
        if (viewPager != null) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a visible fragment logs an exit, matching the view logged when it was shown.
        if (visible) {
            pausedWhileVisible = true;
            if (isAdded()) {
                trackPageExit("");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume from DeviceUtil2.getUuid, so the next view and exit records
        // carry the current value.
        log_uuid = DeviceUtil2.getUuid();
        // Repeats the view logging only after a pause that happened while visible.
        if (pausedWhileVisible && visible && isAdded()) {
            trackPageView("");
            TabBean tab = null;
            if (adapter != null && adapter.getTab(currentIndex) != null) {
                tab = adapter.getTab(currentIndex);
            }
            postTabEvent(tab);
            DogCat.getInstance().trackById(2622, new TabFragmentTrackEvent(tab));
        }
        // The first resume selects page 0 without animation and clears initialLoad, which enables
        // tab reporting on later un-hides.
        if (initialLoad) {
            initialLoad = false;
            viewPager.setCurrentItem(0,false);
        }
    }

    /**
     * Sends two records: one by id with the IndexBaseTrackEvent singleton, and one hand-built
     * model carrying log_uuid; trackPageExit mirrors this with IndexStartTrackEvent.
     */
    public void trackPageView(String pageName) {
        DogCat.getInstance().trackById(2622, IndexBaseTrackEvent.INSTANCE);
        LogEventModel model = new LogEventModel();
        model.new_flag = 1;
        model.action = "view";
        model.verify = "17000_001";
        model .block= "home_page";
        model .zone= "page_bottom";
        model .carrier= "home_button";
        model .uuid= log_uuid;

        model .evid= 17000;
        model .type= "s";
        model .evname= "user_click_statis";
        DogCat.getInstance().trackByEvent(model);
    }

    String currentTitle = "";

    /**
     * Reads the current page's tab title; any failure, such as a null adapter or tab, is caught
     * and leaves the previous title in place.
     */
    public void refreshTitle() {
        try {
            currentTitle = adapter.getTab(viewPager.getCurrentItem()).title;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lambda reads currentTitle when it runs 100 ms later, not when it is posted, so a
        // change made in between is what gets sent.
        ThreadUtils.postDelayed(() -> EventBus.getDefault().post(new TitleEvent(currentTitle)), 100L);
    }


    /**
     * 当前页为全部直播时，重置指示器选中项与顶部栏背景
     */
    @Override
    public void refresh() {
        // The cast relies on MyViewPagerHelper.bind having installed a CommonNavigator whose
        // adapter is a TabAdapter.
        MyViewPagerHelper.TabAdapter tabAdapter = (MyViewPagerHelper.TabAdapter) ((CommonNavigator) indicator.getNavigator()).getAdapter();
        // Acts only while the all-live fragment is the primary page.
        if (tabAdapter != null && getFragment() == allLiveFragment) {
            tabAdapter.setCurrentTab(followFragment.getTabPosition());
            topBar.setBackgroundColor(Color.TRANSPARENT);
            findViewById(R.id.ll_top_bar).setBackgroundColor(0xFFFFFF);
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewsEvent event) {
        // Appends the configured tabs again on every NewsEvent, then asks the host
        // HomepageActivity to check login; a host of another type throws ClassCastException, which
        // is caught and printed.
        addConfiguredTabs();
        try {
            if (getActivity() != null)
                ((HomepageActivity) getActivity()).checkLoginAndInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TabStateEvent event) {
        // Unselected events are ignored, so scrollState keeps the last selected index.
        if (event.isSelected()) {
            scrollState = event.getTabIndex();
        }
    }

    private void setupViewPager() {
        // Tells the adapter whether the friend page is in the list.
        boolean containsFriendFragment = friendFragment != null ? true : false;
        adapter = new IndexFragmentAdapter(getChildFragmentManager(), fragments, containsFriendFragment);
        viewPager.setAdapter(adapter);
        // Keeps up to four pages on each side alive, so moving between the fixed pages does not
        // recreate them.
        viewPager.setOffscreenPageLimit(4);
        // Binds the indicator to the pager starting at index 0 and returns the TabAdapter that
        // later tab changes reuse.
        tabAdapter = MyViewPagerHelper.bind(indicator, viewPager, 0);
        allLiveFragment.setTabPosition(0);
        // Fades pages by offset: |(|p| - 1)| gives 1 at p = 0, 0.5 at p = -0.5 and 0 at p = ±1, so
        // the centred page is opaque and a page one full width away is invisible.
        viewPager.setPageTransformer(false, (page, position) -> page.setAlpha(Math.abs(Math.abs(position) - 1.0f)));
        // The listener keeps this fragment and updates its fields on each selection.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        viewPager.setCurrentItem(0, false);
        setupStatusBar();
        tabAdapter.setCurrentTab(followFragment.getTabPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListRefreshEvent event) {
        // With only the all-live and follow pages the size is 2 and refresh runs; a friend page or
        // any configured tab makes it 3 or more and skips it.
        if (liveTabPage >= fragments.size()) {
            refresh();
        }
    }

    /**
     * List order becomes page order: all-live at 0, the friend page at 1 when enabled, follow
     * next, configured tabs after; setupViewPager needs the list filled, and addConfiguredTabs
     * needs the adapter it creates.
     */
    private void setupFragments() {
        //全部直播
        fragments.add(allLiveFragment);
        // 交友
        if (StrategyConfig.getInstance().makingFriends) {
            friendFragment = (Fragment) ARouter.getInstance()
                    .build("/friendSeven/makeFriendFragment/page")
                    .navigation();
            fragments.add(friendFragment);
        }
        fragments.add(followFragment);
        setupViewPager();
        addConfiguredTabs();
    }

    /**
     * Sets the page view fields and returns the same model, so a track event can return it
     * directly.
     */
    static LogEventModel fillHomeParams(LogEventModel model) {
        model.url = "Android::fennevel.tv";
        model.category = "page";
        model.eventType = "view";
        return model;
    }

    static LogEventModel fillHiddenSpaParams(TabBean tab, LogEventModel model) {
        // For a tab titled "Game" this gives "Android::fennevel.tv#lvl1=Game&lvl2=". A null tab
        // uses the default title.
        model.url = "Android::fennevel.tv#lvl1=" + (tab != null ? tab.title : "推荐") + "&lvl2=";
        model.category = "page";
        model.eventType = "spaview";
        return model;
    }

    /**
     * Produces the same fields as fillHiddenSpaParams; tab may be null.
     */
    static LogEventModel fillResumeSpaParams(TabBean tab, LogEventModel model) {
        model.url = "Android::fennevel.tv#lvl1=" + (tab != null ? tab.title : "推荐") + "&lvl2=";
        model.category = "page";
        model.eventType = "spaview";
        return model;
    }

    /**
     * Needs adapter and tabAdapter from setupViewPager. A null or empty config adds nothing;
     * otherwise each call appends one fragment and one tab per entry without removing those added
     * before.
     */
    private void addConfiguredTabs() {
        if (StrategyConfig.getInstance().homepageTabs != null && StrategyConfig.getInstance().homepageTabs.size() > 0) {
            for (AppHomepageTabBean vo : StrategyConfig.getInstance().homepageTabs) {
                // Each entry opens the routed fragment with its title and link; the adapter tab
                // gets the same title, with 1006 as the second TabBean argument.
                Fragment fragment = (Fragment) ARouter.getInstance()
                        .build("/homepage/to/home/h5")
                        .withBoolean("h5_fragment_needheader", false)
                        .withString("title", vo.title)
                        .withString("web", vo.link)
                        .navigation();
                fragments.add(fragment);
                adapter.addTab(new TabBean(vo.title, 1006));
            }
            // Both adapters are refreshed, then the indicator reselects the follow tab position.
            adapter.notifyDataSetChanged();
            tabAdapter.notifyDataSetChanged();
            tabAdapter.setCurrentTab(followFragment.getTabPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginStateEvent event) {
        // Same jump to index 2 as for RefreshEvent.
        if (viewPager != null) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Keeps fragments and adapter tabs in step. Insertion happens only for index <
     * fragments.size(), so index 3 on a three-page list adds nothing; insert false removes the
     * fragment instead. Both adapters are notified either way.
     */
    private void insertTab(Fragment fragment, boolean insert, TabBean tab, int index) {
        if (fragments != null && adapter != null) {
            if (insert) {
                if (index < fragments.size()) {
                    fragments.add(index, fragment);
                    adapter.insertTab(index, tab);
                }
            } else {
                removeTab(fragment);
            }
            adapter.notifyDataSetChanged();
            tabAdapter.notifyDataSetChanged();
            tabAdapter.setCurrentTab(followFragment.getTabPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FlagEvent event) {
        tabFlag = event.enabled;
    }


    public void trackPageExit(String pageName) {
        DogCat.getInstance().trackById(2622, IndexStartTrackEvent.INSTANCE);
        LogEventModel model = new LogEventModel();
        model.new_flag = 1;
        model.action = "exit";
        model.verify = "17000_002";
        model .block= "home_page";
        model .zone= "page_bottom";
        model .carrier= "home_button";
        model .uuid= log_uuid;

        model .evid= 17000;
        model .type= "s";
        model .evname= "user_click_statis";

        DogCat.getInstance().trackByEvent(model);
    }

    public interface PageSelectListener {
        void onPageSelected(int position);
    }

    public void removeTab(Fragment fragment) {
        // The position is taken before removal so the adapter drops the same slot; a fragment not
        // in the list is ignored.
        int position = this.fragments.indexOf(fragment);
        if (position != -1) {
            this.adapter.removeTab(position);
            this.fragments.remove(fragment);
        }
    }

    /**
     * The status bar view is found by the platform id name and cached; when the lookup finds
     * nothing, statusBarView stays null, the background is skipped and the lookup runs again on
     * the next call.
     */
    public void setupStatusBar() {
        if (getActivity() != null) {
            StatusBarUtil.setLightStatusBar(getActivity(), false);
        }
        if (statusBarView == null) {
            int resId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getActivity().getWindow().findViewById(resId);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.background_home_top);
        }
    }

    public void setPageSelectListener(PageSelectListener listener) {
        this.pageSelectListener = listener;
    }

    /**
     * Sets the leave fields but not url, so the model keeps any url it already has.
     */
    static LogEventModel fillLeaveParams(LogEventModel model) {
        model.category = "page";
        model.eventType = "leave";
        return model;
    }

    /**
     * Posts a keyword of the form index_<cateType>_<id> 400 ms later: cateType 1 uses cateId, 2 or
     * 3 use tabId, and other types leave id empty, so cateType 2 with tabId 15 gives index_2_15
     * and cateType 5 gives index_5_. A null tab posts nothing.
     */
    void postTabEvent(TabBean tab) {
        if (tab == null) {
            return;
        }
        String id = "";
        if (tab.cateType == 1) {
            id = tab.cateId;
        } else if (tab.cateType == 2 || tab.cateType == 3) {
            id = tab.tabId + "";
        }
        final String key = String.format(Locale.getDefault(), "%s_%d_%s", "index", tab.cateType, id);
        ThreadUtils.postDelayed(() -> EventBus.getDefault().post(new KeywordEvent(key)), 400L);
    }
}
