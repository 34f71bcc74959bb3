/*
 * Drives the live-room gift panel: it inflates the panel layout on first opening, fills pages of
 * ordinary gifts, noble gifts and backpack props, shows details for the held or released item, and
 * sends the chosen item to every checked recipient. State is shared through a per-activity helper
 * kept in GiftBagViewRegistry, whose item control holds the current selection per tab type (1
 * gifts, 2 noble, 3 props). This controller both calls that helper and receives callbacks from it.
 * The presenter supplies gift and prop data and room info, which this class copies into its own
 * lists. showUserStreams opens the panel with a slide animation and hideGiftPanel reverses it,
 * while affordability checks and missing-resource prompts sit between the send buttons and the
 * actual send calls.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.model.StreamBean;
import com.cydezo.biz.recharge.dialog.VerFirstChargeDialog;
import com.cydezo.biz.recharge.fragment.RechargeDialogFragment;
import com.cydezo.biz.strategy.cache.StrategyCache;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz.widget.animate.AnimatorWrapper;
import com.cydezo.biz.widget.animate.AnimatorGroup;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.adapter.AnchorOnlineAdapter;
import com.cydezo.module.live_room.adapter.gift.GiftPickerAdapter;
import com.cydezo.module.live_room.adapter.gift.GiftActionListener;
import com.cydezo.module.live_room.adapter.gift.GiftPagerAdapter;
import com.cydezo.module.live_room.adapter.gift.UpGiftPickerAdapter;
import com.cydezo.module.live_room.adapter.GiftPropPagerAdapter;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;
import com.cydezo.module.live_room.controller.live_chat_top.MicContract;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatContract;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;
import com.cydezo.module.live_room.dialog.LuckyBagGiftDialog;
import com.cydezo.module.live_room.dialog.LuckyGiftDialog;
import com.cydezo.module.live_room.util.AnimationUtil;
import com.cydezo.module.live_room.widget.TryCatchLinearLayoutManager;
import com.cydezo.module.live_room.widget.send_gift_combo.GiftComboView;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.GiftPopCurrentModel;

import com.alibaba.android.arouter.launcher.ARouter;

import app.bradadex.popup.BradaDexPopupWindow;
import com.cydezo.biz.sendpanel.noble.NobleGuideDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.user.cache.UserInfoCache;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.PropBean;
import la.shanggou.live.models.User;
import la.shanggou.live.widget.CircleIndicator;
import la.shanggou.live.widget.RadioPickerView;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.BaseController;

/**
 * Acts as the view for the Presenter2 contract and as the callback target for the gift item
 * control and the bag helper; it also listens to its own TabLayout for tab changes.
 */
