/*
 * Drives the anchor's link panel: three tabbed lists of anchors to invite, a search mode and a
 * random-match button. onViewCreated sets things up only when a nonzero uid is cached. Tapping the
 * search icon hides the tabs and puts a fresh LinkSearchListFragment into rl_display. The
 * keyboard's search action then feeds that fragment's search(), and cancel switches back to the
 * tabs. The random button reads matchState: while idle it sends randomLink, and on success the
 * state turns to matching and a server-timed countdown starts. While matching it opens a confirm
 * dialog, whose cancelRandomLink resets the state. Countdown progress goes out through an optional
 * CountdownListener.
 */
package com.cydezo.module.stream.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.fragment.BindingFragment;
import com.cydezo.biz.core.bean.VisibilityEvent;
import com.cydezo.biz.core.model.ApplyLinkResult;
import com.cydezo.biz.strategy.chat2.ChatInitializer;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.FragmentLinkAnchorListBinding;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import app.user.cache.UserInfoCache;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

/**
 * 主播端连麦主播列表
 */

public class LinkAnchorListFragment extends BindingFragment<FragmentLinkAnchorListBinding> {
    public static final String ANCHOR_UID_KEY = ":anchor_uid";
    /**
     * Values of matchState. The random-link button's click handler branches on them, and
     * updateMatchButton is the only place that writes matchState.
     */
    private static final int STATE_MATCHING = 2;
    private static final int STATE_IDLE = 1;
    /**
     * Tab fragments, built lazily by LinkPagerAdapter.getItem and reused on later calls.
     * searchFragment, by contrast, is replaced on every showSearchPage.
     */
    private LinkUserListFragment mutualFollowFragment, historyFragment, onlineFragment;
    private LinkSearchListFragment searchFragment;
    /**
     * Cached uid read in onViewCreated; a value of 0 stops all setup.
     */
    private int userId;
    private int matchState = STATE_IDLE;
    /**
     * Handle of the running countdown. cancelCountdown disposes it, and startCountdown overwrites
     * it only after disposing the previous one.
     */
    private Disposable countdownDisposable;
    /**
     * Optional receiver of countdown events; every call site null-checks it.
     */
    private CountdownListener countdownListener;
    /**
     * Index of the selected tab, written by onPageSelected.
     */
    private int currentPage = 0;

    /**
     * Countdown callbacks. onTimerStart fires before the timer subscribes, onTimer fires once per
     * second with the seconds left, and onTimerEnd fires when the range completes.
     * onCountdownCancelled fires only after the server accepts cancelRandomLink, not when
     * startCountdown replaces a running timer.
     */
    public interface CountdownListener {
        void onTimer(long times);

        void onCountdownCancelled();

        void onTimerStart();

        void onTimerEnd();
    }

    /**
     * Three-page adapter on the child fragment manager. The tab count and labels come from titles,
     * so adding a tab means extending titles and the getItem branches together.
     */
    private class LinkPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = {"相互关注", "历史连麦", "在线主播"};

