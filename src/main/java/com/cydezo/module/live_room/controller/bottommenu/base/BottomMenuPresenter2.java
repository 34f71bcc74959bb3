/*
 * Drives the live room's bottom menu, connecting the input bar, the two hot danmu rows, the send
 * panel, ban tips and the share dialog to the room and danmu view models. initialize resolves the
 * view models and registers with the socket manager and both event buses. initViews then wires
 * views through inflateBottomMenu, and onDestroy undoes those registrations. Every send path ends
 * in dispatchDanmuIntent, which forwards to the list controller chosen by bindDanmuListView. The
 * hidden flag, written by onOrientationChanged and setVisibilityFlag, blocks the send panel and
 * ban tips while set.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.bean.IndexEvent;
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
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ScreenUtils;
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
import com.cydezo.module.live_room.popupwindow.TipPopupWindow;
import com.cydezo.module_live_room.R;
import com.cydezo.ushare.ShareContent;
import com.cydezo.ushare.UShare;
import com.sh.sc.luckyredpacket.fragments.HomeRedPacketDialogFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * The annotation names BaseBottomMenuP as the presenter type; inflateBottomMenu calls
 * presenter.start() only after every view listener is wired.
 */
@Presenter(BaseBottomMenuP.class)
public class BottomMenuPresenter2<T extends BottomMenuContract.BottomMenuPresenter>
        extends BaseController<T>
        implements BottomMenuContract.BottomMenuListener<T>, View.OnClickListener {
    final String className = this.getClass().getSimpleName();
    private TextView inputView;
    private BottomDialog shareDialog;
    protected NewRoomInfoModel roomInfo;
    protected LinearLayout rootLayout;
    protected View bottomMenuLayout;
    protected ImageView floatCloseIcon;
    protected DanmuViewModel danmuViewModel;
    protected DanmuListContract.DanmuListView danmuListener;
    protected RoomViewModel roomViewModel;
    protected ChatRoomSendDanmuView sendDanmuView;
    /**
     * Stays null until onBanStatusChanged delivers a value, and canSendDanmu returns false while
     * it is null.
     */
    protected Integer menuType;
    /**
     * A null value means no ban status has arrived yet; showInputTip treats null as not
     * cancelable.
     */
    protected Boolean danmuOpen;
    /**
     * While true, showSendPanel, showInputAtUser and the ban tip in onBanStatusChanged do nothing.
     */
    protected boolean hidden;
    private TextStyleConfig settingConfig;
    /**
     * Supplies the ban tip's x offset: 12dp for type 2 and 8dp for every other type, for example
     * 24px at density 2 when type is 2. The hidden argument is ignored here; subclasses can
     * override.
     */
    protected BanTipsPopup.ValueSupplier<Integer> createTipOffset(boolean hidden, int type) {
        return ()-> DensityUtil.dp2px(type == 2 ? 12.0F : 8.0F);
    }
    /**
     * Passed to setIconSupplier on the tip builder; this base version supplies null.
     */
    protected BanTipsPopup.ValueSupplier<Integer> createTipOffsetDefault(boolean hidden, int type) {
        return null;
    }
    private BanTipsPopup tipManager;
    ShareViewModel shareViewModel;
    private String channelKey;
    private LinearLayout showHotDanmuLayout;
    private LinearLayout hideHotDanmuLayout;
    /**
     * Receives the camera and microphone button clicks that onClick maps to onInputShown and
     * onInputHidden.
     */
    private BottomMenuCallback listener;
    /**
     * Fan-out list for keyboard and panel events; onDestroy sets it to null, so later
     * addDanmuListener and notify calls do nothing.
     */
    protected List<DanmuListener> hotDanmuListeners;
    /**
     * Remembers whether opening the hot danmu panel hid the novice reward view, so only that case
     * restores it.
     */
    private boolean noviceRewardHidden;
    /**
     * The reminder task skips showing its tip while either this or panelShown is true;
     * showSendPanel sets panelShown.
     */
    protected Boolean panelLocked = false;
    private Boolean panelShown = false;
    /**
     * Both are created by scheduleRemind, and dismissTips and onDestroy remove the pending task.
     */
    private Handler handler;
    private Runnable reminderTask;
    /**
     * Reminder popup; sending, opening the panel, or a logged-out hot danmu tap dismisses it and
     * stores is_remind_speeched so it does not show again.
     */
    private TipPopupWindow tipPopup;
    private FreePropPopupWindow helperPopup;
    private TextView moreDanmuView;
    /**
     * The list is created here rather than in initialize, so addDanmuListener works even when
     * called before initialize.
     */
    public BottomMenuPresenter2(ControllerActivity activity) {
        super(activity);
        if (hotDanmuListeners == null) {
            hotDanmuListeners = new ArrayList<>();
        }
    }

    public interface BottomMenuCallback {
        void onInputShown();
        void onInputHidden();
    }
    @Override
    protected void initialize() {
        super.initialize();
        if(getOwner() instanceof RoomContext){
            roomViewModel = ((RoomContext)getOwner()).getRoomViewModel();
        }else {
            roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        }
        if(getOwner() instanceof RoomContext){
            danmuViewModel = ((RoomContext)getOwner()).getDanmuViewModel();
        }else {
            danmuViewModel = ViewModelProviders.of(getActivity2()).get(DanmuViewModel.class);
        }

        settingConfig = TextStyleConfig.getInstance();
        // Built only to read the system brightness setting when the room starts.
        SettingManager manager = new SettingManager(getContext());
        manager.readSystemBrightness();

        // Registration routes the @CallHandlerMethod onMessage overloads for this room to this
        // object.
        SocketManager.getInstance().register(this, roomViewModel.getRoomId());

        channelKey = DeviceUtil2.getChannel();
        // Registered on both the default bus and the top bus; onDestroy must unregister from both.
        EventBus.getDefault().register(this);
        BaseApplication.getTopEventBus().register(this);
    }

    @Override
    public void initViews() {
        // Looked up before inflateBottomMenu because the send-view dismiss callback set up there
        // toggles this icon.
        floatCloseIcon = (ImageView) findView(R.id.iv_float_close);
        inflateBottomMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts ShowMicEvent only when the golden egg reminder flag is set and the live task
        // reminder flag is not; for example true and false posts the event, and true and true does
        // not.
        boolean is_remind_goldenegg = PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_goldenegg",false);
        boolean is_remind_task_live = PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_task_live",false);

        if(is_remind_goldenegg && !is_remind_task_live){
            EventBus.getDefault().post(new ShowMicEvent());
        }
        // On every resume the input view goes back to normal mode and its hint is refreshed.
        if (sendDanmuView != null) {
            sendDanmuView.resetToNormalMode();
            sendDanmuView.setInputHint();
        }
    }

    @Override
    public void onDestroy() {
        // Clears listeners, releases the send view, cancels any pending reminder and leaves the
        // socket and both buses, in that order.
        super.onDestroy();
        if (hotDanmuListeners != null){
            hotDanmuListeners.clear();
            hotDanmuListeners = null;
        }
        if (sendDanmuView != null) {
            sendDanmuView.release();
        }
        if (handler != null && reminderTask != null) {
            handler.removeCallbacks(reminderTask);
        }
        SocketManager.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
        BaseApplication.getTopEventBus().unregister(this);
    }

    /**
     * Forwards to every registered listener; it is a no-op once onDestroy has nulled the list.
     */
    protected void notifyPanelShown() {
        if (hotDanmuListeners != null)
            for (DanmuListener listener : hotDanmuListeners) {
                listener.onPanelShown();
            }
    }

    protected void notifyPanelHidden() {
        if (hotDanmuListeners != null)
            for (DanmuListener listener : hotDanmuListeners) {
                listener.onPanelHidden();
            }
    }

    /**
     * Closes the send panel: it hides the send view, notifies listeners, drops input focus, and
     * brings back the close icon and the menu bar. bindClosePanelClick attaches this to a close
     * button.
     */
    public void dismissInputIfReady(){
        if (danmuViewModel != null) {
            sendDanmuView.setVisibility(View.GONE);
            notifyPanelHidden();
            sendDanmuView.resetInputFocus();
            floatCloseIcon.setVisibility(View.VISIBLE);
            bottomMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same restore sequence as dismissInputIfReady, but it drops input focus before hiding the
     * view and has no view-model guard.
     */
    public void resetDanmuInput() {
        sendDanmuView.resetInputFocus();
        sendDanmuView.setVisibility(View.GONE);
        notifyPanelHidden();
        floatCloseIcon.setVisibility(View.VISIBLE);
        bottomMenuLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOrientationChanged(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Example: menuType 1, logged in and danmuOpen still null returns false; the same state while
     * logged out returns true; a null menuType always returns false.
     */
    protected boolean canSendDanmu() {
        if (menuType == null) {
            return false;
        }
        if (UserInfoCache.isLoggedIn() && danmuOpen == null && menuType == 1) {
            return false;
        }
        return true;
    }

    private void showInputTip() {
        // The null anchor check also keeps this from running before inflateBottomMenu has created
        // tipManager.
        if (inputView == null) return;
        if (!canSendDanmu()) {
            return;
        }
        if (UserInfoCache.isLoggedIn() && danmuOpen == null && menuType == 1) {
            return;
        }
        // A missing ban status counts as not cancelable.
        boolean cancelable = danmuOpen == null ? false : danmuOpen;

        // When the tip applies to this type, an open send panel is collapsed first, so the tip
        // shows beside the input bar.
        if (sendDanmuView != null && BanTipsPopup.shouldShow(menuType, cancelable)) {
            resetDanmuInput();
        }
        // The tip anchors bottom-left to the input bar, 45dp down, with its x offset from
        // createTipOffset.
        tipManager.show(getContext(), new BanTipsPopup.Builder()
                .setType(menuType)
                .setCancelable(cancelable)
                .setGravity(Gravity.BOTTOM | Gravity.LEFT)
                .setOffsetX(createTipOffset(hidden, menuType).get())
                .setOffsetY(DensityUtil.dp2px(45.0F))
                .setAnchor(inputView)
                .setIconSupplier(createTipOffsetDefault(hidden, menuType))
        );
    }


    /**
     * Does nothing while the lucky red packet flag is off. Logged-out users are routed to phone
     * login. Otherwise the dialog fragment is handed to checkAndShow under a fixed tag.
     */
    public void checkRedPacket() {
        if (!StrategyConfig.getInstance().luckyRedPacketEnabled) {
            return;
        }
        if (!UserInfoCache.isLoggedIn()) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }
        HomeRedPacketDialogFragment.newInstance()
                .checkAndShow(
                        getActivity().getSupportFragmentManager(),
                        "HomeRedPacketDialogFragment"
                );
    }



    /**
     * Reads the platform's status_bar_height dimension through the application context, so no
     * activity is needed.
     */
    public static int getStatusBarHeight(){
        Resources resources = BaseApplication.getContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;

    }


    @SuppressLint("ClickableViewAccessibility")
    private float createMeasuredTextView(){
        LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        innerParams.leftMargin = DensityUtils2.dp2px(5.0F);
        innerParams.rightMargin = DensityUtils2.dp2px(5.0F);
        innerParams.topMargin = DensityUtils2.dp2px(5.0F);
        innerParams.bottomMargin = DensityUtils2.dp2px(5.0F);

        moreDanmuView = createHotDanmuView(innerParams,"", R.drawable.bg_hot_danmu_text_top,"",1);

        float currentWidth = moreDanmuView.getPaint().measureText("", 0, 2)+moreDanmuView.getPaddingLeft()+moreDanmuView.getPaddingRight()+innerParams.leftMargin+innerParams.rightMargin;

        moreDanmuView.setClickable(true);
        moreDanmuView.setFocusable(false);

        // Consumes every touch event, so each action, including the first down, opens the hot
        // panel through hidePanelsAndShowHot.
        moreDanmuView.setOnTouchListener((v,event)->{

            if(sendDanmuView != null) {
                sendDanmuView.hidePanelsAndShowHot();
            }
            return true;
        });

        return currentWidth;
    }

    @Override
    public boolean onBackPressed() {
        if (sendDanmuView != null && sendDanmuView.onBackPressed()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ib_bottom_camera) {
            if (listener != null) {
                listener.onInputShown();
            }
        } else if (i == R.id.ib_bottom_mike) {
            if (listener != null) {
                listener.onInputHidden();
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp msg) {
        if (msg.liveData.status == -1 || msg.liveData.status == 0) {
            onLiveEnd();
            dismissTips();
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify msg) {
        if (msg.liveData.status == -1 || msg.liveData.status == 0) {
            onLiveEnd();
            dismissTips();
        }
    }

    /**
     * Empty hook that subclasses override to react when the live session ends.
     */
    protected void onLiveEnd() {
    }

    @Override
    public View getMoreFunctionView() {
        return rootLayout.findViewById(R.id.more_function);
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public void showBottomMenu() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomMenu() {
        // INVISIBLE rather than GONE keeps the menu's space in the layout.
        rootLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Cancels the pending reminder but keeps the handler and task fields, so a later showHotDanmu
     * can schedule a new one.
     */
    public void dismissTips(){
        if(tipPopup != null && tipPopup.isShowing()){
            tipPopup.dismiss();
        }
        if(handler != null && reminderTask != null){
            handler.removeCallbacks(reminderTask);
        }
    }

    @Override
    public void refreshBottomMenu() {
        if (sendDanmuView != null)
        sendDanmuView.refreshColorConfig();
    }


    @Override
    public void refreshDanmuViewModel() {
        if (sendDanmuView != null) {
            if(getOwner() instanceof RoomContext){
                danmuViewModel = ((RoomContext)getOwner()).getDanmuViewModel();
            }else {
                danmuViewModel = ViewModelProviders.of(getActivity2()).get(DanmuViewModel.class);
            }
            sendDanmuView.setDanmuViewModel(danmuViewModel);
            sendDanmuView.updateHintIfReady();
        }
    }

    @Override
    public void clickNormalDanmu() {
        // Simulates a tap on the send view's normal-mode button.
        if (sendDanmuView != null) {
            sendDanmuView.getNormalBtn().performClick();
        }
    }

    /**
     * Each call makes a new Handler and replaces reminderTask, and the task runs after 20 × 1000 =
     * 20000 ms.
     */
    private void scheduleRemind() {

        handler = new Handler();

        reminderTask = new Runnable() {
            @Override
            public void run() {
                boolean is_remind_speeched = PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_speeched",false);
                boolean is_speeched = PreferenceUtils.getInstance("Constant").getBoolean2("is_speeched",false);
                // Shows only if the user was never reminded and never spoke, the panel was not
                // opened or locked, and one of the hot rows is visible. It then stores
                // is_remind_speeched, so the tip appears at most once.
                if(!is_remind_speeched &&! is_speeched && !panelShown && !panelLocked
                        && (showHotDanmuLayout.getVisibility()==View.VISIBLE || hideHotDanmuLayout.getVisibility()==View.VISIBLE)){
                    showRemindTip();
                    PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_speeched",true);
                }
            }
        };
        handler.postDelayed(reminderTask, 20* 1000);
    }

    private void showRemindTip() {
        // Posting to the view queue waits until the row has been laid out, so its location and
        // width are real. Example: a row at x 100 with width 200 puts the tip at x 200, the row's
        // center, and at the row's top y.
        showHotDanmuLayout.post(()->{
            int[] location = new int[2];
            showHotDanmuLayout.getLocationInWindow(location);
            int xOffset = location[0] + showHotDanmuLayout.getWidth()/2;
            int yOffset = location[1];
            View peopleWrapper = findView(android.R.id.content);
            tipPopup = new TipPopupWindow(getContext(),peopleWrapper,xOffset,yOffset);
            tipPopup.setOutsideTouchable(false);
            tipPopup.setFocusable(false);
        });
    }

    @Override
    public void inflateBottomMenu(){
        showHotDanmuLayout = (LinearLayout) findView(R.id.bottom_show_hot_danmu);
        hideHotDanmuLayout = (LinearLayout) findView(R.id.bottom_hide_hot_danmu);
        rootLayout = (LinearLayout) findView(R.id.fl_chat_room_bottom_menu_root);
        bottomMenuLayout = findView(R.id.cl_bottom_menu_layout);
        inputView = (TextView) findView(R.id.tv_bottom_menu_input);
        sendDanmuView = (ChatRoomSendDanmuView) findView(R.id.recreation_send_barrage);
        View shareView = findView(R.id.iv_bottom_menu_share);

        // Only makes the root visible; when hidden is true, the root's current visibility is left
        // as it is.
        if (!hidden) {
            rootLayout.setVisibility(View.VISIBLE);
        }

        tipManager = new BanTipsPopup();

        // Relays the send view's keyboard and panel events to every registered hot danmu listener.
        sendDanmuView.setOnInputChangeListener(new DanmuListener() {
            @Override
            public void onKeyboardShown() {
                if (hotDanmuListeners != null)
                    for (DanmuListener listener : hotDanmuListeners) {
                        listener.onKeyboardShown();
                    }


            }

            @Override
            public void onKeyboardHidden() {
                if (hotDanmuListeners != null)
                    for (DanmuListener listener : hotDanmuListeners) {
                        listener.onKeyboardHidden();
                    }
            }

            @Override
            public void onPanelHidden() {
                if (hotDanmuListeners != null)
                    for (DanmuListener listener : hotDanmuListeners) {
                        listener.onPanelHidden();
                    }
            }

            @Override
            public void onPanelShown() {
                if (hotDanmuListeners != null)
                    for (DanmuListener listener : hotDanmuListeners) {
                        listener.onPanelShown();
                    }
            }
        });

        sendDanmuView.setOnSendTextListener(new ChatRoomSendDanmuView.SendTextListener() {


            @Override
            public void onSend(Intent intent) {

                // Sending counts as having spoken, so the reminder popup is closed and not shown
                // again before the intent is dispatched.
                if (tipPopup != null && tipPopup.isShowing()) {
                    tipPopup.dismiss();
                    PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_speeched", true);
                }
                dispatchDanmuIntent(intent);
            }
        });
        // When the send view dismisses itself, the compact bar and close icon come back, mirroring
        // dismissInputIfReady.
        sendDanmuView.setOnDismissLister(() -> {
            sendDanmuView.setVisibility(View.GONE);
            notifyPanelHidden();
            floatCloseIcon.setVisibility(View.VISIBLE);
            bottomMenuLayout.setVisibility(View.VISIBLE);
        });

        // Swaps which hot row is visible: the hide row while the panel shows hot danmu, and the
        // show row otherwise.
        sendDanmuView.setOnHotDanmuShowListener(isShow -> {
            if (isShow) {
                hideHotDanmuLayout.setVisibility(View.VISIBLE);
                showHotDanmuLayout.setVisibility(View.GONE);

                // hide the novice reward while the hot danmu panel is shown and remember to restore it
                if (findView(R.id.recreation_novice_reward).getVisibility() == View.VISIBLE) {
                    noviceRewardHidden = true;
                    findView(R.id.recreation_novice_reward).setVisibility(View.GONE);
                } else {
                    noviceRewardHidden = false;
                }

            } else {
                hideHotDanmuLayout.setVisibility(View.GONE);
                showHotDanmuLayout.setVisibility(View.VISIBLE);

                // The reward view is brought back only when this listener was the one that hid it.
                if (findView(R.id.recreation_novice_reward).getVisibility() == View.GONE) {
                    if (noviceRewardHidden) {
                        findView(R.id.recreation_novice_reward).setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        // Both view models are handed over before any panel can open.
        sendDanmuView.setDanmuViewModel(danmuViewModel);
        sendDanmuView.setRoomViewModel(roomViewModel);
        shareViewModel = ViewModelProviders.of(getActivity2()).get(ShareViewModel.class);

        // Keeps roomInfo current for the share and copy-link paths; it stays null until the first
        // emission.
        roomViewModel.getRoomInfoLiveData().observe(getActivity2(), roomInfoModel -> roomInfo = roomInfoModel);


        inputView.setOnClickListener(v -> {
            // With no network it only shows a toast. When a ban tip applies it shows the tip
            // instead of the panel, and logged-out users pass false as cancelable.
            if (!NetworkUtils.isConnected2()) {
                ToastUtils.showNormal(R.string.net_error);
                return;
            }
            if (menuType != null && canSendDanmu() && BanTipsPopup.shouldShow(menuType, UserInfoCache.isLoggedIn() ? danmuOpen : false)) {
                showInputTip();
                return;
            }
            showSendPanel();
        });

        shareView.setOnClickListener(v -> showShareDialog(null));

        presenter.start();
        String onlineNum = roomViewModel.getCount() + "";
        // The count is used as a menu index here, so a value of 1 opens input, 2 opens the gift
        // panel and 4 opens share; any other value does nothing.
        onMenuTypeChanged(roomViewModel.getCount());
        final View cameraView = findView(R.id.ib_bottom_camera);
        cameraView.setOnClickListener(this);
        final View mikeView = findView(R.id.ib_bottom_mike);
        mikeView.setOnClickListener(this);
    }
    /**
     * The web bridge's jump (BradaDexPopupWindow) opens a panel of the menu on the top bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexEvent event) {
        onMenuTypeChanged(event.index);
    }

    /**
     * Example: index 2 asks the gift controller to show its panel for the room owner, index 3 does
     * nothing, and unknown indexes fall through the switch.
     */
    public void onMenuTypeChanged(int count) {
        switch (count) {
            case 1:
                // 弹窗禁言提示
                if (menuType != null && canSendDanmu() && BanTipsPopup.shouldShow(menuType, UserInfoCache.isLoggedIn() ? danmuOpen : false)) {
                    showInputTip();
                    return;
                }
                showSendPanel();
                break;
            case 2:
                // If no gift list controller is registered, nothing happens; the owner is null
                // when room info is missing.
                GiftBagListContract.GiftListUserView userView = getController(GiftBagListContract.GiftListUserView.class);
                if (userView != null) {
                    userView.showGiftPanel(roomViewModel.getRoomInfo() != null ? roomViewModel.getRoomInfo().user : null, true);
                }
                break;
            case 3:
                break;
            case 4:
                showShareDialog(null);
                break;
        }
    }

    @Override
    public void showInputAtUser(User user) {
        // Pre-fills the input to address the user, then opens the panel, but only while the menu
        // is not hidden.
        if (sendDanmuView != null && !hidden) {
            sendDanmuView.showInputAtUser(user);
            showSendPanel();
        }
    }

    @Override
    public void showSendPanel() {
        if (hidden) {
            return;
        }
        panelShown = true;
        notifyPanelShown();
        floatCloseIcon.setVisibility(View.GONE);
        bottomMenuLayout.setVisibility(View.GONE);
        sendDanmuView.setVisibility(View.VISIBLE);

        if(tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
            PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_speeched", true);
        }

        // Keyboard opening is posted 50 ms later, after the send view has been made visible,
        // instead of running inline.
        new Handler().postDelayed(()-> sendDanmuView.showKeyboard(),50);

        // A tap outside the root drops focus and then runs onBackPressed, which lets the send view
        // close itself.
        getActivity2().setOnOutsideClickListener(rootLayout, true, () -> {
            if (sendDanmuView != null) {
                sendDanmuView.resetInputFocus();
            }
            onBackPressed();
        });

    }

    @Override
    public void hideSendKeyboard(){
        if (sendDanmuView != null) {
            sendDanmuView.resetInputFocus();
        }
    }

    /**
     * Fills both hot rows from the list; items that do not fit the hide row's single line go to
     * the send view's panel. An empty or null list, or a missing send view, changes nothing.
     */
    private void showHotDanmu(List<String> hotDanmuList) {

        if (hotDanmuList == null ||hotDanmuList.size()==0) return;
        if (sendDanmuView == null) return;
        if (hideHotDanmuLayout == null || hideHotDanmuLayout == null) return;

        // While the send view is closed, the show row is used and the one-time reminder may be
        // scheduled; otherwise the hide row is shown.
        if(sendDanmuView != null && sendDanmuView.getVisibility() == View.GONE) {
            boolean is_remind_speeched = PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_speeched", false);
            boolean is_speeched = PreferenceUtils.getInstance("Constant").getBoolean2("is_speeched", false);
            if(!is_remind_speeched && !is_speeched){
                scheduleRemind();
            }
            showHotDanmuLayout.setVisibility(View.VISIBLE);

            hideHotDanmuLayout.setVisibility(View.GONE);
        }else {
            showHotDanmuLayout.setVisibility(View.GONE);
            hideHotDanmuLayout.setVisibility(View.VISIBLE);
        }
        layoutHotDanmu(showHotDanmuLayout, hotDanmuList, true);
        // The first call fills the show row; the second returns the last index that fit in the
        // hide row, or -1.
        int xcount = layoutHotDanmu(hideHotDanmuLayout, hotDanmuList, false);
        // Example: 6 items with xcount 3 moves items 4 and 5 into the panel. xcount -1 or 5,
        // meaning none placed or all fit, adds nothing.
        if (xcount >= 0 && xcount < hotDanmuList.size()-1) {
            LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            innerParams.leftMargin = DensityUtils2.dp2px(5.0F);
            innerParams.rightMargin = DensityUtils2.dp2px(5.0F);
            innerParams.topMargin = DensityUtils2.dp2px(5.0F);
            innerParams.bottomMargin = DensityUtils2.dp2px(5.0F);

            List<TextView> danmuList = new ArrayList<>();
            for(int i=xcount + 1;i<hotDanmuList.size();i++ ){
                TextView danmuTextView = createHotDanmuView(innerParams,hotDanmuList.get(i),R.drawable.bg_hot_danmu_text_panel,"",0);
                bindHotDanmuClick(danmuTextView);
                danmuList.add(danmuTextView);
            }

            if(danmuList.size() > 0)
            sendDanmuView.setHotDanmuList(danmuList);
        }

        RecreationDanmuContract.RecreationDanmuView contentView = getController(RecreationDanmuContract.RecreationDanmuView.class);
        if (contentView != null) {
            // Tells the danmu content view to shift up by 34 so the hot row does not cover it.
            contentView.setBottomOffset(34);
        }
    }

    // Lays out as many hot danmu as fit into one row; when not all fit, a "more" tag is appended.
    // Returns the index of the last item laid out, or -1.
    private int layoutHotDanmu(LinearLayout showHotDanmuLayout,List<String> hotDanmuList,boolean D_SCREEN){
        showHotDanmuLayout.removeAllViews();


        int screenWidth = ScreenUtils.getScreenWidth()-2*DensityUtils2.dp2px(8.0F);
        LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        innerParams.leftMargin = DensityUtils2.dp2px(5.0F);
        innerParams.rightMargin = DensityUtils2.dp2px(5.0F);
        innerParams.topMargin = DensityUtils2.dp2px(5.0F);
        innerParams.bottomMargin = DensityUtils2.dp2px(5.0F);

        int currentWidth = 0;
        int queueCount = -1;

        if(D_SCREEN){

            for(int i=0;i<hotDanmuList.size();i++ ){
                TextView danmuTextView = createHotDanmuView(innerParams,hotDanmuList.get(i),R.drawable.bg_hot_danmu_text_top,"",0);
                bindHotDanmuClick(danmuTextView);
                // Item width is text width plus 9dp padding and 5dp margin on each side. Example
                // at density 2: 60px text plus 18+18 plus 10+10 is 116px.
                float danmuWidth = danmuTextView.getPaint().measureText(""+hotDanmuList.get(i), 0, (""+hotDanmuList.get(i)).length())+danmuTextView.getPaddingLeft()+danmuTextView.getPaddingRight()+innerParams.leftMargin+innerParams.rightMargin;
                float nextWidth = currentWidth + danmuWidth;
                if(nextWidth> screenWidth){
                    return -1;
                }else {
                    currentWidth = (int) nextWidth;

                    showHotDanmuLayout.addView(danmuTextView);
                }
            }

        }else {
            List<TextView> viewList = new ArrayList<>();

            Boolean hasMoreTag = true;
            int i=0;
            for(;i<hotDanmuList.size();i++){
                TextView danmuTextView = createHotDanmuView(innerParams,hotDanmuList.get(i),R.drawable.bg_hot_danmu_text_top,"",0);

                bindHotDanmuClick(danmuTextView);
                float danmuWidth = danmuTextView.getPaint().measureText(""+hotDanmuList.get(i), 0, (""+hotDanmuList.get(i)).length())+danmuTextView.getPaddingLeft()+danmuTextView.getPaddingRight()+innerParams.leftMargin+innerParams.rightMargin;

                float nextWidth = currentWidth + danmuWidth;
                if(nextWidth> screenWidth){
                    // Example: a 700px row overflows at item 4 with 650px used, so the last
                    // fitting item is 3; if the 80px more tag makes 730px, one more item is
                    // dropped, giving 2.
                    queueCount = i-1;

                    float moreDanmuWidth = createMeasuredTextView();

                    if(currentWidth + moreDanmuWidth > screenWidth){
                        queueCount = i-2;
                        if(1 <= viewList.size()){
                            viewList.remove(viewList.size()-1);
                        }
                    }
                    hasMoreTag = true;
                    break;
                }else {
                    currentWidth = (int) nextWidth;
                    queueCount = i;
                    // The more tag is skipped only when the final item fits, meaning every item
                    // was placed.
                    if(i== hotDanmuList.size()-1){
                        hasMoreTag = false;
                    }
                    viewList.add(danmuTextView);
                }

            }

            // Adds items 0 through queueCount and then the more tag; the bound check skips adding
            // when nothing was placed.
            if(queueCount >= 0 && queueCount < viewList.size()){
                for(int j=0;j<=queueCount;j++ ){

                    showHotDanmuLayout.addView(viewList.get(j));
                }

                if(hasMoreTag && moreDanmuView != null){

                    showHotDanmuLayout.addView(moreDanmuView);
                }


            }

        }

        return queueCount;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindHotDanmuClick(TextView danmuTextView){
        if(danmuTextView ==null) return;
        danmuTextView.setClickable(true);
        danmuTextView.setFocusable(false);

        danmuTextView.setOnTouchListener((v,event)->{
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_UP:

                    // Logged-out users close the reminder tip for good and are routed to phone
                    // login instead of sending.
                    if (!UserInfoCache.isLoggedIn()) {

                        if(tipPopup != null && tipPopup.isShowing()) {
                            tipPopup.dismiss();
                            PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_speeched", true);
                        }

                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/phone/on").navigation();
                        return true;
                    }
                    if (sendDanmuView == null) {
                        return true;
                    }
                    // The text stays in the recent set for 3000 ms, so a repeat within that window
                    // only shows a toast.
                    if (sendDanmuView.isRecentlySent("" + danmuTextView.getText())) {
                        ToastUtils.showNormal("3秒内请不要重复发言");
                        return true;
                    }
                    sendDanmuView.addRecentMessage("" + danmuTextView.getText());
                    Handler handler2 = new Handler();
                    handler2.postDelayed(() -> {
                        sendDanmuView.removeRecentMessage("" + danmuTextView.getText());
                    }, 3000);

                    // INTENT_DANMU_TYPE follows the primary style: levelFive and modeNone give 0;
                    // levelFour gives 2 only for a normal noble status, and otherwise shows a
                    // toast and sets no type; any other style gives 1 plus the text attribute.
                    Intent finalInent = new Intent("BROAD_LIVE_SEND_COMMENT");
                    finalInent.putExtra("live_comment", danmuTextView.getText());
                    if (settingConfig.getPrimaryStyle() == TextStyleConfig.levelFive) {
                        finalInent.putExtra("INTENT_DANMU_TYPE", 0);

                    } else if (settingConfig.getPrimaryStyle() == TextStyleConfig.levelFour) {

                        if (UserInfoCache.isNobleStatusNormal()) {

                            finalInent.putExtra("INTENT_DANMU_TYPE", 2);

                        } else if (UserInfoCache.isNobleStatusPending()) {
                            ToastUtils.showNormal("您的贵族过期了，续费可继续享受特权~");
                        } else if (UserInfoCache.isNobleExpired()) {
                            ToastUtils.showNormal("您的贵族过期了，续费可继续享受特权~");
                        }

                    } else if (settingConfig.getPrimaryStyle() == TextStyleConfig.modeNone) {

                        finalInent.putExtra("INTENT_DANMU_TYPE", 0);
                    } else {
                        finalInent.putExtra("INTENT_DANMU_TYPE", 1);
                        finalInent.putExtra("INTENT_TEXT_ATTRIBE", TextStyleConfig.getInstance().getTextAttribe());
                    }

                    // Flags the intent as a hot danmu with player type 4 before dispatch.
                    finalInent.putExtra("INTENT_DANMU_HOT_TYPE",true);
                    finalInent.putExtra("INTENT_PLAYER_DANMU_TYPE", 4);
                    dispatchDanmuIntent(finalInent);
                    break;
            }
            return true;
        });
    }
    @Override
    public void bindClosePanelClick(View v){
        // Any tap on the given view runs dismissInputIfReady.
        v.setOnClickListener(vs->{dismissInputIfReady();});
    }
    @Override
    public void setMedalStatusModel(MedalStatusModel medalStatusModel) {
        if (sendDanmuView != null) {
            sendDanmuView.setMedalStatusModel(medalStatusModel);
        }
    }

    /**
     * Every view gets 12sp text, the given background, 9dp horizontal and 4dp vertical padding,
     * and the given integer tag. Callers pass one LayoutParams object that all of the views share.
     */
    private TextView createHotDanmuView(LinearLayout.LayoutParams params, String nn,int bg_drawable,String color,int tag){
        TextView danmuTextView = new TextView(getContext());
        danmuTextView.setText(""+nn);
        danmuTextView.setTextSize(12.0F);
        danmuTextView.setTextColor( Color.parseColor(color));
        danmuTextView.setBackground(ContextCompat.getDrawable(getContext(),bg_drawable));
        danmuTextView.setPadding(DensityUtils2.dp2px(9.0F),DensityUtils2.dp2px(4.0F),DensityUtils2.dp2px(9.0F),DensityUtils2.dp2px(4.0F));
        danmuTextView.setLayoutParams(params);
        danmuTextView.setTag(tag);
        return danmuTextView;
    }

    @Override
    public void addDanmuListener(DanmuListener danmuListener) {
        if (hotDanmuListeners != null) {
            hotDanmuListeners.add(danmuListener);
        }
    }

    @Override
    public void setDanmuColorConfig(int dColor) {
        if (sendDanmuView != null) {
            sendDanmuView.setDanmuColorConfig(dColor);
        }
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onBanStatusChanged(boolean danmuOpen, int menuType) {
        // The ban state is stored even while hidden, so a later input tap still sees it; the tip
        // itself shows only when not hidden.
        this.menuType = menuType;
        this.danmuOpen = danmuOpen;
        if (hidden) {
            return;
        }
        showInputTip();
    }

    @Override
    public void setRoomInfo(NewRoomInfoModel mRoomInfoModel) {
        if (sendDanmuView != null) {
            sendDanmuView.setRoomInfoModel(mRoomInfoModel);
        }
    }

    public void setCallback(BottomMenuCallback callback) {
        this.listener = callback;
    }

    @Override
    public void showShareDialog(Callback2 shareTaskCallback) {
        // The dialog is built on the first call and reused. Its click listener captures the
        // shareTaskCallback from that first call. Copy link skips sharing. Every platform button
        // maps to its share constant and logs a share event.
        if (shareDialog == null) {
            shareDialog = new BottomDialog(getActivity2(), R.layout.include_live_room_share, R.style.ShowingBottomViewThemeDark);
            View.OnClickListener shareClickListener = v -> {
                Observable<Boolean> observable = null;
                SHARE_MEDIA platform = null;
                if (v.getId() == R.id.end_wechat_share) {
                    platform = SHARE_MEDIA.WEIXIN;
                    ShareEvents.shareByPlatform(platform);

                } else if (v.getId() == R.id.end_pengyouquan_share) {
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    ShareEvents.shareByPlatform(platform);

                } else if (v.getId() == R.id.end_qq_share) {
                    platform = SHARE_MEDIA.QQ;
                    ShareEvents.shareByPlatform(platform);

                } else if (v.getId() == R.id.end_qzone_share) {
                    platform = SHARE_MEDIA.QZONE;
                    ShareEvents.shareByPlatform(platform);

                } else if (v.getId() == R.id.end_weibo_share) {
                    platform = SHARE_MEDIA.SINA;
                    ShareEvents.shareByPlatform(platform);

                } else if (v.getId() == R.id.end_copy_share) {
                    ShareEvents.trackCopyShare();

                    copyShareLink();
                    return;
                }

                // If buildShareObservable returns null because room info is missing, nothing is
                // subscribed, but the dialog is still dismissed.
                if (platform != null) {
                    observable = buildShareObservable(platform);
                }

                if (observable != null) {

                    observable.subscribe(new ShareResultObserver(this, BaseViewModel.get(getActivity()), platform, shareTaskCallback));
                }
                shareDialog.dismiss();
            };

            View dialogView = shareDialog.getContentView();
            dialogView.findViewById(R.id.end_wechat_share).setOnClickListener(shareClickListener);
            dialogView.findViewById(R.id.end_pengyouquan_share).setOnClickListener(shareClickListener);
            dialogView.findViewById(R.id.end_qq_share).setOnClickListener(shareClickListener);
            dialogView.findViewById(R.id.end_qzone_share).setOnClickListener(shareClickListener);
            dialogView.findViewById(R.id.end_weibo_share).setOnClickListener(shareClickListener);
            dialogView.findViewById(R.id.end_copy_share).setOnClickListener(shareClickListener);
        }
        shareDialog.show();

    }

    /**
     * Every send path ends here: the reminder tip is closed for good, and the intent goes to the
     * bound list controller, or is dropped if none is bound.
     */
    protected void dispatchDanmuIntent(Intent intent) {
        if(tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
            PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_speeched", true);
        }
        if (danmuListener != null) {
            danmuListener.startIntent(intent);
        }
    }

    @Override
    public void bindDanmuListView(Class<?> dialogClass) {
        // Takes the controller registered for that class only if it implements DanmuListView;
        // otherwise the previous binding stays.
        Object object = getController(dialogClass);
        if (object != null && object instanceof DanmuListContract.DanmuListView) {
            this.danmuListener = (DanmuListContract.DanmuListView) object;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UShare so share flows that return through an activity can
        // finish.
        UShare.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    private void copyShareLink() {
        // The link uses the room info cached from the LiveData observer and the media tag of the
        // WEIXIN constant, then closes the share dialog if it exists.
        if (roomViewModel.getRoomInfo() != null) {


            Integer gameId = roomInfo.categoryId;
            String mediaTag = ShareContentHelper.getMediaTag(SHARE_MEDIA.WEIXIN);
            ShareContent shareContent = ShareContentHelper.createRoomShareParams(gameId, mediaTag, 0, roomInfo, roomInfo.user.getPortraitUri());
            ClipboardUtils.copyToClipboard(shareContent.url);
            ToastUtils.showNormal(getContext(), "链接复制成功");

            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }
    }

    /**
     * A null media gives an observable of false; missing room info shows a toast and returns null.
     * Otherwise sharing starts only on subscribe, and the emitter is handed to
     * ShareResultListener.
     */
    private Observable<Boolean> buildShareObservable(SHARE_MEDIA media) {
        if (media == null) {
            return Observable.just(false);
        }

        if (roomInfo == null) {
            ToastUtils.showNormal(getContext(), "");
            return null;
        }


        Integer gameId = roomInfo.categoryId;
        String mediaTag = ShareContentHelper.getMediaTag(media);
        ShareContent shareContent = ShareContentHelper.createRoomShareParams(gameId, mediaTag, 0, roomInfo, roomInfo.user.getPortraitUri());
        return Observable.create(e -> {
            UShare.INSTANCE.share(getActivity2(), shareContent, media, new ShareResultListener(this, e));
        });
    }

    /**
     * Public no-argument hook with an empty body; the private list overload does the layout.
     */
    public void showHotDanmu() {
    }

    @Override
    public void setVisibilityFlag(boolean visibilityFlag) {
        // Writes the same hidden flag as onOrientationChanged.
        this.hidden = visibilityFlag;
    }

    @Override
    public void showDanmuInputPanel() {
        // Opens the send panel, subject to the hidden check in showSendPanel.
        showSendPanel();
    }

    @Override
    public void onBridgeAction(String url) {
        // A non-empty url opens the common web view route, passing the url under the extra key
        // "web"; an empty or null url does nothing.
        if (!TextUtils.isEmpty(url)) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/common/webview").withString("web", url).navigation();
        }
    }
}