public class GiftListController extends BaseController<GiftBagListContract.Presenter2> implements
        GiftBagListContract.GiftListUserView,GiftBagListContract.GiftListCallback,GiftBagContract.GiftBagView, TabLayout.OnTabSelectedListener {
    /**
     * Tab type values as returned by the bag helper's getTabType; getPopModel is keyed by the same
     * numbers, and the prop tab is written as the literal 3 throughout.
     */
    private static final int TAB_GIFT = 1;
    private static final int TAB_NOBLE = 2;
    /**
     * Keys passed to presenter.showFansMedal and matched by showOwnMedal to decide which list's
     * default intro to show.
     */
    private static final String NOBLE_LIST_KEY = "NOBLE_LIST";
    private static final String GIFT_LIST_KEY = "GIFT_LIST";
    private static final String PROP_KEY = "PROP";

    private RelativeLayout allGiftList;
    private LinearLayout upgradePanel;
    private TextView upgradeDetail;
    private LinearLayout closeUpgrade;
    private TextView giftDetail;
    private ImageView firstRechargeTip;
    private RelativeLayout luckyBtnLayout;
    private LinearLayout introLayout;
    private LinearLayout upgradeLayout;
    private TextView upgradeSchedule;
    private RelativeLayout emptyLayout;

    private LinearLayout sendLayout;

    private RelativeLayout giftGuideLayout;
    private ConstraintLayout sendVerLayout;
    private TextView tipText;
    private Button buyNobleButton;
    private TabLayout tabLayout; // 切换礼物和贵族专属礼物列表的tab
    private RadioPickerView giftPager; // 礼物pager显示
    private RadioPickerView upgradePager; // 升级pager显示
    private TextView luckyBtn;
    private CircleIndicator giftIndicator; // 礼物view pager的指示器
    private CircleIndicator upgradeIndicator;
    private TextView rechargeText; // 跳转充值页面
    private ConstraintLayout giftTabLayout; // tab所属layout
    private TextView sendText; // 发送按钮
    private TextView countText; // 余额显示
    private CheckedTextView countToSend; // 发送的礼物数量
    private GiftComboView comboView; // 连击按钮
    private ViewStub giftListStub; // Gift 区域
    private AnimatorGroup slideAnimator; // tab上划下划的animator
    private GiftActionListener giftManager; // 礼物动作event manager
    /**
     * Set by initGiftBagController, which also stores the same object in GiftBagViewRegistry for
     * this activity.
     */
    GiftBagContract sendDialogHelper;
    private RoomViewModel roomModel;
    /**
     * True while the slide animator runs in reverse to close the panel; the forward listener
     * callbacks check it, and onReverseEnd clears it.
     */
    private boolean isHiding;
    /**
     * giftList, nobleList and propList are created once by initGiftLists and later refilled or
     * edited in place rather than reassigned; upgradeList is instead replaced with the held gift's
     * own upgrade list.
     */
    private List<GiftConfig> giftList;
    private List<GiftConfig> nobleList;
    private List<GiftConfig> upgradeList;
    private List<PropBean> propList;
    /**
     * Guards initGiftBagController so the helper is created and registered only once per
     * controller.
     */
    private boolean isControllerInit;
    /**
     * Set when showUserStreams opens the panel and cleared by hideGiftPanel; isShowing reports it,
     * and updatePropCount only toasts and rebuilds the pager while it is true.
     */
    private boolean isGiftShowing;

    // 是否有贵族Tab
    private boolean hasNobleTab;
    /**
     * Together with hasNobleTab this decides how many tabs setupTabs adds, and so which tab index
     * maps to the prop tab in handleTabSelection and showUserStreams.
     */
    private boolean hasBackpackTab = true;
    private AnchorOnlineAdapter anchorAdapter;  //主播列表
    private CheckBox allAnchorCheck, allAnchorBgCheck;     //全选主播
    private RecyclerView anchorRecycler;  //要接收礼物的主播列表

    private BottomMenuContract.BottomMenuListener bottomMenuController;
    private GiftCardContract.View2 giftCardController;
    private DanmuListContract.DanmuListView danmuController;
    private TextView noteText;

    private GiftPickerAdapter giftAdapter;
    private GiftPagerAdapter nobleAdapter;
    private GiftPropPagerAdapter propAdapter;
    private UpGiftPickerAdapter upgradeAdapter;
    private VerFirstChargeDialog firstChargeDialog;

    private LuckyGiftDialog luckyGiftDialog;
    private LuckyBagGiftDialog luckyBagDialog;
    private View tabLine;
    private UserCardDialog userCardDialog;

    public GiftListController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void autoRegister() {
        super.autoRegister();
        // ViewModelProviders scoped to the activity returns the same RoomViewModel that
        // initGiftBagController later fetches; the new presenter is not kept in a local or field
        // here.
        new ChatGiftListPresenter(this, ViewModelProviders.of(getActivity2()).get(RoomViewModel.class));
    }

    @Override
    public List<PropBean> getPropList() {
        // Builds all three lists on first access, so callers may ask before the panel was ever
        // inflated; the returned object is the live list the controller edits.
        if (propList == null) {
            initGiftLists();
        }
        return propList;
    }

    @Override
    public void initViews() {
        // Only the ViewStub is looked up here; every other panel view exists only after initViews4
        // inflates it on first opening.
        giftListStub = (ViewStub) findView(R.id.vs_gift_list);

        // Must run before the registry lookup below, since initGiftBagController is what puts the
        // helper into GiftBagViewRegistry for this activity.
        initGiftBagController();

        giftManager = GiftBagViewRegistry.get(getActivity()).getGiftItemControl();
        giftManager.setGiftListCallback(this);
        GiftBagViewRegistry.get(getActivity()).addListener(this);

        comboView = (GiftComboView) findView(R.id.gift_combo_viw);
        // Each tap on the combo button counts one more combo on the current tab's selection and
        // sends again only if the balance covers the selected gift for every checked recipient;
        // with no selection nothing is sent.
        comboView.setOnClickListener(v -> {
            comboView.startCombo();

            GiftBagContract helper = GiftBagViewRegistry.get(getActivity());
            if (helper == null) return;

            GiftPopCurrentModel giftCB = giftManager.getPopModel(helper.getTabType());
            if (null == giftCB) {
                return;
            }
            // Starting from the 1 set by the dismiss listener, successive taps send with combo 2,
            // 3, 4 and so on.
            giftCB.combo++;
            if (checkGiftAffordable(helper)) {
                if (anchorAdapter != null) {
                    sendGiftToAnchors(anchorAdapter.getCheckedItems());
                }
            }
            DogCat.getInstance().trackById(4309);
        });
        // When the combo view goes away the run ends, so the selection's combo goes back to 1 for
        // the next run.
        comboView.setOnDissMissListener(() -> {
            GiftBagContract helper = GiftBagViewRegistry.get(getActivity());
            if (helper == null) return;

            GiftPopCurrentModel giftCB = giftManager.getPopModel(helper.getTabType());

            if (null == giftCB) {
                return;
            }

            giftCB.combo = 1;
        });
    }

    @Override
    public GiftCardContract.View2 getGiftCardView() {
        return giftCardController;
    }

    @Override
    public void refreshList() {
        // Only reacts on the noble tab (type 2), passing that tab type to the item control's
        // setSelectedIndex.
        if (2 == GiftBagViewRegistry.get(getActivity()).getTabType()) {
            giftManager.setSelectedIndex(2);
        }
    }

    @Override
    public void onDestroy() {
        // Clears and unregisters the per-activity helper before the base teardown; the animator
        // and combo view exist only if the panel or initViews ran, hence the null checks after it.
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
        if (giftBag != null) {
            giftBag.clear();
            GiftBagViewRegistry.remove(getActivity());
        }
        super.onDestroy();
        if (slideAnimator != null) {
            slideAnimator.cancelRunning();
        }
        if (comboView != null) {
            comboView.release();
        }
    }

    @Override
    public DanmuListContract.DanmuListView getDanmuListView() {
        return danmuController;
    }

    @Override
    public void reloadGifts() {
        presenter.loadBagList(1);
    }

    public void hideGiftPanel() {
        // Starts the reverse slide; the layout is set GONE and the float controls restored only in
        // onReverseEnd. isHiding is set first so the forward callbacks leave the panel alone. A
        // combo still running was made invisible while the panel was open and is shown again here.
        if (slideAnimator != null) {
            isHiding = true;
            slideAnimator.reverse();
        }
        if (comboView != null && comboView.isComboActive()) {
            comboView.setVisibility(View.VISIBLE);
        }
        isGiftShowing = false;

        // Also leaves the upgrade view, so the next opening starts on the full gift list.
        upgradePanel.setVisibility(View.GONE);
        allGiftList.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        // Re-reads room info through the presenter; showUserStreams calls this on each opening.
        presenter.bindRoomInfo();
    }

    @Override
    public void setCountPopupOpen(boolean check) {
        if (countToSend != null) {
            countToSend.setChecked(check);
        }
    }

    @Override
    public void onPanelClosed() {
        // Refreshes the activity banner and the bag data once the panel has closed.
        presenter.loadActivityBanner();
        presenter.loadBagList(1);
    }

    @Override
    public void onBagLoaded() {
        // Nothing to refresh before the panel has been inflated. The prop list is refilled in
        // place, and left as it was when the presenter returns null, so a failed load keeps the
        // previous items.
        if (giftPager == null) return;
        if (propList == null) {
            propList = new ArrayList<>();
        }
        if (presenter.getBagProps() != null) {
            propList.clear();
            propList.addAll(presenter.getBagProps());
        }
        updateGiftModel();
        giftPager.refresh();
    }

    @Override
    public List<GiftConfig> getNobleGiftList() {
        if (nobleList == null) {
            initGiftLists();
        }
        return nobleList;
    }

    @Override
    public TextView getCountButton() {
        return sendText;
    }

    @Override
    public void refreshRich() {
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
        if (giftBag != null) {
            giftBag.refreshHeldCount();
        }
    }

    @Override
    public void showNobleGuide() {
        // Acts only when the tab at index 2 is the selected one, and only once the helper is
        // registered.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() == 2) {
            GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
            if (giftBag == null) return;

            giftBag.bindNobleState(getContext());
        }
    }

    @Override
    public void initGiftBagController() {
        // Creates the per-activity helper from the room id and channel, initialises its item
        // control, makes every selection change refresh the user through the presenter, and
        // registers the helper; isControllerInit makes repeated calls return at once.
        if (isControllerInit) {
            return;
        }
        roomModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
        sendDialogHelper = GiftBagPresenter.create(getActivity(), roomModel.getRoomId(),roomModel.getChannel());
        sendDialogHelper.initGiftControl(getContext());
        sendDialogHelper.getGiftItemControl().setGiftSelectListener(() -> presenter.refreshUser());
        GiftBagViewRegistry.put(getActivity(), sendDialogHelper);
        isControllerInit = true;
    }

    @Override
    public Button getNobleButton() {
        return buyNobleButton;
    }

    @Override
    public TextView getNobleTextView() {
        return noteText;
    }

    @Override
    public void updateSendState() {
        // Chooses which balance the count text shows: seeds when the selected gift or prop costs
        // seeds, diamonds otherwise. The prop and noble branches check the stored position against
        // the list size first, so a position left over from a longer list falls back to the
        // diamond display.
        if (null == giftManager) {
            return;
        }

        GiftBagContract helper = GiftBagViewRegistry.get(getActivity());
        GiftPopCurrentModel giftCurrentState = giftManager.getPopModel(helper.getTabType());
        if (null == giftCurrentState) {
            return;
        }

        // 选中的礼物或道具是否用种子支付
        boolean isSeed = false;
        // For example, with three props and a stored position of 5 the bounds check fails and
        // isSeed stays false.
        if (3 == helper.getTabType()
                && propList.size() > 0 && giftCurrentState.mPosition < propList.size()) {
            PropBean myPropSelectModel = propList.get(giftCurrentState.mPosition);
            isSeed = myPropSelectModel != null && myPropSelectModel.getAttr().getSeed() > 0;
        } else if (1 == helper.getTabType()) {
            GiftConfig selectModel = giftList.get(giftCurrentState.mPosition);
            isSeed = selectModel != null && selectModel.seed > 0;
        } else if (2 == helper.getTabType()
                && nobleList.size() > 0 && giftCurrentState.mPosition < nobleList.size()) {
            GiftConfig selectModel = nobleList.get(giftCurrentState.mPosition);
            isSeed = selectModel != null && selectModel.seed > 0;
        }
        Drawable drawable;
        if (isSeed) {
            countText.setText(GiftBagPresenter.formatCount(String.valueOf(UserInfoCache.getSeed()), false));
            drawable = getContext().getResources().getDrawable(R.drawable.moudle_live_room_gift_list_seed);
        } else {
            countText.setText(GiftBagPresenter.formatCount(String.valueOf(UserInfoCache.getDiamond()), false));
            drawable = getContext().getResources().getDrawable(R.drawable.module_live_room_ic_niubi);
        }
        countText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public boolean isShowing() {
        return isGiftShowing;
    }

    public GiftComboView getComboView() {
        return comboView;
    }

    @Override
    public void showGiftPanel(User user, boolean b) {
        // Only writes a log line; the panel is opened through showUserStreams instead.
        LogUtil.Logger.info("原有礼物弹窗逻辑",new Object[0]);
    }

    @Override
    public TextView getTabContainer() {
        return rechargeText;
    }

    @Override
    public void dismiss() {
        // Routes through onBackPressed so a visible panel hides with its animation.
        onBackPressed();
    }

    public void stopCombo() {
        if (comboView != null) {
            comboView.hideCombo();
        }
    }
    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public void getRich() {
        presenter.getRich();
    }

    @Override
    public void refreshGiftTabs() {
        // Re-runs refreshTab for the selected tab; with no selection getSelectedTabPosition gives
        // -1, getTabAt returns null and nothing happens.
        if (tabLayout != null && tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null) {
            refreshTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
        }
    }

    @Override
    public void refreshUser() {
        presenter.refreshUser();
    }

    @Override
    public List<GiftConfig> getUpgradeGifts() {
        return upgradeList;
    }

    @Override
    public void onShowProp() {
        if (propList.size()<=0){
            giftPager.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            presenter.showFansMedal(presenter.getRoomId(), PROP_KEY);//获取新的道具数据
            if (GiftBagViewRegistry.get(getActivity()) == null) {
                return;
            }
            giftIndicator.setVisibility(View.INVISIBLE);
        }else {
            // 清空数据重新加载
            giftPager.getChildList().clear();
            // The pager's child list is cleared just before, as every page switch in this class
            // does before swapping adapters.
            propAdapter.setProps(propList);
            updateGiftModel();
            giftPager.setAdapter(propAdapter);


            int position = 0;
            // 恢复之前位置
            if (giftManager.getPopModel(3) != null) {
                position = giftManager.getPopModel(3).mPosition;

                if (position < propList.size()) {
                    // 防止道具列表改变后越界
                    onGiftRelease(position, propList.get(position), null);
                }
            }else{
                presenter.showFansMedal(presenter.getRoomId(), PROP_KEY);
            }

            // Eight items fill one page: a stored position of 17 gives page 2 by integer division,
            // and the page is applied only when the adapter has at least three pages.
            int pagerItem = position / 8;
            if (pagerItem >= 0 && pagerItem < propAdapter.getItemCount()) {
                giftPager.setCurrentItem(pagerItem);
            }
            // Eight or fewer props fit on one page, so the dot indicator that onTabSelected made
            // visible is hidden again.
            if (propList.size() <= 8) {
                giftIndicator.setVisibility(View.INVISIBLE);
            }
            giftIndicator.getDataSetObserver().onChanged();

        }

    }

    @Override
    public void hidePanel() {
        // giftTabLayout stays null until the panel is first inflated, and before that there is
        // nothing to hide.
        if (giftTabLayout != null) {
            onBackPressed();
        }
    }

    public void bindDanmuController(Class<?> cls) {
        // Looks up another controller by class and keeps it only if it implements the danmu view
        // contract; otherwise the previous value stays.
        Object controller = getController(cls);
        if (controller instanceof DanmuListContract.DanmuListView) {
            danmuController = (DanmuListContract.DanmuListView) controller;
        }
    }

    public GiftCardContract.View2 getGiftCardListener() {
        return giftCardController;
    }

    public void bindGiftCardController(Class<?> cls) {
        // Same pattern as bindDanmuController, for the gift card view contract.
        Object controller = getController(cls);
        if (controller instanceof GiftCardContract.View2) {
            giftCardController = (GiftCardContract.View2) controller;
        }
    }

    public DanmuListContract.DanmuListView getDanmuListener() {
        return danmuController;
    }

    @Override
    public void setGiftCount(int count) {
        countToSend.setText(String.valueOf(count));
    }

    @Override
    public void onNobleStateBound() {
        // Ignored until the panel has been inflated; afterwards it shows the noble page.
        if (giftPager == null) {
            return;
        }
        showNobleTab();
    }

    @Override
    public boolean onBackPressed() {
        // 有赠送礼物布局点击返回隐藏礼物布局
        boolean isVisible = isGiftPanelVisible();
        // Back is consumed while the panel is visible, so the panel slides away instead of the
        // base handling the key.
        if (isVisible) {
            hideGiftPanel();
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // 礼物和贵族礼物列表要每次选中tab的时候刷新一下
        handleTabSelection(tab);
        // Unlike onTabSelected it also tells the presenter, and it leaves the pager visibility and
        // tab typeface as they are.
        presenter.onTabSelected(tab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The empty-state views are reset first, since onShowProp may have hidden the pager and
        // indicator for an empty backpack.
        giftPager.setVisibility(View.VISIBLE);
        giftIndicator.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        handleTabSelection(tab);
        setTabTypeface(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabTypeface(tab, false);
    }

    @Override
    public void showGiftDetail(String isFirstCharge) {
        // Opens the recharge dialog fragment with room, channel, the stored first-charge flag
        // (false when absent), the current diamond balance and the given first-charge argument.
        RechargeDialogFragment fragment = RechargeDialogFragment.newInstance(presenter.getRoomId(), presenter.getChannel(), PreferenceUtils.getDefault().getBoolean2("is_first_charge", false), UserInfoCache.getDiamond(), isFirstCharge);
        fragment.show(getActivity().getSupportFragmentManager(), "rechargeDialogFragment");
    }

    @Override
    public void onShowGift() {
        // Returns until the panel and adapters exist. Fills the pager with ordinary gifts and
        // restores the gift tab's previous selection and page, or asks the presenter for default
        // intro data when nothing is selected yet.
        if (giftTabLayout == null || giftAdapter == null) {
            return;
        }
        // The send area is made visible each time the gift page is shown.
        sendVerLayout.setVisibility(View.VISIBLE);

        // 清空下
        giftPager.getChildList().clear();
        giftAdapter.setGifts(giftList);

        giftPager.setAdapter(giftAdapter);

        int position = 0;
        // 恢复之前位置
        if (giftManager.getPopModel(TAB_GIFT) != null) {
            position = giftManager.getPopModel(TAB_GIFT).mPosition;
            onGiftRelease(position, null, giftList.get(position));
        }else{
            //获取新的礼物数据
            presenter.showFansMedal(presenter.getRoomId(), GIFT_LIST_KEY);
        }

        int pagerItem = position / 8;
        if (pagerItem >= 0 && pagerItem < giftAdapter.getItemCount()) {
            giftPager.setCurrentItem(pagerItem);
        }
        giftIndicator.getDataSetObserver().onChanged();//这里刷新控件
    }

    @Override
    public ViewGroup getPanelView() {
        return sendLayout;
    }

    @Override
    public void onSendFinished() {
        // Each finished send starts the combo button again so the user can repeat it.
        if (comboView != null) {
            comboView.startCombo();
        }
    }

    @Override
    public void onBagChanged() {
        // Updates the empty-backpack hint text, which the helper builds with access to the
        // activity's fragment manager.
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
        if (giftBag == null) {
            return;
        }
        if (tipText != null) {
            tipText.setText(giftBag.buildEmptyBagText(getContext(), getActivity().getSupportFragmentManager()));
        }
    }

    @Override
    public TextView getHeldCountView() {
        return countText;
    }

    @Override
    public TextView getSendButton() {
        return countToSend;
    }

    @Override
    public List<GiftConfig> getGiftList() {
        if (giftList == null) {
            initGiftLists();
        }
        return giftList;
    }

    public void showNobleTab() {
        // 清空下
        giftPager.getChildList().clear();
        nobleAdapter.setGifts(nobleList);
        giftPager.setAdapter(nobleAdapter);
        LogUtil.Logger.info("devuser", "showGiftList, size:" + giftPager.getChildList().size(), new Object[0]);
        int position = 0;
        // 恢复之前位置
        if (giftManager.getPopModel(TAB_NOBLE) != null) {
            position = giftManager.getPopModel(TAB_NOBLE).mPosition;
            onGiftRelease(position, null, nobleList.get(position));
        }else{
            //获取新的贵族数据
            presenter.showFansMedal(presenter.getRoomId(), NOBLE_LIST_KEY);
        }

        int pagerItem = position / 8;
        if (pagerItem >= 0 && pagerItem < nobleAdapter.getItemCount()) {
            giftPager.setCurrentItem(pagerItem);
        }
        if (nobleList.size() <= 8) {
            giftIndicator.setVisibility(View.INVISIBLE);
        }
        giftIndicator.getDataSetObserver().onChanged();
    }

    /********************** Private ************************/
    private void showUserCard(User userCB, boolean giftShortcut) {
        // Builds a user card for the given user, using the room model's pending count as flags (0
        // when there is no room model); giftShortcut switches the starlight option.
        userCardDialog = new UserCardDialog.Builder(getActivity(), userCB).setRoomId(userCB.uid).setFlags(roomModel == null ? 0 : roomModel.getPendingCount()).setExtras(userCB.nickname, userCB.no).setVertical(false).setShowStarlight(giftShortcut).build();
        userCardDialog.show();
    }

    private boolean isGiftPanelVisible() {
        // Visibility of the inflated layout stands for an open panel; before inflation the result
        // is false.
        return (giftTabLayout != null && giftTabLayout.getVisibility() == View.VISIBLE) ? true : false;
    }

    private void sendGiftToCurrentUser() {
        // Handles the buy-noble button for the room owner: without noble rights it opens the noble
        // web page for that user, with rights but a pending status it opens the noble detail, and
        // otherwise nothing happens. Any failure to read room info is treated like a missing user.
        RoomViewModel roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        User user = null;
        try {
            user = roomViewModel.getRoomInfo().user;
        } catch (Exception e) {
        }
        if (user == null) {
            return;
        }
        GiftBagContract bagContract = GiftBagViewRegistry.get(getActivity());
        if (bagContract == null) {
            return;
        }
        if (!UserInfoCache.canUseNoble()) {
            bagContract.openNobleWebPage(String.valueOf(user.uid), user.no, user.nickname, null);
        } else {
            if (UserInfoCache.isNobleStatusPending()){
                bagContract.openNobleDetail(user.uid, user.nickname, user.no);
            }
        }
    }

    private void setupTabs() {
        // Tab order is gifts, then noble when enabled, then backpack, with the gift tab added as
        // selected; handleTabSelection and showUserStreams depend on this order to map tab index
        // to tab type.
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.setTabTextColors(Color.parseColor("#33ffffff"), Color.WHITE);
        tabLayout.setTabMode(TabLayout.MODE_FIXED); //固定不可滚动
        //默认礼物Tab
        tabLayout.addTab(tabLayout.newTab().setText("礼物"), true);
        // 如果有贵族Tab
        if (hasNobleTab) {
            tabLayout.addTab(tabLayout.newTab().setText("贵族专属"));
        }
        if (hasBackpackTab) {
            tabLayout.addTab(tabLayout.newTab().setText("背包"));
        }

        // The first child of a TabLayout is the strip holding the tab views; middle dividers draw
        // a separator between neighbouring tabs, inset 6dp at each end.
        LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
        mTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mTabStrip.setDividerDrawable(ContextCompat.getDrawable(getActivity2(), R.drawable.shape_divider_vertical));
        mTabStrip.setDividerPadding(DensityUtil.dp2px(6.0F));
    }

    private void setupAdapters() {
        // The lists must exist before the adapters take them. Gift and noble adapters report
        // clicks to the item control, the prop adapter gets it as its panel helper, and the
        // upgrade adapter reports to this controller.
        initGiftLists();
        giftAdapter = new GiftPickerAdapter(giftList, R.layout.item_gift_new);
        nobleAdapter = new GiftPagerAdapter(nobleList, R.layout.item_gift_noble_new);

        propAdapter = new GiftPropPagerAdapter(propList, R.layout.item_prop_new, 4);

        upgradeAdapter = new UpGiftPickerAdapter(upgradeList, R.layout.item_gift_up_new);

        // Each indicator is tied to its own pager, so its dots follow that pager's pages.
        upgradeIndicator.setViewPager(upgradePager);
        upgradeAdapter.setClickListener(this);
        giftIndicator.setViewPager(giftPager);

        giftAdapter.setListener(giftManager);
        nobleAdapter.setClickListener(giftManager);
        propAdapter.setGiftPanelHelper(giftManager);

    }

    private void initGiftLists() {
        // Each list is created and filled from the presenter only while still null; a null result
        // from the presenter leaves an empty list, never a null one.
        if (giftList == null) {
            giftList = new ArrayList<>();
            if (presenter.getNormalGifts() != null) {
                giftList.addAll(presenter.getNormalGifts());
            }
        }

        if (nobleList == null) {
            nobleList = new ArrayList<>();
            if (presenter.getNobleGifts() != null) {
                nobleList.addAll(presenter.getNobleGifts());
            }
        }
        if (null != nobleList && nobleList.size() > 0 && StrategyConfig.getInstance().nobleTabEnabled) {
            hasNobleTab = false;
        } else {
            hasNobleTab = false;
        }

        if (propList == null) {
            propList = new ArrayList<>();
            if (presenter.getBagProps() != null) {
                propList.addAll(presenter.getBagProps());
            }
        }
    }

    private void setTabTypeface(TabLayout.Tab tab, boolean hasSelected) {
        // Reaches the tab's internal view and its text view through reflection on their private
        // fields to switch between bold and normal text, and sets the tab text again. Any failure,
        // such as a missing field, is caught and printed and the tab keeps its old style.
        if (hasSelected) {
            try {
                Field view = tab.getClass().getDeclaredField("mView");
                view.setAccessible(true);
                View tabView = (View) view.get(tab);

                Field textView = tabView.getClass().getDeclaredField("mTextView");
                textView.setAccessible(true);
                TextView mTextView = (TextView) textView.get(tabView);
                mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTextView.setText(tab.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Field view = tab.getClass().getDeclaredField("mView");
                view.setAccessible(true);
                View tabView = (View) view.get(tab);

                Field textView = tabView.getClass().getDeclaredField("mTextView");
                textView.setAccessible(true);
                TextView mTextView = (TextView) textView.get(tabView);
                mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTextView.setText(tab.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void updateGiftModel() {
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
        giftManager.getPopModel(giftBag.getTabType());
    }

    private void initSlideAnimator() {
        // The panel rises from 667dp below its place while fading from alpha 0 to 1; the forward
        // run opens the panel and the reverse run closes it.
        AnimatorWrapper translationAnimator = new AnimatorWrapper(giftTabLayout, "translationY", DensityUtil.dp2px(667.0F), 0.0F);
        AnimatorWrapper alphaAnimator = new AnimatorWrapper(giftTabLayout, "alpha", 0.0F, 1.0F);
        slideAnimator = new AnimatorGroup(translationAnimator, alphaAnimator);
        slideAnimator.setListener(new AnimatorWrapper.SimpleAnimatorListener() {
            @Override
            public void onForwardEnd(Animator animator) {
                super.onForwardEnd(animator);
                // The bottom menu and float close button are hidden only once the panel is fully
                // up, and not while a hide is in progress.
                if (!isHiding) {
                    hideFloatControls();
                }
            }

            @Override
            public void onReverseEnd(Animator animator) {
                // End of the closing run: hide the layout, restore the float controls and clear
                // the flag so the next opening behaves normally.
                super.onReverseEnd(animator);
                giftTabLayout.setVisibility(View.GONE);
                showFloatControls();
                isHiding = false;
            }

            @Override
            public void onForwardStart(Animator animator) {
                super.onForwardStart(animator);
                // The layout becomes visible as the opening run starts, so the translation is seen
                // on screen.
                if (!isHiding) {
                    giftTabLayout.setVisibility(View.VISIBLE);
                    showGiftTipsIfNeeded();
                }
            }
        });
    }

    private void showGiftTipsIfNeeded() {
        // 礼物浮层引导
        if (giftGuideLayout == null || !PreferenceUtils.getDefault().getBoolean2("gift_info_tips", true)) {
            if (giftGuideLayout != null) {
                giftGuideLayout.setVisibility(View.GONE);
            }
            return;
        }

        giftGuideLayout.setVisibility(View.GONE);
        // Tapping the guide hides it and stores false under the preference key, so the first check
        // returns early from then on.
        giftGuideLayout.setOnClickListener(v -> {
            giftGuideLayout.setVisibility(View.GONE);
            PreferenceUtils.getDefault().putBoolean3("gift_info_tips", false);
        });

    }

    private String getLuckyButtonText(int type) {
        // Label for the lucky-play button by gift type: types 9 and 7 have their own labels, and
        // every other type gets the lucky-gift label.
        switch (type) {
            case 9:
                return "福袋玩法";
            case 7:
                return "金币红包\n礼物玩法";
            default:
                return "幸运礼物玩法";
        }
    }

    private void showFloatControls() {
        // Counterpart of hideFloatControls: the bottom menu is shown, the player float gets
        // setLoading(true) and the float close button is shown, where the other sets the opposite
        // values.
        if (bottomMenuController != null) {
            bottomMenuController.showBottomMenu();
        }
        PlayerFloatContract.View2 playfView = getController(PlayerFloatContract.View2.class);
        if (playfView != null) {
            playfView.setLoading(true);
        }

        findView(R.id.iv_float_close).setVisibility(View.VISIBLE);
    }

    private void hideFloatControls() {
        if (bottomMenuController != null) {
            bottomMenuController.hideBottomMenu();
        }
        PlayerFloatContract.View2 playfView = getController(PlayerFloatContract.View2.class);
        if (playfView != null) {
            playfView.setLoading(false);
        }
        findView(R.id.iv_float_close).setVisibility(View.GONE);
    }

    private boolean ensureLoggedIn() {
        // A logged-out user is sent to the phone login route and the panel is closed; the false
        // result tells the caller to stop.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            onBackPressed();
            return false;
        }

        return true;
    }

    private void sendGiftToAnchors(List<StreamBean> checked) {
        // Sends the current tab's selection to each checked recipient. Props go through
        // sendPropGift and gifts through sendGiftToStreams. For types 2, 4, 5, 6 or 7 whose
        // resource StrategyCache does not report ready, a confirmation dialog is shown first and
        // the send happens only on confirm.
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
        if (giftBag == null) {
            return;
        }

        GiftPopCurrentModel giftCB = giftManager.getPopModel(giftBag.getTabType());
        if (null == giftCB) {
            return;
        }
        // The branches differ with hasNobleTab: with it, the prop and noble tabs have their own
        // handling; without it, only props are handled here and every other tab falls through to
        // the plain gift path at the end.
        if (hasNobleTab) {//判断下是否有贵族列表
            if (3 == giftBag.getTabType()) {
                // A position outside the prop list sends nothing.
                if (giftCB.mPosition >= 0 && giftCB.mPosition < propList.size()) {
                    PropBean cardData = propList.get(giftCB.mPosition);
                    // 位置上的道具与选中的attrId不一致时按attrId查找
                    if (cardData != null && cardData.getAttr().getAttrId() != giftCB.attrId) {
                        for (PropBean propBean : propList) {
                            if (propBean.getAttr().getAttrId() == giftCB.attrId) {
                                cardData = propBean;
                            }
                        }
                    }
                    // If no prop carries the selected attrId after the search, nothing is sent
                    // rather than a different prop; with duplicates the search keeps the last
                    // match.
                    if (cardData != null && cardData.getAttr().getAttrId() != giftCB.attrId) {
                        return;
                    }

                    // An attrId of 0 skips the resource check and goes straight to sending.
                    if (null != cardData
                            && (2 == cardData.getAttr().getType()
                            || 6 == cardData.getAttr().getType()
                            || 7 == cardData.getAttr().getType()
                            || 4 == cardData.getAttr().getType()
                            || 5 == cardData.getAttr().getType())
                            && 0 != cardData.getAttr().getAttrId()
                            && !StrategyCache.isResourceReady(getContext(), String.valueOf(cardData.getAttr().getAttrId()))) {
                        showNoResourceDialog(true, giftBag, cardData, null, null, null, checked);
                        return;
                    }
                    sendPropGift(giftBag, cardData, checked);
                }
                return;
            }
            if (2 == giftBag.getTabType()) {
                // The room owner's info is needed for the nickname passed with each send.
                NewRoomInfoModel data = presenter.getRoomInfo();
                if (data == null || data.user == null) return;

                GiftConfig giftConfig = getGiftConfig(giftBag.getTabType(), giftCB.mPosition);
                if (null != giftConfig && 0 != giftConfig.attrId) {
                    // A noble gift needs both noble rights and a noble weight at least the gift's:
                    // a weight of 2 against a gift needing 3 opens the purchase guide instead of
                    // sending.
                    if (giftConfig.isNobleGift()
                            && (UserInfoCache.getNobleWeight() < giftConfig.nobleWeight || !UserInfoCache.canUseNoble())) {
                        // 显示贵族购买指引
                        NobleGuideDialog guideDialog = new NobleGuideDialog(getContext(), String.valueOf(data.user.uid), data.user.nickname, data.user.no);
                        guideDialog.setGuideWithPrice(3, UserInfoCache.getNobleWeight(), UserInfoCache.getNoble().status, giftConfig.nobleWeight, UserInfoCache.getNoble().renewal);
                        guideDialog.show();
                        return;
                    }
                    if ((2 == giftConfig.type || 6 == giftConfig.type
                            || 4 == giftConfig.type || 5 == giftConfig.type
                            || 7 == giftConfig.type)
                            && !StrategyCache.isResourceReady(getContext(), String.valueOf(giftConfig.attrId))) {
                        showNoResourceDialog(false, giftBag, null, giftConfig, giftCB, data, checked);
                        return;
                    }
                }
                sendGiftToStreams(giftBag, giftConfig, giftCB, data, checked);
                return;
            }
        } else if (3 == giftBag.getTabType()) {
            if (giftCB.mPosition >= 0 && giftCB.mPosition < propList.size()) {
                PropBean cardData = propList.get(giftCB.mPosition);
                if(null != cardData
                        && (2 == cardData.getAttr().getType()
                        || 6 == cardData.getAttr().getType()
                        || 4 == cardData.getAttr().getType()
                        || 5 == cardData.getAttr().getType()
                        || 7 == cardData.getAttr().getType())
                        && 0 != cardData.getAttr().getAttrId()
                        && !StrategyCache.isResourceReady(getContext(), String.valueOf(cardData.getAttr().getAttrId()))) {
                    showNoResourceDialog(true, giftBag, cardData, null, null, null, checked);
                    return;
                }
                sendPropGift(giftBag, cardData, checked);//道具的实现入口
            }
            return;
        }
        // Reached for gift tabs when the noble branch did not return; getGiftConfig gives null for
        // tab types other than 1 and 2, and then the resource check is skipped.
        NewRoomInfoModel data = presenter.getRoomInfo();
        if (data == null || data.user == null) return;

        GiftConfig giftConfig = getGiftConfig(giftBag.getTabType(), giftCB.mPosition);
        if (null != giftConfig && 0 != giftConfig.attrId) {
            if ((2 == giftConfig.type || 6 == giftConfig.type
                    || 4 == giftConfig.type || 5 == giftConfig.type
                    || 7 == giftConfig.type)
                    && !StrategyCache.isResourceReady(getContext(), String.valueOf(giftConfig.attrId))) {
                showNoResourceDialog(false, giftBag, null, giftConfig, giftCB, data, checked);
                return;
            }
        }
        sendGiftToStreams(giftBag, giftConfig, giftCB, data, checked);
    }

    private void handleTabSelection(TabLayout.Tab tab) {
        // Maps tab index to a helper action: 0 shows gifts, 1 shows noble gifts when the noble tab
        // exists or the backpack otherwise, and 2 shows the backpack. Index 1 logs one of two
        // tracking ids depending on whether the room category is 29.
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
        if (giftBag == null) return;

        int position = tab.getPosition();
        switch (position) {
            // 礼物
            case 0:
                giftBag.showGiftTab();
                break;

            // 贵族礼物或背包
            case 1:
                if (presenter.getCategoryId() == 29) {
                    DogCat.getInstance().trackById(3938);
                } else {
                    DogCat.getInstance().trackById(4303);
                }
                if (hasNobleTab) {
                    giftBag.bindNobleState(getContext());
                } else {
                    giftBag.showPropTab();
                }
                break;

            // 背包
            case 2:
                giftBag.showPropTab();
                DogCat.getInstance().trackById(4302);
                break;
            default:
                break;
        }
    }

    private GiftConfig getGiftConfig(int giftBagListType, int mPosition) {
        // Looks up a gift by tab type and index: type 1 reads giftList and type 2 nobleList, while
        // any other type, including the prop tab 3, or a negative index gives null. Index errors
        // are swallowed, so an out-of-range index also gives null instead of throwing.
        GiftConfig giftConfig = null;
        if (giftBagListType > 0 && mPosition >= 0) {
            switch (giftBagListType) {
                case 1:
                    try {
                        giftConfig = giftList.get(mPosition);
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    try {
                        giftConfig = nobleList.get(mPosition);
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
        return giftConfig;
    }

    @Override
    public void showGiftCombo(GiftConfig giftConfig, int count, int combo, int mTabType, int errorCode, int checkCb) {
        // Forwards the send's gift, count and combo to the helper along with the room id and the
        // room owner's nickname; without room owner info nothing happens.
        NewRoomInfoModel data = presenter.getRoomInfo();
        if (data == null || data.user == null) return;
        GiftBagViewRegistry.get(getActivity())
                .onSendGift(getContext(), giftConfig, count, combo, getActivity().getSupportFragmentManager(), presenter.getRoomId(), data.user.nickname);
    }

    private void sendGiftToStreams(GiftBagContract giftBag,
                                   GiftConfig giftConfig,
                                   GiftPopCurrentModel giftCB,
                                   NewRoomInfoModel data,
                                   List<StreamBean> checked) {
        // One helper send per checked recipient, all with the selection's count and combo, each
        // addressed by that recipient's uid: three checked anchors with count 10 give three sends
        // of 10 each. A null or empty list sends nothing.
        if(checked == null || checked.size() < 1) return;
        for (StreamBean item : checked) {
            giftBag.onSendGift(getContext(), giftConfig, giftCB.count, giftCB.combo, getActivity().getSupportFragmentManager(), presenter.getRoomId(), data.user.nickname, item.getUid());
        }
    }

    private void sendPropGift(GiftBagContract giftBag, PropBean cardData, List<StreamBean> checked) {
        // Uses the prop once per checked recipient; both callers pass the adapter's checked items.
        for (StreamBean item : checked) {
            giftBag.usePropItem(cardData, getActivity(), presenter.getRoomId(), item.getUid());
        }
    }

    private void showNoResourceDialog(boolean isPropGift, GiftBagContract giftBag, PropBean cardData, GiftConfig giftConfig, GiftPopCurrentModel giftCB, NewRoomInfoModel data, List<StreamBean> checked) {
        // Asks whether to send although the item's resource is not ready. Cancel only dismisses;
        // confirm dismisses and then sends through the same prop or gift path the caller would
        // have used, with the arguments captured when the dialog was shown.
        AwesomeDialog.alert(getContext())
                .setLayout(R.layout.dialog_no_gift_resource_tip)
                .setClickListener(R.id.tv_cancle, (dialogInterface, i) -> {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                })
                .setClickListener(R.id.tv_sure, (dialogInterface, i) -> {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    if (isPropGift) {
                        sendPropGift(giftBag, cardData, checked);
                    } else {
                        sendGiftToStreams(giftBag, giftConfig, giftCB, data, checked);
                    }
                }).create().show(getActivity().getSupportFragmentManager(), "");
    }

    @Override
    public void showOwnMedal(boolean hasData, String tabPosition) {
        // 当前列表没有选中项时显示默认说明
        switch (tabPosition) {
            case GIFT_LIST_KEY:
                if (giftManager.getPopModel(1) == null) {
                    giftDetail.setText(R.string.chat_gift_default_detail);
                    introLayout.setVisibility(View.VISIBLE);
                }
                break;
            case NOBLE_LIST_KEY:
                if (giftManager.getPopModel(2) == null) {
                    giftDetail.setText(R.string.chat_gift_default_detail);
                    introLayout.setVisibility(View.VISIBLE);
                }
                break;
            // For props the intro is shown only when the caller reports data; the default text is
            // set either way.
            case PROP_KEY:
                if (giftManager.getPopModel(3) == null) {
                    giftDetail.setText(R.string.chat_gift_default_detail);
                    if (hasData) {
                        introLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updatePropCount(int cb, int mPositionCb) {
        try {
            PropBean propBean=propList.get(mPositionCb);
            if(cb<=0) {
                // 道具用完后移除
                if (isShowing()) {
                    ToastUtils.showNormal(String.format(Locale.getDefault(), "%s已经用完", propBean.getAttr().getName()));
                }
                propList.remove(propBean);
                giftManager.setSelectedIndex(3);
                comboView.hideCombo();
            } else {
                propBean.setNum(cb);
                propList.set(mPositionCb, propBean);
            }
            if (isShowing()) {
                propAdapter.setProps(propList);
                giftPager.getChildList().clear();
                updateGiftModel();
                giftPager.setAdapter(propAdapter);
                giftIndicator.getDataSetObserver().onChanged();
            }
        }catch (Exception e) {
        }
    }

    @Override
    public void onGiftHold(int giftPos, PropBean propBean, GiftConfig giftConfig) {
        if (giftConfig != null) {
            if (giftConfig.upgradeList == null) return;
            if (giftConfig.upgradeList.size() <= 0) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(giftConfig.title + "  ");
            builder.append(giftConfig.tips + "  ");
            // progress and need are numeric strings, and Integer.parseInt throws on any other
            // content. With progress "3", need "10" and upgradeLevel 2 the text gains
            // 累计送出10次可解锁LV2.
            if (giftConfig.isUpgrade && Integer.parseInt(giftConfig.progress) < Integer.parseInt(giftConfig.need)) {
                builder.append("累计送出");
                builder.append(giftConfig.need);
                builder.append("次可解锁LV");
                builder.append(giftConfig.upgradeLevel);
            }

            upgradeDetail.setText(builder.toString());
            // Selection is turned off first because setSelected(true) on an already selected view
            // changes nothing; the false then true cycle restarts the marquee.
            upgradeDetail.setSelected(false);
            upgradeDetail.setSelected(true);// 让textview获取到焦点，实现跑马灯效果
            upgradePanel.setVisibility(View.VISIBLE);
            allGiftList.setVisibility(View.GONE);
            // 清空下
            upgradePager.getChildList().clear();
            upgradeList = giftConfig.upgradeList;
            upgradeAdapter.setGifts(upgradeList);
            upgradeAdapter.setSelectedLevel(giftConfig.level);
            upgradePager.setAdapter(upgradeAdapter);
            // The page comes from the held gift's position: position 9 selects page 1 when the
            // upgrade adapter has at least two pages.
            int pagerItem = giftPos / 8;
            if ((pagerItem >= 0) && (pagerItem < upgradeAdapter.getItemCount())) {
                upgradePager.setCurrentItem(pagerItem);
            }
            if (upgradeList.size() <= 8) {
                upgradeIndicator.setVisibility(View.INVISIBLE);
            } else {
                upgradeIndicator.setVisibility(View.VISIBLE);
            }
            upgradeIndicator.getDataSetObserver().onChanged();


        }
    }

    @Override
    public void bindBottomMenu(Class<?> cls) {
        // Keeps the looked-up controller only if it implements the bottom menu listener contract.
        Object controller = getController(cls);
        if (controller instanceof BottomMenuContract.BottomMenuListener) {
            bottomMenuController = (BottomMenuContract.BottomMenuListener) controller;
        }
    }

    @Override
    public void onGiftClick(int pos, PropBean propBean, GiftConfig giftConfig) {
        if (giftConfig != null) {
            // The key is the prefix, the gift id and the user uid concatenated: gift id 12 and uid
            // 345 give "click_upgrade12345".
            PreferenceUtils.getInstance("Constant").putInt3("click_upgrade" + giftConfig.id + UserInfoCache.getUid(), giftConfig.level);

            // If neither list holds the clicked id, giftConfigNew stays this fresh object.
            GiftConfig giftConfigNew = new GiftConfig();
            for (int i = 0; i < giftList.size(); i++) {
                if (giftList.get(i).id == giftConfig.id) {
                    giftConfig.isUpgrade = true;
                    giftConfig.need = giftList.get(i).need;
                    giftConfig.progress = giftList.get(i).progress;
                    giftConfig.upgradeLevel = giftList.get(i).upgradeLevel;
                    giftConfig.upgradeList = giftList.get(i).upgradeList;
                    giftList.set(i, giftConfig);
                    giftConfigNew = giftConfig;
                }
            }

            for (int i = 0; i < nobleList.size(); i++) {
                if (nobleList.get(i).id == giftConfig.id) {
                    giftConfig.isUpgrade = true;
                    giftConfig.need = nobleList.get(i).need;
                    giftConfig.progress = nobleList.get(i).progress;
                    giftConfig.upgradeLevel = nobleList.get(i).upgradeLevel;
                    giftConfig.upgradeList = nobleList.get(i).upgradeList;
                    nobleList.set(i, giftConfig);
                    giftConfigNew = giftConfig;
                }

            }
            StringBuilder builder = new StringBuilder();
            builder.append(giftConfigNew.title + "  ");
            builder.append(giftConfigNew.tips);
            if (giftConfigNew.isUpgrade && Integer.parseInt(giftConfigNew.progress) < Integer.parseInt(giftConfigNew.need)) {
                builder.append("  累计送出");
                builder.append(giftConfigNew.need);
                builder.append("次可解锁LV");
                builder.append(giftConfigNew.upgradeLevel);
            }
            giftDetail.setText(builder.toString());
            upgradeDetail.setText(builder.toString());
            giftPager.refresh();
            upgradePager.refresh();
            GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
            if (giftBag == null) {
                return;
            }
            GiftPopCurrentModel giftCB = giftManager.getPopModel(giftBag.getTabType());
            if (null != giftCB) {
                countToSend.setText(String.valueOf(giftCB.count));
            }
        }
    }

    @Override
    public void refreshTab(TabLayout.Tab tab) {
        // Refills the gift and noble lists in place from the presenter, only when they were
        // already created, then reapplies the tab's selection so the visible page shows the new
        // data.
        if (giftList != null) {
            giftList.clear();
            giftList.addAll(presenter.getNormalGifts());
        }
        if (nobleList != null) {
            nobleList.clear();
            nobleList.addAll(presenter.getNobleGifts());
        }
        handleTabSelection(tab);
    }

    @Override
    public void onOrientationChanged(boolean visible) {
        super.onOrientationChanged(visible);
        // When visible is true the panel layout is hidden outright, without the reverse animation
        // and without touching isGiftShowing.
        if (visible) {
            if (giftTabLayout != null) {
                giftTabLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public synchronized void showUserStreams(User user, List<StreamBean> list, boolean fromUserCard) {
        LogUtil.Logger.info("上麦位" + JsonUtil2.toJson(list), new Object[0]);
        if (!ensureLoggedIn()) {
            return;
        }
        // 收礼人列表：房主在首位，连麦嘉宾在第二位
        List<StreamBean> streams = new ArrayList<>();
        if (list != null) {
            streams.clear();
            streams.addAll(list);
        }
        // The room owner always goes first and starts checked; a mic host is inserted second,
        // unchecked, and takes the opening user's fromPosition. A list [A, B] with host H becomes
        // [owner, H, A, B].
        streams.add(0, createStreamBean(roomModel.getRoomInfo().user, 1));
        MicContract.MicView micView = getController(MicContract.MicView.class);
        if (micView != null) {
            User guest = micView.getMicHost();
            // A host with a uid of 0 or below, or equal to the room id, is not added.
            if (guest != null && guest.uid > 0 && roomModel.getRoomId() != guest.uid) {
                guest.fromPosition = user.fromPosition;
                streams.add(1, createStreamBean(guest, 2));
            }
        }
        LogUtil.Logger.info("房主" + JsonUtil2.toJson(roomModel.getRoomInfo().user), new Object[0]);
        LogUtil.Logger.info("主播列表" + JsonUtil2.toJson(streams), new Object[0]);
        isGiftShowing = true;
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());

        // giftListStub is non-null only before the first inflation; initViews4 nulls it, so the
        // layout is built once.
        if (giftListStub != null) {
            initViews4();
            if (giftBag != null && giftBag.getTabType() == 0) {
                giftBag.showGiftTab();
            }
        }
        // Balance and room info are refreshed on every opening.
        getRich();
        reset();
        int tabType = 0;
        if (giftBag != null) {
            tabType = giftBag.getTabType();
        }
        // Tab type to tab index: 1 gives 0, 2 gives 1, and 3 gives 2 with a noble tab or 1
        // without. Any other type, such as 0, keeps the current selection, and requireNonNull
        // throws if the expected tab was not added.
        if (1 == tabType) {
            Objects.requireNonNull(tabLayout.getTabAt(0)).select();
        } else if (3 == tabType) {
            if (hasNobleTab) {
                Objects.requireNonNull(tabLayout.getTabAt(2)).select();
            } else {
                Objects.requireNonNull(tabLayout.getTabAt(1)).select();
            }
        } else if (2 == tabType) {
            Objects.requireNonNull(tabLayout.getTabAt(1)).select();
        }

        // Taps outside the panel layout go through onBackPressed, which hides the panel while it
        // is visible.
        getActivity().setOnOutsideClickListener(giftTabLayout, true, this::onBackPressed);

        if (slideAnimator != null) {
            // isHiding is cleared before starting so the forward callbacks show the layout and
            // hide the float controls.
            isHiding = false;
            slideAnimator.start();
        }
        // A combo still running stays invisible under the open panel; hideGiftPanel shows it
        // again.
        if (comboView.isComboActive()) {
            comboView.setVisibility(View.INVISIBLE);
        }

        if (giftBag != null) {
            giftBag.refreshSendState();
        }
        if (presenter.getCategoryId() == 29) {
            DogCat.getInstance().trackById(3936);
        } else {
            DogCat.getInstance().trackById(4301);
        }

        ToolbarContract.ToolbarView toolbarView = getController(ToolbarContract.ToolbarView.class);
        // Auto hide is turned off only when the bottom toolbar is not visible.
        if (toolbarView != null && !toolbarView.isBottomToolbarVisible()) {
            toolbarView.setAutoHideEnabled(false);
        }

        // 改变充值/首充
        final boolean is_first_charge = PreferenceUtils.getDefault().getBoolean2("is_first_charge", false);
        // The button reads 首充奖励 when the stored first-charge flag is true and 充值 otherwise, and
        // the first-recharge tip is hidden on each opening.
        rechargeText.setText(is_first_charge ? "首充奖励" : "充值");
        firstRechargeTip.setVisibility(View.GONE);
        anchorAdapter.replaceWithValidUsers(streams);
        if (null != user && user.uid > 0) {
            anchorAdapter.checkUser(user);
        } else {
            anchorAdapter.checkUser(roomModel.getRoomInfo().user);
        }
        if (null != user&& user.uid > 0) {
            anchorAdapter.checkUser(user);
        } else {
            anchorAdapter.checkUser(roomModel.getRoomInfo().user);
        }
        // The select-all background is animated only while it is unchecked and not already
        // animating.
        if (!allAnchorBgCheck.isChecked() && allAnchorBgCheck.getAnimation() == null) {
            AnimationUtil.start(allAnchorBgCheck, R.anim.anchor_online_bg);
        }
        //初始化全选
        LogUtil.Logger.info("上麦位" + JsonUtil2.toJson(anchorAdapter.getData()), new Object[0]);
        // Select-all is checked and locked when every recipient is checked, as with 2 of 2; with 1
        // of 2 it is unchecked and enabled.
        if (anchorAdapter.getCheckedItems().size() == anchorAdapter.getData().size()) {
            allAnchorBgCheck.setChecked(true);
            allAnchorBgCheck.setEnabled(false);
            allAnchorCheck.setEnabled(false);
        }else{
            allAnchorBgCheck.setChecked(false);
            allAnchorBgCheck.setEnabled(true);
            allAnchorCheck.setEnabled(true);
        }
    }

    private StreamBean createStreamBean(User user, int role) {
        // Role 1 marks the room owner and preselects it, role 2 marks a guest left unselected; any
        // other role keeps StreamBean's defaults for both fields.
        StreamBean streamBean = new StreamBean();
        streamBean.setUid(user.uid);
        if (role == 1) {
            // 房主默认选中
            streamBean.isHomeowners = 1;
            streamBean.check = true;
        } else if (role == 2) {
            streamBean.isHomeowners = 2;
            streamBean.check = false;
        }
        streamBean.setPortrait(user.getPortrait());
        streamBean.setNickname(user.nickname);
        return streamBean;
    }

    /**
     * 初始化礼物面板布局
     */
    private void initViews4() {
        // A ViewStub can be inflated only once and is replaced in the hierarchy by its layout;
        // every lookup below relies on that layout being present.
        giftListStub.inflate();
        giftTabLayout = (ConstraintLayout) findView(R.id.rl_gift_tab_layout);
        giftTabLayout.setBackgroundColor(Color.parseColor("#E6070013"));
        tabLine=findView(R.id.tab_layout_gift_line);
        firstRechargeTip = (ImageView) findView(R.id.gift_first_recharge_tip);

        allGiftList = (RelativeLayout) findView(R.id.rl_all_gif_list);
        giftDetail = (TextView) findView(R.id.gif_list_detail);
        introLayout = (LinearLayout) findView(R.id.ll_gif_introduction);
        upgradeLayout = (LinearLayout) findView(R.id.ll_gif_upgrade);
        upgradeSchedule = (TextView) findView(R.id.tv_gif_upgrade_schedule);
        upgradePanel = (LinearLayout) findView(R.id.ll_gif_list_upgrade);
        upgradeDetail = (TextView) findView(R.id.gif_upgrade_detail);
        closeUpgrade = (LinearLayout) findView(R.id.close_gif_upgrade);
        upgradePager = (RadioPickerView) findView(R.id.viewpager_gift_upgrade);
        upgradeIndicator = (CircleIndicator) findView(R.id.indicator_gift_upgrade);
        luckyBtnLayout = (RelativeLayout) findView(R.id.lucky_gift_btn_rl);
        luckyBtn = (TextView) findView(R.id.lucky_gift_btn);
        tabLayout = (TabLayout) findView(R.id.tab_layout_gift_list);
        giftPager = (RadioPickerView) findView(R.id.viewpager_gift);
        giftIndicator = (CircleIndicator) findView(R.id.indicator_gift);
        giftGuideLayout = (RelativeLayout) findView(R.id.rl_gift_guide);
        sendVerLayout = (ConstraintLayout) findView(R.id.cl_gift_send_ver);
        emptyLayout = (RelativeLayout) findView(R.id.layout_empty);
        tipText=(TextView) findView(R.id.tv_tip);
        countText= (TextView) findView(R.id.tv_gift_send_amount_ver);
        noteText= (TextView) findView(R.id.tv_note_gift_send_ver);
        rechargeText=(TextView) findView(R.id.tv_recharge_gift_ver);
        allAnchorCheck = (CheckBox) findView(R.id.all_anchor);
        allAnchorBgCheck = (CheckBox) findView(R.id.all_anchor_bg);

        anchorRecycler =(RecyclerView) findView(R.id.anchor_rev);
        countToSend = (CheckedTextView) findView(R.id.tv_count_to_send_ver);
        sendText= (TextView) findView(R.id.tv_gift_send_ver);
        sendLayout=(LinearLayout) findView(R.id.ll_gift_send_ver);
        buyNobleButton= (Button) findView(R.id.btn_buy_noble_ver);

        anchorAdapter = new AnchorOnlineAdapter(R.layout.module_chat_room_item_online_anchor);
        anchorRecycler.setLayoutManager(new TryCatchLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        // Unchecking the last checked recipient is refused with a toast, so at least one stays
        // selected; any other tap toggles the recipient and updates the select-all state.
        anchorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StreamBean streamBean = ((StreamBean) anchorAdapter.getItem(position));
                // 必须选中一个收礼人
                if (streamBean.check & anchorAdapter.getCheckedItems().size() == 1) {
                    ToastUtils.showNormal("必须选中一个收礼人");
                } else {
                    anchorAdapter.toggleCheck(position);
                    if (anchorAdapter.getCheckedItems().size() == anchorAdapter.getData().size()) {
                        allAnchorBgCheck.setChecked(true);
                        allAnchorBgCheck.setEnabled(false);
                        allAnchorCheck.setEnabled(false);
                    } else {
                        allAnchorBgCheck.setChecked(false);
                        allAnchorBgCheck.setEnabled(true);
                        allAnchorCheck.setEnabled(true);
                    }
                }
            }
        });
        anchorRecycler.setAdapter(anchorAdapter);
        // Only checking has an effect: it checks every recipient and locks both boxes, so
        // select-all cannot be undone from here; an anchor tap that leaves someone unchecked
        // unlocks them again.
        allAnchorCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    anchorAdapter.setAllChecked(isChecked);
                    allAnchorBgCheck.setChecked(true);
                    allAnchorBgCheck.setEnabled(false);
                    allAnchorCheck.setEnabled(false);
                }
            }
        });
        // Without noble rights the label becomes 开通贵族 and with a pending status 续费贵族; otherwise
        // the layout's own label stays.
        if (!UserInfoCache.canUseNoble()) {
            buyNobleButton.setText("开通贵族");
        } else {
            if (UserInfoCache.isNobleStatusPending()) {
                buyNobleButton.setText("续费贵族");
            }
        }

        giftDetail.setSingleLine(true);
        giftDetail.setHorizontallyScrolling(true);
        // A marquee repeat limit of -1 makes the scrolling text repeat without end.
        giftDetail.setMarqueeRepeatLimit(-1);

        upgradeDetail.setSingleLine(true);
        upgradeDetail.setHorizontallyScrolling(true);
        upgradeDetail.setMarqueeRepeatLimit(-1);
        initSlideAnimator();

        // Fetched once at inflation and captured by the listeners below, so they keep using this
        // helper even if the registry entry changes later.
        GiftBagContract giftContract = GiftBagViewRegistry.get(getActivity());
        // onGiftRelease replaces this listener whenever an item is released, choosing between the
        // coin menu and the gift detail.
        rechargeText.setOnClickListener(v -> {
            if (giftContract != null) {
                giftContract.openGiftDetail("FROM_TYPE_CHAT");
            }
        });

        closeUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upgradePanel.setVisibility(View.GONE);
                allGiftList.setVisibility(View.VISIBLE);
            }
        });

        firstRechargeTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created once and reused; its room id argument is set again on each
                // tap, and isAdded keeps it from being shown twice.
                if (firstChargeDialog == null){
                    firstChargeDialog = new VerFirstChargeDialog();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("room_id", presenter.getRoomId());
                firstChargeDialog.setArguments(bundle);
                if (!firstChargeDialog.isAdded()) {
                    firstChargeDialog.show(getActivity().getSupportFragmentManager(), "");
                }
                hidePanel();
            }
        });

        buyNobleButton.setOnClickListener(v -> {
            sendGiftToCurrentUser();
        });
        sendText.setOnClickListener(v -> {
            // Props have no GiftConfig, as getGiftConfig returns null for tab 3, so the balance
            // check is skipped for them; other tabs send only when affordable.
            if (giftContract.getTabType() != 3) {
                if (checkGiftAffordable(giftContract)) {
                    if (anchorAdapter != null) {
                        sendGiftToAnchors(anchorAdapter.getCheckedItems());
                    }
                }
            } else {
                if (anchorAdapter != null) {
                    sendGiftToAnchors(anchorAdapter.getCheckedItems());
                }
            }
        });

        // The count popup opens only while at least one recipient is checked.
        countToSend.setOnClickListener(v -> {
            if (giftContract != null) {
                if(anchorAdapter.getCheckedItems().size()== 0){
                    return;
                }
                giftContract.showCountPopup(getContext(), giftTabLayout);
            }
        });

        // Adapters come first because setupTabs registers this controller and adds a selected tab,
        // whose selection callback reaches handleTabSelection and the pager.
        setupAdapters();
        setupTabs();
        // Nulling the stub marks the panel as inflated for showUserStreams.
        giftListStub = null;

        // 翻页埋点
        giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int lastPage = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The reported position is the leftmost visible page, so crossing a page boundary
                // changes it; each change logs one forward or one backward tracking event and
                // moves lastPage.
                int current = position;
                if (current > lastPage) {
                    lastPage = current;
                    DogCat.getInstance().trackById(4305);
                } else if (current < lastPage) {
                    lastPage = current;
                    DogCat.getInstance().trackById(4304);
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onGiftRelease(int giftPos, PropBean propBean, GiftConfig giftConfig) {
        StringBuilder builder = new StringBuilder();
        if (giftConfig != null) {
            builder.append(giftConfig.title + "  ");
            builder.append(giftConfig.tips);
            if (giftConfig.isUpgrade && Integer.parseInt(giftConfig.progress) < Integer.parseInt(giftConfig.need)) {
                builder.append("  累计送出");
                builder.append(giftConfig.need);
                builder.append("次可解锁LV");
                builder.append(giftConfig.upgradeLevel);
            }
        } else {
            // propBean must be non-null whenever giftConfig is null.
            builder.append(propBean.getAttr().getTitle() + "  ");
            builder.append(propBean.getAttr().getTips() + "  ");
            // 道具剩余有效小时数
            long hoursLeft = (Long.valueOf(propBean.getExpire()) - System.currentTimeMillis() / 1000L) / 60L / 60L;
            if (hoursLeft < 24L) {
                builder.append(String.format(Locale.getDefault(), "有效期剩余%d小时", Long.valueOf(hoursLeft)));
            } else {
                int days = (int) (hoursLeft / 24L);
                int hours = (int) (hoursLeft % 24L);
                builder.append(String.format(Locale.getDefault(), "有效期剩余%d天%d小时", Integer.valueOf(days),
                        Integer.valueOf(hours)));
            }
        }
        giftDetail.setText(builder.toString());
        introLayout.setVisibility(View.VISIBLE);
        tabLine.setVisibility(View.VISIBLE);
        giftDetail.setSelected(false);
        giftDetail.setSelected(true);// 让textview获取到焦点，实现跑马灯效果
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
        // The lucky button appears for lucky gifts, gold-coin packages and type 9; a click opens
        // the package web page, the lucky-bag dialog or the lucky-gift dialog, checked in that
        // order.
        if (giftConfig != null && (giftConfig.lucky == 1 || giftConfig.isGoldCoinPakage() || giftConfig.type == 9)) {
            luckyBtnLayout.setVisibility(View.VISIBLE);
            luckyBtn.setText(getLuckyButtonText(giftConfig.type));
            luckyBtnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (giftConfig.isGoldCoinPakage()) {
                        // The third argument is 1.38 times the screen width, truncated: a 1080 px
                        // wide screen gives 1490.
                        new BradaDexPopupWindow(getContext(), giftTabLayout, (int) (ScreenUtils.getScreenWidth() * 1.38))
                                .loadPage(WebLinks.appendFullscreenParam(0, WebLinks.H5Urls.GOLD_COIN_PACKAGE_URL), null, null);
                    } else if (giftConfig.type == 9) {
                        if (luckyBagDialog == null) {
                            luckyBagDialog = new LuckyBagGiftDialog(getActivity());
                        }
                        luckyBagDialog.show();
                    } else {
                        if (luckyGiftDialog == null) {
                            luckyGiftDialog = new LuckyGiftDialog(getActivity());
                        }
                        luckyGiftDialog.show();
                    }
                }
            });
        } else {
            luckyBtnLayout.setVisibility(View.GONE);
        }
        // Type 8 gifts are paid in coins, so the balance shows coins and the button leads to the
        // game menu instead of recharge.
        if (giftConfig != null && giftConfig.type == 8) {
            // 金币礼物显示金币余额
            countText.setText(GiftBagPresenter.formatCount(String.valueOf(UserInfoCache.getCoin()), false));
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.gift_icon_coin_small);
            countText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            rechargeText.setText("更多金币");
            rechargeText.setOnClickListener(v -> {
                com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract.View2 gameMenu =
                        getController(com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract.View2.class);
                if (gameMenu != null) {
                    gameMenu.showBottomMenuView();
                    hidePanel();
                }
            });
        } else {
            countText.setText(GiftBagPresenter.formatCount(String.valueOf(UserInfoCache.getDiamond()), false));
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.module_live_room_ic_niubi);
            countText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            rechargeText.setText("充值");
            rechargeText.setOnClickListener(v -> {
                if (giftBag != null) {
                    giftBag.openGiftDetail("FROM_TYPE_CHAT");
                }
            });
        }
        if (giftConfig != null && giftConfig.isUpgrade) {
            upgradeLayout.setVisibility(View.VISIBLE);
            // Shows Max once progress reaches need, otherwise progress over need, such as 3/10.
            if (Integer.parseInt(giftConfig.progress) >= Integer.parseInt(giftConfig.need)) {
                upgradeSchedule.setText("Max");
            } else {
                upgradeSchedule.setText(giftConfig.progress + "/" + giftConfig.need);
            }
        } else {
            upgradeLayout.setVisibility(View.GONE);
        }
        if (giftBag == null) {
            return;
        }
        GiftPopCurrentModel giftCB = giftManager.getPopModel(giftBag.getTabType());
        if (null != giftCB) {
            countToSend.setText(String.valueOf(giftCB.count));
        }
    }

    /**
     * Returns true only when there is a checked recipient, a selection, a gift config and enough
     * balance for one gift per recipient. Coin gifts cost diamond × 1000 coins each, so diamond 5
     * to 3 recipients needs 15000 coins. Other gifts need diamond × count diamonds, e.g. 10 × 2 =
     * 20. On shortfall it shows the matching dialog, stops the combo and returns false.
     */
    private boolean checkGiftAffordable(GiftBagContract bagContract) {
        int count= anchorAdapter.getCheckedItems().size();
        if (count==0) return false;
        GiftPopCurrentModel giftCB = giftManager.getPopModel(bagContract.getTabType());
        if (null == giftCB) {
            return false;
        }
        GiftConfig giftConfig = getGiftConfig(bagContract.getTabType(), giftCB.mPosition);
        if (giftConfig == null) {
            return false;
        }
        if (giftConfig.isGoldCoinGift()) {
            if (UserInfoCache.getCoin() < giftConfig.diamond * 1000 * count) {
                // The coin dialog cannot be cancelled by tapping outside; confirming opens the
                // game menu and closes the panel when that controller exists.
                AwesomeDialog.alert(getActivity()).setLayout(R.layout.module_live_room_dialog_no_gift_coint_tip)
                        .setClickListener(R.id.tv_cancle, (dialogInterface, i) -> {
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setClickListener(R.id.tv_sure, (dialogInterface, i) -> {
                            com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract.View2 gameMenu =
                                    getActivity().getController(com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract.View2.class);
                            if (gameMenu != null) {
                                gameMenu.showBottomMenuView();
                                hidePanel();
                            }
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                        }).setCancelable(false).create().show(getActivity().getSupportFragmentManager(), "");
                stopCombo();
                return false;
            }
        } else {
            if (UserInfoCache.getDiamond() < giftConfig.diamond* count ) {
                if (sendDialogHelper == null) {
                    initGiftBagController();
                    sendDialogHelper.showRechargeDialog(giftConfig.diamond, count, getActivity().getSupportFragmentManager());
                } else {
                    sendDialogHelper.showRechargeDialog(giftConfig.diamond, count, getActivity().getSupportFragmentManager());
                }
                stopCombo();
                return false;
            }
        }

        return true;
    }

}
