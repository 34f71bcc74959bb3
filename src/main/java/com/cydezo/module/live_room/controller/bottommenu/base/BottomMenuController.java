/*
 * Drives the live room's bottom menu: the input bar, the danmu send panel, rows of quick-send hot
 * phrases, ban tips, a timed prompt to speak, and the share sheet. initialize picks up the room
 * and danmu view models, then registers with the socket manager for the room id and with both
 * event buses; onDestroy undoes all three registrations. inflateBottomMenu inflates the stub once,
 * wires the send view's callbacks and relays its input and panel events to every entry in
 * danmuListeners. setRoomInfo feeds hot words into showHotDanmuList, which fills the phrase rows
 * and may start the speak prompt. Hot phrases and typed messages leave as intents through
 * dispatchIntent to the bound danmu list view.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.biz.strategy.setting.SettingManager;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.widget.popup.BanTipsPopup;
import com.cydezo.bridge.callback.Callback2;
import com.cydezo.lib.util.ClipboardUtils;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuContract;
import com.cydezo.module.live_room.controller.danmu.widget.ChatRoomSendDanmuView;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.event.ShowMicEvent;
import com.cydezo.module.live_room.model.ShareViewModel;
import com.cydezo.module.live_room.popupwindow.FreePropPopupWindow;
import com.cydezo.module.live_room.popupwindow.SpeechRemindPopupWindow;
import com.cydezo.module_live_room.R;
import com.cydezo.ushare.ShareContent;
import com.cydezo.ushare.UShare;
import com.sh.sc.luckyredpacket.fragments.HomeRedPacketDialogFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import app.user.cache.UserInfoCache;
import org.greenrobot.eventbus.EventBus;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 输入控件处理
 */
@Presenter(BaseBottomMenuP.class)
public class BottomMenuController<T extends BottomMenuContract.BottomMenuPresenter> extends BaseController<T> implements BottomMenuContract.BottomMenuListener<T> {
    /**
     * Simple class name of the runtime type, so a subclass reports its own name rather than this
     * class's.
     */
    final String className = this.getClass().getSimpleName();
    protected DanmuListContract.DanmuListView danmuListView;
    protected DanmuViewModel danmuViewModel;
    /**
     * Read by the speak prompt as a second "panel was opened" signal next to panelOpened; this
     * class never sets it, so only subclasses can change it.
     */
    protected Boolean panelOpenedFlag = false;
    /**
     * Ban type and cancelable flag, both stored by onBanStatusChanged; tipType stays null until
     * the first ban status arrives, and while it is null no ban tip is shown.
     */
    protected Integer tipType;
    protected Boolean tipFlag;
    protected RoomViewModel roomViewModel;

    private TextStyleConfig textStyleConfig;
    private BottomDialog shareDialog;

    protected LinearLayout rootLayout;
    private ViewStub bottomMenuStub;
    protected View bottomMenuLayout;
    /**
     * The inline send panel inside the inflated menu; it is null until inflateBottomMenu runs,
     * which is why most public methods check it first.
     */
    protected ChatRoomSendDanmuView sendDanmuView;
    private TextView inputTextView;
    protected ImageView closeIcon;
    private LinearLayout hotDanmuShowLayout;
    private LinearLayout hotDanmuHideLayout;
    /**
     * Set when the hot list hid the novice reward view, so that closing the hot list can bring the
     * reward back; a reward that was already hidden stays hidden.
     */
    private boolean noviceRewardHidden;
    /**
     * While true, showSendPanel, showInputAtUser and onBanStatusChanged do nothing, and
     * inflateBottomMenu leaves the root layout's visibility as it is.
     */
    protected boolean visibilityFlag;
    private BanTipsPopup banTipsPopup;
    /**
     * Handler and runnable for the delayed speak prompt; both are kept so that cancelRemind and
     * onDestroy can remove the pending post.
     */
    private Handler remindHandler;
    private Runnable remindRunnable;
    /**
     * Set to true by showSendPanel and never reset here, so once the panel has opened in this
     * controller the speak prompt no longer fires.
     */
    private Boolean panelOpened = false;
    private SpeechRemindPopupWindow remindPopup;
    private FreePropPopupWindow freePropPopup;
    /**
     * The "more" tag at the end of the compact hot row; it is created only by
     * measureHotDanmuPlaceholder, so it exists only after some row has overflowed.
     */
    private TextView hotDanmuMoreView;
    private String deviceId;
    /**
     * Listeners that get the send panel's input and panel events; the list is set to null in
     * onDestroy, and adds made after that are dropped.
     */
    protected List<DanmuListener> danmuListeners;
    /**
     * Latest room info from the room LiveData observer; the share code reads it and treats null as
     * room info not yet loaded.
     */
    protected NewRoomInfoModel roomInfoModel;
    ShareViewModel shareViewModel;

    public BottomMenuController(ControllerActivity activity) {
        super(activity);
        // The field has no initializer, so the list is always created here, before any
        // addDanmuListener call can reach it.
        if (danmuListeners == null) {
            danmuListeners = new ArrayList<>();
        }
    }


    @Override
    protected void initialize() {
        super.initialize();
        // Prefer the view models owned by a RoomContext owner, so that every controller of the
        // room shares one instance; otherwise fall back to the activity-scoped provider.
        if (getOwner() instanceof RoomContext) {
            roomViewModel = ((RoomContext) getOwner()).getRoomViewModel();
        } else {
            roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        }
        if (getOwner() instanceof RoomContext) {
            danmuViewModel = ((RoomContext) getOwner()).getDanmuViewModel();
        } else {
            danmuViewModel = ViewModelProviders.of(getActivity2()).get(DanmuViewModel.class);
        }
        textStyleConfig = TextStyleConfig.getInstance();
        // Reads the system brightness through a throwaway SettingManager; nothing else here refers
        // to that instance.
        new SettingManager(getContext()).readSystemBrightness();
        // Registering with the room id is what routes the socket messages marked
        // @CallHandlerMethod to the onMessage methods below.
        SocketManager.getInstance().register(this, roomViewModel.getRoomId());
        deviceId = DeviceUtil2.getDeviceId();
        // Subscribes to both the default bus and the application's top bus; onDestroy must
        // unregister from each, or the controller would outlive its activity.
        EventBus.getDefault().register(this);

        BaseApplication.getTopEventBus().register(this);

    }

