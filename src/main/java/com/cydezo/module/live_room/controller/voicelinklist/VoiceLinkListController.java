/*
 * Drives the room's voice-link panel for a viewer: a lazily inflated two-tab list (waiting and
 * linking), an apply button and a floating avatar for the current link. Link state lives in two
 * flags, linkOpen (an application is outstanding or a link is active) and onLink (linked), which
 * setLinkState writes and the button text mirrors. onLinkButtonClick branches on these flags to
 * apply, cancel or end. Presenter and server callbacks move users between a pending buffer, the
 * two fragments and the floating view, while a self-reposting handler shows elapsed link time.
 * Audio side effects go to the voice stream controller, and a 30-minute timeoutTask withdraws an
 * unanswered application.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz.widget.animate.AnimatorGroup;
import com.cydezo.biz.widget.animate.AnimatorWrapper;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.link.LinkContract;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamContract;
import com.cydezo.module.live_room.dialog.LinkWaitingDialog;
import com.cydezo.module_live_room.R;
import com.tbruyelle.rxpermissions3.RxPermissions;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.LinkAccept;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 连麦列表View
 */
@Presenter(VoiceLinkListP.class)
public class VoiceLinkListController extends BaseController<VoiceLinkContract.VoiceLinkPresenter> implements VoiceLinkContract.VoiceLinkView, View.OnClickListener {

    private static final String TAG = "VoiceLinkListUC";
    /**
     * 连麦入口按钮
     */
    private LinearLayout linkContainer;

    private RoomViewModel roomViewModel;

    private ImageView linkingAvatar;

    private TabLayout tabLayout;

    private TextView applyButton;

    private VoiceLinkListFragment waitingFragment;

    private VoiceLinkListFragment linkingFragment;

    private AnimatorGroup animator;

    private ViewGroup rootView;

    /**
     * 动画正在播放 隐藏的动画 还是显示的动画
     */
    private boolean hiding;

    private ViewPager viewPager;

    private ViewStub nobleLinkStub;
    private ViewStub listStub;

    /**
     * linkOpen is true from sending an application until it is cancelled or ended; onLink is true
     * only once the link is active, and is volatile so reads on other threads see the latest
     * write.
     */
    private boolean linkOpen = false;
    private volatile boolean onLink = false;
    /**
     * The anchor's own list (the push screen) has no apply button.
     */
    private boolean anchor;
    /**
     * 用户卡片
     */
    private UserCardDialog userCardDialog;

    private LinkWaitingDialog waitingDialog;

    public VoiceLinkListController(ControllerActivity controllerActivity) {
        super(controllerActivity);
    }

    @Override
    protected void initialize() {
        super.initialize();

        // Paired with presenter.unregister in onDestroy.
        presenter.register();

        // Shared per activity; supplies the room id for every request made here.
        roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
    }

    @Override
    public void initViews() {
        // Both stubs stay uninflated until first needed; inflateListView and inflateLinkView null
        // the stub fields afterwards as a done-once marker.
        listStub = findView(R.id.vs_voice_link_list);
        nobleLinkStub = findView(R.id.vs_noble_link);

    }

    @Override
    public void clearLinkPanel() {
        // Returns both flags to idle and the button to its apply label; the lists are not touched.
        setLinkState(false, false);
    }

    /*用户卡片，关闭*/
    @Override
    public void resetLinkState() {
        if (userCardDialog != null) {
            userCardDialog.dismiss();
        }
    }

