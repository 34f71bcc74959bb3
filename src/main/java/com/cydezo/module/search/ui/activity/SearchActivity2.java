package com.cydezo.module.search.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.module.search.R;
import com.cydezo.module.search.adapter.SearchTabAdapter;
import com.cydezo.module.search.adapter.SearchHistoryAdapter;
import com.cydezo.module.search.dao.SearchHistoryEntityDao;
import com.cydezo.module.search.dao.SearchDatabaseManager;
import com.cydezo.module.search.dao.SearchHistoryItem;
import com.cydezo.module.search.presenter.SearchHomePresenter;
import com.cydezo.module.search.view.SearchHotWordView;
import com.cydezo.module.search.model.SearchDefaultBean;
import com.cydezo.module.search.model.SearchHotWord;
import com.cydezo.module.search.model.SearchResultBean;
import com.cydezo.module.search.model.event.SearchContentEvent;
import com.cydezo.module.search.model.event.SearchSkipEvent;
import com.cydezo.module.search.ui.fragment.AnchorFragment;
import com.cydezo.module.search.ui.fragment.ComprehensiveFragment;
import com.cydezo.module.search.ui.fragment.SkillAnchorFragment;
import com.cydezo.module.search.widgets.flowlayout.FlowLayout;
import com.cydezo.module.search.widgets.flowlayout.TagAdapter;
import com.cydezo.module.search.widgets.flowlayout.TagFlowLayout;

import app.user.cache.UserInfoCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.command.core.Command;
import app.command.core.CommandParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

@Route(path = "/search/all")
public class SearchActivity2 extends ListDataActivity<SearchHomePresenter> implements SearchHotWordView {
    private TagFlowLayout tagFlowLayout;
    private LinearLayout hotSearchLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout searchHeadLayout;
    private EditText searchInput;
    private ImageView deleteButton;
    private TextView cancelView;
    private ImageView backButton;
    private LinearLayout historyLayout;
    private LinearLayout cleanAllLayout;
    private ScrollView nullResultView;
    /**
     * Holds a time in seconds, read by isDataExpired and removed in onDestroy.
     */
    public static final String SEARCH_TIMEOUT_KEY = "search_data_timeout_refresh";
    private List<SearchHistoryItem> historyList;
    private List<SearchDefaultBean> defaultBeans;
    private SearchDefaultBean defaultBean;
    private SearchHistoryAdapter searchAdapter;
    /**
     * searchFromType is read from this intent extra name and is copied into the extra field of
     * each search event.
     */
    @Autowired(name = "UserPageActivity:searchfromType")
    public int searchFromType;
    @Autowired()
    public String keyword;

    private String keyword2;
    private String searchUrl;
    private static final long TIMEOUT_SECONDS = 10 * 60;

    @NonNull
    private List<Fragment> fragments = new ArrayList<>();
    @NonNull
    private List<String> tabTitles = new ArrayList<>();
    @Nullable
    private List<SearchHotWord> hotWords = new ArrayList<>();

    private boolean isPaused = false;

    /**
     * Set only while setInputText runs, so that text the screen writes itself is never parsed as a
     * command by runInputRoute.
     */
    private boolean inputRouteSuppressed = false;

    public SearchActivity2() {
        defaultBeans = new ArrayList<>();
    }

    /**
     * Runs after every edit and parses the trimmed input. A null result means the text is not a
     * command, and the input is left alone.
     */
    private void runInputRoute() {
        if (!inputRouteSuppressed && searchInput != null && searchInput.getText() != null) {
            Command route = CommandParser.parse(searchInput.getText().toString().trim());
            if (route != null) {
                route.exec();
            }
        }
    }

    /**
     * TextWatcher callbacks run synchronously inside setText, so the flag has to be up before the
     * call. The finally block clears it even if setText throws, so typed input is still routed
     * afterwards.
     */
    private void setInputText(CharSequence text) {
        inputRouteSuppressed = true;
        try {
            searchInput.setText(text);
        } finally {
            inputRouteSuppressed = false;
        }
    }

