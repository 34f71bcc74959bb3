/*
 * Guess panel: two pages, betting and banker, shown through a ViewPager and TabLayout. It also has
 * an exchange panel that turns diamonds into guess coins at 100 coins per diamond. Amounts come
 * from UserCache and are refreshed through loadUserRich after a successful exchange, a GuessWin
 * socket message with awards, a recharge-success broadcast, or a chip event that finds negative
 * guess coins. The broadcast receiver is registered in init. EventBus and SocketManager
 * registration happen on attach, and all three are undone on detach. slideInOut shows or hides the
 * whole panel with a horizontal translation.
 */
package com.cydezo.module.live_room.controller.guess.widget;

import com.alibaba.android.arouter.launcher.ARouter;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.user.info.cache.UserCache;

import com.google.android.material.tabs.TabLayout;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.recharge.dialog.RechargeDialog;
import com.cydezo.biz.strategy.StrategyConfig;
import com.cydezo.lib.util.HandlerUtil;
import com.cydezo.lib.util.NumberUtil;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.util.log.AppLogger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.guess.window.GuessPopupWindow;
import com.cydezo.module.live_room.event.GuessChipsChangeEvent;
import com.cydezo.module_live_room.R;
import com.cydezo.module_live_room.databinding.ViewGuessBinding;
import com.sh.sc.session.boradcast.BroadcastReceiverListener;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.GuessWin;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 竞猜面板
 */
public class GuessView extends FrameLayout implements View.OnClickListener, BroadcastReceiverListener {
    private ViewGuessBinding binding;
    /**
     * Taken from the host activity, so it is shared with the room's other views.
     */
    private RoomViewModel roomViewModel;
    private GuessPopupWindow popupWindow;
    private View richInfoPanel;
    private View mainPanel;
    private ListBroadCastReceiver broadcastReceiver;
    private static String TAG = GuessView.class.getSimpleName();
    /**
     * Diamonds to exchange, read from the selected chip's tag. It stays 0 until a tagged chip is
     * selected, and redeem rejects 0.
     */
    private int selectedDiamonds;

    public GuessView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GuessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuessView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private ObjectAnimator slideAnimator;

    @SuppressLint("SetTextI18n")
    protected void init(Context context) {
        // The context must be a FragmentActivity, or this cast throws.
        roomViewModel = ViewModelProviders.of((FragmentActivity) context).get(RoomViewModel.class);
        // Listens for the recharge-success action handled in onReceive. It is unregistered in
        // onDetachedFromWindow.
        broadcastReceiver = ListBroadCastReceiver.create(context, this);
        broadcastReceiver.addAction("BROAD_ACTION_RECHARGE_SUC");
        broadcastReceiver.register();
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_guess, this, true);
        binding.topBar.guessCoins.setText(formatCoins(UserCache.getGuessCoins()));
        binding.exchangePanel.balance.setText(formatCoins(UserCache.getBalance()));
        binding.exchangePanel.currentCoins.setText("当前：" + formatCoins(UserCache.getGuessCoins()) + "竞猜币");
        binding.topBar.richInfoEntry.setOnClickListener(this);

        // Gives the exchange panel layout this view as its handler variable.
        binding.exchangePanel.setHandler(this);
        mainPanel = binding.guessMain;
        richInfoPanel = binding.exchangePanel.getRoot();
        binding.exchangePanel.exchangeButton.setOnClickListener(this);

        TabLayout tabLayout = binding.topBar.guessTabs;
        ViewPager viewPager = binding.guessPager;
        binding.topBar.richInfoEntry.setOnClickListener(this);
        binding.topBar.helpEntry.setOnClickListener(this);

