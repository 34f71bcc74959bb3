/*
 * Shows every category grouped under anchor tabs and lets the user switch into an edit mode that
 * fills a grid with up to four chosen categories. bindPresenter creates the presenter, and the
 * presenter then drives the screen back through showCategories, showEditList and
 * showRecommendTags. The Edit button opens the editor panel with expandEditor. A back press in
 * edit mode closes it with collapseEditor and does not finish the activity. One
 * BlankItemDecoration on the main list switches between two cached extra-space amounts, one for
 * each mode. The editMode, leaveFromChild and collectEditDoneParams flags decide which page view
 * and leave events are sent.
 */
package com.cydezo.module.homepage.category;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.cydezo.biz.core.event.NavVisibilityEvent;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.floatwindow.FloatWindowState;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.recyclerview.BlankItemDecoration;
import com.cydezo.lib.widget.recyclerview.ItemTouchHelper;
import com.cydezo.lib.widget.recyclerview.animator.ScaleInAnimator;
import com.cydezo.lib.widget.tab.FreeTabLayout;
import com.cydezo.lib.widget.tab.OnTabSelectedListener;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.category.adapter.AllCategoryEditAdapter;
import com.cydezo.module.homepage.category.adapter.AllCategoryListAdapter;
import com.cydezo.module.homepage.entity.AllCategoryBean;
import com.cydezo.module.homepage.entity.CateListBean;
import com.cydezo.module.homepage.entity.CategoryBean;
import com.cydezo.module.homepage.entity.EditableCategory;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.arch.MVPActivity;
import tv.fennevel.arch.ToolbarHelper;

/**
 * Most layout and selection decisions are delegated to the presenter; this class holds views,
 * animations and tracking calls.
 */
public class CategoryActivity extends MVPActivity<CategoryContract.Presenter> implements CategoryContract.View {

    private Toolbar toolbar;
    private TextView title;
    private AppBarLayout appBar;
    private Button btnDone;
    private CoordinatorLayout layoutContent;
    private LinearLayout layoutHead;
    private LinearLayout layoutRecommend;
    private Button btnEdit;
    private FreeTabLayout tabAnchor;
    private RecyclerView list;
    private RecyclerView listEdit;
    private MultiStateView stateView;
    private AppBarLayout appBarLayout;
    private LinearLayout layoutEditor;
    private TextView txtEditTitle;
    private TextView txtTip;
    private FrameLayout layoutHeadContent;

    /**
     * Shared by both modes: leaving edit mode sets mTabsSpacingAmount on it, and expanding sets
     * mEditSpacingAmount.
     */
    private BlankItemDecoration mBlankItemDecoration;
    /**
     * Package-private so EditItemClickAdapter can read it; stays null until the first
     * showCategories call, which disables the Edit button until then.
     */
    AllCategoryListAdapter mListAdapter;
    /**
     * Created by the first showEditList call; the list click handler and EditItemClickAdapter both
     * rely on it existing before edit-mode taps arrive.
     */
    AllCategoryEditAdapter mEditAdapter;
    /**
     * True from the Edit click until the next back press; it changes how list item taps behave and
     * makes back leave edit mode instead of closing the screen.
     */
    private boolean editMode;
    /**
     * Zero means fillScreenScroll has not produced a positive value yet, so leaving edit mode
     * keeps whatever spacing is current.
     */
    private int mTabsSpacingAmount;
    /**
     * Cached after the first positive result in restoreEditScroll, so later expands reuse it
     * without measuring again.
     */
    private int mEditSpacingAmount;
    /**
     * Read from the intent; selects 450 ms instead of 300 ms for the editor animations and is
     * passed to the presenter.
     */
    private boolean isHome;
    /**
     * Only "game" and "index" send tracking events; any other value, including null, sends none.
     */
    String subPageName;
    /**
     * Assigned only in setPresenter, because bindPresenter does not keep the presenter it
     * constructs.
     */
    CategoryContract.Presenter mPresenter;

    /**
     * Holds keys of the form "all_category_" plus cateId, so each category's exposure is sent at
     * most once for this activity instance.
     */
    private HashSet<String> exposedIds = new HashSet<>();
    /**
     * Set just before a category opens another page, so the onPause and onResume pair around that
     * navigation skips the leave and view events for this page.
     */
    private boolean leaveFromChild = false;
    /**
     * The Done click clears this after it has already sent the edit page's leave event, so a back
     * press in edit mode does not send that event again.
     */
    private boolean collectEditDoneParams = true;

