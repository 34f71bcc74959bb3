/*
 * Restyles the home page header as its list scrolls, and slides a search bar in and out. Once the
 * views are laid out, a posted block builds three animators and registers a HomeScrollListener.
 * That listener adds each scroll delta to scrollY, then calls darken or lighten around
 * tabThreshold and showSearch or hideSearch around searchThreshold. darken plays two colour
 * animators that fade the search container and top bar to opaque white, and lighten reverses them.
 * Whenever either colour animator starts, onAnimationStart applies the skin chosen by lightMode.
 * The listener reads and writes this object's package-visible fields directly, so the state for
 * both classes lives here.
 */
package com.cydezo.module.homepage.index.scroll;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.event.FlagEvent;
import com.cydezo.module.homepage.helper.MyViewPagerHelper;
import com.cydezo.module.homepage.index.fragment.RecommendTabFragment;
import com.cydezo.module.homepage.util.StatusBarUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

public class HomeHeaderAnimator implements Animator.AnimatorListener {
    private final String tag = HomeHeaderAnimator.class.getSimpleName();
    /**
     * Duration in milliseconds for all three animators; the delay in resetScroll uses the same 200
     * so lightening waits for the slide back.
     */
    private final int animDuration = 200;
    private RecommendTabFragment fragment;
    View searchLayout;
    ImageView searchIcon;
    TextView searchText;
    private RecyclerView recyclerView;
    private View searchParent;
    private View topBar;
    private MagicIndicator tabIndicator;
    private ImageView historyIcon;
    ImageView rankIcon;

    /**
     * True while the last idle check found scrollY below searchThreshold. The listener flips it
     * only on a crossing, so each TabStateEvent is posted once per crossing.
     */
    boolean expanded;
    /**
     * Running sum of every dy seen by the listener, not read back from the RecyclerView, so
     * resetScroll must zero it when the list returns to the top.
     */
    int scrollY;
    int searchThreshold;
    int tabThreshold;
    /**
     * Tracks whether translateAnim last ran forward. Callers check it so that repeated scroll
     * events do not restart the slide.
     */
    boolean searchViewOut;
    /**
     * Set before each start or reverse so that onAnimationStart, which fires for both, picks the
     * matching skin: white in light mode, gray otherwise.
     */
    private boolean lightMode = false;
    /**
     * Starts false, so lighten does nothing until darken has run once; the pair of guards keeps
     * each transition from replaying on every scroll event.
     */
    private boolean dark;
    private ObjectAnimator translateAnim;
    private ValueAnimator bgAnim;
    private ValueAnimator tabBgAnim;
    MyViewPagerHelper.TabAdapter tabAdapter;

