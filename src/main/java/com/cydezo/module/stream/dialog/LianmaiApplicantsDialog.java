/*
 * Bottom sheet for the anchor's link-mic requests, showing two AnchorLinkListFragment pages in a
 * ViewPager with custom tabs: type 1 holds waiting applicants and type 2 holds linked users.
 * Applicants added before the view's first post are buffered in pendingApplicants, de-duplicated
 * by uid, and flushed into the waiting page once; later adds and removes go straight to that page.
 * Page callbacks dismiss the sheet, then post EventBus events, open a user card or ask to end the
 * link, and count callbacks refresh the tab labels. onLinkStarted starts a one-second Handler
 * timer for linkType 3 that writes elapsed time into the manage page until stopTimer, endLink or
 * resetLists stops it.
 */
package com.cydezo.module.stream.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.bean.LiveStatusEvent;
import com.cydezo.biz.core.bean.UserInfoEvent;
import com.cydezo.biz.core.bean.UserRankEvent;
import com.cydezo.biz.core.bean.VisibilityEvent;
import com.cydezo.biz.core.model.LinkInModel;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.TakeActivity;
import com.cydezo.module.stream.voicelinklist.AnchorLinkListFragment;
import com.cydezo.module.stream.voicelinklist.VoiceLinkListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;

/**
 * 主播侧连麦申请列表
 */