    @Override
    protected void bindPresenter() {
        // Both extras must be read before the presenter is built, because isHome is passed into
        // its constructor.
        isHome = getIntent().getBooleanExtra("extra_isHome", false);
        subPageName = getIntent().getStringExtra("extra_parent_tab");
        // The ViewModel comes from the activity-scoped provider, so it survives configuration
        // changes while the presenter is created again.
        new CategoryPresenter(this, ViewModelProviders.of(this).get(CategoryViewModel.class), isHome);
    }

    @Override
    public void setPresenter(CategoryContract.Presenter presenter) {
        super.setPresenter(presenter);
        mPresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_activity_category;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        appBar = findViewById(R.id.appBar);
        btnDone = findViewById(R.id.btn_done);
        layoutContent = findViewById(R.id.layout_content);
        // Keeps the content 56 dp above the floating bar when that bar is already showing; onEvent
        // updates the padding later.
        if (FloatWindowManager.getInstance().isBarVisible()) {
            layoutContent.setPadding(0, 0, 0, DensityUtil.dp(56.0F));
        }
        layoutHead = findViewById(R.id.layout_head);
        layoutRecommend = findViewById(R.id.layout_my_list);
        btnEdit = findViewById(R.id.btn_edit);
        tabAnchor = findViewById(R.id.tab_anchor);
        list = findViewById(R.id.list);
        listEdit = findViewById(R.id.list_edit);
        appBarLayout = findViewById(R.id.appBarLayout);
        layoutEditor = findViewById(R.id.layout_editor);
        txtEditTitle = findViewById(R.id.txt_edit_title);
        txtTip = findViewById(R.id.txt_tip);
        layoutHeadContent = findViewById(R.id.layout_head_content);
        // Must run after every findViewById above, because setupClicks uses layoutContent,
        // appBarLayout, tabAnchor and both lists.
        setupClicks();
    }

    @Override
    public void showLoading(boolean show) {
        stateView.setShowLoading(true);
    }

    @Override
    public void showContent() {
        stateView.setShowLoading(false);
        stateView.dismiss();
    }

    private void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void setReloadVisible(boolean show) {
        stateView.setShowReload(show);
    }

