/*
 * Runs the live room's send-gift panel. Its views are inflated from a stub the first time
 * showGiftPanel runs, and the gift, noble-exclusive and backpack tabs then share one paged picker
 * whose adapter is swapped on each tab change. Gift, noble and prop lists are copied from the
 * presenter into local lists, which the adapters, the send path and the detail text all read. The
 * selection is kept in giftPopStore per tab type: 1 for gifts, 2 for noble gifts, 3 for props.
 * Sending goes through the GiftBagContract that initGiftBagController stores in
 * GiftBagViewRegistry for the activity, so initViews must run before any panel call.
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
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.bean.DurationEvent;
import com.cydezo.biz.core.bean.MessageEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.model.StreamBean;
import com.cydezo.biz.recharge.dialog.VerFirstChargeDialog;
import com.cydezo.biz.recharge.fragment.RechargeDialogFragment;
import com.cydezo.biz.sendpanel.noble.NobleGuideDialog;
import com.cydezo.biz.strategy.cache.StrategyCache;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.widget.animate.AnimatorGroup;
import com.cydezo.biz.widget.animate.AnimatorWrapper;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.adapter.gift.GiftActionListener;
import com.cydezo.module.live_room.adapter.gift.GiftPagerAdapter;
import com.cydezo.module.live_room.adapter.gift.GiftPickerAdapter;
import com.cydezo.module.live_room.adapter.gift.UpGiftPickerAdapter;
import com.cydezo.module.live_room.adapter.GiftPropPagerAdapter;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatContract;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;
import com.cydezo.module.live_room.dialog.LuckyBagGiftDialog;
import com.cydezo.module.live_room.dialog.LuckyGiftDialog;
import com.cydezo.module.live_room.widget.send_gift_combo.GiftComboView;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.GiftPopCurrentModel;

import app.user.cache.UserInfoCache;
import app.bradadex.popup.BradaDexPopupWindow;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.PropBean;
import la.shanggou.live.models.User;
import la.shanggou.live.widget.CircleIndicator;
import la.shanggou.live.widget.RadioPickerView;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * Serves as the view for the Presenter2 contract, as the gift-list, gift-bag and user callbacks,
 * and as the listener of the panel's tab strip, so tab events, bag events and presenter results
 * all land in this one controller.
 */
