/*
 * Drives the bottom bar of a live-streaming screen, switching between a row of panel buttons and a
 * barrage input bar (SendBarrageView) and hosting the more-menu popup, the sticker dialog and the
 * beauty popups. Comments flow from the send button, the IME send action or an emoji broadcast
 * into sendComment, which checks login, mobile verification, trumpet counts and diamond balance
 * before handing the text to CommentSendListener. sendDanmuType and textAttribute are shared state
 * written by broadcasts and read when sending, while panelShowing and emojiPanelShown are driven
 * by the keyboard layout listener. Callers build it through create, then attach listeners,
 * cameraPreview, takeContentBinding and danmuColorConfig before those features are used, and
 * finish with release and unregisterReceiver.
 */
package com.cydezo.module.stream.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.cydezo.biz.core.base.service.MobileVerifyRouter;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.bean.CountHolder;
import com.cydezo.biz.core.bean.GiftEvent;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.giftpk.LinkButton;
import com.cydezo.biz.giftpk.LinkHandler;
import com.cydezo.biz.sendpanel.SendBarrageView;
import com.cydezo.biz.sendpanel.noble.NobleGuideDialog;
import com.cydezo.biz.strategy.config.FeatureConfigHelper;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.SimpleTextWatcher;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.bean.BeautyItemInfo;
import com.cydezo.module.stream.databinding.IncludeCameraMenuBinding;
import com.cydezo.module.stream.databinding.IncludeTakeContentBinding;
import com.cydezo.module.stream.dialog.StickerDialog;
import com.cydezo.module.stream.utils.BeautyConfig;
import com.cydezo.module.stream.widget.BeautyFacePopup;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;

import com.alibaba.android.arouter.launcher.ARouter;