        GuessPagerAdapter pagerAdapter = new GuessPagerAdapter();
        // With only two pages, a limit of 2 keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Preselects the first chip so the exchange texts and selectedDiamonds start from its tag.
        selectChip(binding.exchangePanel.firstChip);
        // Consumes every touch so it does not fall through to views behind the panel. performClick
        // keeps click semantics for accessibility.
        setOnTouchListener((v, event) -> {
            performClick();
            return true;
        });
    }

    /**
     * Toggles the popup. It is created on first use with the given anchor, and later calls reuse
     * that first anchor.
     */
    public void showPopup(View view) {
        if (popupWindow == null) {
            popupWindow = new GuessPopupWindow(getContext(), view);
        }
        if (!popupWindow.isShowing()) {
            popupWindow.showPopup();
        } else {
            popupWindow.dismiss();
        }
    }

    private String formatCoins(long coins) {
        // Adds a trailing space after the formatted number, which the labels rely on as a
        // separator.
        return NumberUtil.formatNumber(coins + "") + " ";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        SocketManager.getInstance().register(this);
    }

    public void resetAndRefresh() {
        showMainPanel();
        refreshUserInfo();
    }

    /**
     * Position 0 is the betting page and every other position the banker page. Each page is a new
     * view added to the pager.
     */
    private class GuessPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return BaseApplication.getApplication().getString(R.string.guess_betting);
            }
            return BaseApplication.getApplication().getString(R.string.guess_banker);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            //创建标签页 把标签页添加到容器中（viewpager）
            if (position == 0) {
                GuessBettingView guessAboutView = new GuessBettingView(container.getContext());
                container.addView(guessAboutView);
                return guessAboutView;
            }
            GuessBankerView guessBankerView = new GuessBankerView(container.getContext());
            AppLogger.log(TAG, "instantiateItem GuessBankerView");
            container.addView(guessBankerView);
            return guessBankerView;
        }
    }

    @Override
    public void onClick(View v) {
        // Click handling is dispatched by view id.
        int id = v.getId();
        if (id == R.id.guess_rich_info) {
            showRichInfo();
        } else if (id == R.id.exchange_back_btn) {
            showMainPanel();
        } else if (id == R.id.redeem_now) {
            redeem();
        } else if (id == R.id.guess_help_btn) {
            openHelp();
        }
    }


    @SuppressLint("SetTextI18n")
    private void showRichInfo() {
        // The two panels are swapped by visibility. The exchange texts are re-read from UserCache
        // each time the panel opens.
        mainPanel.setVisibility(View.GONE);
        richInfoPanel.setVisibility(View.VISIBLE);
        binding.exchangePanel.balance.setText(formatCoins(UserCache.getBalance()));
        binding.exchangePanel.currentCoins.setText("当前：" + formatCoins(UserCache.getGuessCoins()) + "竞猜币");
    }

    private void showMainPanel() {
        if (binding == null) {
            return;
        }
        mainPanel.setVisibility(View.VISIBLE);
        richInfoPanel.setVisibility(View.GONE);
        binding.topBar.guessCoins.setText(formatCoins(UserCache.getGuessCoins()));
    }

    public void openHelp() {
        ARouter.getInstance().build("/h5/common/webview").withString("web", StrategyConfig.WebURL.qualifications_and_rules).navigation();
    }

    public void redeem() {
        AppLogger.log(TAG, "redeem:" + selectedDiamonds);
        if (selectedDiamonds <= 0) {
            ToastUtil.showResource(R.string.redeem_tip);
            return;
        }
        // Local pre-check: for example, 5 diamonds with 10 selected gives -5, so a toast shows and
        // no request is sent.
        if (UserCache.getDiamonds() - selectedDiamonds < 0) {
            ToastUtil.showResource(R.string.balance_not_enough);
            return;
        }
        roomViewModel.exchangeGuessCoins(selectedDiamonds)
                .subscribe(new ApiSubscriber<GeneralResponse>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse data) {
                        // Only a successful response shows the server message and refreshes the
                        // amounts.
                        if (ApiMigrater.isSuccess(data)) {
                            ToastUtil.show(data.message);
                            refreshUserInfo();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    public void selectChip(View v) {
        v.setSelected(true);
        ViewGroup viewGroup = (ViewGroup) v.getParent();
        if (v.getTag() != null) {
            // The tag must be an integer string. For example, tag "10" sets 10 diamonds and shows
            // 1000 guess coins.
            selectedDiamonds = Integer.valueOf(v.getTag().toString());
            binding.exchangePanel.exchangeCoins.setText(formatCoins(selectedDiamonds * 100) + "竞猜币");
            binding.exchangePanel.exchangeDiamonds.setText(formatCoins(selectedDiamonds) + getResources().getString(R.string.diamond));
            binding.exchangePanel.remainingDiamonds.setText("剩余：" + formatCoins(UserCache.getDiamonds()) + getResources().getString(R.string.diamond));
        }
        // Deselects every sibling chip, so only one chip in the group stays selected.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (v == view) {
                continue;
            }
            view.setSelected(false);
        }
    }


    private void refreshUserInfo() {
        // Waits 100 ms, fetches the user's wealth, stores it in UserCache, then redraws the labels
        // on the UI thread.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                roomViewModel.loadUserRich().subscribe(new ApiSubscriber<GeneralResponse<User.Rich>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<User.Rich> data) {
                        UserCache.setRich(data.data);
                        HandlerUtil.runOnUiThread(() -> {
                            updateAmounts();
                            updateAmountsIfBound();
                        });
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }
                });
            }
        }, 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the attach-time registrations and the init-time receiver registration.
        EventBus.getDefault().unregister(this);
        SocketManager.getInstance().unregister(this);
        broadcastReceiver.unregister();
        AppLogger.log(TAG, "onDetachedFromWindow");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuessChipsChangeEvent event) {
        if (binding == null) {
            return;
        }
        AppLogger.log(TAG, "GuessChipsChangeEvent=" + UserCache.getGuessCoins());
        // A negative cached balance is treated as unknown and fetched from the server. Otherwise
        // the cached value is redrawn directly.
        if (UserCache.getGuessCoins() < 0) {
            refreshUserInfo();
        } else {
            binding.topBar.guessCoins.setText(formatCoins(UserCache.getGuessCoins()));
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateAmountsIfBound() {
        if (binding != null) {
            binding.topBar.guessCoins.setText(formatCoins(UserCache.getGuessCoins()));
            binding.exchangePanel.balance.setText(formatCoins(UserCache.getBalance()));
            binding.exchangePanel.currentCoins.setText("当前：" + formatCoins(UserCache.getGuessCoins()) + "竞猜币");
            binding.exchangePanel.remainingDiamonds.setText("剩余：" + formatCoins(UserCache.getDiamonds()) + getResources().getString(R.string.diamond));
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateAmounts() {
        if (binding == null) {
            return;
        }
        binding.topBar.guessCoins.setText(formatCoins(UserCache.getGuessCoins()));
        binding.exchangePanel.balance.setText(formatCoins(UserCache.getBalance()));
        binding.exchangePanel.currentCoins.setText("当前：" + formatCoins(UserCache.getGuessCoins()) + "竞猜币");
        binding.exchangePanel.remainingDiamonds.setText("剩余：" + formatCoins(UserCache.getDiamonds()) + getResources().getString(R.string.diamond));
    }

    @CallHandlerMethod
    public void onMessage(GuessWin notify) {
        // Only a win with at least one award refreshes. Counting refreshUserInfo's own delay, the
        // fetch starts about 1100 ms later.
        if (notify != null && notify.awards != null && !notify.awards.isEmpty()) {
            // 延迟1秒后刷新
            HandlerUtil.postDelayed(() -> refreshUserInfo(), 1000);
        }
    }

    private boolean panelVisible;

    public void slideInOut(boolean show) {
        panelVisible = show;
        if (slideAnimator == null) {
            // Built once, with the width at the first call. Showing plays 0 to -width, and hiding
            // reverses it.
            slideAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -getWidth());
            slideAnimator.setDuration(200);
            slideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // panelVisible is read when the callback fires, so the latest request decides
                    // visibility. The view becomes visible at the start of a show and GONE at the
                    // end of a hide.
                    if (panelVisible) {
                        setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!panelVisible) {
                        setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        if (panelVisible) {
            slideAnimator.start();
        } else {
            slideAnimator.reverse();
        }
    }

    public boolean isPanelVisible() {
        return panelVisible;
    }

    @Override
    public void onReceive(String filter, Intent intent) {
        AppLogger.log(TAG, "filter=" + filter);
        // Waits 1500 ms, plus refreshUserInfo's 100 ms, before fetching the new balance.
        if (filter.equals("BROAD_ACTION_RECHARGE_SUC")) {
            HandlerUtil.postDelayed(() -> refreshUserInfo(), 1500);
        }
    }

    public void openRecharge() {
        // The recharge dialog opens only for a logged-in user. Otherwise nothing happens.
        if (UserCache.isLogin()) {
            RechargeDialog rechargeDialog = new RechargeDialog(getContext(), this);
            rechargeDialog.showDialog();
        }
    }

    public void dismissPopup() {
        // Safe to call before any popup has been created.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