    @Override
    public void initViews() {
        // The stub and close icon must be found before inflateBottomMenu, which does nothing when
        // the stub is null.
        bottomMenuStub = (ViewStub) findView(R.id.vs_bottom_menu);
        closeIcon = (ImageView) findView(R.id.iv_float_close);
        inflateBottomMenu();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Posts ShowMicEvent only when the golden-egg reminder flag is set and the live-task
        // reminder flag is not, both read from the "Constant" preferences.
        boolean isRemindGoldenegg = PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_goldenegg", false);
        boolean isRemindTask = PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_task_live", false);
        if (isRemindGoldenegg && !isRemindTask) {
            EventBus.getDefault().post(new ShowMicEvent());
        }
        // Each resume returns the send view to normal mode and refreshes its hint, so a mode left
        // open before pausing does not come back.
        if (sendDanmuView != null) {
            sendDanmuView.resetToNormalMode();
            sendDanmuView.setInputHint();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears and nulls the listener list so that callbacks the send view fires during teardown
        // reach no listener.
        if (danmuListeners != null) {
            danmuListeners.clear();
            danmuListeners = null;
        }
        if (sendDanmuView != null) {
            sendDanmuView.release();
        }
        // Drops a pending speak prompt, whose runnable would otherwise touch the hot rows after
        // destruction.
        if (null != remindHandler && null != remindRunnable) {
            remindHandler.removeCallbacks(remindRunnable);
        }
        SocketManager.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);

        BaseApplication.getTopEventBus().unregister(this);
    }


    // 点击返回是否需要向上传事件
    @Override
    public boolean onBackPressed() {
        // The send view gets first chance at back, for example to close its own panel; only if it
        // declines is the event passed to the base controller.
        return (sendDanmuView != null && sendDanmuView.onBackPressed()) || super.onBackPressed();
    }