    /*清除所有连麦数据*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Order: stop the elapsed-time ticker, withdraw any outstanding application without
        // messages (cancelLink does nothing when linkOpen is false), then empty both lists.
        stopTimer();
        cancelLink(true);
        if (waitingFragment != null) {
            waitingFragment.clearLinkers();
        }
        if (linkingFragment != null) {
            linkingFragment.clearLinkers();
        }
        // Removes a pending 30-minute timeout so it cannot fire after the controller is gone.
        ThreadUtils.removeCallbacks(timeoutTask );
        presenter.unregister();
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog.setOnDismissListener(null);
            waitingDialog = null;
        }
    }


    /* 收起连麦列表*/
    @Override
    public boolean onBackPressed() {
        // Reached from the back key and also internally (outside clicks, user cards, applying,
        // accepting, ending) to close the panel; it always restores the floating close button that
        // show hid.
        View iv_float_close = findView(R.id.iv_float_close);

        if (iv_float_close != null) {
            iv_float_close.setVisibility(View.VISIBLE);
        }

        // Back is consumed only while the panel is visible; rootView stays visible until the
        // reverse animation ends.
        if (isLinkViewShown()) {
            hideListView();
            return true;
        }
        return super.onBackPressed();
    }

    public void onShowStateChanged(boolean show) {
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }


