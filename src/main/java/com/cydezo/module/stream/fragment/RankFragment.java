/*
 * Drives a rank panel with four tabs (guard, week, month and fans) whose data arrives as broadcast
 * intents through startWithIntent. Each broadcast stores its list in a field. When the matching
 * tab is selected, the handler calls presenter.onRoomChanged with that tab index; setRoomId
 * receives a TAB_* index and redraws RankDevoteView from the stored list, the empty-state image
 * and the tab selection. Orientation, push mode and room number come from the arguments in
 * onAttach. They choose the layout, hide the guard and fan-medal panels in push mode, and pick
 * which presenter refresh runs. Taps on tabs and buttons go to onViewClick, which switches tabs,
 * logs tracking events or opens login, guard purchase and help pages.
 */
package com.cydezo.module.stream.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.presenter.FansRankPresenter;
import com.cydezo.module.stream.view.RoomIdView;
import com.cydezo.module.stream.widget.swipeLayout.RankDevoteView;
import com.sh.sc.session.model.bean.FansRankBean;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;

import la.shanggou.live.models.User;

import tv.fennevel.analytics.DogCat;

public class RankFragment extends BaseCommFragment<FansRankPresenter> implements RoomIdView {
    /**
     * Tab indices passed to presenter.onRoomChanged and matched in setRoomId.
     */
    private static final int TAB_GUARD = 0 ;
    private static final int TAB_WEEK = 1 ;
    private static final int TAB_MONTH = 2 ;
    private static final int TAB_FANS = 3 ;

    private static final String KEY_HOR = "hor";
    private static final String KEY_IS_PUSH = "rank_fragment_is_push";
    private static final String KEY_ROOM_ID = "rank_room_id";
    private TextView guardTab, weekTab, monthTab, fansTab;
    private RankDevoteView devoteView;

    private ArrayList<User> guardList = new ArrayList<>();
    private ArrayList<User> weekList = new ArrayList<>();
    private ArrayList<User> monthList = new ArrayList<>();
    private ArrayList<FansRankBean> fansRankList = new ArrayList<>();

    private Button guardButton;
    private RelativeLayout guardLayout;
    private RelativeLayout fansMedalLayout;
    private TextView myFansMedalValue;
    private TextView fansTotalValue;
    /**
     * Stays true until the first week list broadcast, so that broadcast switches to the week tab
     * once even when no tab is selected yet.
     */
    boolean weekLoadPending = true;
    private TextView fansMedalGuide;
    private boolean isPush = false;

    /**
     * Throttles fan-rank clicks to one per 2000 ms using a timestamp kept in default preferences,
     * so the limit holds across instances. A stored 0 (never clicked) or a clock that has gone
     * backwards also allows the click. Example: last click at 10000, a click at 11500 is refused,
     * a click at 12000 is allowed.
     */
    private boolean isClickAllowed() {
        long lastClickFansTime = PreferenceUtils.getDefault().getLong("hor_fans_rank_click_last_time");
        final long thisClickFansTime = System.currentTimeMillis();
        return lastClickFansTime == 0 || thisClickFansTime < lastClickFansTime || thisClickFansTime >= lastClickFansTime + 2000L;
    }

    private void loadWeekRankOnce() {
        if (weekLoadPending) {
            presenter.onRoomChanged(TAB_WEEK);
            weekLoadPending = false;
        }
    }

    /**
     * The timestamp is written only when the click passes the throttle, so refused clicks do not
     * extend the wait.
     */
    private void onFansRankClicked() {
        if (isClickAllowed()) {
            presenter.registerBroadcasts();
            PreferenceUtils.getDefault().putLong("hor_fans_rank_click_last_time", System.currentTimeMillis());
        }
    }