public class GiftListController2 extends BaseController<GiftBagListContract.Presenter2> implements GiftBagListContract.GiftListCallback,
        GiftBagContract.GiftBagView, GiftBagListContract.GiftListUserView, TabLayout.OnTabSelectedListener {

    /**
     * Set just before the panel's reverse (hide) animation starts and cleared when it ends. The
     * forward-start and forward-end listeners only act while it is false, so they do their show
     * work on a real open and not during a hide.
     */
    private boolean animating;
    /**
     * Shown normally and hidden while the upgrade panel is open; onGiftHold, the close-upgrade
     * click and hideGiftPanel toggle the two against each other.
     */
    private RelativeLayout allGiftList;// 全部礼物列表
    private RelativeLayout giftGuideLayout;
    private ConstraintLayout giftTabLayout;
    private ConstraintLayout sendVerLayout;
    private LinearLayout sendLayout;
    private TabLayout tabLayout;
    private View tabLine;
    private RadioPickerView giftPager;
    private CircleIndicator giftIndicator;
    private TextView sendAmountText;
    private TextView sendNoteText;
    private TextView rechargeText;
    private CheckedTextView countCheckedText;
    private TextView sendText;
    private Button buyNobleButton;
    private RelativeLayout emptyLayout;
    private TextView tipText;
    private RelativeLayout luckyGiftButtonLayout;
    private TextView luckyGiftButton;
    private LuckyGiftDialog luckyGiftDialog;
    private LuckyBagGiftDialog luckyBagDialog;
    private ImageView firstRechargeTip;
    private LinearLayout introLayout;// 介绍
    private LinearLayout upgradeLayout;// 进度
    private TextView upgradeSchedule;// 进度文字
    private LinearLayout upgradePanel;// 升级面板
    private TextView upgradeDetail;// 升级面板描述
    private LinearLayout closeUpgrade;// 关闭升级面板
    private RadioPickerView upgradePager;// 升级面板pager
    private CircleIndicator upgradeIndicator;
    private TextView giftDetail;
    /**
     * True from showGiftPanel until hideGiftPanel. isShowing returns it, and updatePropCount uses
     * it to decide whether to toast and redraw the picker.
     */
    private boolean sending;
    private GiftComboView comboView;
    private AnimatorGroup animatorSet;
    /**
     * Per-tab selection store taken from the gift bag. getPopModel(tabType) is read throughout,
     * and a null model is treated as nothing selected on that tab.
     */
    private GiftActionListener giftPopStore;

    private GiftPickerAdapter giftAdapter;// 礼物adapter
    /**
     * Created once by loadGiftData; refreshTab and onGiftClick change its contents in place, so
     * every reader keeps seeing the same list object.
     */
    private List<GiftConfig> gifts;// 礼物数据
    private List<GiftConfig> nobleGifts;// 贵族礼物数据
    private List<GiftConfig> upgradeGifts;// 升级面板礼物数据

    private GiftPagerAdapter giftPagerAdapter;// 贵族礼物的PagerAdapter
    private GiftPropPagerAdapter propPagerAdapter;// 背包礼物的PagerAdapter
    private List<PropBean> props;// 背包礼物数据
    /**
     * Set by loadGiftData from a non-empty noble list and the strategy flag. It decides whether
     * the tab strip has three tabs or two, and so which tab type each tab position stands for.
     */
    private boolean hasNobleTab;
    private VerFirstChargeDialog firstChargeDialog;
    private DanmuListContract.DanmuListView danmuListView;
    private GiftCardContract.View2 giftCardView;
    private BottomMenuContract.BottomMenuListener bottomMenuController;
    private UpGiftPickerAdapter upgradeAdapter;
    /**
     * Guards initGiftBagController so only one gift bag is created and put into
     * GiftBagViewRegistry by this controller.
     */
    private boolean initialized2;
    /**
     * Non-null until initViews5 inflates it and then nulls it; showGiftPanel reads non-null as
     * "panel views not built yet", which makes the inflation run once.
     */
    private ViewStub giftListStub;


    /**
     * The three tags are passed to presenter.showFansMedal and come back as the type argument of
     * showOwnMedal, which uses them to pick which tab's intro text to rewrite.
     */
    private static final String GIFT_LIST_TAG = "GIFT_LIST";
    private static final String NOBLE_LIST_TAG = "NOBLE_LIST";
    private static final String PROP_TAG = "PROP";

    public GiftListController2(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void autoRegister() {
        super.autoRegister();
        // ViewModelProviders.of with the activity scopes RoomViewModel to the activity, so the
        // presenter reads the same room state as the other controllers of that activity.
        new GiftListPresenter(this, ViewModelProviders.of(getActivity2()).get(RoomViewModel.class));
    }

    @Override
    public List<PropBean> getPropList() {
        // Any of the three lazy getters fills all three lists through loadGiftData, so the first
        // call from any of them also sets hasNobleTab.
        if (props == null) {
            loadGiftData();
        }
        return props;
    }

    @Override
    public void initViews() {
        // Only the stub is found here; the panel views are inflated later in initViews5.
        // initGiftBagController must run before getGiftItemControl, because it is what puts the
        // bag into GiftBagViewRegistry.
        giftListStub = (ViewStub) findView(R.id.vs_gift_list);
        initGiftBagController();
        giftPopStore = GiftBagViewRegistry.get(getActivity()).getGiftItemControl();
        giftPopStore.setGiftListCallback(this);
        GiftBagViewRegistry.get(getActivity()).addListener(this);
        comboView = (GiftComboView) findView(R.id.gift_combo_viw);

        // Each tap on the combo button restarts its countdown, raises the combo count of the
        // current tab's selection by one and sends again. For example, a selection with combo 1 is
        // sent with combo 2 on the first tap and 3 on the next.
        comboView.setOnClickListener(view -> {
            comboView.startCombo();
            GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
            // The bag is gone after onDestroy, so the click then does nothing beyond restarting
            // the combo view.
            if (giftBag == null) return;
            GiftPopCurrentModel gifPopCurrentModel = giftPopStore.getPopModel(giftBag.getTabType());
            if (gifPopCurrentModel != null) {
                gifPopCurrentModel.combo = gifPopCurrentModel.combo + 1;
                onSendClick();
                DogCat.getInstance().trackById(4309);
            }

        });

        // When the combo view dismisses, the selection's combo count goes back to 1, so the next
        // plain send starts a fresh combo.
        comboView.setOnDissMissListener(() -> {
            GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
            if (giftBag == null) return;
            GiftPopCurrentModel currentModel = giftPopStore.getPopModel(giftBag.getTabType());
            if (currentModel != null) {
                currentModel.combo = 1;
            }
        });
    }

    @Override
    public GiftCardContract.View2 getGiftCardView() {
        return giftCardView;
    }

    @Override
    public void refreshList() {
        // 如果在贵族Tab，重置贵族礼物选中状态
        if (2 == GiftBagViewRegistry.get(getActivity()).getTabType()) {
            giftPopStore.setSelectedIndex(2);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared gift bag and removes it from GiftBagViewRegistry for this activity.
        // Callers below null-check GiftBagViewRegistry.get for this reason.
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
        if (giftBag != null) {
            giftBag.clear();
            GiftBagViewRegistry.remove(getActivity());
        }
        super.onDestroy();
        if (animatorSet != null) {
            animatorSet.release();
        }
        if (comboView != null) {
            comboView.release();
        }
    }

    @Override
    public DanmuListContract.DanmuListView getDanmuListView() {
        return danmuListView;
    }

    @Override
    public void reloadGifts() {
        // Reloads the backpack through the presenter; onBagLoaded later copies the result into
        // props.
        presenter.loadBagList(1);
    }

    /**
     * Plays the open animation in reverse; the reverse-end listener then hides the layout,
     * restores the floating controls and clears animating.
     */
    public void hideGiftPanel() {
        if (animatorSet != null) {
            animating = true;
            animatorSet.reverse();
        }

        // The combo button is made invisible while the panel is open (see showGiftPanel), so an
        // active combo is brought back into view when the panel closes.
        if (comboView != null && comboView.isComboActive()) {
            comboView.setVisibility(View.VISIBLE);
        }

        sending = false;
        // Closing also leaves the upgrade panel, so the next open shows the full gift list.
        upgradePanel.setVisibility(View.GONE);
        allGiftList.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        presenter.bindRoomInfo();
    }

    @Override
    public void setCountPopupOpen(boolean checked) {
        if (countCheckedText != null) {
            countCheckedText.setChecked(checked);
        }
    }

    @Override
    public void onPanelClosed() {
        // After the panel closes, the activity banner and the backpack are reloaded through the
        // presenter.
        presenter.loadActivityBanner();
        presenter.loadBagList(1);
    }

    @Override
    public void onBagLoaded() {
        // Skipped until initViews5 has inflated the panel. After that, props is refilled in place
        // from the presenter, and a null presenter list leaves the current props untouched.
        if (giftPager != null) {
            if (props == null) {
                props = new ArrayList<>();
            }
            if (presenter.getBagProps() != null) {
                props.clear();
                props.addAll(presenter.getBagProps());
            }
            refreshPropCount();
            giftPager.refresh();
        }
    }

    @Override
    public List<GiftConfig> getNobleGiftList() {
        if (nobleGifts == null) {
            loadGiftData();
        }
        return nobleGifts;
    }

    @Override
    public TextView getCountButton() {
        return sendText;
    }

    public void refreshHeldCount() {
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());

        if (giftBag != null) {
            giftBag.refreshHeldCount();
        }
    }

    @Override
    public void showNobleGuide() {
        // Acts only while the tab at index 2 of the strip is selected, and then asks the bag to
        // bind the noble state for the current context.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() == 2) {

            GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());

            if (giftBag == null) {
                return;
            }

            giftBag.bindNobleState(getContext());
        }
    }

    /**
     * Creates the gift bag with the room id and anchor nickname, sets up its item control, and
     * wires gift selection to presenter.refreshUser. The bag is then stored in GiftBagViewRegistry
     * for this activity, which is where every other method fetches it.
     */
    @Override
    public void initGiftBagController() {
        if(initialized2 ){
            return ;
        }
        RoomViewModel roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
        GiftBagContract giftBag = GiftBagPresenter.create(
                getActivity(),
                roomViewModel.getRoomId(),
                roomViewModel.getAnchorNickname());
        giftBag.initGiftControl(getContext());
        giftBag.getGiftItemControl().setGiftSelectListener(() -> {
            presenter.refreshUser();
        });
        GiftBagViewRegistry.put(getActivity(), giftBag);
        initialized2 = true;
    }

    @Override
    public Button getNobleButton() {
        return buyNobleButton;
    }

    @Override
    public TextView getNobleTextView() {
        return sendNoteText;
    }

    @Override
    public void updateSendState() {
        // Shows the seed balance or the coin balance next to the send button, depending on whether
        // the current selection costs seeds. Nothing happens before initViews has set giftPopStore
        // or while the tab has no selection.
        if (giftPopStore == null) {
            return;
        }

        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
        GiftPopCurrentModel currentModel = giftPopStore.getPopModel(giftBag.getTabType());

        if (currentModel == null) {
            return;
        }
        boolean isSeed = false;
        // Tab type 3 reads the prop's seed attribute, type 1 the gift's seed and type 2 the noble
        // gift's seed. For example, a selected prop at position 4 whose seed is 2 switches the
        // label to the seed balance with the seed icon.
        if (3 == giftBag.getTabType() && props.size() > 0 && currentModel.mPosition < props.size()) {
            PropBean propBean = props.get(currentModel.mPosition);
            if (propBean != null && propBean.getAttr().getSeed() > 0) {
                isSeed = true;
            }
        } else if (1 == giftBag.getTabType()) {
            GiftConfig giftConfig = gifts.get(currentModel.mPosition);
            if (giftConfig != null && giftConfig.seed > 0) {
                isSeed = true;
            }
        } else if (2 == giftBag.getTabType() && nobleGifts.size() > 0 && currentModel.mPosition < nobleGifts.size()) {
            GiftConfig nobleGiftConfig = nobleGifts.get(currentModel.mPosition);
            if (nobleGiftConfig != null && nobleGiftConfig.seed > 0) {
                isSeed = true;
            }
        }
        Drawable topDrawable;
        if (isSeed) {
            // formatCount turns the raw balance into display text; the drawable is placed on the
            // left of the label by the call below.
            sendAmountText.setText(GiftBagPresenter.formatCount(String.valueOf(UserInfoCache.getSeed()), false));
            topDrawable = getContext().getResources().getDrawable(R.drawable.moudle_live_room_gift_list_seed);
        } else {
            sendAmountText.setText(GiftBagPresenter.formatCount(String.valueOf(UserInfoCache.getCoin()), false));
            topDrawable = getContext().getResources().getDrawable(R.drawable.module_live_room_ic_niubi);
        }

        sendAmountText.setCompoundDrawablesWithIntrinsicBounds(topDrawable, null, null, null);
    }

    @Override
    public boolean isShowing() {
        return sending;
    }

    public GiftComboView getComboView() {
        return comboView;
    }

    @Override
    public TextView getTabContainer() {
        return rechargeText;
    }

    @Override
    public void dismiss() {
        // Goes through onBackPressed, which only hides the panel if it is visible and otherwise
        // falls back to the base controller.
        onBackPressed();
    }

    public void hideCombo() {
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
    public void onShowProp() {
        // An empty backpack hides the pager and shows the empty layout, then asks the presenter
        // for fan-medal state with the prop tag, so showOwnMedal can fill the intro text.
        if (props.size() <= 0) {
            giftPager.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            presenter.showFansMedal(presenter.getRoomId(), PROP_TAG);
            GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());

            if (giftBag == null) {
                return;
            }

            // The indicator is hidden only while the bag is still registered; after onDestroy the
            // method returns before reaching it.
            giftIndicator.setVisibility(View.INVISIBLE);
        } else {
            // The picker's existing pages are cleared before the prop adapter is set, so pages of
            // the previous tab are not carried over.
            giftPager.getChildList().clear();
            propPagerAdapter.setProps(props);
            refreshPropCount();
            giftPager.setAdapter(propPagerAdapter);
            int thisPosition = 0;
            // A remembered prop selection is shown again through onGiftRelease, which rewrites the
            // detail text. The size check skips this when the bag has shrunk below the remembered
            // position.
            if (giftPopStore.getPopModel(3) != null) {
                thisPosition = giftPopStore.getPopModel(3).mPosition;
                if (thisPosition < props.size()) {
                    onGiftRelease(thisPosition, props.get(thisPosition), null);
                }
            } else {
                presenter.showFansMedal(presenter.getRoomId(), PROP_TAG);
            }

            // 每页8个礼物
            int targetPage = thisPosition / 8;

            // Each page holds 8 items, so position 11 opens page 1; the range check keeps the page
            // within the adapter's count.
            if (targetPage >= 0 && targetPage < propPagerAdapter.getItemCount()) {
                giftPager.setCurrentItem(targetPage);
            }

            // With 8 or fewer props there is a single page, so the dots are hidden.
            if (props.size() <= 8) {
                giftIndicator.setVisibility(View.INVISIBLE);
            }

            giftIndicator.getDataSetObserver().onChanged();
        }
    }

    @Override
    public void hidePanel() {
        // Does nothing until initViews5 has set giftTabLayout, which means the panel has never
        // been opened.
        if (giftTabLayout == null) {
            return;
        }
        onBackPressed();
    }

    public GiftCardContract.View2 getCardView() {
        return giftCardView;
    }

    public DanmuListContract.DanmuListView getDanmuView() {
        return danmuListView;
    }

    @Override
    public void setGiftCount(int count) {
        countCheckedText.setText(String.valueOf(count));
    }

    @Override
    public void onNobleStateBound() {
        if (giftPager != null) {
            showNobleList();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed while the panel layout is visible, and the panel then closes with its
        // animation.
        if (isPanelShowing()) {
            hideGiftPanel();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // A reselected tab redraws its content and also informs the presenter; a first selection
        // in onTabSelected does not call presenter.onTabSelected.
        onTabChanged(tab);
        presenter.onTabSelected(tab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The pager, indicator and empty layout are reset first, because the backpack tab may have
        // hidden the pager and shown the empty layout.
        giftPager.setVisibility(View.VISIBLE);
        giftIndicator.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        onTabChanged(tab);
        setTabBold(tab, true);
    }

    private boolean ensureLogin() {
        // A viewer who is not logged in is routed to the phone login page and the panel path is
        // closed; the false result stops showGiftPanel before anything is shown.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            onBackPressed();
            return false;
        }
        return true;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabBold(tab, false);
    }


    @Override
    public void showGiftDetail(String from) {

        LogEventModel model = new LogEventModel();
        model.new_flag = 1;
        model.action ="view";
        model.verify = "13000_049";
        model.block = "live_room";
        model.zone = "popup_frame";
        model.carrier = "charge";
        model.uuid = DeviceUtil2.getDeviceId();

        DogCat.getInstance().trackByEvent(model);
        RechargeDialogFragment rechargeDialogFragment = RechargeDialogFragment.newInstance(
                presenter.getRoomId(),
                presenter.getChannel(),
                PreferenceUtils.getDefault().getBoolean2("is_first_charge", false),
                UserInfoCache.getCoin()
        );
        rechargeDialogFragment.show(getActivity().getSupportFragmentManager(), "rechargeDialogFragment");

        // Category 29 and all other categories log different event ids for the same action; the
        // same split appears in showGiftPanel, onTabChanged and sendGift.
        if (presenter.getCategoryId() == 29) {
            DogCat.getInstance().trackById(3939);
        } else {
            DogCat.getInstance().trackById(4306);
        }

    }

    @Override
    public void onShowGift() {
        // Both checks return until initViews5 has inflated the panel and initAdapters has built
        // the gift adapter.
        if (giftTabLayout == null) {
            return;
        }
        if (giftAdapter == null) {
            return;
        }
        sendVerLayout.setVisibility(View.VISIBLE);

        this.giftPager.getChildList().clear();
        giftAdapter.setGifts(gifts);
        this.giftPager.setAdapter(giftAdapter);

        int thisPosition = 0;
        // A remembered selection on tab type 1 is redrawn through onGiftRelease; with no
        // selection, the presenter is asked for fan-medal state so showOwnMedal can fill the intro
        // text.
        if (giftPopStore.getPopModel(1) != null) {
            thisPosition = giftPopStore.getPopModel(1).mPosition;
            onGiftRelease(thisPosition, null, gifts.get(thisPosition));
        } else {
            presenter.showFansMedal(presenter.getRoomId(), GIFT_LIST_TAG);
        }
        // 每页8个礼物
        int targetPage = thisPosition / 8;

        if (targetPage >= 0 && targetPage < giftAdapter.getItemCount()) {
            giftPager.setCurrentItem(targetPage);
        }

        giftIndicator.getDataSetObserver().onChanged();
    }

    @Override
    public ViewGroup getPanelView() {
        return sendLayout;
    }

    @Override
    public void onSendFinished() {
        // A finished send starts the combo countdown, so the viewer can repeat the gift from the
        // combo button.
        if (comboView != null) {
            comboView.startCombo();
        }
    }

    @Override
    public void onBagChanged() {
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());

        if (giftBag == null) {
            return;
        }

        // The empty-bag tip is rebuilt from the bag. It can be called before inflation, and then
        // tipText is still null.
        if (tipText != null) {
            tipText.setText(giftBag.buildEmptyBagText(getContext(), getActivity().getSupportFragmentManager()));
        }
    }

    @Override
    public TextView getHeldCountView() {
        return sendAmountText;
    }

    @Override
    public TextView getSendButton() {
        return countCheckedText;
    }

    @Override
    public List<GiftConfig> getGiftList() {
        if (gifts == null) {
            loadGiftData();
        }
        return gifts;
    }

    public void showNobleList() {
        // Same flow as onShowGift, but with the noble adapter and tab type 2: clear pages, set the
        // list, restore the remembered selection or request fan-medal state, then jump to its
        // page.
        giftPager.getChildList().clear();
        giftPagerAdapter.setGifts(nobleGifts);
        giftPager.setAdapter(giftPagerAdapter);
        LogUtil.Logger.debug("liuxiao", "showGiftList, size:" + giftPager.getChildList().size());
        int thisPosition = 0;
        if (giftPopStore.getPopModel(2) != null) {
            thisPosition = giftPopStore.getPopModel(2).mPosition;
            onGiftRelease(thisPosition, null, nobleGifts.get(thisPosition));
        } else {
            presenter.showFansMedal(presenter.getRoomId(), NOBLE_LIST_TAG);
        }

        int targetPage = thisPosition / 8;

        if (targetPage >= 0 && targetPage < giftPagerAdapter.getItemCount()) {
            giftPager.setCurrentItem(targetPage);
        }

        // With 8 or fewer noble gifts there is one page, so the indicator dots are hidden.
        if (nobleGifts.size() <= 8) {
            giftIndicator.setVisibility(View.INVISIBLE);
        }
        giftIndicator.getDataSetObserver().onChanged();
    }

    @Override
    public void showGiftCombo(GiftConfig gift, int giftCount, int combo, int realCombo, int remain, int comboTime) {
        NewRoomInfoModel roomInfoModel = presenter.getRoomInfo();
        if (roomInfoModel == null || roomInfoModel.user == null) {
            return;
        }
        GiftBagContract gc = GiftBagViewRegistry.get(getActivity());
        gc.onSendGift(getContext(), gift, giftCount, combo, getActivity().getSupportFragmentManager(), presenter.getRoomId(), roomInfoModel.user.nickname);
    }

    @Override
    public void showGiftPanel(User anchorInfo, boolean showCharge) {
        // Login is checked first, so a logged-out viewer never triggers inflation or the open
        // animation.
        if(!ensureLogin()) {
            return;
        }
        sending = true;

        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());

        // The first open inflates the panel. A tab type of 0 means no tab has been shown yet, so
        // the gift tab is shown by default.
        if (giftListStub != null) {
            initViews5();

            if (giftBag != null && giftBag.getTabType() == 0) {
                giftBag.showGiftTab();
            }
        }

        getRich();
        reset();
        // The tab that was last in use is selected again. Type 1 is position 0. Type 3 is position
        // 2 when the noble tab exists, and otherwise position 1. Type 2 is position 1. For
        // example, with no noble tab and a last type of 3, the backpack at position 1 is selected.
        int type = giftBag != null ? giftBag.getTabType() : 0;
        if(1 == type){
            Objects.requireNonNull(tabLayout.getTabAt(0)).select();
        } else  if(3 == type){
            if(hasNobleTab){
                Objects.requireNonNull(tabLayout.getTabAt(2)).select();
            } else {
                Objects.requireNonNull(tabLayout.getTabAt(1)).select();
            }
        } else if(2 == type){
            Objects.requireNonNull(tabLayout.getTabAt(1)).select();
        }
        // A tap outside giftTabLayout goes through onBackPressed and closes the panel.
        getActivity().setOnOutsideClickListener(giftTabLayout, true, this::onBackPressed);

        if (animatorSet != null) {
            // Clearing animating lets the forward listeners show the layout, refresh the tip and
            // hide the floating controls.
            animating = false;
            animatorSet.start();
        }
        // An active combo button is made invisible while the panel is open; hideGiftPanel makes it
        // visible again.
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
        if (toolbarView != null) {
            // Auto-hide of the toolbar is turned off only when the bottom toolbar is not visible.
            if (!toolbarView.isBottomToolbarVisible()) {
                toolbarView.setAutoHideEnabled(false);
            }
        }
        // The stored first-charge flag switches the recharge label to the first-charge reward text
        // and shows the first-recharge tip icon.
        boolean isFirstCharge = PreferenceUtils.getDefault().getBoolean2("is_first_charge", false);
        rechargeText.setText(isFirstCharge ? "首充奖励" : "充值");
        firstRechargeTip.setVisibility(isFirstCharge ? View.VISIBLE : View.GONE);
    }

    public void bindDanmuListView(Class<?> listClass) {
        // Looks up a sibling controller by class and keeps it only if it implements the expected
        // interface; otherwise the field keeps its old value. The two bind methods below follow
        // the same rule.
        Object controller = getController(listClass);
        if (controller instanceof DanmuListContract.DanmuListView) {
            danmuListView = (DanmuListContract.DanmuListView) controller;
        }
    }

    public void bindGiftCardView(Class<?> controllerClass) {
        Object controller = getController(controllerClass);
        if (controller instanceof GiftCardContract.View2) {
            giftCardView = (GiftCardContract.View2) controller;
        }
    }

    @Override
    public void onOrientationChanged(boolean visibility) {
        super.onOrientationChanged(visibility);
        // With the flag true, the panel layout is hidden at once, with no reverse animation and no
        // restore of the floating controls.
        if (visibility) {
            if (giftTabLayout != null) {
                giftTabLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGiftClick(int position, PropBean prop, GiftConfig gift) {
        // Stores the clicked level under a key built from the gift id and the user id. Then, in
        // both the normal and the noble list, the entry with the same id is replaced by the
        // clicked gift, which carries over that entry's upgrade progress fields. The chosen level
        // thus becomes the one shown and sent.
        if (gift == null) {
            return;
        }

        PreferenceUtils.getInstance("Constant").putInt3("click_upgrade" + gift.id + UserInfoCache.getUid(), gift.level);

        GiftConfig config = new GiftConfig();

        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).id == gift.id) {
                gift.isUpgrade = true;
                gift.need = gifts.get(i).need;
                gift.progress = gifts.get(i).progress;
                gift.upgradeLevel = gifts.get(i).upgradeLevel;
                gift.upgradeList = gifts.get(i).upgradeList;
                gifts.set(i, gift);
                config = gift;
            }
        }

        for (int i = 0; i < nobleGifts.size(); i++) {
            if (nobleGifts.get(i).id == gift.id) {
                gift.isUpgrade = true;
                gift.need = nobleGifts.get(i).need;
                gift.progress = nobleGifts.get(i).progress;
                gift.upgradeLevel = nobleGifts.get(i).upgradeLevel;
                gift.upgradeList = nobleGifts.get(i).upgradeList;
                nobleGifts.set(i, gift);
                config = gift;
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append(config.title + "  ");
        sb.append(config.tips);

        // progress and need are strings and are parsed as integers, so they must hold decimal
        // numbers or parseInt throws. With progress "3", need "10" and upgradeLevel 2, the unlock
        // hint for 10 sends and LV2 is appended.
        if (config.isUpgrade && Integer.parseInt(config.progress) < Integer.parseInt(config.need)) {
            sb.append("  累计送出");
            sb.append(config.need);
            sb.append("次可解锁LV");
            sb.append(config.upgradeLevel);
        }

        giftDetail.setText(sb.toString());
        upgradeDetail.setText(sb.toString());

        // Both pickers are refreshed so the replaced entry shows in the main list and in the
        // upgrade panel.
        giftPager.refresh();
        upgradePager.refresh();

        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());

        if (giftBag == null) {
            return;
        }

        // The count label is refreshed from the current tab's selection, so it matches what the
        // next send will use.
        GiftPopCurrentModel currentModel = giftPopStore.getPopModel(giftBag.getTabType());

        if (currentModel != null) {
            countCheckedText.setText(String.valueOf(currentModel.count));
        }
    }

    @Override
    public void refreshTab(TabLayout.Tab tab) {
        // The lists are refilled in place from the presenter and the tab is redrawn. Lists that
        // have never been loaded stay null here.
        if (gifts != null) {
            gifts.clear();
            gifts.addAll(presenter.getNormalGifts());
        }
        if (nobleGifts != null) {
            nobleGifts.clear();
            nobleGifts.addAll(presenter.getNobleGifts());
        }
        onTabChanged(tab);
    }

    @Override
    public void showUserStreams(User user, List<StreamBean> streamBeans, boolean beanCost) {
    }

    @Override
    public void refreshGiftTabs() {
        // Copies the presenter's current lists and redraws the selected tab.
        if (tabLayout != null && tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null) {
            refreshTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
        }
    }

    @Override
    public void refreshRich() {
        refreshHeldCount();
    }

    @Override
    public void refreshUser() {
        presenter.refreshUser();
    }

    @Override
    public List<GiftConfig> getUpgradeGifts() {
        return upgradeGifts;
    }

    @Override
    public void bindBottomMenu(Class<?> bottomMenuControllerClass) {
        Object controller = getController(bottomMenuControllerClass);
        if (controller instanceof BottomMenuContract.BottomMenuListener) {
            bottomMenuController = (BottomMenuContract.BottomMenuListener) controller;
        }
    }

    private void hideFloatControls() {
        // Hides the bottom menu, turns off the floating player's loading state and hides the float
        // close button while the panel covers the room; showFloatControls undoes each step.
        if (bottomMenuController != null) {
            bottomMenuController.hideBottomMenu();
        }
        PlayerFloatContract.View2 playerView = getController(PlayerFloatContract.View2.class);

        if (playerView != null) {
            playerView.setLoading(false);
        }

        findView(R.id.iv_float_close).setVisibility(View.GONE);
    }

    private void initAnimator() {
        // Opening slides giftTabLayout up from 667dp below its place to 0 and fades it from
        // transparent to opaque. reverse runs both tracks back for closing.
        AnimatorWrapper animatorWrapper = new AnimatorWrapper(
                giftTabLayout,
                "translationY",
                DensityUtil.dp2px(667.0F),
                0.0F);

        AnimatorWrapper animatorWrapper1 = new AnimatorWrapper(
                giftTabLayout,
                "alpha",
                0.0F,
                1.0F
        );

        animatorSet = new AnimatorGroup(animatorWrapper, animatorWrapper1);

        animatorSet.setListener(new AnimatorWrapper.SimpleAnimatorListener() {
            @Override
            public void onForwardEnd(Animator animator) {
                super.onForwardEnd(animator);

                // The end of a real open hides the floating controls. During a hide, animating is
                // true and this is skipped.
                if (!animating) {
                    hideFloatControls();
                }
            }

            @Override
            public void onReverseEnd(Animator animation) {
                super.onReverseEnd(animation);
                // The end of the reverse run finishes the close: the layout is hidden, the
                // floating controls come back and animating is cleared for the next open.
                giftTabLayout.setVisibility(View.GONE);
                showFloatControls();
                animating = false;
            }

            @Override
            public void onForwardStart(Animator animation) {
                super.onForwardStart(animation);

                // At the start of an open the layout is made visible before it moves, and the
                // guide tip is updated.
                if (!animating) {
                    giftTabLayout.setVisibility(View.VISIBLE);
                    updateGiftTip();
                }

            }
        });
    }

    private void onTabChanged(TabLayout.Tab tab) {
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());

        if (giftBag == null) {
            return;
        }
        // The tab position is mapped to the bag's tabs. Position 0 is always gifts. Position 1 is
        // the noble tab when hasNobleTab and the backpack otherwise. Position 2 only exists with
        // the noble tab and is the backpack.
        switch (tab.getPosition()) {
            case 0:
                giftBag.showGiftTab();
                break;

            case 1:

                if (this.presenter.getCategoryId() == 29) {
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

            case 2:
                giftBag.showPropTab();
                DogCat.getInstance().trackById(4302);
                break;
        }
    }

    @Override
    public void showOwnMedal(boolean exits, String type) {
        // The default intro text is written only when nothing is selected on that tab, so a
        // selected gift's info is not overwritten. exits means the viewer already owns the
        // anchor's fan medal, and then the fan-club intro is cleared instead.
        if (!exits) {
            switch (type) {
                case GIFT_LIST_TAG:
                    if (giftPopStore.getPopModel(1) == null) {
                        giftDetail.setText("一次性送出10钻石及以上礼物，即可成为主播真爱团成员");
                        introLayout.setVisibility(View.VISIBLE);
                        tabLine.setVisibility(View.GONE);
                    }
                    break;
                case NOBLE_LIST_TAG:
                    if (giftPopStore.getPopModel(2) == null) {
                        giftDetail.setText("一次性送出10钻石及以上礼物，即可成为主播真爱团成员");
                        introLayout.setVisibility(View.VISIBLE);
                        tabLine.setVisibility(View.GONE);
                    }
                    break;
                // On the prop tag only giftDetail and tabLine change; introLayout is left as it
                // is.
                case PROP_TAG:
                    if (giftPopStore.getPopModel(3) == null) {
                        giftDetail.setText("一次性送出10钻石及以上礼物，即可成为主播真爱团成员");
                        tabLine.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            switch (type) {
                case GIFT_LIST_TAG:
                    if (giftPopStore.getPopModel(1) == null) {
                        giftDetail.setText("");
                        introLayout.setVisibility(View.GONE);
                        tabLine.setVisibility(View.VISIBLE);
                    }
                    break;
                case NOBLE_LIST_TAG:
                    if (giftPopStore.getPopModel(2) == null) {
                        giftDetail.setText("");
                        introLayout.setVisibility(View.GONE);
                        tabLine.setVisibility(View.VISIBLE);
                    }
                    break;
                case PROP_TAG:
                    if (giftPopStore.getPopModel(3) == null) {
                        giftDetail.setText("");
                        introLayout.setVisibility(View.GONE);
                        tabLine.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Returns null for a type of 0 or less, a negative position, type 3 (props) or an index past
     * the list end; the exception from get is swallowed. onSendClick reads null as "not a gift".
     */
    private GiftConfig getGiftConfig(int type, int position) {
        GiftConfig giftConfig = null;

        if (type <= 0 || position < 0) {
            return giftConfig;
        }

        try {
            switch (type) {
                case 1:
                    giftConfig = gifts.get(position);
                    break;
                case 2:
                    giftConfig = nobleGifts.get(position);
                    break;
            }
        } catch (Exception ignored) {

        }

        return giftConfig;
    }

    @Override
    public void onGiftHold(int position, PropBean prop, GiftConfig gift) {
        // A long press opens the upgrade panel only for gifts with a non-empty upgrade list; other
        // gifts are ignored.
        if (gift == null || gift.upgradeList == null || gift.upgradeList.size() <= 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(gift.title + "  ");
        sb.append(gift.tips + "  ");

        if (gift.isUpgrade && Integer.parseInt(gift.progress) < Integer.parseInt(gift.need)) {
            sb.append("累计送出");
            sb.append(gift.need);
            sb.append("次可解锁LV");
            sb.append(gift.upgradeLevel);
        }

        upgradeDetail.setText(sb.toString());
        // Switching selected off and then on restarts the scrolling of the single-line detail
        // text, so it begins from the start for the new gift.
        upgradeDetail.setSelected(false);
        upgradeDetail.setSelected(true);
        upgradePanel.setVisibility(View.VISIBLE);
        allGiftList.setVisibility(View.GONE);
        upgradePager.getChildList().clear();

        // upgradeGifts now points at the held gift's upgrade list; getUpgradeGifts returns this
        // list, and the adapter marks the gift's current level as selected.
        upgradeGifts = gift.upgradeList;
        upgradeAdapter.setGifts(upgradeGifts);
        upgradeAdapter.setSelectedLevel(gift.level);
        upgradePager.setAdapter(upgradeAdapter);

        // The page is taken from the held gift's position at 8 per page and is kept only when it
        // is inside the upgrade adapter's page count.
        int targetPage = position / 8;

        if (targetPage >= 0 && targetPage < upgradeAdapter.getItemCount()) {
            upgradePager.setCurrentItem(targetPage);
        }

        // Unlike the gift tabs, the upgrade indicator is set visible again when the list is longer
        // than 8, because the same panel is reused for different gifts.
        if (upgradeGifts.size() <= 8) {
            upgradeIndicator.setVisibility(View.INVISIBLE);
        } else {
            upgradeIndicator.setVisibility(View.VISIBLE);
        }

        upgradeIndicator.getDataSetObserver().onChanged();
    }

    private void initViews5() {
        // Inflating replaces the stub in the hierarchy, which is why every panel view is found
        // after this call.
        giftListStub.inflate();
        giftTabLayout = (ConstraintLayout) findView(R.id.rl_gift_tab_layout);
        giftTabLayout.setBackgroundColor(Color.parseColor("#E6070013"));
        tabLine = findView(R.id.tab_layout_gift_line);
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
        luckyGiftButtonLayout = (RelativeLayout) findView(R.id.lucky_gift_btn_rl);
        luckyGiftButton = (TextView) findView(R.id.lucky_gift_btn);
        tabLayout = (TabLayout) findView(R.id.tab_layout_gift_list);
        giftPager = (RadioPickerView) findView(R.id.viewpager_gift);
        giftIndicator = (CircleIndicator) findView(R.id.indicator_gift);
        giftGuideLayout = (RelativeLayout) findView(R.id.rl_gift_guide);
        sendVerLayout = (ConstraintLayout) findView(R.id.cl_gift_send_ver);
        emptyLayout = (RelativeLayout) findView(R.id.layout_empty);
        tipText = (TextView) findView(R.id.tv_tip);
        sendAmountText = (TextView) findView(R.id.tv_gift_send_amount_ver);

        sendNoteText = (TextView) findView(R.id.tv_note_gift_send_ver);
        rechargeText = (TextView) findView(R.id.tv_recharge_gift_ver);
        countCheckedText = (CheckedTextView) findView(R.id.tv_count_to_send_ver);
        sendText = (TextView) findView(R.id.tv_gift_send_ver);
        sendLayout = (LinearLayout) findView(R.id.ll_gift_send_ver);
        buyNobleButton = (Button) findView(R.id.btn_buy_noble_ver);

        // A viewer who is not a noble gets the open-noble label and an expired noble gets the
        // renew label; an active noble keeps the label from the layout. onBuyNobleClick follows
        // the same three cases.
        if (!UserInfoCache.isNoble()) {
            buyNobleButton.setText("开通贵族");
        } else if (UserInfoCache.isNobleExpired()) {
            buyNobleButton.setText("续费贵族");
        }

        // Both detail lines are single-line and scroll sideways; a repeat limit of -1 makes the
        // marquee repeat without end.
        giftDetail.setSingleLine(true);
        giftDetail.setHorizontallyScrolling(true);
        giftDetail.setMarqueeRepeatLimit(-1);
        upgradeDetail.setSingleLine(true);
        upgradeDetail.setHorizontallyScrolling(true);
        upgradeDetail.setMarqueeRepeatLimit(-1);

        // initAnimator needs giftTabLayout, which was found above.
        initAnimator();

        // The bag is captured once here. These click listeners keep this instance even after
        // onResume3 removes it from GiftBagViewRegistry.
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());

        rechargeText.setOnClickListener(v -> {
            if (giftBag != null) {
                giftBag.openGiftDetail("FROM_TYPE_LIVE");
            }
        });

        closeUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upgradePanel.setVisibility(View.GONE);
                allGiftList.setVisibility(View.VISIBLE);
            }
        });

        firstRechargeTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One first-charge dialog instance is reused; the room id is set on each click,
                // and the isAdded check keeps a second tap from showing it twice.
                if (firstChargeDialog == null) {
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
            onBuyNobleClick();
        });

        sendText.setOnClickListener(v -> {
            onSendClick();
        });

        countCheckedText.setOnClickListener(v -> {
            if (giftBag != null) {
                giftBag.showCountPopup(getContext(), giftTabLayout);
            }
        });

        // initAdapters runs before initTabs because its loadGiftData call sets hasNobleTab, which
        // initTabs reads to decide whether to add the noble tab. The stub is nulled only after
        // both, so a later open does not inflate again.
        initAdapters();
        initTabs();
        giftListStub = null;

        giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Remembers the last page reported by onPageScrolled. An event is logged only when the
            // page number changes, with one id for moving forward and another for moving back, so
            // repeated scroll callbacks for the same page log nothing.
            private int lastPage = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position > lastPage) {
                    lastPage = position;
                    DogCat.getInstance().trackById(4305);
                } else if (position < lastPage) {
                    lastPage = position;
                    DogCat.getInstance().trackById(4304);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    private void setTabBold(TabLayout.Tab tab, boolean isSelected) {
        // Reaches the tab's inner view and its text view through reflection on the fields named
        // mView and mTextView, then sets bold or normal and re-applies the tab text. Any failure
        // is printed and the tab keeps its old style.
        if (isSelected) {
            try {
                Field field = tab.getClass().getDeclaredField("mView");
                field.setAccessible(true);
                View view = (View) field.get(tab);
                field = view.getClass().getDeclaredField("mTextView");
                field.setAccessible(true);
                TextView tabSilde = (TextView) field.get(view);
                tabSilde.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabSilde.setText(tab.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Field field = tab.getClass().getDeclaredField("mView");
                field.setAccessible(true);
                View view = (View) field.get(tab);
                field = view.getClass().getDeclaredField("mTextView");
                field.setAccessible(true);
                TextView tabSilde = (TextView) field.get(view);
                tabSilde.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabSilde.setText(tab.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private boolean isPanelShowing() {
        // Visible means inflated and not hidden; onBackPressed uses this to decide whether back
        // closes the panel.
        return giftTabLayout != null && giftTabLayout.getVisibility() == View.VISIBLE;
    }

    private void showFloatControls() {
        // Reverses hideFloatControls once the panel has finished sliding away.
        if (bottomMenuController != null) {
            bottomMenuController.showBottomMenu();
        }
        PlayerFloatContract.View2 playerView = getController(PlayerFloatContract.View2.class);

        if (playerView != null) {
            playerView.setLoading(true);
        }

        findView(R.id.iv_float_close).setVisibility(View.VISIBLE);
    }

    private void refreshPropCount() {
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
        GiftPopCurrentModel currentModel = giftPopStore.getPopModel(giftBag.getTabType());
        if (currentModel == null) {
            return;
        }
    }

    private void onSendClick() {
        // Runs for the send button and for each combo tap. First it posts a MessageEvent on
        // EventBus with the count and the gift image or prop icon. Then it sends through the bag
        // after the checks for the current tab type.
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());

        if (giftBag == null) {
            return;
        }

        GiftPopCurrentModel currentModel = giftPopStore.getPopModel(giftBag.getTabType());

        if (currentModel == null) {
            return;
        }

        GiftConfig currentGift = getGiftConfig(giftBag.getTabType(), currentModel.mPosition);

        // A selected gift posts its count, image and gold-coin flag. Without one, the selection is
        // taken as a prop.
        if (currentGift != null) {
            MessageEvent event = new MessageEvent();
            event.code = currentModel.count;
            event.text = currentGift.getImage();
            event.success = currentGift.isGoldCoinGift();
            EventBus.getDefault().post(event);
        } else {
            PropBean prop = props.get(currentModel.mPosition);
            // The prop at the remembered position can differ from the selected attrId after the
            // bag has changed, so the list is searched for the matching attrId. The loop has no
            // break, so the last match wins. For example, attrId 501 remembered at position 2
            // while props[2] holds 700 picks the prop whose attrId is 501.
            if (prop != null && prop.getAttr().getAttrId() != currentModel.attrId) {
                for (PropBean temp : props) {
                    if (temp.getAttr().getAttrId() == currentModel.attrId) {
                        prop = temp;
                    }
                }
            }

            // Only a prop whose attrId matches the selection posts the icon event plus a
            // DurationEvent with the current coin balance.
            if (prop != null && prop.getAttr().getAttrId() == currentModel.attrId) {
                MessageEvent event = new MessageEvent();
                event.text = prop.getAttr().getAppIconSmall();
                event.code = currentModel.count;
                EventBus.getDefault().post(event);
                EventBus.getDefault().post(new DurationEvent(UserInfoCache.getCoin()));
            }
        }

        // With the noble tab present, tab type 3 sends props and returns. Tab type 2 checks noble
        // rights and resources first. Without the noble tab, only tab type 3 is handled here, and
        // every other type falls through to the plain gift send at the end.
        if (hasNobleTab) {
            if (3 == giftBag.getTabType()) {
                if (currentModel.mPosition >= 0 && currentModel.mPosition < props.size()) {
                    PropBean prop = props.get(currentModel.mPosition);
                    if (prop != null && prop.getAttr().getAttrId() != currentModel.attrId) {
                        for (PropBean temp : props) {
                            if (temp.getAttr().getAttrId() == currentModel.attrId) {
                                prop = temp;
                            }
                        }
                    }

                    // No prop with the selected attrId means nothing is sent. A matching prop of
                    // attribute type 2, 4, 5, 6 or 7 with a non-zero attrId whose resource is not
                    // ready first asks for confirmation in the no-resource dialog.
                    if (prop == null || prop.getAttr().getAttrId() == currentModel.attrId) {
                        if (prop != null && (2 == prop.getAttr().getType()
                                || 6 == prop.getAttr().getType()
                                || 7 == prop.getAttr().getType()
                                || prop.getAttr().getType() == 4
                                || prop.getAttr().getType() == 5) &&
                                prop.getAttr().getAttrId() != 0 && !StrategyCache.isResourceReady(getContext(), String.valueOf(prop.getAttr().getAttrId()))) {
                            showNoResourceDialog(true, giftBag, prop, null, null, null);
                        } else {
                            sendProp(giftBag, prop);
                        }

                    }
                }
                return;
            }
            if (2 == giftBag.getTabType()) {
                NewRoomInfoModel roomInfoModel = presenter.getRoomInfo();
                if (roomInfoModel == null || roomInfoModel.user == null) {
                    return;
                }
                GiftConfig currentGift2 = getGiftConfig(giftBag.getTabType(), currentModel.mPosition);
                if (currentGift2 != null && currentGift2.attrId != 0) {
                    // A noble gift is locked when the viewer's noble weight is below the gift's,
                    // or when the viewer is not a noble. The guide dialog then shows the upgrade
                    // price and the send stops.
                    boolean isLimit = currentGift2.isNobleGift() && (UserInfoCache.getNobleWeight() < currentGift2.nobleWeight || !UserInfoCache.isNoble());
                    if (isLimit) {
                        NobleGuideDialog nobleGuideDialog = new NobleGuideDialog(getContext(), "" + roomInfoModel.user.uid, roomInfoModel.user.nickname, roomInfoModel.user.no);
                        nobleGuideDialog.setGuideWithPrice(3,
                                UserInfoCache.getNobleWeight(),
                                UserInfoCache.getNoble().status,
                                currentGift2.nobleWeight,
                                UserInfoCache.getNoble().renewal);
                        nobleGuideDialog.show();
                        return;
                    }
                    // Gift types 2, 4, 5, 6 and 7 need a downloaded resource. If StrategyCache
                    // reports it missing, the dialog lets the viewer send anyway or cancel.
                    if ((currentGift2.type == 2 || 6 == currentGift2.type
                            || currentGift2.type == 4 || currentGift2.type == 5 || currentGift2.type == 7)
                            && !StrategyCache.isResourceReady(getContext(), String.valueOf(currentGift2.attrId))) {
                        showNoResourceDialog(false, giftBag, null, currentGift2, currentModel, roomInfoModel);
                        return;
                    }
                }
                // A null gift or one with attrId 0 skips the noble and resource checks and goes
                // straight to sendGift.
                sendGift(giftBag, currentGift2, currentModel, roomInfoModel);
                return;
            }
        } else {
            if (3 == giftBag.getTabType()) {
                if (currentModel.mPosition >= 0 && currentModel.mPosition < props.size()) {
                    PropBean prop = props.get(currentModel.mPosition);

                    if (prop != null && (2 == prop.getAttr().getType()
                            || 6 == prop.getAttr().getType()
                            || prop.getAttr().getType() == 4
                            || prop.getAttr().getType() == 5
                            || prop.getAttr().getType() == 7) &&
                            prop.getAttr().getAttrId() != 0 && !StrategyCache.isResourceReady(getContext(), String.valueOf(prop.getAttr().getAttrId()))) {
                        showNoResourceDialog(true, giftBag, prop, null, null, null);
                    } else {
                        sendProp(giftBag, prop);
                    }
                }
                return;

            }
        }
        // Plain gift send for tab type 1, and for tab type 2 without the noble tab. It is skipped
        // when room info or its user is missing.
        NewRoomInfoModel roomInfoModel = presenter.getRoomInfo();
        if (roomInfoModel == null || roomInfoModel.user == null) {
            return;
        }

        GiftConfig currentGift2 = getGiftConfig(giftBag.getTabType(), currentModel.mPosition);
        if (currentGift2 != null && currentGift2.attrId != 0) {
            if ((currentGift2.type == 2 || 6 == currentGift2.type
                    || currentGift2.type == 4 || currentGift2.type == 5 || currentGift2.type == 7)
                    && !StrategyCache.isResourceReady(getContext(), String.valueOf(currentGift2.attrId))) {
                showNoResourceDialog(false, giftBag, null, currentGift2, currentModel, roomInfoModel);
            } else {
                sendGift(giftBag, currentGift2, currentModel, roomInfoModel);
            }
        } else {
            sendGift(giftBag, currentGift2, currentModel, roomInfoModel);
        }
    }

    private void onBuyNobleClick() {
        // Any failure reading the room's user is swallowed and ends the click. A viewer who is not
        // a noble opens the noble web page and an expired noble opens the noble detail; an active
        // noble gets no action.
        RoomViewModel roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        User user = null;
        try {
            user = roomViewModel.getRoomInfo().user;
        } catch (Exception ignored) {
        }
        if (user == null) {
            return;
        }
        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());
        if (giftBag == null) {
            return;
        }
        if (!UserInfoCache.isNoble()) {
            giftBag.openNobleWebPage(String.valueOf(user.uid), user.no, user.nickname, null);
        } else if (UserInfoCache.isNobleExpired()) {
            giftBag.openNobleDetail(user.uid, user.nickname, user.no);
        }
    }

    private void initTabs() {
        // The listener is added before the tabs, so selecting the first tab inside addTab already
        // runs onTabSelected. That needs the pager views found earlier in initViews5.
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.setTabTextColors(Color.parseColor("#33ffffff"), Color.parseColor("#FFFFFF"));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText("礼物"), true);
        if (hasNobleTab) {
            tabLayout.addTab(tabLayout.newTab().setText("贵族专属"));
        }
        tabLayout.addTab(tabLayout.newTab().setText("背包"));

        // The tab strip's first child is its inner row of tab views; dividers are drawn between
        // tabs with 6dp padding.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity2(), R.drawable.shape_divider_vertical));
        linearLayout.setDividerPadding(DensityUtil.dp2px(6.0F));
    }

    private void loadGiftData() {
        // Each list is created only once, and a null presenter list gives an empty list.
        // hasNobleTab is worked out again on every call, from the noble list and the strategy
        // flag.
        if (gifts == null) {
            gifts = new ArrayList<>();
            if (presenter.getNormalGifts() != null) {
                gifts.addAll(presenter.getNormalGifts());
            }
        }
        if (nobleGifts == null) {
            nobleGifts = new ArrayList<>();
            if (presenter.getNobleGifts() != null) {
                nobleGifts.addAll(presenter.getNobleGifts());
            }
        }
        hasNobleTab = nobleGifts != null && nobleGifts.size() > 0 && StrategyConfig.getInstance().nobleTabEnabled;
        if (props == null) {
            props = new ArrayList<>();
            if (presenter.getBagProps() != null) {
                props.addAll(presenter.getBagProps());
            }
        }
    }

    private void initAdapters() {
        // The adapters are built on the loaded lists. upgradeGifts stays null until onGiftHold
        // sets it. Clicks in the gift, noble and prop adapters go to giftPopStore, and the upgrade
        // adapter reports back to this controller.
        loadGiftData();
        giftAdapter = new GiftPickerAdapter(gifts, R.layout.item_gift_new);

        giftPagerAdapter = new GiftPagerAdapter(nobleGifts, R.layout.item_gift_noble_new);

        propPagerAdapter = new GiftPropPagerAdapter(props, R.layout.item_prop_new, 2);

        upgradeAdapter = new UpGiftPickerAdapter(upgradeGifts, R.layout.item_gift_up_new);

        upgradeIndicator.setViewPager(upgradePager);

        upgradeAdapter.setClickListener(this);

        giftIndicator.setViewPager(giftPager);

        giftAdapter.setListener(giftPopStore);
        giftPagerAdapter.setClickListener(giftPopStore);
        propPagerAdapter.setGiftPanelHelper(giftPopStore);
    }

    private void updateGiftTip() {
        if (giftGuideLayout != null && PreferenceUtils.getDefault().getBoolean2("gift_info_tips", true)) {
            // The guide stays hidden in both branches. While the preference is still true, a click
            // handler is attached that hides the guide and stores false.
            giftGuideLayout.setVisibility(View.GONE);
            giftGuideLayout.setOnClickListener(v -> {
                giftGuideLayout.setVisibility(View.GONE);
                PreferenceUtils.getDefault().putBoolean3("gift_info_tips", false);
            });
        } else {
            if (giftGuideLayout != null) {
                giftGuideLayout.setVisibility(View.GONE);
            }
        }
    }

    private void sendProp(GiftBagContract giftBag, PropBean prop) {
        // Uses the prop item through the bag for this room.
        giftBag.usePropItem(prop, getActivity(), presenter.getRoomId());
    }

    private void sendGift(GiftBagContract giftBag, GiftConfig currentGift2, GiftPopCurrentModel currentModel, NewRoomInfoModel roomInfoModel) {
        // Sends with the selection's count and combo, then logs a send event whose id depends on
        // the category.
        giftBag.onSendGift(getContext(), currentGift2, currentModel.count, currentModel.combo, getActivity().getSupportFragmentManager(), presenter.getRoomId(), roomInfoModel.user.nickname);
        if (presenter.getCategoryId() == 29) {
            DogCat.getInstance().trackById(3937);
        } else {
            DogCat.getInstance().trackById(4308);
        }
    }

    /**
     * Confirmation shown when the gift or prop animation resource is not ready. Cancel only
     * dismisses it. Confirm dismisses it and sends anyway, with isProp choosing between sendProp
     * and sendGift, so only the arguments of that branch are read.
     */
    private void showNoResourceDialog(boolean isProp, GiftBagContract giftBag, PropBean prop, GiftConfig currentGift, GiftPopCurrentModel currentModel, NewRoomInfoModel roomInfoModel) {
        AwesomeDialog.alert(getContext())
                .setLayout(R.layout.dialog_no_gift_resource_tip)
                .setClickListener(R.id.tv_cancle, (d, v) -> {
                    if (d != null) {
                        d.dismiss();
                    }
                })
                .setClickListener(R.id.tv_sure, (d, v) -> {
                    if (d != null) {
                        d.dismiss();
                    }
                    if (isProp) {
                        sendProp(giftBag, prop);
                    } else {
                        sendGift(giftBag, currentGift, currentModel, roomInfoModel);
                    }
                })
                .create()
                .show(getActivity().getSupportFragmentManager(), "");

    }

    @Override
    public void updatePropCount(int left, int position) {
        // Applies a new remaining count to the prop at the given position. Any exception, such as
        // a position past the end, is swallowed and later steps are skipped.
        try {
            PropBean prop = props.get(position);

            // A count of 0 or less removes the prop, toasts that it is used up while the panel is
            // open, resets the prop selection and hides the combo. For example, left 0 at position
            // 1 removes it, and later props shift down one place.
            if (left <= 0) {
                if (isShowing()) {
                    ToastUtils.showNormal(String.format(Locale.getDefault(), "%s已经用完", prop.getAttr().getName()));
                }

                props.remove(prop);
                giftPopStore.setSelectedIndex(3);
                comboView.hideCombo();
            } else {
                prop.setNum(left);
                props.set(position, prop);
            }
            // The picker is rebuilt only while the panel is open; otherwise only the list changes.
            if (isShowing()) {
                propPagerAdapter.setProps(props);
                this.giftPager.getChildList().clear();
                refreshPropCount();
                this.giftPager.setAdapter(propPagerAdapter);
                giftIndicator.getDataSetObserver().onChanged();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onGiftRelease(int position, PropBean propBean, GiftConfig giftConfig) {
        // Builds the detail line for the released item. A gift gets its title, tips and the same
        // unlock hint as onGiftClick. A prop gets its title, tips and the time left until it
        // expires.
        StringBuilder sb = new StringBuilder();

        if (giftConfig != null) {
            sb.append(giftConfig.title + "  ");
            sb.append(giftConfig.tips);

            if (giftConfig.isUpgrade && Integer.parseInt(giftConfig.progress) < Integer.parseInt(giftConfig.need)) {
                sb.append("  累计送出");
                sb.append(giftConfig.need);
                sb.append("次可解锁LV");
                sb.append(giftConfig.upgradeLevel);
            }
        } else {
            sb.append(propBean.getAttr().getTitle() + "  ");
            sb.append(propBean.getAttr().getTips() + "  ");

            // Expiry is compared in whole seconds and cut down to whole hours. For example,
            // 200,000 seconds left gives 55 hours, shown as 2 days 7 hours; under 24 hours only
            // the hours are shown.
            long curTime = System.currentTimeMillis() / 1000;
            long hours = (Long.valueOf(propBean.getExpire()) - curTime) / 60 / 60;

            if (hours < 24) {
                sb.append(String.format(Locale.getDefault(), "有效期剩余%d小时", hours));
            } else {
                int days = (int) (hours / 24);
                int restHours = (int) (hours % 24);
                sb.append(String.format(Locale.getDefault(), "有效期剩余%d天%d小时", days, restHours));
            }
        }

        giftDetail.setText(sb.toString());
        introLayout.setVisibility(View.VISIBLE);
        tabLine.setVisibility(View.GONE);
        giftDetail.setSelected(false);
        giftDetail.setSelected(true);

        GiftBagContract giftBag = GiftBagViewRegistry.get(getActivity());

        // The lucky button is shown for lucky gifts, gold-coin packages and type 9. Each show
        // re-attaches its click handler with the current gift.
        if (giftConfig != null && (giftConfig.lucky == 1
                || giftConfig.isGoldCoinPakage()
                || giftConfig.type == 9)) {
            luckyGiftButtonLayout.setVisibility(View.VISIBLE);
            luckyGiftButton.setText(getLuckyLabel(giftConfig.type));
            luckyGiftButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A gold-coin package opens the gold-coin package web page in a popup over the
                    // panel, sized from 1.38 times the screen width. Type 9 opens the lucky-bag
                    // dialog and any other case opens the lucky-gift dialog. Each dialog is
                    // created once and reused.
                    if (giftConfig.isGoldCoinPakage()) {
                        BradaDexPopupWindow mBradaDexPopupWindow = new BradaDexPopupWindow(getContext(), giftTabLayout, (int) (ScreenUtils.getScreenWidth() * 1.38));
                        String WEB_URL = WebLinks.appendFullscreenParam(0, WebLinks.H5Urls.GOLD_COIN_PACKAGE_URL);
                        mBradaDexPopupWindow.loadPage(WEB_URL, null, null);
                        return;
                    }
                    // 福袋专属弹框
                    if (giftConfig.type == 9) {
                        if (luckyBagDialog == null) {
                            luckyBagDialog = new LuckyBagGiftDialog(getActivity());
                        }
                        luckyBagDialog.show();
                        return;
                    }
                    if (luckyGiftDialog == null) {
                        luckyGiftDialog = new LuckyGiftDialog(getActivity());
                    }
                    luckyGiftDialog.show();
                }
            });

        } else {
            luckyGiftButtonLayout.setVisibility(View.GONE);
        }
        // Type 8 gifts show the balance with the gold-coin icon and turn the recharge button into
        // the more-gold-coins label. Its click opens the bottom menu view and closes the panel.
        // Every other selection restores the coin icon, the recharge label and the recharge
        // action, replacing the listener set in initViews5.
        if (giftConfig != null && giftConfig.type == 8) {
            sendAmountText.setText(GiftBagPresenter.formatCount(String.valueOf(UserInfoCache.getCoin()), false));
            Drawable goldCoinDrawable = getContext().getResources().getDrawable(R.drawable.gift_icon_coin_small);
            sendAmountText.setCompoundDrawablesWithIntrinsicBounds(goldCoinDrawable, null, null, null);
            rechargeText.setText("更多金币");
            rechargeText.setOnClickListener(v -> {
                com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract.View2 bottomView =
                        getController(com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract.View2.class);
                if (bottomView != null) {
                    bottomView.showBottomMenuView();
                    hidePanel();
                }
            });
        } else {
            sendAmountText.setText(GiftBagPresenter.formatCount(String.valueOf(UserInfoCache.getCoin()), false));
            Drawable topDrawable = getContext().getResources().getDrawable(R.drawable.module_live_room_ic_niubi);
            sendAmountText.setCompoundDrawablesWithIntrinsicBounds(topDrawable, null, null, null);
            rechargeText.setText("充值");
            rechargeText.setOnClickListener(v -> {
                if (giftBag != null) {
                    giftBag.openGiftDetail("FROM_TYPE_LIVE");
                }
            });
        }

        // Upgradable gifts show their progress as progress/need, for example 3/10, or Max once
        // progress reaches need; other items hide the progress area.
        if (giftConfig != null && giftConfig.isUpgrade) {
            upgradeLayout.setVisibility(View.VISIBLE);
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

        // The count label is synced with the current tab's selection, and this is skipped once the
        // bag has been removed.
        GiftPopCurrentModel currentModel = giftPopStore.getPopModel(giftBag.getTabType());

        if (currentModel != null) {
            countCheckedText.setText(String.valueOf(currentModel.count));
        }
    }

    /**
     * Type 7 gets the gold-coin red-packet label and type 9 the lucky-bag label. Every other type,
     * including gold-coin packages that are not type 7 or 9, gets the lucky-gift label.
     */
    private String getLuckyLabel(int type) {
        switch (type) {
            case 7:
                return "金币红包\n礼物玩法";
            case 9:
                return "福袋玩法";
            default:
                return "幸运礼物玩法";
        }
    }
}