@SuppressLint("ValidFragment")
public class LianmaiApplicantsDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "LianmaiApplicantsDialog";
    private View rootView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Context passed to the constructor; used for inflation and for the end-link dialog, and cast
     * to TakeActivity by endLink and onLinkStarted.
     */
    private Context context;

    // 模式
    public static final int MODE_NONE = 0;
    public static final int MODE_WAITING = 1;
    public static final int MODE_MANAGE = 2;
    /**
     * Set by setMode and setLinkInModel and only read back through getMode in this class.
     */
    private int mode = MODE_NONE;
    /**
     * When true, accepting an applicant shows the linking notice instead of posting UserRankEvent;
     * setLinking and a non-null setLinkInModel set it.
     */
    private boolean isLinking = false;

    /**
     * False until the first post in initView runs; until then addApplicant and removeApplicant
     * work on pendingApplicants instead of the waiting page.
     */
    private boolean listLoaded = false;
    private List<User> pendingApplicants = new ArrayList<>();
    private PagerAdapter pagerAdapter;

    /**
     * The roomType from the constructor, passed to UserCardDialog as its room id.
     */
    private int cardSource;
    private AnchorLinkListFragment waitingFragment;
    private AnchorLinkListFragment manageFragment;
    /**
     * Built once; when setupTabs runs again with a non-empty list, the same fragments and
     * listeners are reused under a new adapter.
     */
    private List<Fragment> fragments;
    private UserCardDialog userCardDialog;
    private LinkInModel linkInModel;

    public LianmaiApplicantsDialog(Context context, int roomType) {
        this.context = context;
        this.cardSource = roomType;
    }

    /**
     * Centered alert with one button that only dismisses it, shown through the host activity's
     * support fragment manager.
     */
    private void showLinkingNotice() {
        AwesomeDialog.alert(getContext()).setLayout(R.layout.dialog_anchor_linking_notice).setGravity(Gravity.CENTER)
                .setTextStyle(R.id.tv_notice, new AwesomeDialog.TextStyle("\u5f53\u524d\u6b63\u5728\u8fde\u9ea6\uff0c\u8bf7\u7ed3\u675f\u8fde\u9ea6\u540e\n\u518d\u5efa\u7acb\u65b0\u7684\u8fde\u9ea6", "#333333", 16, Gravity.CENTER))
                .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("\u6211\u77e5\u9053\u4e86", "#FFC600", 18, Gravity.CENTER))
                .setClickListener(R.id.tv_sure, (dialog, v) -> dialog.dismiss()).create()
                .show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Builds the two pages on first use, binds them to the pager and tabs, installs custom tab
     * views and then syncs the tab counts from the pages.
     */
    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        if (fragments == null || fragments.size() == 0) {
            fragments = new ArrayList<>();

            waitingFragment = AnchorLinkListFragment.newInstance(1);
            waitingFragment.setListener(new VoiceLinkListenerAdapter() {
                @Override
                public void onAnchorLinkClick() {
                    // dismissAllowingStateLoss does not throw if the host's state has already been
                    // saved, unlike dismiss.
                    dismissAllowingStateLoss();
                    EventBus.getDefault().post(new VisibilityEvent(true));
                }

                @Override
                public void onAcceptLinkClick(User user) {
                    // While isLinking is set the sheet stays open and only the notice is shown;
                    // otherwise the sheet closes and UserRankEvent carries the user and its
                    // linkType.
                    if (isLinking) {
                        showLinkingNotice();

                    } else {
                        dismissAllowingStateLoss();
                        EventBus.getDefault().post(new UserRankEvent(user, user.linkType));
                    }
                }

                @Override
                public void onLinkItemClick(User user) {
                    super.onLinkItemClick(user);
                    dismissAllowingStateLoss();
                    showUserCard(user);
                }

                @Override
                public void onLinkCountChanged(int type, int count) {
                    updateTabCount(type, count);
                }
            });
            manageFragment = AnchorLinkListFragment.newInstance(2);
            manageFragment.setListener(new VoiceLinkListenerAdapter() {
                @Override
                public void onAnchorLinkClick() {
                    dismissAllowingStateLoss();
                    EventBus.getDefault().post(new VisibilityEvent(true));
                }

                @Override
                public void onPkClick(User user) {
                    super.onPkClick(user);
                    // A null user or uid 0 is ignored, leaving the sheet open.
                    if (user != null && user.uid != 0) {
                        dismissAllowingStateLoss();
                        EventBus.getDefault().post(new LiveStatusEvent(user.uid, false));
                    }
                }

                // Kicking out and closing both dismiss the sheet and go through showEndLinkDialog.
                @Override
                public void onKickoutClick(User user) {
                    super.onKickoutClick(user);
                    dismissAllowingStateLoss();
                    showEndLinkDialog(user);
                }

                @Override
                public void onCloseLinkClick(User user) {
                    super.onCloseLinkClick(user);
                    dismissAllowingStateLoss();
                    showEndLinkDialog(user);
                }

                @Override
                public void onLinkItemClick(User user) {
                    super.onLinkItemClick(user);
                    dismissAllowingStateLoss();
                    showUserCard(user);
                }

                @Override
                public void onLinkCountChanged(int type, int count) {
                    updateTabCount(type, count);
                }
            });
            fragments.add(waitingFragment);
            fragments.add(manageFragment);
        }

        // A fresh adapter on the child fragment manager each time; offscreen limit 2 keeps both
        // pages attached so count callbacks and list updates reach them while the other tab is
        // shown.
        pagerAdapter = new ApplicantsPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager replaces the two tabs added above with tabs built from the adapter's
        // two pages, so updateTabCount still finds exactly two.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            ConstraintLayout tabView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.item_item_link_title, null);
            TextView title = tabView.findViewById(R.id.title);
            // Tabs start at a count of 0; only the first gets the selected style here, and the
            // second keeps the layout's default look until a tab change restyles it.
            if (i == 0) {
                title.setText("\u7b49\u5f85\u8fde\u9ea6(0)");
                updateTabStyle(title, tabView.findViewById(R.id.indicator), true);
            } else if (i == 1) {
                title.setText("\u8fde\u9ea6\u7ba1\u7406(0)");
            }
            tab.setCustomView(tabView);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ConstraintLayout tabView = (ConstraintLayout) tab.getCustomView();
                if (tabView != null) {
                    TextView title = tabView.findViewById(R.id.title);
                    updateTabStyle(title, tabView.findViewById(R.id.indicator), true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ConstraintLayout tabView = (ConstraintLayout) tab.getCustomView();
                if (tabView != null) {
                    TextView title = tabView.findViewById(R.id.title);
                    updateTabStyle(title, tabView.findViewById(R.id.indicator), false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Replaces the initial 0 labels with the pages' current counts, which matters when the
        // fragments were reused from an earlier setupTabs.
        if (waitingFragment != null) {
            updateTabCount(1, waitingFragment.getRequestCount());
        }
        if (manageFragment != null) {
            updateTabCount(2, manageFragment.getLinkedCount());
        }
    }

    /**
     * Goes by the manage page: when its linked count is zero or less, the pager returns to the
     * first (waiting) page; with no adapter or no pages it does nothing.
     */
    private void resetPageIfNoApplicants() {
        if (manageFragment != null && manageFragment.getLinkedCount() <= 0) {
            if (viewPager != null && pagerAdapter != null && pagerAdapter.getCount() > 0) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Link-duration timer state: startTime 0 means not yet stamped, and timerRunning stops
     * onLinkStarted from restarting a running timer.
     */
    private Handler handler;
    private Runnable timerTask;
    private long startTime;
    private boolean timerRunning;

    /**
     * The first call after startTime is reset stamps the start and shows zero; later calls show
     * whole elapsed seconds split into minutes and seconds, e.g. 125 s gives min 2 and sec 5. Each
     * call re-posts itself after 1000 ms, so it repeats until stopTimer removes the callback.
     */
    private void updateLinkTimer() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            if (manageFragment != null) {
                manageFragment.setApplyTime("0\u52060\u79d2");
            }
        } else {
            long duration = (System.currentTimeMillis() - startTime) / 1000;
            long min = duration / 60;
            long sec = duration % 60;
            if (manageFragment != null) {
                manageFragment.setApplyTime(min + "\u5206" + sec + "\u79d2");
            }
        }
        if (handler == null) {
            // new Handler() binds to the calling thread's looper, so the timer ticks on the thread
            // that first started it.
            handler = new Handler();
        }
        if (timerTask == null) {
            // Kept in a field so the same Runnable instance can be passed to removeCallbacks.
            timerTask = () -> updateLinkTimer();
        }

        handler.postDelayed(timerTask, 1000);
    }

    /**
     * Asks to confirm ending the link; confirming dismisses, runs endLink and posts UserInfoEvent
     * for the user. Nothing is shown when the host is a TakeActivity with a PK link lock.
     */
    private void showEndLinkDialog(final User user) {
        if (getActivity() != null) {
            if (getActivity() instanceof TakeActivity && ((TakeActivity) getActivity()).isPkLinkLocked()) {
                return;
            }
        }
        AwesomeDialog.alert(context).setLayout(R.layout.dialog_noble_link_notice).setGravity(Gravity.CENTER)
                .setTextStyle(R.id.tv_notice, new AwesomeDialog.TextStyle("\u786e\u5b9a\u7ed3\u675f\u8fde\u9ea6", "#333333", 16, Gravity.CENTER))
                .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("\u53d6\u6d88", "#999999", 18, Gravity.CENTER))
                .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("\u786e\u5b9a", "#FFC600", 18, Gravity.CENTER))
                .setClickListener(R.id.tv_cancle, (dialog, v) -> dialog.dismiss())
                .setClickListener(R.id.tv_sure, (dialog, v) -> {
                    dialog.dismiss();
                    endLink();
                    EventBus.getDefault().post(new UserInfoEvent(user));
                }).create()
                .show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Ignores users without a uid and hosts that are gone or finishing; the card opens with
     * cardSource as its room id.
     */
    private void showUserCard(User linkInUser) {
        if (linkInUser == null || linkInUser.uid == 0) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        userCardDialog = new UserCardDialog.Builder(getActivity(), linkInUser).setRoomId(cardSource).build();
        userCardDialog.show();
    }

    private void initView() {
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.link_pagers);
        setupTabs();

        // View.post defers the flush until the pager is attached and the current UI message has
        // run; listLoaded makes it happen only once for this instance. Buffered users are cleared
        // only when the waiting page exists.
        viewPager.post(() -> {
            if (!listLoaded) {
                listLoaded = true;
                if (waitingFragment != null) {
                    for (int i = 0; i < pendingApplicants.size(); i++) {
                        waitingFragment.addRequestUser(pendingApplicants.get(i));
                    }
                    pendingApplicants.clear();
                }
            }
            resetPageIfNoApplicants();
        });
    }

    /**
     * Clearing handler and timerTask lets the next updateLinkTimer create them again, and
     * timerRunning false lets onLinkStarted start a new timer; startTime is reset later by
     * onLinkStarted.
     */
    public void stopTimer() {
        timerRunning = false;
        if (handler != null) {
            handler.removeCallbacks(timerTask);
            handler = null;
            timerTask = null;
        }
    }

    public void addApplicant(User user) {
        if (user == null || user.uid == 0) {
            return;
        }
        // While buffering, a uid already in pendingApplicants is skipped; after loading,
        // duplicates are left to the waiting page.
        if (!listLoaded) {
            int index = -1;
            for (int i = 0; i < pendingApplicants.size(); i++) {
                if (pendingApplicants.get(i) != null && pendingApplicants.get(i).uid == user.uid) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                pendingApplicants.add(user);
            }
            return;
        }

        if (waitingFragment != null) {
            waitingFragment.addRequestUser(user);
        }
    }

    public void removeApplicant(User user) {
        if (user == null || user.uid == 0) {
            return;
        }
        if (!listLoaded) {
            // Removes only the first buffered entry with the same uid.
            for (int i = 0; i < pendingApplicants.size(); i++) {
                if (pendingApplicants.get(i) != null && pendingApplicants.get(i).uid == user.uid) {
                    pendingApplicants.remove(i);
                    return;
                }
            }
            return;
        }
        if (waitingFragment != null) {
            waitingFragment.removeLinkUser(user);
        }
    }

    /**
     * Stops the timer and empties both pages; pendingApplicants and listLoaded are untouched.
     */
    public void resetLists() {
        stopTimer();
        if (waitingFragment != null) {
            waitingFragment.clearLinks();
        }
        if (manageFragment != null) {
            manageFragment.clearLinks();
        }
    }

    public void setLinking(boolean linking) {
        isLinking = linking;
    }

    public void setMode(int currentMode) {
        mode = currentMode;
    }

    /**
     * Ignored before the view exists or when the index is outside 0 to count - 1.
     */
    public void selectPage(int index) {
        if (viewPager != null && pagerAdapter != null) {
            if (index >= 0 && index < pagerAdapter.getCount()) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for it to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomViewThemeDefault);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates from the constructor context instead of the given inflater, with no parent; the
        // window size is set in onStart.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_lianmai_applicants, null, false);
        initView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.BottomToTopAnim);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width, 342 dp tall, pinned to the bottom with no dimming behind it.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DensityUtils2.dp2px(342.0f);
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {

    }

    public int getMode() {
        return mode;
    }

    /**
     * Clears the manage page, stops the timer and hides the host's linking avatar, passing a User
     * with uid 0.
     */
    public void endLink() {
        if (manageFragment != null) {
            manageFragment.removeAllLinks();
        }
        stopTimer();
        ((TakeActivity) context).updateLinkingAvatar(View.GONE, new User(0));
    }

    public void onLinkStarted(User linkInUser) {
        if (linkInUser == null || linkInUser.uid == 0) {
            return;
        }
        if (manageFragment != null) {
            manageFragment.addLinkUser(linkInUser);
        }
        // Only linkType 3 starts the timer and shows the avatar; if a timer is already running,
        // its start time is kept. Otherwise any pending tick is removed, and startTime 0 makes
        // updateLinkTimer stamp a new start.
        if (linkInUser.linkType == 3) {
            if (!timerRunning) {
                if (handler != null) {
                    handler.removeCallbacks(timerTask);
                }
                startTime = 0;
                timerRunning = true;
                updateLinkTimer();
            }
            ((TakeActivity) context).updateLinkingAvatar(View.VISIBLE, linkInUser);
        }

    }


    /**
     * Selected tabs get 18 sp #222222 text and a visible indicator; others get 16 sp #555555 text
     * and a hidden indicator.
     */
    private void updateTabStyle(TextView titleView, View indicator, boolean isSelected) {
        if (isSelected) {
            titleView.setTextSize(18f);
            titleView.setTextColor(Color.parseColor("#222222"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                titleView.setTextAppearance(android.graphics.Typeface.BOLD);
            } else {
                titleView.setTextAppearance(context, android.graphics.Typeface.BOLD);
            }

            indicator.setVisibility(View.VISIBLE);
        } else {
            titleView.setTextSize(16f);
            titleView.setTextColor(Color.parseColor("#555555"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                titleView.setTextAppearance(android.graphics.Typeface.NORMAL);
            } else {
                titleView.setTextAppearance(context, android.graphics.Typeface.NORMAL);
            }
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Type 1 writes into the first tab's label and type 2 into the second, e.g. type 2 with count
     * 3 fills 3 into the second label's format; other types, a tab count other than two or a
     * missing title view change nothing.
     */
    private void updateTabCount(int type, int count) {
        if (tabLayout == null || tabLayout.getTabCount() != 2) {
            return;
        }
        if (type == 1) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            View tabView = tab.getCustomView();
            if (tabView == null || tabView.findViewById(R.id.title) == null) {
                return;
            }
            TextView title = tabView.findViewById(R.id.title);
            title.setText(String.format("\u7b49\u5f85\u8fde\u9ea6(%d)", count));
        } else if (type == 2) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            View tabView = tab.getCustomView();
            if (tabView == null || tabView.findViewById(R.id.title) == null) {
                return;
            }
            TextView title = tabView.findViewById(R.id.title);
            title.setText(String.format("\u8fde\u9ea6\u7ba1\u7406(%d)", count));
        }
    }

    /**
     * 设置连麦实体类
     */
    public void setLinkInModel (final LinkInModel linkInModel) {
        // A null model resets mode to MODE_NONE but leaves isLinking as it was.
        this.linkInModel = linkInModel;
        if (linkInModel != null) {
            //设置连麦状态为true
            setLinking(true);
        }else {
            setMode(MODE_NONE);
        }
    }

    /**
     * Pages come from the list passed in, the same list held in the dialog's fragments field;
     * FragmentPagerAdapter keeps each page's fragment in the child fragment manager by position.
     */
    private class ApplicantsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private List<Fragment> fragments;

        ApplicantsPagerAdapter(androidx.fragment.app.FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