    @Override
    public void setTipVisible(boolean visible) {
        txtTip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateSelectedCount(int count) {
        // The denominator 4 matches the limit enforced in the edit-mode click handler of
        // showCategories.
        txtEditTitle.setText("已添加的分类（" + count + "/4）");
    }

    private void setupClicks() {
        ToolbarHelper.setupWithHomeIcon(this, toolbar, "全部分类", ContextCompat.getDrawable(this, R.drawable.biz_core_ic_back_dark));
        // stateView is created here, so showLoading, showContent and setReloadVisible work only
        // after initView.
        stateView = MultiStateView.attachTo(layoutContent);
        stateView.setOnClickReloadListener(() -> {
            mPresenter.loadCategories(true, false);
        });
        // Moves the 1 dp shadow between the two app bars. When the offset equals tabHeight minus
        // the app bar height, only the tab strip is left on screen, so appBarLayout carries the
        // shadow. For example, an app bar of 300 px with a 48 px tab strip is fully collapsed at
        // offset -252. setElevation needs Lollipop.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int appBarLayoutHeight = appBarLayout.getHeight();
                int tabHeight = tabAnchor.getHeight();
                if (tabHeight - appBarLayoutHeight == verticalOffset) {
                    appBarLayout.setElevation(DensityUtil.dp(1.0F));
                    appBar.setElevation(0);
                } else {
                    appBarLayout.setElevation(0);
                    appBar.setElevation(DensityUtil.dp(1.0F));
                }
            }
        });

        // Both lists are configured before any adapter exists; adapters are attached later by
        // showCategories and showEditList.
        setupTabList();
        setupEditList();

        btnEdit.setOnClickListener(v -> {
            // Ignored until the first showCategories call has built the list adapter.
            if (mListAdapter == null) return;
            if ("game".equals(subPageName)) {
                DogCat.getInstance().trackById(2520);
            } else if ("index".equals(subPageName)) {
                DogCat.getInstance().trackById(2154);
            }
            setTitle("定制个人分类");
            // Sets the flag before the adapter switches, so taps during the transition already
            // follow edit-mode rules.
            editMode = true;
            mListAdapter.setEditMode(true);
            mPresenter.refreshUserCategories();

            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
            // Clearing the scroll flags pins the first app bar child so the header cannot scroll
            // away while editing; onBackPressed restores them.
            lp.setScrollFlags(0);

            expandEditor();
            // Edit mode counts as a separate page: leave the category page, then view the edit
            // page.
            if ("game".equals(subPageName)) {
                DogCat.getInstance().trackById(2519, model -> {
                    model.type = "page";
                    model.action = "leave";
                    return model;
                });
                DogCat.getInstance().trackById(2523, model -> {
                    model.url = "Android::livestream.example/category/my";
                    model.type = "page";
                    model.action = "view";
                    return model;
                });
            } else if ("index".equals(subPageName)) {
                DogCat.getInstance().trackById(2153, model -> {
                    model.type = "page";
                    model.action = "leave";
                    return model;
                });
                DogCat.getInstance().trackById(2157, model -> {
                    model.url = "Android::livestream.example/category/my";
                    model.type = "page";
                    model.action = "view";
                    return model;
                });
            }
            // The floating window is hidden while editing, and the Done click shows it again.
            if (FloatWindowState.isSupported() && FloatWindowState.isShowing()) {
                FloatWindowManager.getInstance().hide();
            }
        });

        btnDone.setOnClickListener(v -> {
            // Done does not leave edit mode itself; it sends the edit page leave event, asks the
            // presenter to save and restores the floating window.
            collectEditDoneParams = false;
            if ("game".equals(subPageName)) {
                DogCat.getInstance().trackById(2523, model -> {
                    model.type = "page";
                    model.action = "leave";
                    return model;
                });
            } else if ("index".equals(subPageName)) {
                DogCat.getInstance().trackById(2157, model -> {
                    model.type = "page";
                    model.action = "leave";
                    return model;
                });
            }
            mPresenter.saveCategories();
            if (FloatWindowState.isSupported() && FloatWindowState.isShowing()) {
                FloatWindowManager.getInstance().show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only returns to the normal list and the activity stays open.
        if (editMode) {
            if (collectEditDoneParams) {
                // The edit page leave event is skipped when the Done click has already sent it.
                if ("game".equals(subPageName)) {
                    DogCat.getInstance().trackById(2523, model -> {
                        model.type = "page";
                        model.action = "leave";
                        return model;
                    });
                } else if ("index".equals(subPageName)) {
                    DogCat.getInstance().trackById(2157, model -> {
                        model.type = "page";
                        model.action = "leave";
                        return model;
                    });
                }
            }
            // Returning from the editor counts as a new view of the category page.
            if ("game".equals(subPageName)) {
                DogCat.getInstance().trackById(2519, model -> {
                    model.url = "Android::livestream.example/category";
                    model.type = "page";
                    model.action = "view";
                    return model;
                });
            } else if ("index".equals(subPageName)) {
                DogCat.getInstance().trackById(2153, model -> {
                    model.url = "Android::livestream.example/category";
                    model.type = "page";
                    model.action = "view";
                    return model;
                });
            }
            setTitle("全部分类");
            editMode = false;
            mListAdapter.setEditMode(false);
            // Restores the normal-mode spacing only if fillScreenScroll stored a positive value.
            if (mTabsSpacingAmount > 0) {
                mBlankItemDecoration.setExtraSpace(mTabsSpacingAmount);
            }
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
            // Restores the scrolling header behaviour that the Edit click turned off.
            lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
            collapseEditor();
            // Returning here keeps super.onBackPressed from finishing the activity.
            return;
        }
        super.onBackPressed();
    }

    private void collapseEditor() {
        // The listener is removed at the end because a ViewPropertyAnimator keeps its listener.
        // Without removing it, the fade-in in expandEditor would hide the Done button again when
        // it ends.
        ViewPropertyAnimator va = btnDone.animate();
        va.alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                btnDone.setVisibility(View.GONE);
                va.setListener(null);
            }
        }).start();
        long dur = isHome ? 450 : 300;
        // The editor slides up by its own height while fading out.
        layoutEditor.animate()
                .alpha(0f)
                .translationY(-layoutEditor.getHeight())
                .setDuration(dur)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Alpha goes back to 1 and visibility to INVISIBLE rather than GONE, so
                        // the panel keeps its measured height for the next expandEditor.
                        layoutEditor.setAlpha(1);
                        layoutEditor.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // When the slide starts, the head container animates to layoutHead's
                        // height while the head fades in from 0.
                        animateHeadHeight(dur, layoutHead.getHeight());

                        layoutHead.setAlpha(0f);
                        layoutHead.animate()
                                .alpha(1f)
                                .setDuration(dur)
                                .setInterpolator(new FastOutSlowInInterpolator())
                                .start();
                    }
                }).start();
    }

    /**
     * Animates the head container's height by moving its LayoutParams from the current params to
     * new ones with the same width. A grow takes 100 ms longer and uses AccelerateDecelerate; for
     * example, 300 ms going from 200 px to 400 px runs for 400 ms. A shrink uses FastOutSlowIn at
     * the given duration.
     */
    private void animateHeadHeight(long dur, int newHeight) {
        ViewGroup.LayoutParams lp = layoutHeadContent.getLayoutParams();
        ObjectAnimator objAnim = ObjectAnimator.ofObject(layoutHeadContent, "layoutParams",
                new LayoutParamsEvaluator(), lp, new ViewGroup.LayoutParams(lp.width, newHeight));
        TimeInterpolator ip = new FastOutSlowInInterpolator();
        if (newHeight > lp.height) {
            dur += 100;
            ip = new AccelerateDecelerateInterpolator();
        }
        objAnim.setInterpolator(ip);
        objAnim.setDuration(dur);

        // Each frame applies the interpolated params with setLayoutParams, which requests a new
        // layout so the height change shows.
        objAnim.addUpdateListener(animation -> {
            Object value = animation.getAnimatedValue();
            if (value instanceof ViewGroup.LayoutParams) {
                layoutHeadContent.setLayoutParams((ViewGroup.LayoutParams) value);
            }
        });

        objAnim.start();
    }

    private void expandEditor() {
        // Done fades in from fully transparent.
        btnDone.setVisibility(View.VISIBLE);
        btnDone.setAlpha(0f);
        btnDone.animate().alpha(1f).start();
        layoutEditor.setVisibility(View.VISIBLE);
        // The height is read before the slide; it depends on the panel having been laid out
        // before, which INVISIBLE preserves.
        int h = layoutEditor.getHeight();
        // Starts one full height above its resting place, then slides down to 0.
        layoutEditor.setTranslationY(-h);
        long dur = isHome ? 450 : 300;
        layoutHead.animate()
                .alpha(0f)
                .setDuration(dur)
                .start();
        layoutEditor.animate()
                .translationY(0f)
                .setDuration(dur)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Spacing for edit mode is applied only after the slide finishes.
                        restoreEditScroll();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Makes sure the panel is fully opaque as it slides in.
                        layoutEditor.setAlpha(1f);
                        // The head container resizes to the editor's height while layoutHead fades
                        // out.
                        animateHeadHeight(dur, h);
                    }
                })
                .start();
    }

    private void restoreEditScroll() {
        // Reuse the spacing computed on an earlier expand
        if (mEditSpacingAmount > 0) {
            mBlankItemDecoration.setExtraSpace(mEditSpacingAmount);
            return;
        }
        // With no list items there is nothing to measure, so nothing is cached.
        if (mListAdapter == null || mListAdapter.getItemCount() == 0) return;

        // Waits 100 ms, presumably so the app bar height reflects the new header. The space is the
        // content height minus the app bar height; for example, 1800 minus 600 gives 1200. Only a
        // positive result is applied and cached; otherwise the next expand measures again.
        layoutContent.postDelayed(() -> {
            int maxHeight = layoutContent.getHeight() - appBarLayout.getHeight();
            int amount = mPresenter.calcAvailableHeight(mListAdapter, maxHeight);
            if (amount > 0) {
                mBlankItemDecoration.setExtraSpace(amount);
                mEditSpacingAmount = amount;
            }
        }, 100);
    }

    private void setupEditList() {
        // Nested scrolling is off, so dragging in the grid does not collapse the
        // CoordinatorLayout's app bar.
        listEdit.setNestedScrollingEnabled(false);
        listEdit.addItemDecoration(new BlankItemDecoration(DensityUtil.dp(4.0F)));
        // The edit grid has five columns.
        listEdit.setLayoutManager(new GridLayoutManager(this, 5));
        listEdit.setItemAnimator(new ScaleInAnimator());
        listEdit.addOnItemTouchListener(new EditItemClickAdapter(this));
        // drag in all four directions, no swipe
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(15, 0) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView
                    .ViewHolder target) {
                // Reordering is fully decided by the presenter; its boolean result tells the
                // helper whether the move happened.
                return mPresenter.onItemMove(mEditAdapter, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            // Swipe flags are 0, so this is never expected to do anything.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback) {
            @Override
            public boolean shouldIgnoreTouch(RecyclerView recyclerView, MotionEvent event) {
                // The presenter decides for each touch whether the helper should ignore it, which
                // keeps some grid items from being dragged.
                return mPresenter.isTouchOnLocked(recyclerView, event, mEditAdapter);
            }
        };
        itemTouchHelper.attachToRecyclerView(listEdit);
    }

    /**
     * Keeps the tabs and the list in step both ways, using each tab index directly as an adapter
     * position, so group names and list items must share the same order.
     */
    private void setupTabList() {
        list.setLayoutManager(new LinearLayoutManager(this));
        mBlankItemDecoration = new BlankItemDecoration(DensityUtil.dp(4.0F));
        list.addItemDecoration(mBlankItemDecoration);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Skips onScrolled calls made while the list is idle, such as after a layout or
                // the jump a tab selection causes, so only scrolls by the user or a fling move the
                // tab indicator.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) return;
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    int pos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                    tabAnchor.setScrollPosition(pos);
                }
            }
        });

        tabAnchor.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(FreeTabLayout.Tab tab) {
                RecyclerView.LayoutManager lm = list.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(tab.getPosition(), 0);
                }
            }
        });
    }

    private void populateTabs(List<String> parentNames) {
        // Tabs are cleared first so that repeated showCategories calls do not duplicate them.
        tabAnchor.removeAllTabs();
        for (String name : parentNames) {
            tabAnchor.addTab(tabAnchor.newTab().setText(name));
        }
    }

    @Override
    public void showRecommendTags(AllCategoryBean data) {
        // Removes icons from an earlier call before adding new ones.
        if (layoutRecommend.getChildCount() > 0) {
            layoutRecommend.removeAllViews();
        }
        List<CategoryBean> list = mPresenter.mergeCateLists(data);
        // Posted so the row has its measured width before the presenter works out how many 24 dp
        // icons with 4 dp margins fit.
        layoutRecommend.post(() -> {
            int width = layoutRecommend.getWidth();
            int margin = DensityUtil.dp(4.0F);
            int size = DensityUtil.dp(24.0F);
            Pair<Integer, Boolean> p = mPresenter.computeDisplayCount(list, width, margin, size);
            int count = p.first;
            boolean more = p.second;
            // A count of 0 adds nothing, not even the more icon.
            if (count > 0) {
                // Relies on computeDisplayCount never returning more than the list size.
                for (CategoryBean cate : list.subList(0, count)) {
                    ImageView iv = mPresenter.createSpacerView(margin, size);
                    Glide.with((FragmentActivity) getActivity()).load(cate.img).centerCrop().into(iv);
                    layoutRecommend.addView(iv);
                }
                if (more) {
                    // The more icon is 2 dp smaller than a category icon.
                    ImageView iv = mPresenter.createSpacerView(margin, size - DensityUtil.dp(2.0F));
                    Glide.with((FragmentActivity) getActivity()).load(Integer.valueOf(R.drawable.module_homepage_ic_home_more)).into(iv);
                    layoutRecommend.addView(iv);
                }
            }
        });
    }

    @Override
    public void showCategories(List<CateListBean> cate) {
        // A null list is ignored and leaves the current tabs and data as they are.
        if (cate == null) return;
        // Tabs are rebuilt on every call, while the adapter and its listeners are created only
        // once.
        populateTabs(mPresenter.getGroupNames(cate));
        if (mListAdapter == null) {
            mListAdapter = new AllCategoryListAdapter(cate, item -> {
                // Edit-mode taps change the selection; other taps open the category.
                if (this.editMode) {
                    if ("index".equals(subPageName)) {
                        DogCat.getInstance().trackById(2159, model -> {
                            model.evtname = item.cateName;
                            return model;
                        });
                    } else if ("game".equals(subPageName)) {
                        DogCat.getInstance().trackById(2525, model -> {
                            model.evtname = item.cateName;
                            return model;
                        });
                    }
                    // Requires mEditAdapter, which showEditList creates. With 4 already selected,
                    // an item whose status is 1 is rejected: its status is set to 2 and a toast
                    // appears.
                    if (mEditAdapter.getSelectedCount() > 3 && item.status == 1) {
                        item.status = 2;
                        ToastUtil.show("最多只能添加4个分类");
                        return true;
                    }
                    // Status 1 items go to the edit grid through selectItem; any other status
                    // removes them.
                    if (item.status == 1) {
                        mPresenter.selectItem(mEditAdapter, item);
                    } else {
                        mPresenter.removeFromEdit(mEditAdapter, item);
                    }
                    txtEditTitle.setText("已添加的分类（" + mEditAdapter.getSelectedCount() + "/4）");
                    // The tip appears once more than one category is selected.
                    txtTip.setVisibility(1 < mEditAdapter.getSelectedCount() ? View.VISIBLE : View.GONE);
                    return false;
                }
                // Set before onCateClick so the onPause that follows the navigation skips the
                // leave event.
                leaveFromChild = true;
                mPresenter.onCateClick(item);
                return false;
            });
            mListAdapter.setOnCategoryExposeListener(item -> {
                if (!exposedIds.contains("all_category_" + item.cateId)) {
                    exposedIds.add("all_category_" + item.cateId);
                    if ("index".equals(subPageName)) {
                        DogCat.getInstance().trackById(2156, model -> {
                            model.evtname = item.cateName;
                            return model;
                        });
                    } else if ("game".equals(subPageName)) {
                        DogCat.getInstance().trackById(2522, model -> {
                            model.evtname = item.cateName;
                            return model;
                        });
                    }
                }
            });
            list.setAdapter(mListAdapter);
            btnEdit.setVisibility(View.VISIBLE);
            btnEdit.setAlpha(0f);
            btnEdit.animate().alpha(1f).start();
            // Spacing is computed only when the adapter is first created; later data updates do
            // not recompute it.
            fillScreenScroll(mListAdapter);
        } else {
            mListAdapter.setData(cate);
            mListAdapter.notifyDataSetChanged();
        }
    }

    private void fillScreenScroll(AllCategoryListAdapter adapter) {
        // Nothing is measured when there are no items.
        if (adapter == null || adapter.getItemCount() == 0) return;
        layoutContent.post(() -> {
            // The available height is the content height minus the tab strip height. A positive
            // result is applied and also saved so that onBackPressed can restore it after edit
            // mode.
            int availableHeight = layoutContent.getHeight() - tabAnchor.getHeight();
            int amount = mPresenter.calcAvailableHeight(adapter, availableHeight);
            if (amount > 0) {
                mBlankItemDecoration.setExtraSpace(amount);
                mTabsSpacingAmount = amount;
            }
        });
    }

    @Override
    public void showEditList(List<EditableCategory> userCategories, int selectedCount, AllCategoryBean allCategoryBean) {
        if (mEditAdapter == null) {
            mEditAdapter = new AllCategoryEditAdapter(userCategories, selectedCount);
            mEditAdapter.setRecommendList(allCategoryBean.cateRecommendList);
            listEdit.setAdapter(mEditAdapter);
        } else {
            mEditAdapter.setData(userCategories);
            mEditAdapter.setSelectedCount(selectedCount);
            // The total count is always the size of the new list.
            mEditAdapter.setTotalCount(userCategories.size());
            mEditAdapter.setRecommendList(allCategoryBean.cateRecommendList);
            mEditAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NavVisibilityEvent event) {
        layoutContent.setPadding(0, 0, 0, event.isVisible() ? DensityUtil.dp(56.0F) : 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive for the activity's
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped when a category tap has just opened a child page.
        if (!leaveFromChild) {
            if ("game".equals(subPageName)) {
                DogCat.getInstance().trackById(2519, model -> {
                    model.type = "page";
                    model.action = "leave";
                    return model;
                });
            } else if ("index".equals(subPageName)) {
                DogCat.getInstance().trackById(2153, model -> {
                    model.type = "page";
                    model.action = "leave";
                    return model;
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning from a child page, the view event is skipped and the flag is reset, so
        // later pauses and resumes are tracked again.
        if (!leaveFromChild) {
            if ("game".equals(subPageName)) {
                DogCat.getInstance().trackById(2519, model -> {
                    model.url = "Android::livestream.example/category";
                    model.type = "page";
                    model.action = "view";
                    return model;
                });
            } else if ("index".equals(subPageName)) {
                DogCat.getInstance().trackById(2153, model -> {
                    model.url = "Android::livestream.example/category";
                    model.type = "page";
                    model.action = "view";
                    return model;
                });
            }
        }
        leaveFromChild = false;
    }
}