    private boolean checkLogin() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation(this, 1);
            return false;
        }
        return true;
    }

    /**
     * With empty input, the default bean decides the action: an "html" type opens the web view,
     * and an "app" type opens its link as a VIEW intent. With no default bean, the hint is copied
     * into the input and searched only when it equals one of the hot-word texts. With text
     * present, the search runs the numbered steps below.
     */
    private void performSearch() {
        String keyword = searchInput.getText().toString().trim();
        // If input is empty, search for default keyword
        if (TextUtils.isEmpty(keyword)) {
            CharSequence kw = searchInput.getHint();
            List<String> list = new ArrayList<>();
            for (SearchHotWord searchHotWord : hotWords) {
                list.add(searchHotWord.text);
            }
            if (defaultBean != null) {

                if ("html".equals(defaultBean.type)) {
                    if (!TextUtils.isEmpty(defaultBean.link)) {
                        ARouter.getInstance().build("/h5/common/webview")
                                .withString("title", defaultBean.title)
                                .withString("web", defaultBean.link)
                                .navigation();
                    } else {
                        showToast("请输入关键词!");
                    }

                } else if ("app".equals(defaultBean.type)) {

                    // Any failure parsing or launching the link is dropped, and the screen stays
                    // as it was.
                    try {
                        String link = defaultBean.link;
                        if (!TextUtils.isEmpty(link)) {
                            // These are plain substring tests, so a listed word anywhere in the
                            // link requires login. Both branches open the same intent; they differ
                            // only in the login check.
                            if (link.contains("payment") || link.contains("me-info") || link.contains("gamecenter") || link.contains("myfollow") || link.contains
                                    ("myhistory") || link.contains("personal") || link.contains("category") || link.contains("app/mobile") || link.contains("liveroom")) {
                                // When logged out, the login route opens with request code 1 and
                                // the link is not opened.
                                if (!checkLogin()) {
                                    return;
                                }
                                Uri uri = Uri.parse(link);
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                Uri uri = Uri.parse(link);
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        } else {
                            showToast("请输入关键词");
                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                if (list.contains(kw)) {
                    setInputText(kw);
                    searchInput.setSelection(kw.length());
                    // The recursion ends after one level, because the input now holds the hint and
                    // the non-empty branch runs.
                    performSearch();
                }
            }
        } else {
            keyword2 = keyword;
            // 1. close keyboard
            hideKeyboard(searchInput);
            // 2. refresh tabs
            setupTabs(keyword2);
            // 3. post search content
            SearchContentEvent searchContentEvent = new SearchContentEvent();
            searchContentEvent.setContent(keyword2);
            EventBus.getDefault().post(searchContentEvent);
            // 4.add search record
            AbstractDao searchHistoryEntityDao = SearchDatabaseManager.getInstance().getDaoSession().getSearchHistoryEntityDao();
            // greenDAO's unique() expects at most one match. Deleting before inserting keeps that
            // true, with one row per keyword.
            SearchHistoryItem history = (SearchHistoryItem) searchHistoryEntityDao.queryBuilder().where(SearchHistoryEntityDao.Properties.KEYWORD.eq(keyword2),
                    new WhereCondition[]{}).build().unique();
            if (history != null) {
                searchHistoryEntityDao.deleteByKey(history.getId());
            }
            // A null id lets greenDAO assign a fresh key, so a repeated keyword is stored as a new
            // row rather than updated in place.
            searchHistoryEntityDao.insert(new SearchHistoryItem(null, keyword2));
            // 5.reset history search
            historyList.clear();
            historyList.addAll(presenter.initReceiver());
            searchAdapter.notifyDataSetChanged();
            // 6.hide history panel
            resetInput();
            // searchUrl is reused by onResume as the page-view url. Until the first search it is
            // null, and onResume falls back to the bare search url.
            searchUrl = getString(R.string.url_search) + "?q=" + keyword;
            DogCat.getInstance().setCurrentViewUrl(searchUrl);
            DogCat.getInstance().trackById(615, model -> {
                model.url = searchUrl;
                return model;
            });

            LogEventModel search = new LogEventModel();
            search.type = "s";
            search.evid = 18000;
            search.evname = "user_analysis";
            search.new_flag = 1;
            // JSONObject.quote escapes quotes and backslashes in the keyword, so extra stays valid
            // JSON. searchFromType is an int and needs no escaping.
            search.extra = "{\"word\":" + JSONObject.quote(keyword2) + ",\"type\":\"" + searchFromType + "\"}";
            search.block = "search_page";
            search.zone = "search_page";
            search.carrier = "filter";
            search.action = "click";
            search.verify = "18000_051";
            search.uuid = uuid;
            DogCat.getInstance().trackByEvent(search);
        }
    }

    private void showAnchorFragment(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("content", keyword);
        Fragment anchorFragment = new AnchorFragment();
        anchorFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, anchorFragment).commitAllowingStateLoss();
    }

    /**
     * Page positions are 0 recommend, 1 users, and 2 skill, and the skill page exists only when
     * skillEnabled. The three skillEnabled reads must agree, or tabTitles.get(2) would fail.
     */
    private void setupTabs(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("content", keyword);
        Fragment comprehensiveFragment = ComprehensiveFragment.newInstance(bundle);
        Fragment anchorFragment = AnchorFragment.newInstance(bundle);
        Fragment skillAnchorFragment = SkillAnchorFragment.init(bundle);
        fragments.clear();
        tabTitles.clear();
        fragments.add(comprehensiveFragment);
        fragments.add(anchorFragment);
        if (StrategyConfig.getInstance().skillEnabled) {
            fragments.add(skillAnchorFragment);
        }
        tabTitles.add("推荐");
        tabTitles.add("用户");
        if (StrategyConfig.getInstance().skillEnabled) {
            tabTitles.add("技能");
        }

        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        if (StrategyConfig.getInstance().skillEnabled) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
        }
        // fragments and tabTitles must have the same length and order. The adapter pairs them by
        // index.
        SearchTabAdapter searchTabAdapter = new SearchTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(searchTabAdapter);
        // The limit is far above the three possible pages, so every page stays alive and switching
        // tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(10);
        // setupWithViewPager rebuilds the tab strip from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        // setOnPageChangeListener replaces the previous listener, so repeated searches do not
        // stack duplicate logging.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 can only be selected when the skill page exists.
                if (position == 1) {
                    LogEventModel anchor = new LogEventModel();
                    anchor.type = "s";
                    anchor.evid = 18000;
                    anchor.evname = "user_analysis";
                    anchor.new_flag = 1;
                    anchor.extra = searchFromType + "";
                    anchor.block = "search_result_page";
                    anchor.zone = "tab";
                    anchor.carrier = "user";
                    anchor.action = "click";
                    anchor.verify = "18000_052";
                    anchor.uuid = uuid;
                    DogCat.getInstance().trackByEvent(anchor);
                } else if (position == 2) {
                    LogEventModel skill = new LogEventModel();
                    skill.type = "s";
                    skill.evid = 18000;
                    skill.evname = "user_analysis";
                    skill.new_flag = 1;
                    skill.extra = searchFromType + "";
                    skill.block = "search_result_page";
                    skill.zone = "tab";
                    skill.carrier = "skill";
                    skill.action = "click";
                    skill.verify = "18000_053";
                    skill.uuid = uuid;
                    DogCat.getInstance().trackByEvent(skill);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity_search2;
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setColor(this, R.color.white);
        super.initViews();
        searchHeadLayout = findView(R.id.layout_search_head);
        searchInput = findView(R.id.et_search_title);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        deleteButton = findView(R.id.iv_search_delete);
        tabLayout = findView(R.id.search_pagertab);
        viewPager = findView(R.id.search_viewpager);
        cancelView = findView(R.id.tv_cancel);
        backButton = findView(R.id.iv_search_back);
        historyLayout = findView(R.id.v_search_history);
        hotSearchLayout = findViewById(R.id.ll_hot_search);
        tagFlowLayout = findViewById(R.id.id_flowlayout);
        GridView gridView = findViewById(R.id.gridView);
        cleanAllLayout = findViewById(R.id.ll_clean_all);
        nullResultView = findViewById(R.id.sv_search_null);

        cleanAllLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        if (StrategyConfig.getInstance().skillEnabled) {
            searchInput.setHint("请输入昵称/心动号/技能/房间号");
        } else {
            searchInput.setHint("请输入昵称/心动号");
        }

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.INVISIBLE);
                    hideSuggestion();
                    presenter.loadHotWords();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                runInputRoute();
            }
        });

        // Returning false lets the editor's default action handling run as well.
        searchInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Several IME actions start the search, since devices report different ones
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_NEXT) {
                performSearch();
            }
            return false;
        });
        historyList = presenter.initReceiver();
        searchAdapter = new SearchHistoryAdapter(historyList, this);
        gridView.setAdapter(searchAdapter);
        // A VIEW intent carrying a searchID query parameter searches at once. The early return
        // skips loading hot words and showing the history panel.
        if (Intent.ACTION_VIEW.equals(getIntent2().getAction())) {
            //如果是通过URL跳转过来
            Uri uri = getIntent2().getData();
            if (uri != null) {
                String searchId = uri.getQueryParameter("searchID");
                if (searchId != null) {
                    setKeyword(searchId);
                    performSearch();
                    return;
                }
            }
        }
        //加载默认热搜词
        hideSuggestion();
        presenter.loadHotWords();
    }


    @Override
    public void clearResults() {

    }

    @Override
    public void onClickReload() {

    }

    @Override
    public void startSearch(String keyword, int page) {
        super.startSearch(keyword, page);
    }

    @Override
    public void showResults(List<SearchResultBean> data) {
        super.showResults(data);
    }

    @Override
    public void selectTab(int index) {

    }

    /**
     * The stored value is in seconds, and 0 means unset, which never counts as expired. Example:
     * stored 1000 and TIMEOUT_SECONDS 600 give expired from tsNow 1600 on.
     */
    public boolean isDataExpired() {
        long timestamp = PreferenceUtils.getDefault().getLong(SEARCH_TIMEOUT_KEY);
        long tsNow = System.currentTimeMillis() / 1000;
        return timestamp != 0 && tsNow >= timestamp + TIMEOUT_SECONDS;
    }

    /**
     * 点击空白区域
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        // An ACTION_DOWN outside the focused EditText hides the keyboard. An exception during
        // dispatch is printed and the event reported as consumed.
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isTouchOutside(v, event)) {
                    KeyboardUtil.hideSoftInput(v);
                }
            }
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 方法描述: 是否点击了外部.
     *
     * @param currentFocus 当前有焦点的view
     * @param event        点击事件
     */
    public boolean isTouchOutside(@Nullable View currentFocus, @NonNull MotionEvent event) {
        if (currentFocus != null && currentFocus instanceof EditText) {
            int[] location = {0, 0};
            currentFocus.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + currentFocus.getHeight();
            int right = left + currentFocus.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. Only a
            // focused EditText can yield true.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy and is needed for onMessage to
        // receive SearchSkipEvent.
        EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        hideKeyboard(searchInput);
        resetInput();
        // Clearing the key means the next instance starts out not expired.
        PreferenceUtils.getDefault().remove2(SEARCH_TIMEOUT_KEY);
    }

    /**
     * Page indexes follow setupTabs. ViewPager clamps an index past the last page to the last
     * page, which covers index 2 without the skill page and index 3 always.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(@NonNull SearchSkipEvent event) {
        String msg = event.getMsg();
        if ("search_anchor_more".equals(msg)) {
            LogEventModel user = new LogEventModel();
            user.type = "s";
            user.evid = 18000;
            user.evname = "user_analysis";
            user.new_flag = 1;
            user.extra = "{\"type\":\"" + searchFromType + "\",\"click\":\"1\"}";
            user.block = "search_result_page";
            user.zone = "list";
            user.carrier = "see_all";
            user.action = "click";
            user.verify = "18000_054";
            user.uuid = uuid;
            DogCat.getInstance().trackByEvent(user);
            viewPager.setCurrentItem(1);
        } else if ("search_live_more".equals(msg)) {
            LogEventModel liveroom = new LogEventModel();
            liveroom.type = "s";
            liveroom.evid = 18000;
            liveroom.evname = "user_analysis";
            liveroom.new_flag = 1;
            liveroom.extra = "{\"type\":\"" + searchFromType + "\",\"click\":\"2\"}";
            liveroom.block = "search_result_page";
            liveroom.zone = "list";
            liveroom.carrier = "see_all";
            liveroom.uuid = uuid;
            liveroom.action = "click";
            liveroom.verify = "18000_054";
            DogCat.getInstance().trackByEvent(liveroom);
            viewPager.setCurrentItem(2);
        } else if ("search_video_more".equals(msg)) {
            viewPager.setCurrentItem(3);
        }
    }

    @Override
    protected void onPause() {
        LogEventModel logPageView = new LogEventModel();
        logPageView.category = "page";
        logPageView.eventType = "leave";
        DogCat.getInstance().trackByEvent(logPageView);

        LogEventModel search = new LogEventModel();
        search.new_flag = 1;
        search.action = "exit";
        search.verify = "13000_014";
        search.block = "search_page";
        search.zone = "search_page";
        search.carrier = "search_page";
        search.uuid = uuid;
        search.type = "s";
        search.evid = 13000;
        search.evname = "user_behavior_statis";
        DogCat.getInstance().trackByEvent(search);

        isPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the events in onPause carry the uuid of the latest resume.
        uuid = DeviceUtil2.getUuid();

        LogEventModel logPageView = new LogEventModel();
        logPageView.category = "page";
        logPageView.eventType = "view";
        logPageView.url = searchUrl;
        if (TextUtils.isEmpty(logPageView.url)) {
            logPageView.url = getString(R.string.url_search);
        }
        DogCat.getInstance().trackByEvent(logPageView);

        LogEventModel search = new LogEventModel();
        search.new_flag = 1;
        search.action = "view";
        search.verify = "13000_013";
        search.block = "search_page";
        search.zone = "search_page";
        search.carrier = "search_page";
        search.uuid = uuid;
        search.type = "s";
        search.evid = 13000;
        search.evname = "user_behavior_statis";
        DogCat.getInstance().trackByEvent(search);

        // The refresh needs both a prior pause and an expired stamp. The empty-input check keeps
        // performSearch from taking its empty branch, which could navigate to the default link.
        if (isPaused && isDataExpired()) {
            if (searchInput == null) {
                return;
            }
            String keyword = searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            performSearch();
        }
    }

    /**
     * Uses the device's default time zone. Unparseable or null text falls back to the current
     * instant rather than failing.
     */
    public Long parseTime(String timestamp) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(timestamp);
        } catch (Exception e) {
            date = new Date();
        }
        return date.getTime();
    }

    private void hideKeyboard(@Nullable View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void hideSuggestion() {
        // Shows the history panel, with the empty view when there is no history, and hides the
        // clear-all control in that case.
        if (historyList == null || historyList.size() == 0) {
            nullResultView.setVisibility(View.VISIBLE);
            cleanAllLayout.setVisibility(View.INVISIBLE);
        } else {
            nullResultView.setVisibility(View.GONE);
            cleanAllLayout.setVisibility(View.VISIBLE);
        }
        // Tapping this view closes the history panel again.
        findViewById(R.id.view).setOnClickListener(v -> historyLayout.setVisibility(View.GONE));
        historyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuggestion(String content2) {
        LogEventModel search = new LogEventModel();
        search.new_flag = 1;
        search.action = "click";
        search.verify = "13000_007";
        search.block = "search_page";
        search.zone = "history_search";
        search.carrier = "history_search";
        search.type = "s";
        search.evid = 13000;
        search.evname = "user_behavior_statis";
        search.extra = content2;
        DogCat.getInstance().trackByEvent(search);

        setKeyword(content2);
        performSearch();
    }

    @Override
    protected void onViewClick(@NonNull View view) {
        if (view.getId() == R.id.iv_search_back) {
            DogCat.getInstance().trackById(613);
            finish();
        } else if (view.getId() == R.id.tv_cancel) {
            DogCat.getInstance().trackById(613);
            finish();
        } else if (view.getId() == R.id.iv_search_delete) {
            // Clearing through setText("") fires the watcher's empty branch, which also shows the
            // panel and reloads hot words.
            searchInput.setText("");
            hideSuggestion();
            presenter.loadHotWords();
        } else if (view.getId() == R.id.ll_clean_all) {
            // The stored rows and the in-memory list are both cleared, so the grid and the
            // database stay in step.
            SearchDatabaseManager.getInstance().getDaoSession().getSearchHistoryEntityDao().deleteAll();
            historyList.clear();
            searchAdapter.notifyDataSetChanged();
            cleanAllLayout.setVisibility(View.INVISIBLE);
            nullResultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null content leaves the input empty with the cursor at 0.
     */
    private void setKeyword(String content) {
        keyword2 = content;
        setInputText(keyword2);
        int selection = keyword2 != null ? keyword2.length() : 0;
        searchInput.setSelection(selection);
    }

    /**
     * Default words are requested on every call. Hot words are stored, and can match in
     * performSearch, only when the list is non-empty and skillEnabled is on.
     */
    @Override
    public void showHotWords(@Nullable List<SearchHotWord> words) {
        presenter.loadDefaultWords();
        if (words != null && words.size() > 0 && StrategyConfig.getInstance().skillEnabled) {
            hotSearchLayout.setVisibility(View.VISIBLE);
            hotWords = words;
            tagFlowLayout.setAdapter(new TagAdapter<SearchHotWord>(words) {
                @Override
                @NonNull
                public View getView(FlowLayout parent, int position, SearchHotWord searchHotWord) {
                    TextView tv = (TextView) LayoutInflater.from(SearchActivity2.this).inflate(R.layout.item_flowlayout_tv,
                            tagFlowLayout, false);
                    // For a red value other than "0" or "1", the inflated view is returned without
                    // text.
                    if ("0".equals(words.get(position).red)) {
                        tv.setText(searchHotWord.text);
                    } else if ("1".equals(words.get(position).red)) {
                        tv.setBackgroundResource(R.drawable.item_flowlayout_red_bg);
                        tv.setTextColor(Color.parseColor("#999999"));
                        tv.setText(searchHotWord.text);
                    }
                    return tv;
                }
            });
            tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                setInputText(words.get(position).text);
                searchInput.setSelection(searchInput.getText().length());
                performSearch();
                LogEventModel search = new LogEventModel();
                search.new_flag = 1;
                search.action = "click";
                search.verify = "13000_015";
                search.block = "search_page";
                search.zone = "popular_search";
                search.carrier = "owin_list";
                search.type = "s";
                search.evid = 13000;
                search.evname = "user_behavior_statis";
                // The input still holds the tapped word here, because resetInput only hides the
                // history panel.
                search.extra = searchInput.getText().toString().trim();
                DogCat.getInstance().trackByEvent(search);
                return true;
            });
        }
    }

    /**
     * A bean is kept only when now lies strictly between its start and end. defaultBeans is only
     * appended to here, so the first bean ever accepted stays at index 0 as defaultBean.
     */
    @Override
    public void showDefaultWords(@NonNull List<SearchDefaultBean> data) {
        for (SearchDefaultBean defaultWords : data) {
            Long start = parseTime(defaultWords.start_time);
            Long end = parseTime(defaultWords.end_time);
            Long timeNow = System.currentTimeMillis();
            if (start < timeNow && timeNow < end) {
                defaultBeans.add(defaultWords);
            }
        }
        if (defaultBeans != null && defaultBeans.size() > 0) {
            defaultBean = defaultBeans.get(0);
            searchInput.setHint(defaultBean.text);
        } else {
            // Without a live default bean, the hint is a randomly chosen hot word, which
            // performSearch can then match and search.
            if (hotWords != null && hotWords.size() > 0) {
                Random random = new Random();
                int index = random.nextInt(hotWords.size());
                searchInput.setHint(hotWords.get(index).text);
            } else {
                searchInput.setHint("请输入昵称或心动号");
            }
        }
    }

    @Override
    public void resetInput() {
        historyLayout.setVisibility(View.GONE);
    }

}
