/*
 * Runs the landscape gift panel of a live room: a lazily inflated sheet with a gift tab and a bag
 * tab that share one horizontal RecyclerView, a send button, a balance label and a combo button.
 * initViews only registers for events and wires the shared GiftBagContract; the first show()
 * inflates the ViewStub, binds views and builds the adapters, and every show() refreshes data,
 * selects the tab for the current tab type, animates the sheet in and locks the room through
 * suspendPanel. Tab clicks go to giftSender, which calls back onShowGift, onShowProp or
 * onNobleStateBound to swap the adapter. hidePanel, resumePanel and markInitialized undo a show on
 * back press or reset.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.animation.Animator;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.cydezo.biz.core.bean.AllowEvent;
import com.cydezo.biz.strategy.view.HorizontalTextViewNew;
import com.cydezo.biz.widget.animate.AnimatorGroup;
import com.cydezo.biz.widget.animate.AnimatorWrapper;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.adapter.gift.GiftActionListener;
import com.cydezo.module.live_room.adapter.gift.HorGiftAdapter;
import com.cydezo.module.live_room.adapter.gift.HorNobleAdapter;
import com.cydezo.module.live_room.adapter.gift.HorPropAdapter;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatContract;
import com.cydezo.module.live_room.popupwindow.FirstChargePopup;
import com.cydezo.module.live_room.widget.SimpleItemDecoration;
import com.cydezo.module.live_room.widget.send_gift_combo.GiftComboView;
import com.cydezo.module.live_room.feature.roominfo.RoomInfoContract;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.GiftPopCurrentModel;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Objects;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.PropBean;
import la.shanggou.live.models.User;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.user.cache.UserInfoCache;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class HorGiftListController extends BaseController
        implements GiftBagListPresenterContract.View2, GiftBagContract.GiftBagView, TabLayout.OnTabSelectedListener {

    /**
     * Tab type codes compared with giftSender.getTabType(); a value of 0 means no tab has been
     * chosen yet, which show() and the scroll tracking treat separately.
     */
    private static final int TYPE_GIFT = 1;
    private static final int TYPE_NOBLE = 2;
    private static final int TYPE_PROP = 3;
    /*UI*/
    private ViewStub giftListStub;
    private ConstraintLayout giftListLayout;

    // 幸运礼物
    private RelativeLayout luckyGiftLayout;
    private RelativeLayout luckyGiftBtnLayout;
    private HorizontalTextViewNew luckyGiftText;

    private RecyclerView giftRecycler;
    private TabLayout tabLayout;
    private LinearLayout sendLayout;
    private CheckedTextView sendCountCheck;
    private TextView sendText; // 赠送
    private TextView sendAmountText; // 余额
    private TextView rechargeText;
    private TextView noteText;
    private Button buyNobleButton;

    private GiftComboView comboView;

    private AnimatorGroup animatorSet;
    /**
     * Item position used by scrollToCurrent; it is set from the selected item's pop model, or,
     * after an adapter swap, from the first visible item once scrolling settles.
     */
    private int lastPosition;
    /**
     * Set again (posted) after each adapter swap so that the next idle scroll state records the
     * first visible item into lastPosition just once.
     */
    private boolean positionPending = true;

    /*Business*/
    private GiftActionListener giftBagModel;
    /**
     * Taken from GiftBagViewRegistry only on the first initViews; later calls keep the first
     * instance.
     */
    private GiftBagContract giftSender;
    /**
     * Only filled by bindController when the requested controller is a RoomInfoView; until then
     * the room lock calls are skipped.
     */
    private RoomInfoContract.RoomInfoView panelListener;

    /*Data*/
    private HorGiftAdapter giftAdapter;
    private HorNobleAdapter nobleAdapter;
    private HorPropAdapter propAdapter;
    private GiftBagListContract.GiftListUserView giftDataController;
    /**
     * True from a logged-in show() until hidePanel; it gates prop toasts and list refreshes in
     * updatePropCount.
     */
    private boolean shown;

    public HorGiftListController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * Undoes resumePanel while the panel is open: locks the room, updates the floating player
     * layout with false, and hides an active combo button so it does not sit over the sheet;
     * hidePanel shows it again.
     */
    private void suspendPanel() {
        if (panelListener != null) {
            panelListener.setRoomLocked(true);
        }
        PlayerFloatContract.View2 floatView = (PlayerFloatContract.View2) getController(PlayerFloatContract.View2.class);
        if (floatView != null) {
            floatView.updateLayout(false, false);
        }

        if (comboView != null && comboView.isComboActive()) {
            comboView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The sheet slides up from 125dp below while fading from 0 to 1 alpha. Forward start makes it
     * VISIBLE before it animates, and reverse end sets it GONE, so the visibility checks elsewhere
     * are accurate only after the reverse animation ends.
     */
    private void initAnimator() {
        // 初始化动画
        AnimatorWrapper mAnimatorY = new AnimatorWrapper(giftListLayout, "translationY", DensityUtil.dp2px(125f), 0f);
        AnimatorWrapper mAnimatorAlpha = new AnimatorWrapper(giftListLayout, "alpha", 0f, 1f);
        animatorSet = new AnimatorGroup(mAnimatorY, mAnimatorAlpha);

        animatorSet.setListener(new AnimatorWrapper.SimpleAnimatorListener() {
            @Override
            public void onReverseEnd(Animator animator) {
                super.onReverseEnd(animator);
                giftListLayout.setVisibility(View.GONE);
            }

            @Override
            public void onForwardStart(Animator animator) {
                super.onForwardStart(animator);
                giftListLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds all three adapters over the lists held by giftDataController without attaching any;
     * the tab callbacks choose which one the RecyclerView shows. Only the gift and noble adapters
     * get the item listener. The bag adapter gets a clickable empty view.
     */
    private void initRecycler() {
        giftRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        giftRecycler.addItemDecoration(new SimpleItemDecoration());
        //获取礼物列表数据

        giftAdapter = new HorGiftAdapter(R.layout.module_live_room_item_gift_hor, giftDataController.getGiftList());
        giftAdapter.setListener(giftBagModel);

        nobleAdapter = new HorNobleAdapter(R.layout.module_live_room_item_gift_hor, giftDataController.getNobleGiftList());
        nobleAdapter.setListener(giftBagModel);

        propAdapter = new HorPropAdapter(R.layout.module_live_room_item_prop_hor, giftDataController.getPropList());

        TextView emptyView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.module_live_room_item_prop_empty, null);
        setupNoteText(emptyView);
        propAdapter.setEmptyView(emptyView);

        giftRecycler.addOnScrollListener(new GiftListScrollListener());
    }

    /**
     * Adding the first tab with selected true fires onTabSelected, so the gift tab is bold and
     * giftSender.showGiftTab() runs during inflation.
     */
    private void initTabs() {
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.addTab(tabLayout.newTab().setText("礼物  "), true);
        tabLayout.addTab(tabLayout.newTab().setText("背包"));
        // 添加分割线
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(getActivity2(), R.drawable.shape_divider_vertical));
        tabStrip.setDividerPadding(DensityUtil.dp2px(4.5f));
    }

    /**
     * 检查页面是否可见
     */
    private boolean isListVisible() {
        return null != giftListLayout && giftListLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Keeps the selected bag position inside the bag list. With 3 props and a stored position of 5
     * it becomes 2; with no props it becomes 0. The model is looked up for the current tab type,
     * so callers run this while the bag tab is active.
     */
    private void clampCurrentPosition() {
        GiftBagContract giftSender = GiftBagViewRegistry.get(getActivity());
        GiftPopCurrentModel model = giftBagModel.getPopModel(giftSender.getTabType());
        if (model == null) {
            return;
        }
        if (propAdapter.getData().isEmpty()) {
            model.mPosition = 0;
        } else if (model.mPosition >= propAdapter.getData().size()) {
            model.mPosition = propAdapter.getData().size() - 1;
        }
    }

    /**
     * Reverse of suspendPanel: unlocks the room and updates the floating player layout with true.
     */
    private void resumePanel() {
        if (panelListener != null) {
            panelListener.setRoomLocked(false);
        }
        PlayerFloatContract.View2 floatView = (PlayerFloatContract.View2) getController(PlayerFloatContract.View2.class);
        if (floatView != null) {
            floatView.updateLayout(true, false);
        }
    }

    /**
     * Runs at most once: show() calls it only while giftRecycler is still null, and a ViewStub
     * cannot be inflated twice. giftBagModel must be set here before any listener or adapter that
     * reads it.
     */
    private void inflateViews() {
        if (null == giftListStub) {
            return;
        }
        //初始化参数

        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
        giftBagModel = giftBag.getGiftItemControl();
        giftListStub.inflate();
        giftListLayout = (ConstraintLayout) findView(R.id.cl_hor_hor_gift_list);
        luckyGiftLayout = (RelativeLayout) findView(R.id.lucky_gift_rl);
        luckyGiftBtnLayout = (RelativeLayout) findView(R.id.lucky_gift_btn_rl);
        luckyGiftText = (HorizontalTextViewNew) findView(R.id.lucky_gift_tv);

        giftRecycler = (RecyclerView) findView(R.id.rc_gift_list_hor);
        tabLayout = (TabLayout) findView(R.id.tab_gift_hor);
        sendLayout = (LinearLayout) findView(R.id.ll_gift_send_hor);
        sendCountCheck = (CheckedTextView) findView(R.id.tv_count_to_send_hor);
        sendText = (TextView) findView(R.id.tv_gift_send_hor);
        sendAmountText = (TextView) findView(R.id.tv_gift_send_amount_hor);
        rechargeText = (TextView) findView(R.id.tv_recharge_gift_hor);
        noteText = (TextView) findView(R.id.tv_note_gift_send_hor);
        buyNobleButton = (Button) findView(R.id.btn_buy_noble_hor);
        comboView = (GiftComboView) findView(R.id.gift_combo_viw);
        //动画
        initAnimator();
        // 拦截触摸事件
        giftListLayout.setOnClickListener(v -> {
        });
        //设置监听
        buyNobleButton.setOnClickListener(v -> {
            RoomViewModel roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
            User user;
            // A missing room info ends in an exception here; it is treated like a missing user and
            // the click does nothing.
            try {
                user = roomViewModel.getRoomInfo().user;
            } catch (Exception e) {
                user = null;
            }
            if (user == null) {
                return;
            }
            // Users who cannot use the noble feature get the web page; users whose noble status is
            // pending get the detail page; for anyone else the click does nothing.
            if (!UserInfoCache.canUseNoble()) {
                DogCat.getInstance().trackById(4329);
                giftSender.openNobleWebPage(String.valueOf(user.uid), user.no, user.nickname, null);
            } else if (UserInfoCache.isNobleStatusPending()) {
                giftSender.openNobleDetail(user.uid, user.nickname, user.no);
                DogCat.getInstance().trackById(4330);
            }
        });

        // 赠送
        sendText.setOnClickListener(v -> {
            GiftPopCurrentModel model = giftBagModel.getPopModel(giftSender.getTabType());
            RoomViewModel roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
            if (model == null) {
                return;
            }
            // Bag items are used by position in the bag list. Gifts go through findGift, which
            // returns null for a bad type or position instead of throwing.
            if (TYPE_PROP == giftSender.getTabType()) {
                PropBean propBean = giftDataController.getPropList().get(model.mPosition);
                giftSender.usePropItem(propBean, getActivity(), roomViewModel.getRoomId());
            } else {
                giftSender.onSendGift(getContext(),
                        findGift(giftSender.getTabType(), model.mPosition),
                        model.count,
                        model.combo,
                        getActivity().getSupportFragmentManager(),
                        roomViewModel.getRoomId(),
                        roomViewModel.getRoomInfo().user.nickname);
                // 礼物赠送
                DogCat.getInstance().trackById(4324);
            }
        });
        // 充值
        rechargeText.setOnClickListener(v -> {
            giftSender.openGiftDetail("FROM_TYPE_HORLIVE");
            DogCat.getInstance().trackById(4322);
        });

        sendCountCheck.setOnClickListener(v -> {
            giftBag.showCountPopup(getContext(), sendLayout);
            DogCat.getInstance().trackById(4323);
        });
        initRecycler();
        initTabs();
    }

    /**
     * Example with 20 items: a position of 10 is below 20 - 4, so it scrolls to 7 and keeps three
     * items ahead of the selection in view; a position of 2 would go to -1 and is clamped to 0; a
     * position of 17 is not below 16 and is scrolled to directly.
     */
    private void scrollToCurrent(int type) {
        GiftPopCurrentModel model = giftBagModel.getPopModel(type);
        if (model != null) {
            int currentPosition = model.mPosition;
            if (currentPosition != lastPosition) {
                lastPosition = currentPosition;
            }
        }

        int itemCount = giftRecycler.getAdapter().getItemCount();
        int smoothPosition = lastPosition;
        if (lastPosition < itemCount - 4) {
            smoothPosition -= 3;
            if (smoothPosition < 0) smoothPosition = 0;
        }
        giftRecycler.scrollToPosition(smoothPosition);
    }

    /**
     * Runs before the stub is inflated, so only the stub, the data controller, the event bus
     * registration and the combo view are set up here; the rest waits for the first show().
     */
    @Override
    public void initViews() {
        giftListStub = (ViewStub) findView(R.id.vs_hor_gift_list);
        //数据源Controller
        giftDataController = (GiftBagListContract.GiftListUserView) getController(GiftBagListContract.GiftListUserView.class);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        giftDataController.initGiftBagController();
        GiftBagContract giftSender = GiftBagViewRegistry.get(getActivity());
        if (null != giftSender && null == this.giftSender) {
            this.giftSender = giftSender;
        }
        // If the registry never returned an instance, this.giftSender is still null here and this
        // call throws.
        this.giftSender.addListener(this);
        comboView = (GiftComboView) findView(R.id.gift_combo_viw);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the bus holds no reference to this
        // controller after it is destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // 释放动画
        if (animatorSet != null) {
            animatorSet.release();
            animatorSet = null;
        }
    }

    /**
     * Clears shown at once, but the sheet goes GONE only when the reverse animation ends, and only
     * if it is visible and the animator exists.
     */
    public void hidePanel() {
        shown = false;
        if (null != animatorSet && giftListLayout.getVisibility() == View.VISIBLE) {
            animatorSet.reverse();
        }

        // 连击进行中时恢复显示连击按钮
        if (comboView != null && comboView.isComboActive()) {
            comboView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCountPopupOpen(boolean checked) {
        if (sendCountCheck != null)
            sendCountCheck.setChecked(checked);
    }

    @Override
    public void onOrientationChanged(boolean visible) {
        super.onOrientationChanged(visible);
        // On an orientation change to not visible the sheet is hidden at once without animation,
        // and shown is left as it is.
        if (!visible) {
            if (null != giftListLayout) {
                giftListLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public TextView getCountButton() {
        return sendText;
    }

    @Override
    public Button getNobleButton() {
        return buyNobleButton;
    }

    @Override
    public TextView getNobleTextView() {
        return noteText;
    }

    /**
     * Chooses which balance to show from the selected item: if its seed price is above 0, the seed
     * balance with the seed icon; otherwise the diamond balance with the other icon. A gift whose
     * seed is 5 shows seeds; one with seed 0 shows diamonds. The list matching the current tab
     * type is indexed by the pop model's position.
     */
    @Override
    public void updateSendState() {
        GiftBagContract giftSender = GiftBagViewRegistry.get(getActivity());
        GiftActionListener giftPopModel = giftBagModel;
        if (giftPopModel == null) return;
        GiftPopCurrentModel model = giftPopModel.getPopModel(giftSender.getTabType());
        if (model == null) {
            return;
        }
        boolean isSeedSend = false;
        int seedAvailable = 0;
        if (TYPE_PROP == giftSender.getTabType()) {
            PropBean propBean = giftDataController.getPropList().get(model.mPosition);
            if (null != propBean) seedAvailable = propBean.getAttr().getSeed();
            isSeedSend = seedAvailable > 0;
        } else if (TYPE_GIFT == giftSender.getTabType()) {
            GiftConfig giftConfig = giftDataController.getGiftList().get(model.mPosition);
            if (null != giftConfig) seedAvailable = giftConfig.seed;
            isSeedSend = seedAvailable > 0;
        } else if (TYPE_NOBLE == giftSender.getTabType()) {
            GiftConfig giftConfig = giftDataController.getNobleGiftList().get(model.mPosition);
            if (null != giftConfig) seedAvailable = giftConfig.seed;
            isSeedSend = seedAvailable > 0;
        }
        // 根据礼物是否按种子计价显示种子或钻石余额
        Drawable drawable;
        if (isSeedSend) {
            drawable = getContext().getResources().getDrawable(R.drawable.biz_guide_new_seed);
            sendAmountText.setText(GiftBagPresenter.formatCount(String.valueOf(UserInfoCache.getSeed()), false));
        } else {
            drawable = getContext().getResources().getDrawable(R.drawable.module_live_room_ic_niubi);
            sendAmountText.setText(GiftBagPresenter.formatCount(String.valueOf(UserInfoCache.getDiamond()), false));
        }
        sendAmountText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    public GiftComboView getComboView() {
        return comboView;
    }

    @Override
    public TextView getTabContainer() {
        return rechargeText;
    }

    /**
     * Does the same steps as a back press, but only when the sheet is visible.
     */
    @Override
    public void reset() {
        if (isListVisible()) {
            hidePanel();
            resumePanel();
            markInitialized();
        }
    }

    public void clearCombo() {
        if (comboView != null) {
            comboView.hideCombo();
        }
    }

    public ControllerActivity getActivity() {
        return getActivity2();
    }

    /**
     * Called back by giftSender when the bag tab opens. The position is clamped before scrolling
     * because bag items may have been used up since the last visit.
     */
    @Override
    public void onShowProp() {
        if (null == giftRecycler) {
            return;
        }
        giftRecycler.setAdapter(propAdapter);
        clampCurrentPosition();
        scrollToCurrent(TYPE_PROP);
        giftRecycler.post(() -> positionPending = true);
    }

    /**
     * Unlocks the room only when the host is RecreationLiveActivity, then hides the sheet if it is
     * visible; unlike onBackPressed it does not update the floating player layout.
     */
    public void onPanelPause() {
        if (getActivity() instanceof RecreationLiveActivity) {
            if (panelListener != null) {
                panelListener.setRoomLocked(false);
            }
        }
        if (isListVisible()) {
            hidePanel();
        }
    }

    @Override
    public GiftCardContract.View2 getGiftCardView() {
        return giftDataController.getGiftCardView();
    }

    @Override
    public DanmuListContract.DanmuListView getDanmuListView() {
        return giftDataController.getDanmuListView();
    }

    @Override
    public void setGiftCount(int count) {
        sendCountCheck.setText(String.valueOf(count));
    }

    @Override
    public void refreshList() {
        if (null != nobleAdapter) {
            LogUtil.Logger.log("UserInfo", "Hor, updateNobleStatue");
            nobleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * While the sheet is visible the back press is consumed: animate out, unlock the room, restore
     * the floating player layout and call markInitialized. Otherwise the base class handles it.
     */
    @Override
    public boolean onBackPressed() {
        if (isListVisible()) {
            hidePanel();
            resumePanel();
            markInitialized();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * Any AllowEvent hides the sheet on the main thread, without unlocking the room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AllowEvent event) {
        hidePanel();
    }

    /**
     * Reselecting runs the tab action again, so tapping the active tab reloads its content.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        handleTabAction(tab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        styleTab(tab, true);
        handleTabAction(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        styleTab(tab, false);
    }

    @Override
    public void showGiftDetail(String url) {
        RoomViewModel roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        FirstChargePopup firstChargePopup = new FirstChargePopup(getActivity(), getActivity().getWindow().getDecorView(),
                roomViewModel.getRoomId(),
                PreferenceUtils.getDefault().getBoolean("is_first_charge", false));
        firstChargePopup.show();
    }

    /**
     * Called back by giftSender when the gift tab opens; the gift list needs no clamping before it
     * scrolls.
     */
    @Override
    public void onShowGift() {
        if (null == giftRecycler) {
            return;
        }
        giftRecycler.setAdapter(giftAdapter);
        scrollToCurrent(TYPE_GIFT);
        giftRecycler.post(() -> positionPending = true);
    }

    @Override
    public ViewGroup getPanelView() {
        return sendLayout;
    }

    public void onData(Object data) {

    }

    /**
     * Each completed send starts the combo button, so the combo view must exist by this point.
     */
    @Override
    public void onSendFinished() {
        if (comboView != null) {
            comboView.startCombo();
            DogCat.getInstance().trackById(4325);
        }
    }

    @Override
    public void show() {
        // Not logged in: routes to the login path and goes through onBackPressed, which only hides
        // if the sheet happens to be visible; no panel state changes.
        if (!UserInfoCache.isLoggedIn()) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/phone/on").navigation();
            onBackPressed();
            return;
        }
        this.shown = true;
        DogCat.getInstance().trackById(4315);
        if (null != giftListStub && null == giftRecycler) {
            //初始化
            inflateViews();
            // On the first open no tab type is set yet, so the gift tab is opened as the default.
            if (giftSender.getTabType() == 0) {
                giftSender.showGiftTab();
            }
        }
        giftDataController.getRich();
        giftDataController.refreshGiftTabs();
        int type = giftSender.getTabType();
        // Selecting a tab fires onTabSelected, or onTabReselected if it is already selected, and
        // both run handleTabAction, so the matching adapter is attached.
        if (TYPE_GIFT == type) {
            Objects.requireNonNull(tabLayout.getTabAt(0)).select();
        } else if (TYPE_PROP == type) {
            Objects.requireNonNull(tabLayout.getTabAt(1)).select();
        } else if (TYPE_NOBLE == type) {
            Objects.requireNonNull(tabLayout.getTabAt(2)).select();
        }
        // A tap outside the sheet goes through onBackPressed, so it hides and unlocks the same way
        // as the back key.
        getActivity2().setOnOutsideClickListener(giftListLayout, true, this::onBackPressed);
        if (null != animatorSet) {
            animatorSet.start();
        }
        giftSender.refreshHeldCount();
        giftSender.refreshSendState();
        // Locking runs after the animation starts, so the room stays locked for as long as the
        // sheet is open.
        suspendPanel();

        DogCat.getInstance().trackById(3936);
        boolean isFirstCharge = PreferenceUtils.getDefault().getBoolean("is_first_charge", false);
        rechargeText.setText(isFirstCharge ? "首充" : "充值");
    }

    /**
     * Builds a new empty-bag view with fresh note text; it is not set on the bag adapter here.
     */
    @Override
    public void onBagChanged() {
        TextView emptyView = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.module_live_room_item_prop_empty, null);
        setupNoteText(emptyView);
    }

    @Override
    public TextView getHeldCountView() {
        return sendAmountText;
    }

    @Override
    public TextView getSendButton() {
        return sendCountCheck;
    }

    /**
     * Called back after bindNobleState when the noble tab is shown; it swaps in the noble adapter
     * and scrolls the same way as the other tabs.
     */
    @Override
    public void onNobleStateBound() {
        if (null == giftRecycler) {
            return;
        }
        giftRecycler.setAdapter(nobleAdapter);
        scrollToCurrent(TYPE_NOBLE);
        giftRecycler.post(() -> positionPending = true);
    }

    /**
     * Returns null for a type of 0 or below, a negative position, the bag type, or any exception
     * from the list lookup, such as a position past the end.
     */
    private GiftConfig findGift(int type, int position) {
        GiftConfig giftConfig = null;
        if (type <= 0 || position < 0) {
            return giftConfig;
        }
        try {
            if (type == TYPE_NOBLE) {
                giftConfig = giftDataController.getNobleGiftList().get(position);
            } else if (type == TYPE_GIFT) {
                giftConfig = giftDataController.getGiftList().get(position);
            }
        } catch (Exception e) {
        }
        return giftConfig;
    }

    /**
     * Stores the controller as the room-lock target only if it implements RoomInfoView; other
     * classes are ignored.
     */
    @Override
    public void bindController(Class<?> clazz) {
        Object parentController = getController(clazz);
        if (parentController instanceof RoomInfoContract.RoomInfoView) {
            panelListener = (RoomInfoContract.RoomInfoView) parentController;
        }
    }

    /**
     * LinkMovementMethod is needed so that clickable spans in the text from giftSender respond to
     * taps.
     */
    private void setupNoteText(TextView emptyView) {
        emptyView.setText(giftSender.buildEmptyBagText(getContext(), getActivity().getSupportFragmentManager()));
        emptyView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Maps tab positions to giftSender calls, tracking positions 1 and 2; the gift tab at position
     * 0 is not tracked here.
     */
    private void handleTabAction(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                giftSender.showGiftTab();
                break;
            case 1:
                DogCat.getInstance().trackById(4317);
                giftSender.showPropTab();
                break;
            case 2:
                DogCat.getInstance().trackById(4316);
                giftSender.bindNobleState(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * An updateNum of 0 or below means the item is used up: toast its name if shown, remove it,
     * clamp the selection, reset the selected index for the bag tab and stop the combo. A positive
     * number only updates the count. Any exception, such as a position past the end, is swallowed
     * and the list is left as it was when it was thrown.
     */
    @Override
    public void updatePropCount(int updateNum, int position) {
        try {
            if (propAdapter == null)
                return;
            PropBean bean = propAdapter.getItem(position);
            if (null == bean) {
                return;
            }
            if (updateNum <= 0) {
                if (isShowing())
                    ToastUtils.showNormal(String.format(Locale.getDefault(), "%s已经用完", propAdapter.getData().get(position).getAttr().getName()));
                propAdapter.getData().remove(position);
                clampCurrentPosition();
                giftBagModel.setSelectedIndex(TYPE_PROP);
                comboView.hideCombo();
            } else {
                bean.setNum(updateNum);
            }
            if (isShowing())
                propAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Reaches the tab's label through the private fields mView and mTextView by reflection to set
     * bold or normal type, then sets the tab text again. If a field is not found, the stack trace
     * is printed and the style stays as it was.
     */
    private void styleTab(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            try {
                Field field = tab.getClass().getDeclaredField("mView");
                field.setAccessible(true);
                View view = (View) field.get(tab);

                Field textViewField = view.getClass().getDeclaredField("mTextView");
                textViewField.setAccessible(true);
                TextView textView = (TextView) textViewField.get(view);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setText(tab.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Field field = tab.getClass().getDeclaredField("mView");
                field.setAccessible(true);
                View view = (View) field.get(tab);

                Field textViewField = view.getClass().getDeclaredField("mTextView");
                textViewField.setAccessible(true);
                TextView textView = (TextView) textViewField.get(view);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setText(tab.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the first visible item after an adapter swap, and reports scroll direction for
     * tracking.
     */
    private class GiftListScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only on the first idle state after positionPending is set; later idle states
            // leave lastPosition alone.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && positionPending) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                positionPending = false;
                lastPosition = firstVisibleItemPosition;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Direction is tracked only with no tab type (0) or on the gift tab; a dx of 0 counts
            // as a backward scroll.
            int type = giftSender.getTabType();
            if (type == 0) {
                if (dx > 0) {
                    DogCat.getInstance().trackById(4319);
                } else {
                    DogCat.getInstance().trackById(4318);
                }
            } else if (TYPE_GIFT == type) {
                if (dx > 0) {
                    DogCat.getInstance().trackById(4321);
                } else {
                    DogCat.getInstance().trackById(4320);
                }
            }
        }
    }
}