    /**
     * A roomId that is not a number, or null, makes Integer.parseInt throw NumberFormatException,
     * and the room is stored as 0.
     */
    public static RankFragment newInstance(boolean hor, boolean isPush, String roomId) {
        int room = 0;
        try {
            room = Integer.parseInt(roomId);
        } catch (NumberFormatException e) {
            // ignore
        }
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_HOR, hor);
        args.putBoolean(KEY_IS_PUSH, isPush);
        args.putInt(KEY_ROOM_ID, room);
        fragment.setArguments(args);
        return fragment;
    }

    public RankFragment() {
    }

    /**
     * Outside push mode the presenter runs rank polling; in push mode it runs its refresh timer.
     * This runs when views are built and again on every BROAD_CHANGE_ROOM broadcast.
     */
    private void refreshMedalState() {
        if(!isPush){
            presenter.startRankPolling();
        }else {
            presenter.startRefreshTimer();
        }
    }

    @Override
    protected void initViews(View view) {
        guardTab = view.findViewById(R.id.rank_guard);
        guardTab.setOnClickListener(this);
        weekTab = view.findViewById(R.id.rank_week);
        weekTab.setOnClickListener(this);
        monthTab = view.findViewById(R.id.rank_all);
        monthTab.setOnClickListener(this);
        fansTab = view.findViewById(R.id.rank_fans);
        fansTab.setOnClickListener(this);

        devoteView = view.findViewById(R.id.rank_rankDevote);
        // isPush is already set here because onAttach reads the arguments before the view is
        // created.
        devoteView.setIsPush(isPush);
        guardButton = view.findViewById(R.id.guard_button);
        guardButton.setOnClickListener(this);
        guardLayout = view.findViewById(R.id.guard_rl);
        fansMedalLayout = view.findViewById(R.id.fans_medal_rl);
        myFansMedalValue = view.findViewById(R.id.my_fans_medal_value_tv);
        fansTotalValue = view.findViewById(R.id.fans_total_value_tv);
        fansMedalGuide = view.findViewById(R.id.fans_medal_guide_tv);
        fansMedalGuide.setOnClickListener(this);
        view.findViewById(R.id.rank_frame_layout).setOnClickListener(this);//for event eat, don't remove.
        if(isPush){
            guardLayout.setVisibility(View.GONE);
        }else{
            guardLayout.setVisibility(View.VISIBLE);
        }
        refreshMedalState();
    }

    /**
     * Read from the arguments in onAttach, which runs before getLayoutId picks the layout. It also
     * chooses the full-screen empty images and the white text colours.
     */
    boolean horizontal;

    /**
     * Despite its name, the parameter is a TAB_* index, not a room number. It returns early until
     * initViews has bound devoteView.
     */
    @Override
    public void setRoomId(int roomId) {
        if (devoteView == null) {
            return;
        }
        switch (roomId) {
            case TAB_GUARD:
                if (guardList != null) {
                    // An empty list shows the empty state, with an image chosen by orientation;
                    // otherwise that empty state is cleared. The list is passed to devoteView in
                    // both cases.
                    if (guardList.size() == 0) {
                        if (horizontal) {
                            devoteView.showGuardEmpty(R.drawable.img_queshengye_shouhu_full_bg);
                        } else {
                            devoteView.showGuardEmpty(R.drawable.img_default_404_shouhu);
                        }
                    } else {
                        devoteView.releaseGuardState();
                    }
                    setTabSelected(true, false, false, false);
                    devoteView.setUserList(guardList, 0);
                    if (isPush){
                        guardLayout.setVisibility(View.GONE);
                    }else {
                        guardLayout.setVisibility(View.VISIBLE);
                    }
                    // The guard purchase panel is shown only on the guard tab outside push mode,
                    // and the fan-medal panel only on the fans tab outside push mode.
                    fansMedalLayout.setVisibility(View.GONE);
                }
                break;
            case TAB_WEEK:
                if (weekList != null) {
                    if (weekList.size() == 0) {
                        if (horizontal) {
                            devoteView.showWeekEmpty(R.drawable.img_queshengye_yonghu_full_bg);
                        } else {
                            devoteView.showWeekEmpty(R.drawable.img_default_404_list);
                        }
                    } else {
                        devoteView.releaseWeekState();
                    }
                    setTabSelected(false, true, false, false);
                    devoteView.setUserList(weekList, 1);
                    guardLayout.setVisibility(View.GONE);
                    fansMedalLayout.setVisibility(View.GONE);
                }
                break;
            case TAB_MONTH:
                if (monthList != null) {
                    if (monthList.size() == 0) {
                        if (horizontal) {
                            devoteView.showAllEmpty(R.drawable.img_queshengye_yonghu_full_bg);
                        } else {
                            devoteView.showAllEmpty(R.drawable.img_default_404_list);
                        }
                    } else {
                        devoteView.releaseAllState();
                    }
                    setTabSelected(false, false, true, false);
                    devoteView.setUserList(monthList, 2);
                    guardLayout.setVisibility(View.GONE);
                    fansMedalLayout.setVisibility(View.GONE);
                }
                break;
            case TAB_FANS:
                if (fansRankList != null) {
                    if(fansRankList.size() == 0) {
                        if (horizontal) {
                            devoteView.showFansEmpty(R.drawable.img_queshengye_fensi_full_bg);
                        } else {
                            devoteView.showFansEmpty(R.drawable.img_default_404_fans);
                        }
                    } else {
                        devoteView.releaseFansState();
                    }
                    setTabSelected(false, false, false, true);
                    devoteView.setFansList(fansRankList, 3);
                    guardLayout.setVisibility(View.GONE);
                    if (isPush) {
                        fansMedalLayout.setVisibility(View.GONE);
                    } else {
                        fansMedalLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;

            default:
                break;
        }


    }

    @Override
    protected int getLayoutId() {
        if (!horizontal) {
            return R.layout.new_fragment_rank_layout;
        } else {
            return R.layout.new_fragment_hor_layout;
        }
    }

    /**
     * Returns the real room number set by updateRoomId, which the guard purchase route sends as a
     * string.
     */
    @Override
    public int getRoomId() {
        return roomId;
    }

    /**
     * Does nothing until initViews has bound devoteView.
     */
    public void stopDevoteAnimation() {
        if (devoteView != null) {
            devoteView.notifyAdapters();
        }
    }

    private int roomId;
    public void updateRoomId(int roomId){
        this.roomId = roomId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            horizontal = getArguments().getBoolean(KEY_HOR);
            isPush = getArguments().getBoolean(KEY_IS_PUSH);
            updateRoomId(getArguments().getInt(KEY_ROOM_ID));
        }
    }

    @Override
    protected void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.rank_guard) {
            presenter.onRoomChanged(TAB_GUARD);
            DogCat.getInstance().trackById(632);
        } else if (id == R.id.rank_week) {
            presenter.onRoomChanged(TAB_WEEK);
            DogCat.getInstance().trackById(633);
        } else if (id == R.id.rank_all) {
            presenter.onRoomChanged(TAB_MONTH);
            DogCat.getInstance().trackById(645);
        } else if (id == R.id.rank_fans) {
            // The throttled fan-rank registration runs only when the fans tab is not already
            // selected, so tapping the current tab again does not repeat it.
            if (!fansTab.isSelected()) {
                onFansRankClicked();
            }
            presenter.onRoomChanged(TAB_FANS);
        } else if (id == R.id.guard_button) {
            // Users who are not logged in go to the phone login page, and the purchase page is not
            // opened.
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
                return;
            }
            ARouter.getInstance().build("/buyguard/buy/guard").withString("intent_change_room_id", getRoomId() + "").navigation();
        }else if(id == R.id.rank_frame_layout){
            // ignore
        } else if(id == R.id.fans_medal_guide_tv) {
            if (getContext() != null) {
                ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation()).openUrl(getContext(), WebLinks.H5Urls.ZT_LOVE_URL);
            }

        }
    }

    @Override
    public void startWithIntent(String action, Intent data) {
        super.startWithIntent(action, data);

        // action must not be null. Each action is checked separately and reads its own extras, and
        // most handlers redraw only when their tab is the selected one.
        if (action.equals("BROAD_GUARD_LIST")) {
            int guardSize = data.getIntExtra("rank_guard_size", 0);
            guardList = (ArrayList<User>) data.getSerializableExtra("rank_guard");
            // The tab label shows the guardSize extra only when the received list is not empty.
            guardTab.setText(guardList.size() == 0 ? "守护" : "守护(" + guardSize + ")");
            if (guardTab.isSelected()) {
                presenter.onRoomChanged(TAB_GUARD);
            }
            // Page count for guards is guardSize / 50, truncated, plus one: 120 guards give 2.4,
            // truncated to 2, so 3 pages; 0 guards give 1 page.
            devoteView.setTotlePage((int) (guardSize * 1.0f / 50) + 1);
        }
        if (action.equals("BROAD_WEEK_LIST")) {
            weekList = (ArrayList<User>) data.getSerializableExtra("rank_left");
            // The first week broadcast switches to the week tab once, through loadWeekRankOnce.
            // Later ones refresh it only while it is selected.
            loadWeekRankOnce();
            if (weekTab.isSelected()) {
                presenter.onRoomChanged(TAB_WEEK);
            }
        }

        if (action.equals("BROAD_MONTH_LIST")) {
            monthList = (ArrayList<User>) data.getSerializableExtra("rank_right");
            if (monthTab.isSelected()) {
                presenter.onRoomChanged(TAB_MONTH);
            }

        }
        if (action.equals("BROAD_FANS_RANK_LIST")) {
            fansRankList = (ArrayList<FansRankBean>) data.getSerializableExtra("rank_fans");
            if (fansTab.isSelected()) {
                presenter.onRoomChanged(TAB_FANS);
            }
        }
        if (action.equals("BROAD_CHANGE_ROOM")) {
            refreshMedalState();
        }
        if (action.equals("BROAD_GUARD_LIST_MORE")) {
            // guardList is replaced by only the extra page received, while devoteView appends
            // those users to the rows it already shows.
            guardList = (ArrayList<User>) data.getSerializableExtra("rank_guard_more");
            devoteView.addGuardUsers(guardList);
        }
        if (action.equals("BROAD_ROOM_FANS_MEDAL")) {
            // owid and medal name default to 0 and null when the extras are missing, and are
            // passed to devoteView as they are.
            int owid = data.getIntExtra("rank_fans_medal_owid", 0);
            String medalName = data.getStringExtra("rank_fans_medal_name");
            if(devoteView!=null){
                devoteView.updateFansItem(owid,medalName);
            }
        }
        if (action.equals("BROAD_MY_FANS_MEDAL")) {
            int myRank = data.getIntExtra("my_fans_medal_rank", 0);
            int fansTotal = data.getIntExtra("fans_total", 0);
            if(fansMedalLayout != null  ) {
                showMyFansMedal(myRank, fansTotal);
            }
        }
    }

    /**
     * A rank above 0 shows "my rank" with the number; 0 or below shows the not-owned message. A
     * fan total above 0 is shown; otherwise that line is hidden. Horizontal mode draws all text in
     * white.
     */
    private void showMyFansMedal(int myRank, int fansTotal) {
        if(getActivity() == null) {
            return;
        }
        Spannable.Builder b_rank = new Spannable.Builder(getActivity());
        if(myRank > 0){
            b_rank.appendColor("我的排名", horizontal ? R.color.white : R.color.login_forget_pw_color);
            b_rank.append(" ");
            b_rank.appendColor(String.valueOf(myRank), horizontal ? R.color.white : R.color.rank_title_selected);
            myFansMedalValue.setText(b_rank.build());
        } else {
            b_rank.appendColor("您未拥有该勋章", horizontal ? R.color.white : R.color.login_forget_pw_color);
            myFansMedalValue.setText(b_rank.build());
        }
        if(fansTotal > 0) {
            fansTotalValue.setVisibility(View.VISIBLE);
            Spannable.Builder b_total = new Spannable.Builder(getActivity());
            b_total.appendColor("粉丝总人数 ", horizontal ? R.color.white : R.color.login_forget_pw_color);
            b_total.appendColor(String.valueOf(fansTotal), horizontal ? R.color.white : R.color.login_forget_pw_color);
            fansTotalValue.setText(b_total.build());
        } else {
            fansTotalValue.setVisibility(View.GONE);
        }
    }

    /**
     * setRoomId always passes exactly one true, and the selected state set here is what
     * startWithIntent checks to decide whether a broadcast redraws the visible tab.
     */
    private void setTabSelected(boolean guardTabSelected, boolean weekTabSelected, boolean monthTabSelected, boolean fansTabSelected) {
        guardTab.setSelected(guardTabSelected);
        weekTab.setSelected(weekTabSelected);
        monthTab.setSelected(monthTabSelected);
        fansTab.setSelected(fansTabSelected);
    }

}