    /**
     * Only looks up views here, so headerView must contain the search ids and topBarView the tab,
     * icon and bar ids. Until the posted block runs, the animators and tabAdapter are null and
     * darken, lighten, showSearch and hideSearch must not be called.
     */
    public HomeHeaderAnimator(RecommendTabFragment fragment, RecyclerView recyclerView, View headerView, View topBarView) {
        expanded = true;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.searchThreshold = DensityUtils2.dpToPx(695.0F);
        this.tabThreshold = DensityUtils2.dpToPx(40.0F);
        this.searchLayout = headerView.findViewById(R.id.ll_search);
        this.searchIcon = searchLayout.findViewById(R.id.iv_search);
        this.searchText = searchLayout.findViewById(R.id.tv_search);
        this.searchParent = headerView.findViewById(R.id.fl_search_parent);
        this.tabIndicator = topBarView.findViewById(R.id.tb_home);
        this.historyIcon = topBarView.findViewById(R.id.iv_history);
        this.rankIcon = topBarView.findViewById(R.id.iv_rank);
        this.topBar = topBarView.findViewById(R.id.ll_top_bar);

        // the animators need the laid-out views and the navigator's adapter
        searchParent.post(() -> {
            // Assumes the indicator's navigator is a CommonNavigator whose adapter is a
            // MyViewPagerHelper.TabAdapter; any other type throws ClassCastException.
            tabAdapter = (MyViewPagerHelper.TabAdapter) ((CommonNavigator) tabIndicator.getNavigator()).getAdapter();

            // Captures the current offset as the start and 60dp higher as the end. For example,
            // from 0 at a density where 60dp is 180px it runs 0 to -180; start slides up and
            // reverse slides back.
            translateAnim = ObjectAnimator.ofFloat(searchParent, "translationY", searchParent.getTranslationY(), searchParent.getTranslationY() - DensityUtils2.dpToPx(60.0F));
            translateAnim.setDuration(animDuration);

            // ArgbEvaluator blends each channel separately, so the fade moves only alpha from zero
            // to full white instead of counting linearly through unrelated packed integers.
            bgAnim = ObjectAnimator.ofInt(searchParent, "backgroundColor", 0x00FFFFFF, 0xFFFFFFFF);
            bgAnim.setDuration(animDuration);
            bgAnim.setEvaluator(new ArgbEvaluator());
            // Only the two colour animators get this listener; translateAnim starting or reversing
            // never triggers a restyle.
            bgAnim.addListener(this);

            tabBgAnim = ObjectAnimator.ofInt(topBar, "backgroundColor", 0x00FFFFFF, 0xFFFFFFFF);
            tabBgAnim.setDuration(animDuration);
            tabBgAnim.setEvaluator(new ArgbEvaluator());
            tabBgAnim.addListener(this);

            // Registered last, inside the posted block, so no scroll callback can reach the
            // still-null animators or adapter.
            recyclerView.addOnScrollListener(new HomeScrollListener(this));
        });
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Example: darken sets lightMode false and calls start, so this branch applies the gray
        // search box and grey text; lighten sets it true and calls reverse, giving the white box
        // and white text.
        if (animation == bgAnim) {
            if (lightMode) {
                searchLayout.setBackgroundResource(R.drawable.module_homepage_shape_index_search_white);
                searchIcon.setImageResource(R.drawable.module_homepage_ic_home_search_white);
                searchText.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.white));
            } else {
                searchLayout.setBackgroundResource(R.drawable.module_homepage_index_search_gray);
                searchIcon.setImageResource(R.drawable.module_homepage_ic_home_search);
                searchText.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.txt_grey));
            }

        } else if (animation == tabBgAnim) {
            // Light mode puts the tabs in colour mode 0, the fragment at tab position 0 and a
            // white rank icon. Dark mode uses 1 and 1 and leaves the rank icon unchanged.
            if (lightMode) {
                tabAdapter.setColorMode(0);
                fragment.setTabPosition(0);
                rankIcon.setImageResource(R.drawable.module_homepage_ic_list_white);
            } else {
                tabAdapter.setColorMode(1);
                fragment.setTabPosition(1);
            }

        }
    }

    final void darken() {
        Logger.log(tag, (Object) "darkAnim");
        // onScrolled calls this on every event past tabThreshold. The dark guard means only the
        // first crossing changes the status bar, posts FlagEvent(true) and starts the animators.
        // The cast requires the RecyclerView's context to be an Activity.
        if (recyclerView != null && !dark) {
            dark = true;
            lightMode = false;
            StatusBarUtil.setDarkMode((Activity) recyclerView.getContext(), true);
            EventBus.getDefault().post(new FlagEvent(true));

            bgAnim.start();
            tabBgAnim.start();
        }
    }

    final void lighten() {
        Logger.log(tag, (Object) "lightAnim");
        if (recyclerView != null && dark) {
            dark = false;
            lightMode = true;
            StatusBarUtil.reset((Activity) recyclerView.getContext());
            StatusBarUtil.setDarkMode((Activity) recyclerView.getContext(), false);
            EventBus.getDefault().post(new FlagEvent(false));

            // Reverse plays from the current fraction back to transparent white, so an interrupted
            // darken turns back smoothly.
            bgAnim.reverse();
            tabBgAnim.reverse();
        }
    }

    /**
     * No guard here; callers check searchViewOut first.
     */
    final void hideSearch() {
        searchViewOut = false;
        translateAnim.reverse();
    }

    final void showSearch() {
        searchViewOut = true;
        translateAnim.start();
    }

    public void resetScroll() {
        Logger.log(tag, (Object) ("y: " + scrollY + ", isSearchViewOut: " + searchViewOut));
        // scrollY of zero or less means the header is already at rest, so only the backgrounds are
        // cleared and the dark flag is left as it is.
        if (scrollY > 0) {
            expanded = true;
            if (searchViewOut) {
                hideSearch();
                // wait for the search bar to slide back before lightening
                new Handler().postDelayed(() -> {
                    scrollY = 0;
                    lighten();
                }, 200);
            } else {
                // Clears both backgrounds at once instead of waiting for the reverse fade, then
                // zeroes the offset so the next scroll starts counting from the top.
                searchParent.setBackgroundResource(R.color.transparent);
                topBar.setBackgroundResource(R.color.transparent);
                scrollY = 0;
                lighten();
            }
        } else {
            searchParent.setBackgroundResource(R.color.transparent);
            topBar.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * Only the start of an animation matters here; end, cancel and repeat are deliberately
     * ignored.
     */
    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