        public LinkPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each position maps to one cached LinkUserListFragment built with its position as
            // argument; for example, position 1 yields historyFragment from newInstance(1).
            if (position == 0) {
                if (mutualFollowFragment == null) {
                    mutualFollowFragment = LinkUserListFragment.newInstance(position);
                }
                return mutualFollowFragment;
            } else if (position == 1) {
                if (historyFragment == null) {
                    historyFragment = LinkUserListFragment.newInstance(position);
                }
                return historyFragment;
            } else if (position == 2) {
                if (onlineFragment == null) {
                    onlineFragment = LinkUserListFragment.newInstance(position);
                }
                return onlineFragment;
            }
            // Only reached for positions outside 0–2, which getCount of 3 keeps ViewPager from
            // requesting.
            return null;
        }


        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    @Override
    protected FragmentLinkAnchorListBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentLinkAnchorListBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userId = UserInfoCache.getUid();
        // Without a cached uid no listener or adapter is set, so every button on this view stays
        // inert.
        if (userId == 0) {
            return;
        }
        initView();
    }

    private void initView() {
        // Back posts VisibilityEvent(false) on the default EventBus; the fragment itself changes
        // no view here.
        binding.ivBackButton.setOnClickListener(v -> EventBus.getDefault().post(new VisibilityEvent(false)));

        binding.ivSearchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters search mode: the tab row and top bar give way to the search header, the
                // box is reset, and a new search fragment replaces the content of rl_display.
                binding.tabRly.setVisibility(View.GONE);
                binding.layoutTopbar.setVisibility(View.GONE);
                binding.layoutSearchHead.setVisibility(View.VISIBLE);
                initSearchBar();
                showSearchPage();
            }
        });

        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves search mode. The search fragment stays in rl_display, only hidden, until
                // the next showSearchPage replaces it.
                binding.tabRly.setVisibility(View.VISIBLE);
                binding.layoutTopbar.setVisibility(View.VISIBLE);
                binding.layoutSearchHead.setVisibility(View.GONE);
                showPagerView();
            }
        });

        LinkPagerAdapter pagerAdapter = new LinkPagerAdapter(getChildFragmentManager());
        binding.listViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every tab fragment alive while switching tabs.
        binding.listViewPager.setOffscreenPageLimit(3);
        // Builds the tabs from the adapter's getPageTitle labels.
        binding.tabLayout.setupWithViewPager(binding.listViewPager);
        binding.listViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts idle so the first tap requests a random match.
        updateMatchButton(true);
        binding.randomLink.setOnClickListener(v -> {
            // A tap while idle starts matching; a tap while matching asks for confirmation before
            // cancelling.
            if (matchState == STATE_IDLE) {
                applyRandomLink();
            } else if (matchState == STATE_MATCHING) {

                showStopMatchDialog();
            }
        });
    }

    // 显示连麦列表页
    public void showLinkListPage() {
        binding.tabRly.setVisibility(View.VISIBLE);
        binding.layoutTopbar.setVisibility(View.VISIBLE);
        binding.layoutSearchHead.setVisibility(View.GONE);
        showPagerView();
        // Always returns to the first tab.
        binding.listViewPager.setCurrentItem(0);
    }

    public void showStopMatchDialog() {
        // Skips the dialog when no activity is attached or the activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        AwesomeDialog
                .alert(getActivity())
                .setLayout(com.sh.sc.friend.R.layout.dialog_noble_link_notice)
                .setGravity(Gravity.CENTER)
                .setTextStyle(com.sh.sc.friend.R.id.tv_notice, new AwesomeDialog.TextStyle("是否停止随机匹配", "#333333", 16, Gravity.CENTER))
                .setTextStyle(com.sh.sc.friend.R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER))
                .setTextStyle(com.sh.sc.friend.R.id.tv_sure, new AwesomeDialog.TextStyle("确定", "#FFC600", 18, Gravity.CENTER))
                .setClickListener(com.sh.sc.friend.R.id.tv_cancle, (dialog, which) -> dialog.dismiss())
                .setClickListener(com.sh.sc.friend.R.id.tv_sure, (dialog, which) -> {
                    // Only the confirm button cancels. matchState changes later, in
                    // cancelRandomLink's success path, so a failed cancel leaves the match
                    // running.
                    cancelRandomLink();
                    dialog.dismiss();
                })
                .create()
                .show(getChildFragmentManager(), "");
    }

    public void initSearchBar() {
        // Clears any old query before the search page opens.
        binding.etSearchTitle.setText("");
        // 自动更改提示按钮
        binding.etSearchTitle.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // 添加文本变化监听事件
        binding.etSearchTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon imgRight shows only while the box has text.
                if (TextUtils.isEmpty(s)) {
                    binding.imgRight.setVisibility(View.INVISIBLE);
                } else {
                    binding.imgRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 搜索框的键盘搜索键点击回调
        binding.etSearchTitle.setOnEditorActionListener((v, actionId, event) -> {
            // Both the DONE and SEARCH keys run the search. Text that trims to empty sends nothing
            // but still hides the keyboard, and with no searchFragment nothing happens at all.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {// 搜索按键action

                if (searchFragment != null) {
                    String content = binding.etSearchTitle.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        searchFragment.search(content);
                    }
                    hideKeyboard(binding.etSearchTitle);
                }

            }
            // Returning false leaves the key event to the default editor handling.
            return false;

        });
                // 清空按钮
        binding.imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etSearchTitle.setText("");
                // search("") empties the result list without a network request, because
                // LinkSearchListFragment.getData skips empty keywords.
                searchFragment.search("");
            }
        });
    }

    /**
     * Shown when the server answers code 2035; its positive button calls ChatInitializer.init with
     * the current activity.
     */
    private void showForbiddenDialog() {
        if (getContext() == null) {
            return;
        }
        AwesomeDialog.confirm(getContext())
                .setMessage(getContext().getString(R.string.link_forbid_tip))
                .setPositiveButton(getContext().getString(R.string.get_on_appeal), (dialog, which) -> ChatInitializer.init(getActivity()))
                .create()
                .show(getChildFragmentManager(), "dialog");
    }
    // 发起随机匹配
    public void applyRandomLink() {
        // Requests a random match. Results are observed on the main thread because the callbacks
        // touch views.
        ApiFactory.create(LiveStreamApi.class)
                .randomLink()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ApplyLinkResult>>(BaseViewModel.get(this)) {
                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<ApplyLinkResult> generalResponse) {
                        // Code 2035 shows the forbidden dialog and returns true without calling
                        // super.onAssert; every other code gets the base check.
                        if (generalResponse.code == 2035) {
                            showForbiddenDialog();
                            return true;
                        }
                        return super.onAssert(generalResponse);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // An ApiException with a message is toasted as is. Anything else,
                        // including an ApiException with an empty message, goes to ErrorHandler.
                        if (e instanceof ApiException && !TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showNormal(e.getMessage());
                        } else {
                            ErrorHandler.showError(e);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ApplyLinkResult> result) {
                        // Server text in data.result is optional and only toasted when present.
                        if (!TextUtils.isEmpty(result.data.result)) {
                            ToastUtils.showNormal(result.data.result);
                        }
                        // Flips the button to cancel mode, then starts a countdown of data.ts
                        // seconds whose completion flips it back. The VisibilityEvent(false) post
                        // follows.
                        updateMatchButton(false);
                        startCountdown(result.data.ts);
                        EventBus.getDefault().post(new VisibilityEvent(false));
                    }
                });
    }

    public void showPagerView() {
        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.listViewPager.setVisibility(View.VISIBLE);
        binding.rlDisplay.setVisibility(View.GONE);
    }

    public void showSearchPage() {
        binding.tabLayout.setVisibility(View.GONE);
        binding.listViewPager.setVisibility(View.GONE);
        binding.rlDisplay.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // A new instance is created each time, so earlier results are dropped. The transaction
        // commits asynchronously, so the new fragment's views exist only after it runs.
        searchFragment = LinkSearchListFragment.newInstance();
        ft.replace(R.id.rl_display, searchFragment);
        ft.show(searchFragment).commit();

    }
    // 取消发起的随机匹配
    public void cancelRandomLink() {
        // Asks the server to stop matching; local state resets only in onSuccess.
        ApiFactory.create(LiveStreamApi.class)
                .cancelRandomLink()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ApplyLinkResult>>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable e) {
                        if (e instanceof ApiException && !TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showNormal(e.getMessage());
                        } else {
                            ErrorHandler.showError(e);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ApplyLinkResult> result) {
                        // After a confirmed cancel, the button goes back to idle, the timer is
                        // disposed and the listener is told.
                        ToastUtils.showNormal("您已取消随机连麦");
                        updateMatchButton(true);
                        cancelCountdown();
                        if (countdownListener != null) {
                            countdownListener.onCountdownCancelled();
                        }
                    }
                });
    }

    /**
     * Keeps matchState and the button label in step. true means idle with the start label; false
     * means matching with the cancel label.
     */
    public void updateMatchButton(boolean canMatch) {
        if (canMatch) {
            matchState = STATE_IDLE;
            binding.randomLink.setText("发起随机连麦");
        } else {
            matchState = STATE_MATCHING;
            binding.randomLink.setText("取消随机匹配");
        }
    }

    public void startCountdown(int seconds) {
        // Disposing any earlier timer first keeps at most one countdown driving the listener and
        // the button.
        cancelCountdown();
        if (countdownListener != null) {
            countdownListener.onTimerStart();
        }
        // intervalRange(1, seconds, 0, 1s) emits 1..seconds, the first at once and then one per
        // second. onTimer gets seconds - times, so seconds = 30 yields 29, 28, ... 0 over 29
        // seconds, then completion. seconds = 0 emits nothing and just completes.
        countdownDisposable = Flowable.intervalRange(1, seconds, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(times -> {
                    if (countdownListener != null) {
                        countdownListener.onTimer((int) (seconds - times));
                    }
                })
                .doOnComplete(() -> {
                    // Timer expiry returns to idle locally without calling cancelRandomLink.
                    updateMatchButton(true);
                    if (countdownListener != null) {
                        countdownListener.onTimerEnd();
                    }
                })
                .subscribe();
    }

    private void hideKeyboard(@Nullable View view) {
        // A null view has no window token to hide against.
        if (view == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks no longer reach the button or the listener once the
        // fragment is destroyed.
        cancelCountdown();
    }

    public void cancelCountdown() {
        // Null or already-disposed handles are skipped, so repeated calls do nothing. The field
        // itself is not cleared.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    public void setCountdownListener(CountdownListener listener) {
        // Holds a single listener: a new call replaces the previous one, and null turns events
        // off.
        countdownListener = listener;
    }
}