    /*触发连麦按钮*/
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_voice_link) {
            onLinkButtonClick();
        }
    }



    /*展示连麦列表*/
    @Override
    public void show() {
        // listStub is non-null only before the first inflate, so the list is built once.
        if (listStub != null) {
            inflateListView();
        }

        View iv_float_close = findView(R.id.iv_float_close);

        if (iv_float_close != null) {
            iv_float_close.setVisibility(View.GONE);
        }

        // A touch outside rootView routes to onBackPressed, which closes the panel.
        getActivity2().setOnOutsideClickListener(rootView, true, this::onBackPressed);

        if (animator != null) {
            // Cleared before starting so onForwardStart makes rootView visible.
            hiding = false;
            animator.start();
        }
        // Deferred with ThreadUtils.post; waitingFragment stays null until the first inflate has
        // run setupTabs.
        ThreadUtils.post(() -> {
            if (waitingFragment != null) {
                //更新列表数据
                waitingFragment.initData();
            }
        });
    }

    /*收起连麦模式*/
    public void hideListView() {
        if (animator != null) {
            // Marks the panel as closing; onReverseEnd hides rootView and clears the flag.
            hiding = true;
            animator.reverse();
        }
    }


    /**
     * @return 连麦列表是否已经显示    为空是为false，否则为true
     */
    private boolean isLinkViewShown() {
        // False before the first inflate, since rootView is only assigned in inflateListView.
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isLinkOpen() {
        // Reports an active link only; an outstanding application alone gives false.
        return onLink;
    }

    private void inflateListView() {
        listStub.inflate();

        rootView = findView(R.id.root_voice_link_list);
        tabLayout = findView(R.id.tab_layout_voice_link_list);
        viewPager = findView(R.id.viewpager_voice_link);
        applyButton = findView(R.id.tv_voice_link);
        // Read once at inflate time, so anchor must be set before the first show to hide the
        // button.
        applyButton.setVisibility(anchor ? View.GONE : View.VISIBLE);
        applyButton.setOnClickListener(this);

        setupAnimator();
        setupTabs();

        // Until this post runs, refreshLinker buffers users in pendingUsers. listReady flips first
        // so each replayed refreshLinker call goes straight to linkingFragment, then the buffer is
        // emptied.
        viewPager.post(()->{
            if (!listReady) {
                listReady = true;
                for (int i = 0; i < pendingUsers.size(); i++) {
                    refreshLinker(pendingUsers.get(i));
                }
                pendingUsers.clear();
            }
        });

        // Nulling the stub marks the list as inflated; show checks it before inflating.
        listStub = null;
    }

    /*移除连麦用户*/
    @Override
    public void addLinker(User user) {
        // Removes the user by uid: from the pending buffer (first match only, null entries
        // skipped) before the list is ready, otherwise from linkingFragment. Either way the timer
        // stops and the floating avatar is hidden.
        if (!listReady) {
            for (int i = 0; i < pendingUsers.size(); i++) {
                if (pendingUsers.get(i) == null) {
                    continue;
                }
                if (pendingUsers.get(i).uid == user.uid) {
                    pendingUsers.remove(i);
                    break;
                }
            }
        } else {
            if (linkingFragment != null) {
                linkingFragment.removeLinkerQuietly(user);
            }
        }
        stopTimer();
        updateLinkerAt(View.GONE, user);
    }

    /**
     * 把用户从等待连麦列表里移除
     *
     * @param user
     */
    @Override
    public void removeLinker(User user) {
        // Only affects the waiting tab; it does nothing before the list is inflated.
        if (waitingFragment != null) {
            waitingFragment.removeLinker(user);
        }
    }

    /*连麦失败后触发的操作*/
    @Override
    public void showToast(@StringRes int failMessage, boolean linkState) {
        // The toast appears only during an active link; setVoiceEnabled then runs with its own
        // toast suppressed and also returns early unless linked.
        if (onLink) {
            ToastUtils.showNormal(failMessage, 0);
        }
        setVoiceEnabled(linkState, true);
    }

    @Override
    public void setVoiceEnabled(boolean enabled, boolean hideToast) {
        // Acts only during an active link.
        if (!onLink) {
            return;
        }
        if (!hideToast) {
            ToastUtils.showNormal(R.string.module_live_room_voice_link_close);
        }
        // enabled true ends the link at once: state resets, and the current user leaves the
        // waiting list and, through addLinker, the linking list and the floating avatar.
        if (enabled) {
            setLinkState(false, false);
            removeLinker(UserInfoCache.getCurrentUser());
            addLinker(UserInfoCache.getCurrentUser());
        }
        if (!enabled) {
            // enabled false closes the panel and asks for confirmation; nothing changes unless the
            // confirm button is pressed.
            onBackPressed();

            AwesomeDialog.alert(getContext())
                    .setLayout(R.layout.dialog_noble_link_notice)
                    .setGravity(Gravity.CENTER)
                    .setTextStyle(R.id.tv_notice, new AwesomeDialog.TextStyle("确定结束连麦", "#333333", 16, Gravity.CENTER))
                    .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER))
                    .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("确定", "#FFC600", 18, Gravity.CENTER))
                    .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setClickListener(R.id.tv_sure, (dialog, which) -> {
                        dialog.dismiss();
                        ToastUtils.showNormal("连麦已结束");
                        setLinkState(false, false);
                        removeLinker(UserInfoCache.getCurrentUser());
                        addLinker(UserInfoCache.getCurrentUser());

                        // The link fragment is stopped only after local state is cleared, and is
                        // skipped when no link controller is registered.
                        LinkContract.LinkView linkView = getController(LinkContract.LinkView.class);
                        if (linkView != null) {
                            linkView.stopLinkFragment(false);
                        }
                    })
                    .create()
                    .show(getActivity2().getSupportFragmentManager(),"");

        }
    }

    /**
     * 连麦回调
     *
     * @param linker
     */
    @Override
    public void onLinkAccepted(LinkAccept linker) {
        // Ignores repeat accepts while already linked.
        if (onLink) {
            return;
        }
        // 观众自动开启连麦
        onBackPressed();
        // Marks the link active, so the refreshLinker call below starts the elapsed-time timer.
        setLinkState(true, true);
        User user = UserInfoCache.getCurrentUser();
        // linkType 3 makes refreshLinker show the floating avatar for the current user.
        user.linkType = 3;
        removeLinker(user);
        refreshLinker(user);
        // The application was answered, so the 30-minute withdrawal must not fire.
        ThreadUtils.removeCallbacks(timeoutTask);
    }

    /**
     * 切换tab时的字体样式
     */
    private void styleTab(TextView t, View v, boolean selected) {
        // Selected gives an 18sp dark title with the indicator shown; unselected gives a 16sp
        // lighter title with the indicator hidden. The SDK check picks the setTextAppearance
        // overload for the running version.
        if (selected) {
            t.setTextSize(18);
            t.setTextColor(Color.parseColor("#222222"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                t.setTextAppearance(Typeface.BOLD);
            } else {
                t.setTextAppearance(getContext(), Typeface.BOLD);
            }
            v.setVisibility(View.VISIBLE);
        } else {
            t.setTextSize(16);
            t.setTextColor(Color.parseColor("#555555"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                t.setTextAppearance(Typeface.NORMAL);
            } else {
                t.setTextAppearance(getContext(), Typeface.NORMAL);
            }
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化连麦列表的tab
     */
    private void setupTabs() {
        TabLayout.Tab newTab1 = tabLayout.newTab();
        tabLayout.addTab(newTab1);
        TabLayout.Tab newTab = tabLayout.newTab();
        tabLayout.addTab(newTab);
        List<Fragment> fragments = new ArrayList<>();
        // Argument 1 builds the waiting list. Its listener only opens user cards and forwards
        // counts, ignoring link, removal and mute events.
        waitingFragment = VoiceLinkListFragment.newInstance(1);
        waitingFragment.setListener(new VoiceLinkListListener() {
            @Override
            public void onUserSelected(User user) {
                showUserCard(user);
            }

            @Override
            public void onUserLinkChanged(@NonNull User user, boolean online) {

            }

            @Override
            public void onUserRemoved(@NonNull User user) {

            }

            @Override
            public void onMuteToggled(boolean play) {

            }

            @Override
            public void onCountChanged(int tab, int count) {
                updateTabCount(tab, count);
            }
        });

        // Argument 2 builds the linking list; its mic, removal and mute events are forwarded to
        // the voice stream controller.
        linkingFragment = VoiceLinkListFragment.newInstance(2);
        linkingFragment.setListener(new VoiceLinkListListener() {
            @Override
            public void onUserSelected(User user) {
                showUserCard(user);
            }

            @Override
            public void onUserLinkChanged(@NonNull User user, boolean online) {
                notifyUserMic(user, online);
            }

            @Override
            public void onUserRemoved(@NonNull User user) {
                notifyUserEnd(user);
            }

            @Override
            public void onMuteToggled(boolean play) {
                notifyLinkState(play);
            }

            @Override
            public void onCountChanged(int tab, int count) {
                updateTabCount(tab, count);
            }
        });

        fragments.add(waitingFragment);
        fragments.add(linkingFragment);
        // Casts getContext to FragmentActivity, so the context must be one.
        VoiceLinkPagerAdapter adapter = new VoiceLinkPagerAdapter(((FragmentActivity) getContext())
                .getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Custom title views are attached after setupWithViewPager has populated the tabs from the
        // adapter's two pages.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                ConstraintLayout tabN = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_voice_link_title, null);
                TextView t = tabN.findViewById(R.id.title);

                // Both titles start at a count of 0, and only the first tab is pre-styled as
                // selected; updateTabCount rewrites the numbers later.
                if (i == 0) {
                    t.setText("等待连麦(" + 0 + ")");
                    styleTab(t, tabN.findViewById(R.id.indicator), true);
                } else if (i == 1) {
                    t.setText("连麦中(" + 0 + ")");
                }
                tab.setCustomView(tabN);
            }
        }

        // Restyles titles as the selection moves; reselecting needs no change.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ConstraintLayout customView = (ConstraintLayout) tab.getCustomView();
                if (customView != null) {
                    TextView t = customView.findViewById(R.id.title);
                    styleTab(t, customView.findViewById(R.id.indicator), true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ConstraintLayout customView = (ConstraintLayout) tab.getCustomView();
                if (customView != null) {
                    TextView t = customView.findViewById(R.id.title);
                    styleTab(t, customView.findViewById(R.id.indicator),  false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 更新两个tab的个数
     *
     * @param position 1 表示等待连麦 2 表示正在连麦
     * @param count
     */
    private void updateTabCount(int position, int count) {
        // Maps list position to tab index: position 1 updates tab 0 and position 2 updates tab 1,
        // e.g. onCountChanged(2, 3) sets the second title's count to 3. Any other position, or a
        // tab count other than 2, is ignored.
        if (tabLayout != null && tabLayout.getTabCount() == 2) {
            if (position == 1) {
                View customView = tabLayout.getTabAt(0).getCustomView();
                if (customView != null && customView.findViewById(R.id.title) != null) {
                    ((TextView) customView.findViewById(R.id.title)).setText(String.format("等待连麦(%d)", count));
                }
            } else if (position == 2) {
                View customView = tabLayout.getTabAt(1).getCustomView();
                if (customView != null && customView.findViewById(R.id.title) != null) {
                    ((TextView) customView.findViewById(R.id.title)).setText(String.format("连麦中(%d)", count));
                }
            }
        }
    }

    private void setupAnimator() {
        // Forward play slides rootView up from dp2px(667) pixels below its place to 0 while alpha
        // goes from 0 to 1; reverse plays it back down and out.
        AnimatorWrapper yAnimator = new AnimatorWrapper(rootView, "translationY", DensityUtil.dp2px(667f), 0f);
        AnimatorWrapper alphaAnimator = new AnimatorWrapper(rootView, "alpha", 0f, 1f);
        animator = new AnimatorGroup(yAnimator, alphaAnimator);
        animator.setListener(new AnimatorWrapper.SimpleAnimatorListener() {

            @Override
            public void onForwardEnd(Animator animation) {
                super.onForwardEnd(animation);
            }

            @Override
            public void onReverseEnd(Animator animation) {
                super.onReverseEnd(animation);
                // The panel is hidden only after the closing animation has finished.
                rootView.setVisibility(View.GONE);
                hiding = false;
            }

            @Override
            public void onForwardStart(Animator animation) {
                super.onForwardStart(animation);
                // Skips showing while the flag says the panel is closing.
                if (!hiding) {
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 通知音画同播 用户连麦
     *
     * @param play
     */
    private void notifyLinkState(boolean play) {
        // Does nothing when no voice stream controller is registered; notifyUserEnd and
        // notifyUserMic behave the same way.
        VoiceStreamContract.VoiceStreamView voiceStreamView = getController(VoiceStreamContract.VoiceStreamView.class);
        if (voiceStreamView != null) {
            voiceStreamView.setMicMuted(play);
        }
    }

    /**
     * 通知音画同播 连麦结束
     *
     * @param user
     */
    private void notifyUserEnd(User user) {
        VoiceStreamContract.VoiceStreamView voiceStreamView = getController(VoiceStreamContract.VoiceStreamView.class);
        if (voiceStreamView != null) {
            voiceStreamView.kickUser(user);
        }
    }

    /*
     * 展示用户卡片
     * */
    private void showUserCard(final User user) {
        // Users with uid 0 get no card.
        if (user == null || user.uid == 0) {
            return;
        }

        if (getActivity2() != null && !getActivity2().isFinishing()) {
            // Closes the panel before the card appears.
            if (isLinkViewShown()) {
                onBackPressed();
            }

            // Kept in a field so resetLinkState can dismiss it.
            userCardDialog = new UserCardDialog.Builder(getActivity2(), user).setRoomId(roomViewModel.getRoomId()).build();
            userCardDialog.show();
        }
    }

    /**
     * 通知音画同播 用户连麦
     *
     * @param user
     * @param play
     */
    private void notifyUserMic(User user, boolean play) {
        VoiceStreamContract.VoiceStreamView voiceStreamView = getController(VoiceStreamContract.VoiceStreamView.class);
        if (voiceStreamView != null) {
            voiceStreamView.setUserMuted(user, play);
        }
    }

    @SuppressLint("CheckResult")
    private void applyForLink() {
        // Guests are sent to the login route, and no application is made.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }
        // A non-zero noble status takes a separate path. One LinkWaitingDialog is kept per
        // controller, using room id 0 when there is no view model, and it is shown instead of
        // applying; the panel then closes.
        if(UserInfoCache.getNobleStatus() != 0){
            if(getActivity2() == null || getActivity2().isFinishing()){
                return;
            }
            if(waitingDialog == null){
                waitingDialog = new LinkWaitingDialog(getContext(), roomViewModel == null ? 0 : roomViewModel.getRoomId());
            }
            if(!waitingDialog.isShowing()){
                waitingDialog.show();
            }
            onBackPressed();
            return;
        }

        // Both audio permissions must be granted and the network connected before applying; each
        // failure only shows a toast and leaves the state untouched.
        new RxPermissions(getActivity2())
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS).subscribe(granted -> {
            if (!granted) {
                ToastUtils.showNormal(getActivity2(), getContext().getString(R.string.camera_permission_denied));
            } else if (!NetworkUtils.isConnected()) {
                ToastUtils.showNormal("网络连接异常 请稍后再试");
            } else {
                // State goes to pending before the request, so the button already offers
                // cancelling; ApplyLinkObserver resets it if the request fails.
                setLinkState(true, false);

                if (roomViewModel != null) {
                    roomViewModel.applyLink2(roomViewModel.getRoomId(), 3).subscribe(new ApplyLinkObserver(this));
                }
            }
        });
    }


    /*连麦按钮的相应文案*/
    final void setLinkState(boolean open, boolean state) {
        // linkOpen takes open and onLink takes state in both branches. For the button text, open
        // with state gives the end-link label and open alone the cancel-application label; when
        // open is false the apply label is used whatever state is.
        linkOpen = open;
        if (linkOpen) {
            onLink = state;
            if (onLink) {
                if (applyButton != null) {
                    applyButton.setText("结束连麦");
                }
            } else {
                if (applyButton != null) {
                    applyButton.setText("取消连麦申请");
                }
            }
        } else {
            onLink = state;
            if (applyButton != null) {
                applyButton.setText("申请连麦");
            }
        }
    }

    private void cancelLink(boolean silentCancel) {
        // Nothing is outstanding, so no request is sent; the call in onDestroy therefore does
        // nothing when idle.
        if (!linkOpen) {
            return;
        }
        // Withdraws through fetchRoomSetting with the room id and 3. Local state changes only on
        // success, so a failed cancel leaves the application open.
        roomViewModel.fetchRoomSetting(roomViewModel.getRoomId(), 3).subscribe(new ApiCallback<GeneralResponse>() {
            @Override
            public void onFail(Throwable throwable) {
                super.onFail(throwable);
                LogUtil.Logger.error(TAG, "" + throwable);
                // silentCancel suppresses user-facing messages for destroy and timeout; errors are
                // still logged.
                if (!silentCancel) {
                    ErrorHandler.showDefaultError(throwable);
                }
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse generalResponse) {
                LogUtil.Logger.info(TAG, "cancelLink response.getCode(): " + generalResponse.code);
                if(!silentCancel){
                    ToastUtils.showNormal(R.string.module_live_room_voice_link_cancel);
                }
                // Clears the timeout, resets to idle and takes the current user off both lists and
                // the floating avatar.
                ThreadUtils.removeCallbacks(timeoutTask);
                setLinkState(false, false);
                removeLinker(UserInfoCache.getCurrentUser());
                addLinker(UserInfoCache.getCurrentUser());
            }
        });
    }

    private Handler timerHandler;
    private Runnable timerTask;
    private long startTime;
    private boolean timerRunning;

    private void updateTimer() {
        // startTime 0 marks the first tick: it records now and shows zero. Later ticks split whole
        // elapsed seconds into minutes and seconds, e.g. 125 s gives 2 and 5.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            if (linkingFragment != null) {
                linkingFragment.updateLinkTimes("0分0秒");
            }
        } else {
            long time = (System.currentTimeMillis() - startTime) / 1000;
            long minute = time / 60;
            long second = time % 60;
            if (linkingFragment != null) {
                linkingFragment.updateLinkTimes(minute + "分" + second + "秒");
            }
        }

        // The Handler binds to the calling thread's looper. Handler and runnable are created
        // lazily and reused, so the runnable reposts itself every 1000 ms until stopTimer removes
        // it.
        if (timerHandler == null) {
            timerHandler = new Handler();
        }

        if (timerTask == null) {
            timerTask = () -> updateTimer();
        }
        // 1秒更新一次UI
        timerHandler.postDelayed(timerTask, 1000);
    }

    public void stopTimer() {
        // Nulling both handler and task makes the next start in refreshLinker build fresh ones;
        // startTime is reset there, not here.
        timerRunning = false;
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerTask);
            timerHandler = null;
            timerTask = null;
        }
    }

    private class VoiceLinkPagerAdapter extends FragmentPagerAdapter {

        /**
         * The two fragments built in setupTabs; the page index equals the list index.
         */
        private List<Fragment> fragments;

        VoiceLinkPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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


    @Override
    public void showLinkerInfo(User user) {
        // Adds to the waiting tab; ApplyLinkObserver calls this with the current user after a
        // successful application.
        if (waitingFragment != null) {
            waitingFragment.addPendingLinker(user);
        }
    }

    /**
     * Users received before the list is ready, kept unique by uid and replayed once
     * inflateListView's post runs.
     */
    private List<User> pendingUsers = new ArrayList<>();
    private boolean listReady;
    // 30分钟收不到分配，则撤回连麦申请
    Runnable timeoutTask = () ->{
        ToastUtils.showNormal(R.string.module_live_room_voice_link_apply_timeout);
        cancelLink(true);
    };
    //修改连麦状态
    @Override
    public void refreshLinker(User user) {
        // Users that are null or have uid 0 are ignored.
        if (user == null || user.uid == 0) {
            return;
        }

        // Before the list is ready, the user is buffered unless one with the same uid is already
        // waiting; afterwards it goes straight to linkingFragment.
        if (!listReady) {
            int index = -1;
            for (int i = 0; i < pendingUsers.size(); i++) {
                if (pendingUsers.get(i) == null) {
                    continue;
                }
                if (pendingUsers.get(i).uid == user.uid) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                pendingUsers.add(user);
            }
        } else {
            if (linkingFragment != null) {
                linkingFragment.addLinker(user);
            }
        }
        //开启计时 1S后刷新计时
        if (!timerRunning && onLink) {
            // Starts once per link and only while linked. Any stale callback is removed first, and
            // startTime 0 makes updateTimer treat this as the first tick.
            timerRunning = true;
            startTime = 0;
            if (timerHandler != null) {
                timerHandler.removeCallbacks(timerTask);
            }
            updateTimer();
        }
        //开启悬浮动画
        if (user.linkType == 3) {
            // Only linkType 3 users get the floating avatar; other users are only listed.
            updateLinkerAt(View.VISIBLE, user);
        }
    }
    //用户悬浮动画设置
    @Override
    public void updateLinkerAt(int visibility, User user) {
        // Inflates the floating view on first use, so linkContainer is set before its visibility
        // changes.
        inflateLinkView();
        if (visibility == View.VISIBLE && user != null) {
            // The avatar is loaded only when showing; a missing portrait URI passes an empty
            // string to ImageLoader3 along with the default avatar resource.
            ImageLoader3.load(getContext(), user.getSmallPortraitUri() == null ? "" : user.getSmallPortraitUri().toString(), R.drawable.img_default_avatar, linkingAvatar);
        }
        linkContainer.setVisibility(visibility);
    }

    @Override
    public void setLinkMode(int mode) {
        // Mode 2 sets the pending state, mode 5 sets the active-link state and clears the timeout,
        // and any other mode resets to idle.
        if(mode == 2){
            setLinkState(true,false);
        }else if(mode == 5){
            ThreadUtils.removeCallbacks(timeoutTask);
            setLinkState(true,true);
        }else{
            setLinkState(false,false);
        }
    }


    private void inflateLinkView() {
        // Inflated once; the stub field is nulled afterwards as the marker.
        if (nobleLinkStub != null) {
            nobleLinkStub.inflate();
            linkContainer = findView(R.id.room_link_container);
            linkingAvatar = findView(R.id.linking_avator);
            linkContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the floating avatar opens the panel unless it is already shown.
                    if (!isLinkViewShown()) {
                        show();
                    }
                }
            });

            nobleLinkStub = null;
        }
    }

    private void onLinkButtonClick() {
        // Linked: ask to confirm ending through setVoiceEnabled(false, true). Applied but not
        // linked: cancel with messages. Idle: start an application.
        if (linkOpen) {
            if (onLink) {
                setVoiceEnabled(false,true);
            } else {
                cancelLink(false);
            }
        } else {
            applyForLink();
        }
    }
}