import app.user.cache.UserInfoCache;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.LinkApply;
import la.shanggou.live.proto.gateway.LinkBroadcast;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.TextAttribe;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public class LiveBottomPanelController implements BroadcastListener {
    private final View rootView;
    private final View livePanelButtons;
    private ImageButton beautyButton;
    private final InputMethodManager inputMethodManager;
    /**
     * Posted on EventBus as a plain String, like the two constants below, so subscribers must
     * match on the string value itself.
     */
    public static final String REPUSH_EVENT = "Event_RePush";
    public static final String GIFT_RECORD_EVENT = "Event_Giftrecord";
    public static final String NO_CHAT_DIALOG_EVENT = "Event_SHOW_NO_CHAT_DIALOG";


    private View chatToggleView;
    private SendBarrageView barrageView;

    private ListBroadCastReceiver broadcastReceiver;

    /**
     * Send mode currently used for comments; it is seeded from the barrage view in the constructor
     * and replaced whenever the colour-selection broadcast arrives.
     */
    private int sendDanmuType;
    private CommentSendListener commentSendListener;

    private User replyUser;
    /**
     * Becomes true only when the keyboard layout listener sees the container shrink, not when
     * showInputPanel runs; every hide path resets it to false.
     */
    private boolean panelShowing;
    private KeyboardStateListener panelVisibilityListener;
    private NewRoomInfoModel roomInfo;
    private RoomAttr roomAttr;
    private BeautyValueListener beautyValueListener;
    private BeautyFacePopup.FilterSelectListener beautyItemListener;
    private ControlPanelListener controlPanelListener;
    private PanelDismissListener panelDismissListener;
    private BeautySwitchListener beautySwitchListener;

    /**
     * Set when the medal or emoji icon is tapped, so that a keyboard closing to reveal the emoji
     * panel does not collapse the input bar; reset when the keyboard opens again.
     */
    private boolean emojiPanelShown = false;
    public CameraPreviewController cameraPreview = null;
    private boolean showBeautyEntry = true;
    private BeautyFacePopup settingPopup;
    private LinkHandler linkButtonController;
    private boolean keyboardLayoutChanging = false;
    private PopupWindow moreMenuPopup;
    private View menuView;
    /**
     * Style chosen for the next comment; null means a plain comment, and sendComment may clear it
     * when the balance is too low.
     */
    private TextAttribe textAttribute;
    private DanmuColorConfigModel danmuColorConfig;
    /**
     * These two flags mirror the "click_sticker" and "click_giftrecord" preferences and decide
     * whether the red notice dots are visible.
     */
    private boolean stickerClicked;
    private boolean giftRecordClicked;
    private IncludeCameraMenuBinding cameraMenuBinding;
    private IncludeTakeContentBinding takeContentBinding;   //贴纸布局

    /**
     * Created once on the first empty-trumpet send and reused for later prompts.
     */
    private NobleGuideDialog trumpetDialog;   //贵族指引彈窗
    /**
     * Rebuilt on every showBeautyPopup call and set back to null by its dismiss listener.
     */
    private PopupWindow beautyPopup;

    /**
     * resListener is accepted but never stored or read; chatToggle is the view hidden while the
     * input bar is open.
     */
    private LiveBottomPanelController(View rootView, ImageView resListener, View chatToggle) {
        inputMethodManager = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.rootView = rootView;
        this.chatToggleView = chatToggle;
        livePanelButtons = rootView.findViewById(R.id.live_panel_buttons);
        barrageView = rootView.findViewById(R.id.send_barrage_view);
        barrageView.setNoMallImport(true);
        barrageView.setNoGiftImport(true);

        barrageView.setCategory(1);

        beautyButton = livePanelButtons.findViewById(R.id.live_button_6);

        livePanelButtons.findViewById(R.id.live_button_0).setOnClickListener(v -> showInputPanel());
        livePanelButtons.findViewById(R.id.live_button_1).setOnClickListener(this::showMoreMenu);

        beautyButton.setOnClickListener(this::onBeautyClicked);
        // 输入
        barrageView.getEtComment().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Drops the reply target once the text no longer begins with the mention, e.g.
                // replying to "Ann" puts "@Ann " in the box, and deleting one character leaves
                // "@An", which fails the startsWith("@Ann") check.
                if (replyUser != null && !s.toString().startsWith("@" + replyUser.nickname)) {
                    replyUser = null;
                    barrageView.getEtComment().setTag(null);
                }
            }
        });
        barrageView.getEtComment().setOnEditorActionListener((v, actionId, event) -> {
            // Sends on the IME send action and also on a hardware Enter key event, which some
            // keyboards deliver instead of an action id.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                return sendComment(v);
            }
            return false;
        });
        // 发送消息
        barrageView.getSendDanmu().setOnClickListener(this::sendComment);
        // Only marks that the emoji or medal panel opened; the flag is read by
        // hideBarragePanelIfIdle.
        barrageView.setOnMedalOrEmojiIconClickListener(() -> emojiPanelShown = true);
        // Registered for the object's whole life; the matching call is unregisterReceiver, which
        // release does not perform.
        registerBroadcastReceiver();

        // 获取默认发送内容类型
        sendDanmuType = barrageView.getMSendDanmuType();
        boolean show = shouldShowRedPoint();

        // The dot stays visible until both the sticker entry and the gift-record entry have been
        // clicked at least once.
        rootView.findViewById(R.id.tv_red_notice_point).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private boolean shouldShowRedPoint() {
        stickerClicked = PreferenceUtils.getDefault().getBoolean("click_sticker");
        giftRecordClicked = PreferenceUtils.getDefault().getBoolean("click_giftrecord");
        // Also refreshes both cached flags from preferences, so any call resyncs them with stored
        // values.
        return !(stickerClicked && giftRecordClicked);
    }


    private void hideBarragePanel() {
        barrageView.setVisibility(View.GONE);
        livePanelButtons.setVisibility(View.VISIBLE);
        chatToggleView.setVisibility(View.VISIBLE);
        panelShowing = false;
        if (panelVisibilityListener != null) {
            panelVisibilityListener.onVisibilityChanged(false);
        }
    }

    /**
     * Same steps as hideBarragePanel, but skipped while the emoji panel is open, because the
     * keyboard closing then is expected and the bar must stay up.
     */
    private void hideBarragePanelIfIdle() {
        if (!emojiPanelShown) { // Emoji面板未打开时才收起
            barrageView.setVisibility(View.GONE);
            livePanelButtons.setVisibility(View.VISIBLE);
            chatToggleView.setVisibility(View.VISIBLE);
            panelShowing = false;
            if (panelVisibilityListener != null) {
                panelVisibilityListener.onVisibilityChanged(false);
            }
        }
    }

    private void registerBroadcastReceiver() {
        // Listens for a colour-style choice, which updates send state, and for an emoji send,
        // which triggers sendComment.
        broadcastReceiver = ListBroadCastReceiver.create(barrageView.getContext(), this);
        broadcastReceiver.addAction("ACTION_DANMU_COLOR_SELECTED");
        broadcastReceiver.addAction("ACTION_HOR_LIVE_VER_EMOJI_SEND");
        broadcastReceiver.register();
    }

    private void postRefreshEvent() {
        EventBus.getDefault().post(new GiftEvent());
    }

    /*
     * 发送
     */
    private boolean sendComment(View view) {
        //打点
        DogCat.getInstance().trackById(629);

        // Each early exit below returns true so the IME action counts as handled even when nothing
        // is sent.
        if (UrlUtils.isBlank((CharSequence) barrageView.getEtComment().getText().toString().trim())) {
            ToastUtils.showNormal(rootView.getContext(),"输入为空");
            return true;
        }
        // 未登录
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            return true;
        }
        // 需要验证手机号
        if (StrategyConfig.getInstance().isMobileVerifyRequired() && TextUtils.isEmpty(UserInfoCache.getMobile())) {
            ((MobileVerifyRouter) ARouter.getInstance().build("/login/verify/mobile/service").navigation()).verifyForMessage((Activity) rootView.getContext());
            return true;
        }
        /*
         * 喇叭数量校验
         */
        if (sendDanmuType == TextStyleConfig.modeThree) {
            if (getBarrageView() == null)
                return true;

            if (getBarrageView().getTrumpetType() == 2) {
                // Counts not loaded yet make the send stop silently, with no toast or dialog.
                if (getBarrageView().trumpetCount == null
                        || getBarrageView().trumpetCount.zone == null) {
                    return true;
                }
                // With no zone trumpets left, the noble guide dialog is shown with guide 3 and the
                // comment is not sent.
                if (getBarrageView().trumpetCount.zone.amount == 0) {

                    if(trumpetDialog==null){
                        String uid = UserInfoCache.getCurrentUser().uid + "";
                        String userName = UserInfoCache.getCurrentUser().nickname;
                        String userId = UserInfoCache.getCurrentUser().no;
                        trumpetDialog=new NobleGuideDialog(getBarrageView().getContext(),uid ,userName,userId);
                    }
                    trumpetDialog.setGuide(3,UserInfoCache.getNobleWeight(),UserInfoCache.getNoble().status,UserInfoCache.getNoble().renewal);
                    trumpetDialog.show();

                    return true;
                }
            } else if (getBarrageView().getTrumpetType() == 1) {
                if (getBarrageView().trumpetCount == null
                        || getBarrageView().trumpetCount.world == null)
                    return true;

                // With no world trumpets left, the same cached dialog is shown with guide 5
                // instead.
                if (getBarrageView().trumpetCount.world.amount == 0) {
                    String uid = UserInfoCache.getCurrentUser().uid + "";
                    String userName = UserInfoCache.getCurrentUser().nickname;
                    String userId = UserInfoCache.getCurrentUser().no;

                    if (trumpetDialog == null) {
                        trumpetDialog = new NobleGuideDialog(getBarrageView().getContext(), uid, userName, userId);
                    }
                    trumpetDialog.setGuide(5, UserInfoCache.getNobleWeight(), UserInfoCache.getNoble().status, UserInfoCache.getNoble().renewal);
                    trumpetDialog.show();
                    return true;
                }
            }

        }


        /*
         * 彩色弹幕余额确认
         */
        if (textAttribute != null) {
            if (textAttribute.color != null) {
                if (textAttribute.payMethod != null) {
                    if (textAttribute.payMethod == 0) {
                        // Requires setDanmuColorConfig to have run first, since
                        // danmuColorConfig.data is read without a null check; e.g. balance 50 and
                        // price 10 leaves 40, while balance 5 falls back to a normal comment.
                        if (UserInfoCache.getDiamond() < danmuColorConfig.data.price) {
                            ToastUtils.showNormal("余额不足，已为您切换至普通弹幕");
                            // Clicking the normal-mode icon switches the barrage view back to
                            // plain comments; clearing textAttribute then makes the send go out
                            // with both style flags false.
                            barrageView.getMIvDanmuNormal().performClick();
                            textAttribute = null;
                        } else {
                            UserInfoCache.setDiamond(UserInfoCache.getDiamond() - danmuColorConfig.data.price);

                        }
                    }
                }
            } else if (UserInfoCache.getDiamond() < 1) {
                ToastUtils.showNormal("余额不足，已为您切换至普通弹幕");
                barrageView.getMIvDanmuNormal().performClick();
                textAttribute = null;
            } else {
                UserInfoCache.setDiamond(UserInfoCache.getDiamond() - 1);
            }
        }

        if (commentSendListener != null) {
            // view is null when the send was triggered by the emoji broadcast; the two booleans
            // are mutually exclusive and both false for a plain comment.
            commentSendListener.onSendClick(
                    view,
                    barrageView.getEtComment(),
                    textAttribute != null && textAttribute.color == null,
                    textAttribute != null && textAttribute.color != null,
                    textAttribute,
                    sendDanmuType);
        }
        return true;
    }

    private void onBeautyClicked(View v) {
        // Devices flagged as low-performance get the three-option popup, and others open the full
        // beauty settings panel directly.
        boolean needShowPopup = PreferenceUtils.getDefault().getBoolean("flag_low_performance_phone", false);
        if (needShowPopup) {
            showBeautyPopup(v);
        } else {
            showSettingPopup(true);
        }
    }

    public void resumeLinkButton() {
        if (linkButtonController != null) {
            linkButtonController.setLinkPanelVisible(true);
        }
    }

    public BeautyFacePopup getSettingPopup() {
        return settingPopup;
    }

    public View getRootView() {
        return rootView;
    }

    public SendBarrageView getBarrageView() {
        return barrageView;
    }

    /**
     * Calls toggleGifSwitch on the attached preview and does nothing when none is set.
     */
    public void releaseCameraPreview() {
        if (cameraPreview != null) {
            cameraPreview.toggleGifSwitch();
        }
    }

    public void onGiftRecordClicked() {
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.type = "s";
        logEventModel.evid = 11000;
        logEventModel.evname = "礼物记录";
        logEventModel.new_flag = 1;
        logEventModel.zone = "infor_bar";
        logEventModel.carrier = "gift_record_button";
        logEventModel.action = "click";
        logEventModel.extra = null;
        logEventModel.block = "room";
        logEventModel.verify = "gr_01";

        DogCat.getInstance().trackByEvent(logEventModel);

        // The click time is saved on every call, but the first-click flags and red-dot hiding
        // happen only once.
        PreferenceUtils.getDefault().putLong("click_giftrecordtime", System.currentTimeMillis());
        if (!giftRecordClicked) {
            giftRecordClicked = true;
            PreferenceUtils.getDefault().putBoolean("click_giftrecord", giftRecordClicked);
            PreferenceUtils.getDefault().putBoolean("click_giftrecordfirst", true);
            // Hides the dot outright rather than asking shouldShowRedPoint, and hides
            // stickerNotice, the menu dot that showMoreMenu ties to the gift-record flag.
            rootView.findViewById(R.id.tv_red_notice_point).setVisibility(View.GONE);

            if (cameraMenuBinding != null) {
                cameraMenuBinding.stickerNotice.setVisibility(View.GONE);
            }
        }
        if (moreMenuPopup != null) {
            moreMenuPopup.dismiss();
        }
        EventBus.getDefault().post(GIFT_RECORD_EVENT);
    }

    public boolean isPanelShowing() {
        return panelShowing;
    }

    public void notifyPanelDismiss() {
        if (panelDismissListener != null) {
            panelDismissListener.onDismiss();
        }
    }

    /**
     * Must only run after showMoreMenu has built moreMenuPopup, which is dismissed here without a
     * null check.
     */
    public void showNoChatDialog() {
        EventBus.getDefault().post(NO_CHAT_DIALOG_EVENT);
        moreMenuPopup.dismiss();
    }


    /**
     * Returns true when the back press closed the input bar, so the caller should not handle it
     * further; otherwise returns false.
     */
    public boolean handleBackPress() {
        if (barrageView.getVisibility() == View.VISIBLE) {
            barrageView.setVisibility(View.GONE);
            livePanelButtons.setVisibility(View.VISIBLE);
            chatToggleView.setVisibility(View.VISIBLE);
            panelShowing = false;
            if (panelVisibilityListener != null) {
                panelVisibilityListener.onVisibilityChanged(false);
            }
            return true;
        }

        return false;
    }

    /**
     * Unregisters from SocketManager to balance the register call made in setupLinkButton, but
     * leaves the broadcast receiver registered.
     */
    public void release() {
        if (stickerDialog != null && stickerDialog.isShowing()) {
            stickerDialog.dismiss();
            stickerDialog = null;
        }

        if (linkButtonController != null) {
            linkButtonController.unregister();
        }

        SocketManager.getInstance().unregister(this);
    }

    public void stopLinkButton() {

        if (linkButtonController != null) {
            linkButtonController.clearLink();
        }
    }

    public void onRePush() {
        if (moreMenuPopup != null) {
            moreMenuPopup.dismiss();
        }

        EventBus.getDefault().post(REPUSH_EVENT);
    }

    /**
     * Needs the constructor's registration to have happened; calling it twice is left to
     * ListBroadCastReceiver to handle.
     */
    public void unregisterReceiver() {
        broadcastReceiver.unregister();
    }

    public void updateStickerDialog() {
        if (stickerDialog != null) {
            stickerDialog.hideAllSelected();
        }
    }

    /**
     * Like showNoChatDialog, this assumes the more menu has already been shown once.
     */
    public void dismissMenuAndRefresh() {
        postRefreshEvent();
        moreMenuPopup.dismiss();
    }

    public interface PanelDismissListener {
        void onDismiss();
    }

    public interface BeautyValueListener {
        void onBeautyValueChanged(int type, float val);
    }

    public interface BeautySwitchListener {
        void onBeautySwitch(boolean on);
    }

    public interface CleanModeListener {
        void onCleanModeChanged(boolean clean);
    }

    /**
     * Opens the input bar and asks, by broadcast, for the keyboard; panelShowing is set later by
     * the layout listener once the keyboard actually resizes the container.
     */
    public void showInputPanel() {
        chatToggleView.setVisibility(View.GONE);
        barrageView.setVisibility(View.VISIBLE);
        livePanelButtons.setVisibility(View.GONE);
        BroadcastSender.send("ACTION_SHOWING_SHOW_KEYBROAD");
    }

    /**
     * Forwards to switchCameraFacing on the attached preview; the three preview methods below
     * likewise each forward one call and do nothing without a preview.
     */
    public void resumeCameraPreview() {
        if (cameraPreview != null) {
            cameraPreview.switchCameraFacing();
        }
    }

    public void pauseCameraPreview() {
        if (cameraPreview != null) {
            cameraPreview.toggleFlashLight();
        }
    }

    public void destroyCameraPreview() {
        if (cameraPreview != null) {
            cameraPreview.toggleMirror();
        }
    }

    private StickerDialog stickerDialog;

    public void showStickerDialog() {
        // First sticker click saves the flag, recomputes the bar's red dot from both flags and
        // hides giftNotice, the menu dot that showMoreMenu ties to the sticker flag.
        if (!stickerClicked) {
            stickerClicked = true;
            PreferenceUtils.getDefault().putBoolean("click_sticker", stickerClicked);
            rootView.findViewById(R.id.tv_red_notice_point).setVisibility(shouldShowRedPoint() ? View.VISIBLE : View.GONE);
            if (cameraMenuBinding != null) {
                cameraMenuBinding.giftNotice.setVisibility(View.GONE);
            }
        }
        if (moreMenuPopup != null) {
            moreMenuPopup.dismiss();
        }

        // The dialog and its click handler are built once and reused; later calls only show it
        // again.
        if (stickerDialog == null) {
            stickerDialog = new StickerDialog(getRootView().getContext(), R.layout.dialog_sticker_layout);
            stickerDialog.setOnStickerClickListener(v -> {
                Drawable sticker = null;
                int position = 0;
                int iconRes = 0;
                // position stores the sticker drawable's resource id and iconRes stores a parsed
                // colour int; a click on any other view leaves both at 0 and sticker null.
                if (v.getId() == R.id.ll_sticker_rabbit) {
                    position = R.drawable.module_stream_sticker_rabbit;
                    sticker = ContextCompat.getDrawable(v.getContext(), R.drawable.module_stream_sticker_rabbit);
                    iconRes = Color.parseColor("#9E192D");
                } else if (v.getId() == R.id.ll_sticker_blue) {
                    position = R.drawable.module_stream_sticker_blue;
                    sticker = ContextCompat.getDrawable(v.getContext(), R.drawable.module_stream_sticker_blue);
                    iconRes = Color.parseColor("#006089");
                } else if (v.getId() == R.id.ll_sticker_school) {
                    position = R.drawable.module_stream_sticker_school;
                    sticker = ContextCompat.getDrawable(v.getContext(), R.drawable.module_stream_sticker_school);
                    iconRes = Color.parseColor("#FFFFFF");
                }

                // Reads the previously saved sticker info so its label survives; a missing or
                // unparsable value falls back to a fresh BeautyItemInfo.
                String infoStr = PreferenceUtils.getDefault().getString("sticker_location_info", null);
                BeautyItemInfo info = null;
                try {
                    info = JsonUtil2.fromJson(infoStr, BeautyItemInfo.class);
                } catch (Exception ignore) {
                }

                if (info == null) {
                    info = new BeautyItemInfo();
                }

                info.position = position;
                info.iconRes = iconRes;
                info.selected = v.getId();
                PreferenceUtils.getDefault().putString("sticker_location_info", JsonUtil2.toJson(info));

                // Requires setTakeContentBinding to have been called, because takeContentBinding
                // is dereferenced here without a check.
                takeContentBinding.stickerView.showSticker(sticker, iconRes, info.label);
                // If the sticker already has text, focus is just cleared; if it is empty, the
                // dialog closes and the sticker's edit field takes focus so the user can type a
                // caption right away.
                if (!StringUtil2.isEmpty((CharSequence) takeContentBinding.stickerView.getStickerContent())) {
                    takeContentBinding.stickerView.clearFocus();
                } else {
                    if (stickerDialog != null && stickerDialog.isShowing()) {
                        stickerDialog.dismiss();
                    }
                    takeContentBinding.stickerView.getEditStickerView().requestFocus();
                    KeyboardUtil.showSoftInput(takeContentBinding.stickerView.getEditStickerView(), 200L);
                }
            });

        }

        // Prevents a second show call while the dialog is already on screen.
        if (stickerDialog.isShowing()) return;
        stickerDialog.show();
    }

    private void showMoreMenu(View v) {
        if (menuView == null) {
            // Inflated once, so cameraPreview and the result of hideBeautyEntry must be in place
            // before the first open; later changes are not pushed into the binding.
            cameraMenuBinding = IncludeCameraMenuBinding.inflate(LayoutInflater.from(v.getContext()), null, false);
            menuView = cameraMenuBinding.getRoot();
            cameraMenuBinding.setMenuController(this);
            cameraMenuBinding.setPreviewController(cameraPreview);
            cameraMenuBinding.layoutLight.setVisibility(showBeautyEntry ? View.VISIBLE : View.GONE);

            // giftNotice follows the sticker flag and stickerNotice follows the gift-record flag,
            // matching the dots hidden in showStickerDialog and onGiftRecordClicked.
            cameraMenuBinding.giftNotice.setVisibility(stickerClicked ? View.GONE : View.VISIBLE);
            cameraMenuBinding.stickerNotice.setVisibility(giftRecordClicked ? View.GONE : View.VISIBLE);
        }

        if (moreMenuPopup == null) {
            moreMenuPopup = new PopupWindow(
                    menuView,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(200.0F));
            // A transparent background together with focusable and outside-touchable lets a tap
            // outside the menu dismiss it.
            moreMenuPopup.setBackgroundDrawable(new ColorDrawable(0));
            moreMenuPopup.setFocusable(true);
            moreMenuPopup.setAnimationStyle(R.style.BizAnchorWindowAnim);
            moreMenuPopup.setOutsideTouchable(true);
        }

        moreMenuPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    private void showBeautyPopup(View v) {
        View rootView = LayoutInflater.from(v.getContext()).inflate(R.layout.popup_beauty_setting_low_showing, null);
        TextView btnClose = rootView.findViewById(R.id.text_beauty_setting_close);
        TextView btnCommon = rootView.findViewById(R.id.text_beauty_setting_common);
        TextView btnPerformance = rootView.findViewById(R.id.text_beauty_setting_performance);
        btnClose.setOnClickListener(v1 -> {
            // Each option stores its mode in "beauty_face_type" (0, 1 or 2), highlights its own
            // button at full alpha, swaps the bar icon and applies the mode to the preview when
            // one is attached.
            PreferenceUtils.getDefault().putInt("beauty_face_type", 0);
            btnClose.setAlpha(1f);
            btnCommon.setAlpha(0.4f);
            btnPerformance.setAlpha(0.4f);
            beautyButton.setImageResource(R.drawable.ic_meyan_shuping_close);
            if (cameraPreview != null) {
                cameraPreview.setBeautyType(0);
                LogEventModel model = new LogEventModel();
                model.category = "anchor";
                model.eventType = "beauty";
                model.v4 = "2";
                model.v5 = "4";
                DogCat.getInstance().trackByEvent(model);
            }
            if (beautyPopup != null) {
                beautyPopup.dismiss();
            }
        });
        btnCommon.setOnClickListener(v1 -> {
            PreferenceUtils.getDefault().putInt("beauty_face_type", 1);
            btnClose.setAlpha(0.4f);
            btnCommon.setAlpha(1f);
            btnPerformance.setAlpha(0.4f);
            beautyButton.setImageResource(R.drawable.ic_meyan_shuping_jichu);
            if (cameraPreview != null) {
                cameraPreview.setBeautyType(1);
                LogEventModel model = new LogEventModel();
                model.category = "anchor";
                model.eventType = "beauty";
                model.v4 = "3";
                model.v5 = "4";
                DogCat.getInstance().trackByEvent(model);
            }
            if (beautyPopup != null) {
                beautyPopup.dismiss();
            }
        });
        btnPerformance.setOnClickListener(v1 -> {
            PreferenceUtils.getDefault().putInt("beauty_face_type", 2);
            btnClose.setAlpha(0.4f);
            btnCommon.setAlpha(0.4f);
            btnPerformance.setAlpha(1f);
            beautyButton.setImageResource(R.drawable.ic_meyan_shuping_gaoji);
            if (cameraPreview != null) {
                cameraPreview.setBeautyType(2);
                LogEventModel model = new LogEventModel();
                model.category = "anchor";
                model.eventType = "beauty";
                model.v4 = "1";
                model.v5 = "4";
                DogCat.getInstance().trackByEvent(model);
            }
            if (beautyPopup != null) {
                beautyPopup.dismiss();
            }
            // Choosing the third mode also opens the detailed settings panel without the talk-back
            // flag.
            showSettingPopup(false);
        });
        // An unset preference counts as mode 2, so the third option is highlighted by default.
        int type = PreferenceUtils.getDefault().getInt("beauty_face_type", 2);
        if (type == 0) {
            btnClose.setAlpha(1f);
            btnCommon.setAlpha(0.4f);
            btnPerformance.setAlpha(0.4f);
        } else if (type == 1) {
            btnClose.setAlpha(0.4f);
            btnCommon.setAlpha(1f);
            btnPerformance.setAlpha(0.4f);
        } else if (type == 2) {
            btnClose.setAlpha(0.4f);
            btnCommon.setAlpha(0.4f);
            btnPerformance.setAlpha(1f);
        }
        int beautyPopupWidth = DensityUtil.dp2px(70.0F);
        int beautyPopupHeight = DensityUtil.dp2px(130.0F);
        beautyPopup = new PopupWindow(rootView, beautyPopupWidth, beautyPopupHeight);
        beautyPopup.setBackgroundDrawable(new ColorDrawable(0));
        beautyPopup.setFocusable(true);
        beautyPopup.setAnimationStyle(R.style.BizAnchorWindowAnim);
        beautyPopup.setOutsideTouchable(true);

        beautyPopup.setOnDismissListener(() -> beautyPopup = null);

        int[] positions = new int[2];
        v.getLocationOnScreen(positions);
        // Shown on a posted runnable so it opens after the current pass; the check skips the show
        // if the popup was dismissed first. Placement centres it above the button: e.g. button at
        // x=500 with width 100 and popup width 210 gives x=500-105+50=445, and y is the button's
        // top minus the popup height.
        v.post(() -> {
            if (beautyPopup != null) {
                beautyPopup.showAtLocation(
                        v,
                        Gravity.NO_GRAVITY,
                        positions[0] - (beautyPopupWidth / 2) + (v.getWidth() / 2),
                        positions[1] - beautyPopupHeight);
            }
        });
    }

    public void showGiftEffect() {
        EventBus.getDefault().post(new CountHolder(20));
        // Also assumes moreMenuPopup already exists.
        moreMenuPopup.dismiss();
    }


    public static LiveBottomPanelController create(View rootView, ImageView resListener, View anchorMarker) {
        return new LiveBottomPanelController(rootView, resListener, anchorMarker);
    }

    /**
     * Lets data-binding layouts set an ImageView's android:src from a drawable resource id.
     */
    @BindingAdapter("android:src")
    public static void setImageSrc(ImageView view, @DrawableRes int resId) {
        view.setImageResource(resId);
    }


    /**
     * 从新布局主播控制台
     */
    public void resetPanelLayout() {
        barrageView.setVisibility(View.GONE);
        livePanelButtons.setVisibility(View.VISIBLE);
        chatToggleView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化连麦按钮
     */
    public void setupLinkButton(int channelId) {
        // SocketManager registration happens on every call, but the LinkHandler is created only
        // once and only if the layout contains the link button.
        LinkButton linkButton = livePanelButtons.findViewById(R.id.link_button);
        SocketManager.getInstance().register(this, channelId);
        if (linkButtonController == null && linkButton != null) {
            linkButtonController = new LinkHandler(linkButton, channelId);
        }
    }

    /**
     * The popup is created once and anchored to the beauty button; the listeners are set again on
     * each call, and initTalkBack is not read here.
     */
    private void showSettingPopup(boolean initTalkBack) {
        if (settingPopup == null) {
            settingPopup = new BeautyFacePopup(getRootView().getContext(), beautyButton);
        }
        settingPopup.setValueListener((BeautyFacePopup.BeautyValueListener) (type, val) -> {
            LogUtil.Logger.debug("SettingPopupWindow", (Object) ("type == " + type + "    value == " + val));
            if (beautyValueListener != null) {
                beautyValueListener.onBeautyValueChanged(type, val);
            }
        });
        if (settingPopup != null) {
            settingPopup.setBeautyData(BeautyConfig.getBeautyFace());
        }
        // A manual dismiss reports beauty as switched off; any other panel state change reports it
        // on and sends a tracking event with the category name.
        settingPopup.setPanelListener((BeautyFacePopup.PanelStateListener) (manualDismiss, catName) -> {
            if (manualDismiss) {
                if (beautySwitchListener != null) {
                    beautySwitchListener.onBeautySwitch(false);
                }
            } else {
                if (beautySwitchListener != null) {
                    beautySwitchListener.onBeautySwitch(true);
                }
                LogEventModel model = new LogEventModel();
                model.category = "anchor";
                model.eventType = "beauty";
                model.v4 = "1";
                model.v5 = "4";
                model.v7 = catName;
                DogCat.getInstance().trackByEvent(model);

            }
        });
        settingPopup.setFilterListener(type -> {
            if (beautyItemListener != null) {
                beautyItemListener.onFilterSelected(type);
            }
        });
        settingPopup.showPopup();
    }

    public void setPanelDismissListener(PanelDismissListener panelDismissListener) {
        this.panelDismissListener = panelDismissListener;
    }

    public void setBeautyValueListener(BeautyValueListener valueListener) {
        this.beautyValueListener = valueListener;
    }

    public void setBeautyItemListener(BeautyFacePopup.FilterSelectListener listener) {
        this.beautyItemListener = listener;
    }

    public void setControlPanelListener(ControlPanelListener controlPanelListener) {
        this.controlPanelListener = controlPanelListener;
    }

    public void setBeautySwitchListener(BeautySwitchListener listener) {
        this.beautySwitchListener = listener;
    }

    public void hideBeautyEntry() {
        showBeautyEntry = false;
    }

    public void setOnButtonClickListener(View.OnClickListener l) {
        livePanelButtons.findViewById(R.id.live_button_3).setOnClickListener(l);
        livePanelButtons.findViewById(R.id.live_button_4).setOnClickListener(l);
        livePanelButtons.findViewById(R.id.live_button_5).setOnClickListener(l);

        livePanelButtons.findViewById(R.id.live_button_7).setOnClickListener(l);
        // The red-packet button's visibility comes from feature config each time listeners are
        // attached.
        livePanelButtons.findViewById(R.id.live_button_7).setVisibility(FeatureConfigHelper.getRedPacketVisibility());
    }

    public void setCommentSendListener(CommentSendListener commentSendListener) {
        this.commentSendListener = commentSendListener;
    }

    /**
     * 回复某个聊天对象
     */
    public void replyToUser(User user) {
        replyUser = user;
        // The trailing space separates the mention from the message, and the cursor is moved after
        // it; the text watcher clears the reply once this prefix is edited away.
        String name = "@" + user.nickname + " ";
        barrageView.getEtComment().setTag(user);
        barrageView.getEtComment().setText(name);
        barrageView.getEtComment().setSelection(name.length());
    }

    /**
     * 收起输入法和弹幕面板
     */
    public void toggleKeyboard() {
        // Ends with hideBarragePanel running unconditionally, so the input bar is hidden whatever
        // emojiPanelShown holds.
        inputMethodManager.showSoftInput(barrageView.getEtComment(), InputMethodManager.SHOW_IMPLICIT);
        inputMethodManager.hideSoftInputFromWindow(barrageView.getEtComment().getWindowToken(), 0);
        hideBarragePanelIfIdle();
        hideBarragePanel();
    }

    public void setKeyboardListener(View container, KeyboardStateListener listener) {
        this.panelVisibilityListener = listener;
        container.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // oldBottom of 0 marks the first layout and is ignored; a larger bottom means the
            // keyboard closed, a smaller one that it opened, e.g. 1920 to 1100 counts as opening.
            if (oldBottom != 0 && oldBottom != bottom) {   //键盘拉起或关闭
                keyboardLayoutChanging = true;
                if (oldBottom < bottom) {
                    hideBarragePanelIfIdle();
                } else {
                    // Opening the keyboard means the emoji panel is no longer covering the input,
                    // so the flag is cleared before the bar is reported visible.
                    emojiPanelShown = false;    //键盘拉起时重置emoji状态
                    panelShowing = true;
                    if (this.panelVisibilityListener != null) {
                        this.panelVisibilityListener.onVisibilityChanged(true);
                    }
                }
            } else if (keyboardLayoutChanging) {
                keyboardLayoutChanging = false;
            }

        });
    }

    public void setDanmuColorConfig(DanmuColorConfigModel danmuColorConfig) {
        this.danmuColorConfig = danmuColorConfig;
    }

    public void setRoomAttr(RoomAttr roomAttr) {
        this.roomAttr = roomAttr;
        barrageView.setRoomAttr(this.roomAttr);
    }

    public void setRoomInfo(NewRoomInfoModel newRoomInfoModel) {
        this.roomInfo = newRoomInfoModel;
        barrageView.setRoomInfo(roomInfo);
    }

    @CallHandlerMethod
    public void onMessage(LinkApply linkApply) {
    }

    /**
     * Returns early on a null type and otherwise takes no action.
     */
    @CallHandlerMethod
    public void onMessage(LinkBroadcast linkBroadcast) {
        if (linkBroadcast.type == null) {
            return;
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (action.equals("ACTION_DANMU_COLOR_SELECTED")) {
            // The send type falls back to -1 when the extra is missing, and textAttribute may
            // become null, which makes later sends plain comments.
            sendDanmuType = intent.getIntExtra("intent_send_danmu_type", -1);
            textAttribute = (TextAttribe) intent.getSerializableExtra("text_attribe");
        } else if ("ACTION_HOR_LIVE_VER_EMOJI_SEND".equals(action)) {
            // Sends with a null view; sendComment never reads it itself and passes it on to the
            // listener unchanged.
            this.sendComment(null);
        }
    }


    public interface ControlPanelListener {
        void onControlPanelChanged(boolean openOrNot);
    }


    public interface KeyboardStateListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * isBarrage and isColor are derived from textAttribe in sendComment and are never both true.
     */
    public interface CommentSendListener {
        void onSendClick(View view, EditText editText, boolean isBarrage, boolean isColor, TextAttribe textAttribe, int type);
    }

    /**
     * Must be set before a sticker is picked in the sticker dialog.
     */
    public void setTakeContentBinding(IncludeTakeContentBinding takeContentBinding) {
        this.takeContentBinding = takeContentBinding;
    }

}