    @Override
    public void showBottomMenu() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomMenu() {
        // INVISIBLE rather than GONE keeps the menu's space in the layout while hiding it.
        rootLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void clickNormalDanmu() {
        if (sendDanmuView != null) {
            // Fires the normal-mode button through performClick, so the same code runs as on a
            // real tap.
            sendDanmuView.getNormalBtn().performClick();
        }
    }

    @Override
    public void showDanmuInputPanel() {
        if (sendDanmuView != null) {
            sendDanmuView.showKeyboard();
        }
    }

    @Override
    public void refreshDanmuViewModel() {
        // Fetches the danmu view model again from the same sources initialize uses and hands it to
        // the send view; nothing happens before the menu has been inflated.
        if (sendDanmuView != null) {
            if (getOwner() instanceof RoomContext) {
                danmuViewModel = ((RoomContext) getOwner()).getDanmuViewModel();
            } else {
                danmuViewModel = ViewModelProviders.of(getActivity2()).get(DanmuViewModel.class);
            }
            sendDanmuView.setDanmuViewModel(danmuViewModel);
            sendDanmuView.updateHintIfReady();
        }
    }

    @Override
    public void setVisibilityFlag(boolean visibilityFlag) {
        this.visibilityFlag = visibilityFlag;
    }

    public void cancelRemind() {
        // Dismisses a visible speak prompt and cancels a pending one; it is called when the socket
        // reports the room closed.
        if (remindPopup != null && remindPopup.isShowing()) {
            remindPopup.dismiss();
        }
        if (null != remindHandler && null != remindRunnable) {
            remindHandler.removeCallbacks(remindRunnable);
        }
    }

    public void closeSendPanel() {
        // Hides the send panel and brings back the bottom bar and close icon; unlike
        // hideSendPanel, focus is released only after listeners hear the panel hidden.
        if (danmuViewModel != null) {
            sendDanmuView.setVisibility(View.GONE);
            notifyPanelHidden();
            sendDanmuView.resetInputFocus();
            closeIcon.setVisibility(View.VISIBLE);
            bottomMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideSendPanel() {
        // Input focus is released first, before the panel is hidden and listeners are told; ban
        // tips call this when they cover the input.
        sendDanmuView.resetInputFocus();
        sendDanmuView.setVisibility(View.GONE);
        notifyPanelHidden();
        closeIcon.setVisibility(View.VISIBLE);
        bottomMenuLayout.setVisibility(View.VISIBLE);
    }

    public void showRedPacketDialog() {
        // Runs only when the remote strategy enables lucky red packets; a guest is routed to phone
        // login instead of seeing the dialog.
        if (StrategyConfig.getInstance().luckyRedPacketEnabled) {
            if (!UserInfoCache.isLoggedIn()) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/phone/on").navigation();
                return;
            }
            HomeRedPacketDialogFragment.newInstance()
                    .checkAndShow(getActivity().getSupportFragmentManager(), "HomeRedPacketDialogFragment");
        }
    }


    @Override
    public void inflateBottomMenu() {
        // A ViewStub can be inflated only once, so the stub is set to null below and any later
        // call returns at once.
        if (bottomMenuStub != null) {
            bottomMenuStub.inflate();
            hotDanmuShowLayout = (LinearLayout) findView(R.id.bottom_show_hot_danmu);
            hotDanmuHideLayout = (LinearLayout) findView(R.id.bottom_hide_hot_danmu);
            rootLayout = (LinearLayout) findView(R.id.fl_bottom_menu_root);
            bottomMenuLayout = findView(R.id.cl_bottom_menu_layout);
            inputTextView = (TextView) findView(R.id.tv_bottom_menu_input);
            sendDanmuView = (ChatRoomSendDanmuView) findView(R.id.recreation_send_barrage);
            // 分享按钮
            View shareView = findView(R.id.iv_bottom_menu_share);
            // The root layout is made visible only when visibilityFlag is false; otherwise it
            // keeps the visibility it already had.
            if (!visibilityFlag) {
                rootLayout.setVisibility(View.VISIBLE);
            }
            banTipsPopup = new BanTipsPopup();

            // Relays each of the send view's four input and panel events to every registered
            // DanmuListener in order.
            sendDanmuView.setOnInputChangeListener(new DanmuListener() {
                @Override
                public void onInputStart() {
                    if (danmuListeners != null) {
                        for (DanmuListener listener : danmuListeners) {
                            listener.onInputStart();
                        }
                    }
                }

                @Override
                public void onInputEnd() {
                    if (danmuListeners != null) {
                        for (DanmuListener listener : danmuListeners) {
                            listener.onInputEnd();
                        }
                    }
                }

                @Override
                public void onPanelHidden() {
                    if (danmuListeners != null) {
                        for (DanmuListener listener : danmuListeners) {
                            listener.onPanelHidden();
                        }
                    }
                }

                @Override
                public void onPanelShown() {

                    if (danmuListeners != null) {
                        for (DanmuListener listener : danmuListeners) {
                            listener.onPanelShown();
                        }
                    }
                }
            });

            sendDanmuView.setOnSendTextListener(new ChatRoomSendDanmuView.SendTextListener() {
                @Override
                public void onSend(Intent intent) {
                    // Sending a message counts as speaking: a visible prompt is dismissed and the
                    // reminded flag is stored, so the prompt is not shown again.
                    if (null != remindPopup && remindPopup.isShowing()) {
                        remindPopup.dismiss();
                        PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_speeched", true);
                    }
                    dispatchIntent(intent);
                }
            });

            sendDanmuView.setOnDismissLister(new ChatRoomSendDanmuView.DismissListener() {
                @Override
                public void onDismiss() {
                    // When the send view closes itself, the bottom bar and close icon return and
                    // listeners are told the panel is hidden, the same steps as hideSendPanel but
                    // without the focus reset.
                    sendDanmuView.setVisibility(View.GONE);
                    notifyPanelHidden();
                    closeIcon.setVisibility(View.VISIBLE);
                    bottomMenuLayout.setVisibility(View.VISIBLE);
                }
            });
            sendDanmuView.setOnHotDanmuShowListener(new ChatRoomSendDanmuView.VisibilityListener() {
                @Override
                public void onVisibilityChanged(boolean isShowHotDanmu) {

                    // With the hot list open, the expanded row shows and the compact row hides;
                    // the novice reward is hidden to make room, and noviceRewardHidden records
                    // whether this code hid it.
                    if (isShowHotDanmu) {
                        hotDanmuHideLayout.setVisibility(View.VISIBLE);
                        hotDanmuShowLayout.setVisibility(View.GONE);
                        if (findView(R.id.recreation_novice_reward).getVisibility() == View.VISIBLE) {
                            noviceRewardHidden = true;
                            findView(R.id.recreation_novice_reward).setVisibility(View.GONE);
                        } else {
                            noviceRewardHidden = false;
                        }
                    } else {
                        hotDanmuHideLayout.setVisibility(View.GONE);
                        hotDanmuShowLayout.setVisibility(View.VISIBLE);
                        // On closing, the reward comes back for ten seconds only if this listener
                        // hid it and it is still gone.
                        if (findView(R.id.recreation_novice_reward).getVisibility() == View.GONE && noviceRewardHidden) {
                            showNoviceRewardTemporarily();
                        }
                    }

                }
            });

            sendDanmuView.setDanmuViewModel(danmuViewModel);
            sendDanmuView.setRoomViewModel(roomViewModel);
            shareViewModel = ViewModelProviders.of(getActivity2()).get(ShareViewModel.class);
            // Keeps roomInfoModel up to date for the share code; the observer is bound to the
            // activity's lifecycle, so it stops with the activity.
            roomViewModel.getRoomInfoLiveData().observe(getActivity2(), roomInfoModel -> {
                BottomMenuController.this.roomInfoModel = roomInfoModel;
            });

            // Tapping the input bar always logs a chat_box click first; a current ban turns the
            // tap into a ban tip instead of opening the panel.
            inputTextView.setOnClickListener(view -> {
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.new_flag = 1;
                logEventModel.action = "click";
                logEventModel.verify = "";
                logEventModel.block = "live_room";
                logEventModel.zone = "room_bottom";
                logEventModel.carrier = "chat_box";
                logEventModel.extra = "" + roomViewModel.getRoomId();
                logEventModel.uuid = deviceId;
                DogCat.getInstance().trackByEvent(logEventModel);
                // For guests the popup check gets false instead of tipFlag, so a guest is always
                // treated as non-cancelable.
                if (tipType != null && canShowBanTips() && BanTipsPopup.shouldShow(tipType, UserInfoCache.isLoggedIn() ? tipFlag : false)) {
                    showBanTips();
                } else {
                    showSendPanel();
                }
            });

            shareView.setOnClickListener(view -> {
                DogCat.getInstance().trackById(3940);
                showShareDialog((Callback2) null);
            });
            // The presenter is told only after every view and listener above is wired, so it may
            // use them at once.
            presenter.onBottomMenuInflated();
            bottomMenuStub = null;

            String roomCount = "" + roomViewModel.getCount();
            // The room view model's count is passed as the entry type, so on first inflate the
            // room can open straight into the input, gifts or share.
            this.handleMenuAction(roomViewModel.getCount());
        }
    }

    // 根据入口类型打开输入框、礼物面板或分享
    public void handleMenuAction(int type) {
        // Type 1 opens the input unless a ban tip applies, the same rule as tapping the input bar;
        // type 2 opens the gift panel for the room's host, or for null when room info is missing;
        // type 4 opens the share sheet; any other value does nothing.
        if (type == 1) {
            if (tipType != null && canShowBanTips() && BanTipsPopup.shouldShow(tipType, UserInfoCache.isLoggedIn() ? tipFlag : false)) {
                showBanTips();
                return;
            }
            showSendPanel();
        } else if (type == 2) {
            GiftBagListContract.GiftListUserView giftBagListView = getController(GiftBagListContract.GiftListUserView.class);
            if (giftBagListView != null) {
                giftBagListView.showGiftPanel(roomViewModel.getRoomInfo() != null ? roomViewModel.getRoomInfo().user : null, true);
            }
        } else if (type == 4) {
            showShareDialog((Callback2) null);
        }
    }

    private void showRemindPopup() {
        // Posting waits until the compact row has been laid out, so its window position and width
        // are real; the anchor is the row's horizontal center at its top edge.
        hotDanmuShowLayout.post(() -> {
            int[] location = new int[2];
            hotDanmuShowLayout.getLocationInWindow(location);
            int popupWidth = hotDanmuShowLayout.getWidth();
            // For example, a row at x=24 with width 600 gives an anchor left of 24 + 300 = 324.
            int popupAnchorLeft = location[0] + popupWidth / 2;
            int popupAnchorBottom = location[1];
            View parent = findView(android.R.id.content);
            remindPopup = new SpeechRemindPopupWindow(getContext(), parent, popupAnchorLeft, popupAnchorBottom);
            remindPopup.setOutsideTouchable(false);
            remindPopup.setFocusable(false);
        });
    }

    // 20s后仍未发言且未打开输入框时提示发言
    private void scheduleRemind() {
        // The runnable checks again after 20000 ms: the prompt needs the user to have been neither
        // reminded nor speaking, the panel to be unopened, and a hot row to be visible.
        remindHandler = new Handler();
        remindRunnable = new Runnable() {
            @Override
            public void run() {
                boolean beforeIsRemind = PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_speeched", false);
                boolean isSpeechToday = PreferenceUtils.getInstance("Constant").getBoolean2("is_speeched", false);
                if (!beforeIsRemind && !isSpeechToday && !panelOpened && !panelOpenedFlag
                        && (hotDanmuShowLayout.getVisibility() == View.VISIBLE || hotDanmuHideLayout.getVisibility() == View.VISIBLE)) {
                    showRemindPopup();
                    // Stores the reminded flag right after building the prompt, so it appears at
                    // most once across sessions until that preference is cleared.
                    PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_speeched", true);
                }
            }
        };
        remindHandler.postDelayed(remindRunnable, 20000L);
    }

    @Override
    public View getMoreFunctionView() {
        // Looks up the more-function view under the root layout, which exists only after the stub
        // has been inflated.
        return rootLayout.findViewById(R.id.more_function);
    }

    protected boolean canShowBanTips() {
        if (tipType == null) return false;

        // Guests always qualify; a logged-in user qualifies if a cancelable flag is set or the ban
        // type is anything but 1.
        return UserInfoCache.isLoggedIn() ?
                tipFlag != null ||
                        tipType != 1 :
                true;
    }

    private void showBanTips() {
        if (inputTextView == null) {
            return;
        }
        if (!canShowBanTips()) {
            return;
        }
        // Repeats the type-1 exclusion for a logged-in user with no flag; a null flag then counts
        // as not cancelable.
        if (UserInfoCache.isLoggedIn() && tipFlag == null && tipType == 1) {
            return;
        }
        boolean cancelable = tipFlag == null ? false : tipFlag;
        if (sendDanmuView != null) {
            // When the popup itself will show, the send panel is closed first so the tip anchored
            // on the input bar is not covered.
            if (BanTipsPopup.shouldShow(tipType, cancelable)) {
                hideSendPanel(); // 显示禁言提示时隐藏弹幕发送栏
            }
        }
        // The popup is anchored bottom-left of the input bar, 45dp down, with an X offset from
        // createIconSupplier that subclasses may override.
        banTipsPopup.show(getContext(), new BanTipsPopup
                .Builder()
                .setType(tipType)
                .setCancelable(cancelable)
                .setGravity(Gravity.BOTTOM | Gravity.LEFT)
                .setOffsetX(createIconSupplier(visibilityFlag, tipType).get())
                .setOffsetY(DensityUtil.dp2px(45.0F))
                .setAnchor(inputTextView)
                .setIconSupplier(getIconSupplier(visibilityFlag, tipType))

        );
    }

    protected BanTipsPopup.ValueSupplier<Integer> getIconSupplier(boolean landscape, int type) {
        // Returns no icon supplier here; subclasses override it to give a per-orientation icon.
        return null;
    }

    protected BanTipsPopup.ValueSupplier<Integer> createIconSupplier(boolean landscape, int type) {
        // X offset of 12dp for ban type 2 and 8dp for every other type.
        return () -> DensityUtil.dp2px(type == 2 ? 12.0F : 8.0F);
    }


    @Override
    public ControllerActivity getActivity() {
        // Routes getActivity to getActivity2, so both names give the same activity.
        return getActivity2();
    }

    @SuppressLint("ClickableViewAccessibility")
    private float measureHotDanmuPlaceholder() {
        // Builds the "more" tag with the same 5dp margins as the phrase tags and returns its full
        // width, padding and margins included, so the compact layout can test whether it fits.
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textViewParams.leftMargin = DensityUtils2.dp2px(5);
        textViewParams.rightMargin = DensityUtils2.dp2px(5);
        textViewParams.topMargin = DensityUtils2.dp2px(5);
        textViewParams.bottomMargin = DensityUtils2.dp2px(5);
        hotDanmuMoreView = createHotDanmuView(textViewParams, "", R.drawable.bg_hot_danmu_text_top, "", 1);
        float width = hotDanmuMoreView.getPaint().measureText("", 0, 2) + hotDanmuMoreView.getPaddingLeft() + hotDanmuMoreView.getPaddingRight() + textViewParams.leftMargin + textViewParams.rightMargin;
        hotDanmuMoreView.setClickable(true);
        hotDanmuMoreView.setFocusable(false);
        // Touching "more" closes the other panels and opens the hot list; returning true consumes
        // every touch event.
        hotDanmuMoreView.setOnTouchListener((view, motionEvent) -> {
            if (sendDanmuView != null) {
                sendDanmuView.hidePanelsAndShowHot();
            }

            return true;
        });

        return width;
    }

    public static int getStatusBarHeight() {
        Resources resources = BaseApplication.getContext().getResources();
        // Looks up the platform's status_bar_height dimension by name and converts it to pixels
        // for the current display.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }


    private void showNoviceRewardTemporarily() {
        findView(R.id.recreation_novice_reward).setVisibility(View.VISIBLE);
        // Hides the reward again after 10 seconds unless the activity is gone or finishing; any
        // exception from the lookup is printed and ignored.
        ThreadUtils.postDelayed(() -> {
            try {
                //新手奖励10s后隐藏
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                findView(R.id.recreation_novice_reward).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        },10*1000);
    }

    @Override
    public void showSendPanel() {
        // Does nothing while visibilityFlag is set; otherwise listeners are told first, then the
        // bottom bar hides and the send panel shows.
        if (visibilityFlag) {
            return;
        }
        panelOpened = true;
        notifyPanelShown();
        closeIcon.setVisibility(View.GONE);
        bottomMenuLayout.setVisibility(View.GONE);
        sendDanmuView.setVisibility(View.VISIBLE);
        // Opening the panel counts as an answer to the speak prompt, so a visible prompt is
        // dismissed and the reminded flag stored.
        if (null != remindPopup && remindPopup.isShowing()) {
            remindPopup.dismiss();
            PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_speeched", true);
        }

        // The keyboard request waits 50 ms so the send view, just made visible, has time to be
        // ready for input focus.
        new Handler().postDelayed(() -> sendDanmuView.showKeyboard(), 50);
        DogCat.getInstance().trackById(3925);
        // A touch outside the root releases input focus and then goes through onBackPressed, so
        // the send view closes through its own back handling.
        getActivity2().setOnOutsideClickListener(rootLayout, true, () -> {
            if (sendDanmuView != null) {
                sendDanmuView.resetInputFocus();

            }
            onBackPressed();
        });
    }

    @Override
    public void hideSendKeyboard() {
        if (sendDanmuView != null) {
            sendDanmuView.resetInputFocus();
        }


    }


    @Override
    @SuppressLint("RtlHardcoded")
    public void onBanStatusChanged(boolean cancelable, int bannedType) {
        // Both values are stored even while visibilityFlag is set, so a later tap on the input bar
        // still sees the current ban.
        tipType = bannedType;
        tipFlag = cancelable;
        if (visibilityFlag) return;
        showBanTips();
    }

    @Override
    public void setRoomInfo(NewRoomInfoModel roomInfo) {
        if (sendDanmuView != null) {
            sendDanmuView.setRoomInfoModel(roomInfo);
        }
        // The send view gets the room info even when it is null, but hot words are laid out only
        // for non-null info.
        if (roomInfo != null) {
            showHotDanmuList(roomInfo.hot_word);
        }
    }

    @Override
    public void setMedalStatusModel(MedalStatusModel medalStatusModel) {
        if (sendDanmuView != null) {
            sendDanmuView.setMedalStatusModel(medalStatusModel);
        }
    }


    @Override
    public void showInputAtUser(User user) {
        // Fills the input with a mention of the given user, then opens the panel; does nothing
        // before inflation or while visibilityFlag is set.
        if (sendDanmuView != null && !visibilityFlag) {
            sendDanmuView.showInputAtUser(user);
            showSendPanel();
        }
    }

    private void showHotDanmuList(List<String> hotWordList) {
        // An empty list leaves both rows as they are; nothing is cleared.
        if (hotWordList == null || hotWordList.size() == 0) {
            return;
        }
        if (sendDanmuView == null || hotDanmuHideLayout == null) {
            return;
        }
        if (hotDanmuHideLayout != null) {
            // With the send panel closed the compact row shows, and the speak prompt is scheduled
            // unless the user has been reminded or has spoken; otherwise the expanded row shows.
            if (sendDanmuView.getVisibility() == View.GONE) {
                boolean beforeIsRemind = PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_speeched", false);
                boolean isSpeechToday = PreferenceUtils.getInstance("Constant").getBoolean2("is_speeched", false);
                if (!beforeIsRemind && !isSpeechToday) {
                    scheduleRemind();
                }
                hotDanmuShowLayout.setVisibility(View.VISIBLE);
                hotDanmuHideLayout.setVisibility(View.GONE);
            } else {
                hotDanmuShowLayout.setVisibility(View.GONE);
                hotDanmuHideLayout.setVisibility(View.VISIBLE);
            }
        }
        // The expanded row is filled with every word, or left partly filled if one overflows; only
        // the compact row's last index matters.
        layoutHotDanmu(hotDanmuShowLayout, hotWordList, true);
        int hideIndex = layoutHotDanmu(hotDanmuHideLayout, hotWordList, false);
        // Words after the last one that fit in the compact row go to the send view's hot list. For
        // example, with 5 words and index 2 returned, words 3 and 4 become panel tags; if all 5
        // fit, index 4 equals size minus 1 and nothing is moved.
        if (hideIndex >= 0 && hideIndex < hotWordList.size() - 1) {
            LinearLayout.LayoutParams textViewParams;
            textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            textViewParams.leftMargin = DensityUtils2.dp2px(5);
            textViewParams.rightMargin = DensityUtils2.dp2px(5);
            textViewParams.topMargin = DensityUtils2.dp2px(5);
            textViewParams.bottomMargin = DensityUtils2.dp2px(5);
            TextView textView;
            List<TextView> textViewList = new ArrayList<>();
            for (int i = hideIndex + 1; i < hotWordList.size(); i++) {
                textView = createHotDanmuView(textViewParams, hotWordList.get(i), R.drawable.bg_hot_danmu_text_panel, "", 0);
                bindHotDanmuTouch(textView);
                textViewList.add(textView);
            }
            if (textViewList.size() > 0) {
                sendDanmuView.setHotDanmuList(textViewList);
            }

        }
        // Sets the danmu area's bottom offset to 34 after the rows are filled; the unit is
        // whatever setBottomOffset uses.
        RecreationDanmuContract.RecreationDanmuView recreationDanmuView = getController(RecreationDanmuContract.RecreationDanmuView.class);
        if (recreationDanmuView != null) {
            recreationDanmuView.setBottomOffset(34);
        }


    }

    protected void notifyPanelShown() {
        // Panel-shown and panel-hidden events raised by this controller go to the same listeners
        // as those from the send view.
        if (danmuListeners != null) {
            for (DanmuListener listener : danmuListeners) {
                listener.onPanelShown();
            }
        }
    }

    @Override
    public void addDanmuListener(DanmuListener danmuListener) {
        // A listener added after onDestroy is dropped, since the list is null then.
        if (danmuListeners != null) {
            danmuListeners.add(danmuListener);
        }
    }

    protected void notifyPanelHidden() {
        if (danmuListeners != null) {
            for (DanmuListener listener : danmuListeners) {
                listener.onPanelHidden();
            }
        }
    }

    @Override
    public void refreshBottomMenu() {

    }

    @Override
    public void setDanmuColorConfig(int type) {
        if (sendDanmuView != null) {
            sendDanmuView.setDanmuColorConfig(type);
        }
    }

    /**
     * 直播间状态变化
     *
     * @param status 状态
     */
    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify status) {
        // A live status of -1 or 0 means the room is no longer live: the onRoomClosed hook runs,
        // then any speak prompt is cancelled.
        if (status.liveData.status == -1 || status.liveData.status == 0) {
            onRoomClosed();
            cancelRemind();
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp status) {
        // The join response uses the same check, so a room that is already closed when joined is
        // handled the same way.
        if (status.liveData.status == -1 || status.liveData.status == 0) {
            onRoomClosed();
            cancelRemind();
        }
    }

    /**
     * Empty hook for subclasses, called from both socket handlers before the prompt is cancelled.
     */
    protected void onRoomClosed() {
    }

    /**
     * 创建热门弹幕标签
     */
    private TextView createHotDanmuView(LinearLayout.LayoutParams layoutParams, String data, int backDrawable, String color, int isMoreView) {
        // Builds one tag at 12sp with 9dp by 4dp padding; the tag stores the more-view marker, 1
        // for "more" and 0 for a phrase.
        TextView textView = new TextView(getContext());
        textView.setText("" + data);
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor(color));
        textView.setBackground(ContextCompat.getDrawable(getContext(), backDrawable));
        textView.setPadding(DensityUtils2.dp2px(9), DensityUtils2.dp2px(4), DensityUtils2.dp2px(9), DensityUtils2.dp2px(4));
        textView.setLayoutParams(layoutParams);
        textView.setTag(isMoreView);
        return textView;
    }

    @Override
    public void bindClosePanelClick(View view) {
        // Lets other views reuse closeSendPanel as their click action.
        view.setOnClickListener(v -> closeSendPanel());
    }

    @Override
    public void showShareDialog(Callback2 callback2) {
        // The dialog and its click listener are built on the first call only, so the listener
        // keeps the callback2 from that call; later calls just show it again.
        if (shareDialog == null) {
            shareDialog = new BottomDialog(getActivity2(),
                    R.layout.include_live_room_share, R.style.ShowingBottomViewThemeDark);
            View.OnClickListener onClickListener = (view) -> {
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.new_flag = 1;
                logEventModel.block = "room";
                logEventModel.zone = "oper_button";
                logEventModel.carrier = "share";
                logEventModel.action = "click";
                // Every share click logs with the room id, but only WeChat and Moments send this
                // event; QQ, Qzone and Weibo only report through ShareEvents.
                logEventModel.rid = String.valueOf(roomViewModel.getRoomId());

                Observable<Boolean> observable = null;
                SHARE_MEDIA target = null;
                if (view.getId() == R.id.end_wechat_share) {
                    logEventModel.extra = "wechat";
                    logEventModel.verify = "";
                    DogCat.getInstance().trackByEvent(logEventModel);
                    target = SHARE_MEDIA.WEIXIN;
                    ShareEvents.shareByPlatform(target);
                } else if (view.getId() == R.id.end_pengyouquan_share) {
                    logEventModel.extra = "moments";
                    logEventModel.verify = "";
                    DogCat.getInstance().trackByEvent(logEventModel);
                    target = SHARE_MEDIA.WEIXIN_CIRCLE;
                    ShareEvents.shareByPlatform(target);
                } else if (view.getId() == R.id.end_qq_share) {
                    target = SHARE_MEDIA.QQ;
                    ShareEvents.shareByPlatform(target);
                } else if (view.getId() == R.id.end_qzone_share) {
                    target = SHARE_MEDIA.QZONE;
                    ShareEvents.shareByPlatform(target);
                } else if (view.getId() == R.id.end_weibo_share) {
                    target = SHARE_MEDIA.SINA;
                    ShareEvents.shareByPlatform(target);
                } else if (view.getId() == R.id.end_copy_share) {
                    // Copy returns early, skipping the share subscription and the dismiss below;
                    // copyShareLink dismisses the dialog itself.
                    ShareEvents.trackCopyShare();
                    copyShareLink();
                    return;
                }
                if (target != null) {
                    observable = this.buildShareObservable(target);
                }
                // A null observable, meaning room info is missing, subscribes nothing, yet the
                // dialog is still dismissed.
                if (observable != null) {
                    // The observer gets the controller, the activity's view model, the platform
                    // and the first call's callback.
                    observable.subscribe(new ShareResultObserver(this, BaseViewModel.get(getActivity()), target, callback2));
                }
                shareDialog.dismiss();
            };
            View contentView = shareDialog.getContentView();
            contentView.findViewById(R.id.end_wechat_share).setOnClickListener(onClickListener);
            contentView.findViewById(R.id.end_pengyouquan_share).setOnClickListener(onClickListener);
            contentView.findViewById(R.id.end_qq_share).setOnClickListener(onClickListener);
            contentView.findViewById(R.id.end_qzone_share).setOnClickListener(onClickListener);
            contentView.findViewById(R.id.end_weibo_share).setOnClickListener(onClickListener);
            contentView.findViewById(R.id.end_copy_share).setOnClickListener(onClickListener);

        }

        shareDialog.show();

    }

    private void copyShareLink() {
        // Builds the room's share content with the WeChat media tag and copies only its url, then
        // confirms with a toast.
        if (roomViewModel.getRoomInfo() != null) {
            ShareContent shareContent = ShareContentHelper.createRoomShareParams(roomInfoModel.categoryId,
                    ShareContentHelper.getMediaTag(SHARE_MEDIA.WEIXIN), 0, roomInfoModel, roomInfoModel.user.getPortraitUri());
            ClipboardUtils.copyToClipboard(shareContent.url);
            ToastUtils.showNormal(getContext(), "链接复制成功");
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }
    }

    private Observable<Boolean> buildShareObservable(SHARE_MEDIA target) {
        // No platform gives an observable that emits false; missing room info gives a toast and
        // null, which the click handler treats as nothing to share.
        if (target == null) {
            return Observable.just(false);
        }
        if (roomInfoModel == null) {
            ToastUtils.showNormal(getContext(), "");
            return null;
        }
        ShareContent shareContent = ShareContentHelper.createRoomShareParams(roomInfoModel.categoryId,
                ShareContentHelper.getMediaTag(target), 0, roomInfoModel, roomInfoModel.user.getPortraitUri());
        // Share starts only when the observable is subscribed; the result listener gets the
        // emitter, so the SDK's result flows to the subscriber.
        return Observable.create(ob -> UShare.INSTANCE.share(getActivity2(), shareContent, target, new ShareResultListener(this, ob)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, which some platforms need to report a
        // share's outcome.
        UShare.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    protected void dispatchIntent(Intent intent) {
        // Sending counts as speaking, so a visible speak prompt is dismissed and the reminded flag
        // stored before forwarding.
        if (null != remindPopup && remindPopup.isShowing()) {
            remindPopup.dismiss();
            PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_speeched", true);
        }
        // Before bindDanmuListView has bound a target, outgoing intents are dropped.
        if (danmuListView != null) {
            danmuListView.startIntent(intent);
        }
    }

    @Override
    public void bindDanmuListView(Class<?> type) {
        // The parent found for the given type is kept only if it also implements the danmu list
        // view.
        Object mParent = this.findParent(type);
        if (mParent != null && mParent instanceof DanmuListContract.DanmuListView) {
            this.danmuListView = ((DanmuListContract.DanmuListView) mParent);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindHotDanmuTouch(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setClickable(true);
        textView.setFocusable(false);

        // ACTION_DOWN only logs a quick_chat event; sending happens on ACTION_UP, and every event
        // returns true so no click handling runs.
        textView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.new_flag = 1;
                logEventModel.action = "click";
                logEventModel.verify = "";
                logEventModel.block = "live_room";
                logEventModel.zone = "room_bottom";
                logEventModel.carrier = "quick_chat";
                logEventModel.extra = "" + roomViewModel.getRoomId();
                logEventModel.uuid = deviceId;
                DogCat.getInstance().trackByEvent(logEventModel);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Guests are sent to phone login instead, with any speak prompt dismissed and
                // marked as seen.
                if (!UserInfoCache.isLoggedIn()) {
                    if (null != remindPopup && remindPopup.isShowing()) {
                        remindPopup.dismiss();
                        PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_speeched", true);
                    }
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/phone/on").navigation();
                    return true;
                }
                if (sendDanmuView == null) {
                    return true;
                }
                if (sendDanmuView != null) {
                    // Each sent phrase is held in the recent set for 3000 ms; tapping the same
                    // phrase within that time shows the toast and sends nothing.
                    if (sendDanmuView.isRecentlySent("" + textView.getText())) {
                        ToastUtils.showNormal("3秒内请不要重复发言");
                        return true;
                    }
                    sendDanmuView.addRecentMessage("" + textView.getText());
                    new Handler().postDelayed(() ->
                            sendDanmuView.removeRecentMessage("" + textView.getText()), 3000);
                    Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
                    intent.putExtra("live_comment", textView.getText());
                    // Danmu type by primary text style: levelFive and modeNone send 0; levelFour
                    // sends 2 for an active noble, and a pending or expired noble gets a toast and
                    // no type extra; any other style sends 1 with the text attributes.
                    if (textStyleConfig.getPrimaryStyle() == TextStyleConfig.levelFive) {
                        intent.putExtra("INTENT_DANMU_TYPE", 0);
                    } else if (textStyleConfig.getPrimaryStyle() == TextStyleConfig.levelFour) {
                        if (UserInfoCache.isNobleStatusNormal()) {
                            intent.putExtra("INTENT_DANMU_TYPE", 2);
                        } else if (UserInfoCache.isNobleStatusPending()) {
                            ToastUtils.showNormal("您的贵族过期了，续费可继续享受特权~");
                        } else if (UserInfoCache.isNobleExpired()) {
                            ToastUtils.showNormal("您的贵族过期了，续费可继续享受特权~");
                        }
                    } else if (textStyleConfig.getPrimaryStyle() == TextStyleConfig.modeNone) {
                        intent.putExtra("INTENT_DANMU_TYPE", 0);
                    } else {
                        intent.putExtra("INTENT_DANMU_TYPE", 1);
                        intent.putExtra("INTENT_TEXT_ATTRIBE", TextStyleConfig.getInstance().getTextAttribe());
                    }
                    // Marks the message as a hot phrase with player danmu type 2 before it goes
                    // through dispatchIntent like a typed message.
                    intent.putExtra("INTENT_DANMU_HOT_TYPE", true);
                    intent.putExtra("INTENT_PLAYER_DANMU_TYPE", 2);
                    dispatchIntent(intent);
                }

            }
            return true;
        });
    }


    private int layoutHotDanmu(LinearLayout layout, List<String> hotWordList, boolean isExpended) {
        // Clears the row first, so calling again with new words replaces the old tags.
        layout.removeAllViews();
        int lastIndex = -1;

        int maxWidth;
        // The usable width is the screen width less 8dp on each side; each tag's width is its text
        // plus 9dp padding and 5dp margins on each side.
        maxWidth = ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(8) * 2;
        TextView textView;
        int usedWidth = 0;
        LinearLayout.LayoutParams textViewParams;
        textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textViewParams.leftMargin = DensityUtils2.dp2px(5);
        textViewParams.rightMargin = DensityUtils2.dp2px(5);
        textViewParams.topMargin = DensityUtils2.dp2px(5);
        textViewParams.bottomMargin = DensityUtils2.dp2px(5);
        // The compact path adds tags while they fit and returns the index of the last one shown,
        // leaving room for the "more" tag when some words are cut.
        if (!isExpended) //仅仅展示部分弹幕
        {
            List<TextView> viewList = new ArrayList<>();
            for (int index = 0; index < hotWordList.size(); index++) //获取可以展示的最后一条消息位置
            {

                textView = createHotDanmuView(textViewParams, hotWordList.get(index), R.drawable.bg_hot_danmu_text_top, "", 0);
                bindHotDanmuTouch(textView);
                TextPaint paint = textView.getPaint();
                String str = "" + hotWordList.get(index);
                float width = paint.measureText(str, 0, str.length()) + textView.getPaddingLeft() + textView.getPaddingRight() + textViewParams.leftMargin + textViewParams.rightMargin;
                float totalWidth = width + usedWidth;
                // On the first word that does not fit, the loop stops; if the "more" tag would not
                // fit after the tags already chosen, the last of them is dropped. For example,
                // with width 1000, tags of 300 and 400 use 700; a third of 400 overflows; a "more"
                // of 200 fits (900), so index 1 is returned, while a "more" of 350 (1050) drops
                // the second and returns 0.
                if (totalWidth > maxWidth) {
                    // 放不下“更多”按钮时去掉最后一条
                    if (usedWidth + measureHotDanmuPlaceholder() > maxWidth) {
                        lastIndex--;
                        if (viewList.size() >= 1) {
                            viewList.remove(viewList.size() - 1);
                        }
                    }
                    break;
                } else {
                    // The running width is truncated to int after each tag, so the fractions of
                    // earlier widths are lost.
                    usedWidth = (int) totalWidth;
                    viewList.add(textView);
                    lastIndex = index;
                }
            }

            int i;
            if (lastIndex >= 0 && lastIndex < viewList.size()) {
                // "More" is added only when some words were left out, and only if
                // measureHotDanmuPlaceholder has built it.
                int length = lastIndex == hotWordList.size() - 1 ? 0 : 1;

                for (i = 0; i <= lastIndex; i++) {
                    layout.addView(viewList.get(i));
                }

                if (length != 0 && hotDanmuMoreView != null) {
                    layout.addView(hotDanmuMoreView);
                }
            }

            // The result is -1 when no word fits, or -2 when the "more" tag then would not fit
            // either; showHotDanmuList moves nothing to the panel for negative values.
            return lastIndex;
        }
        // 展示所有弹幕
        for (int index = 0; index < hotWordList.size(); index++) {
            textView = createHotDanmuView(textViewParams, hotWordList.get(index), R.drawable.bg_hot_danmu_text_top, "", 0);
            bindHotDanmuTouch(textView);
            TextPaint paint = textView.getPaint();
            String str = "" + hotWordList.get(index);
            float totalWidth = usedWidth + (paint.measureText(str, 0, str.length()) + textView.getPaddingLeft() + textView.getPaddingRight() + textViewParams.leftMargin + textViewParams.rightMargin);
            // The full path adds tags until one overflows and then stops, keeping those already
            // added; both it and the normal end return -1, since lastIndex is not set here.
            if (totalWidth > maxWidth) {
                return -1;
            }
            usedWidth = (int) totalWidth;
            layout.addView(textView);
        }

        return lastIndex;

    }


    @Override
    public void onBridgeAction(String url) {
        // A non-empty url opens the common web view route with the url as the "web" extra; an
        // empty or null url is ignored.
        if (!TextUtils.isEmpty(url)) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/common/webview").withString("web", url).navigation();
        }
    }
}
