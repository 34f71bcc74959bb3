/*
 * Implements a live room's chat input bar: a text box and send button, a keyboard/emoji switch,
 * fan-medal and gift-bag panels, and a picker for message style (normal, colored, trumpet, noble).
 * A global layout listener infers the soft keyboard from the bottom bar's screen position, and
 * applyLayoutMode rearranges the bar for each state. sendComment turns the text into a
 * BROAD_LIVE_SEND_COMMENT broadcast shaped by sendDanmuType, the selected icon, textAttribe and
 * any @-mentioned user. Style choices travel through ACTION_DANMU_COLOR_SELECTED broadcasts that
 * this view also receives, while the host feeds data through setters and observes panels through
 * listener interfaces.
 */
package com.cydezo.biz.sendpanel;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.service.MobileVerifyRouter;
import com.cydezo.biz.core.bean.CountEvent;
import com.cydezo.biz.core.bean.SendEvent;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.MedalStatusBean;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.live.R;
import com.cydezo.module.live_room.controller.danmu.adapter.NewColorDanmuAdapter;
import com.cydezo.biz.sendpanel.emoji.EmojiPageFragment;
import com.cydezo.biz.sendpanel.emoji.EmojiSelectListener;
import com.cydezo.biz.sendpanel.giftbag.HorVerGiftBagView;
import com.cydezo.biz.sendpanel.medal.MedalFansFragment;
import com.cydezo.biz.sendpanel.noble.NobleGuideDialog;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.ClickMovementMethod;
import com.cydezo.biz.spannable.span.MedalSpan;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.FeatureConfigHelper;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.biz.strategy.dialog.VipCommonTipDialog;
import com.cydezo.biz.usercard.holder.UserHolder;
import com.cydezo.biz.widget.emoji.GifEmojiSendView;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.LogUtil;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;
import com.sh.sc.session.model.AnchorInfoModel;
import com.sh.sc.session.model.FansMedalBean;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.sh.sc.session.model.NewUser;
import com.sh.sc.session.model.TrumpetCountModel;
import com.sh.sc.session.model.bean.VipEmoticonConfig;

import app.user.cache.UserInfoCache;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.ChatUp;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.TextAttribe;
import la.shanggou.live.proto.gateway.VipInfo;
import la.shanggou.live.socket.SocketConnectionManager;
import la.shanggou.live.socket.SocketSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;

/**
 * Acts as its own click, broadcast, emoji-pick and GIF-emoji listener; every listener registered
 * in initViews is this instance, and onClick dispatches by view id.
 */
public class SendBarrageView extends LinearLayout implements View.OnClickListener, BroadcastListener, EmojiSelectListener, GifEmojiSendView.OnImClickListener {

    /**
     * Value of category for the default mode, in which the gift entry shows and mentions and
     * emoji-send broadcasts are handled.
     */
    public static final int CATEGORY_NORMAL = 0;
    /**
     * A 49dp square computed once when the class loads. MALL_ICON_PARAMS and SWITCH_ICON_PARAMS
     * refer to this same object, so the ALIGN_PARENT_LEFT rule that applyLayoutMode adds through
     * SWITCH_ICON_PARAMS is carried under all three names.
     */
    public static final RelativeLayout.LayoutParams ICON_LAYOUT_PARAMS = new RelativeLayout.LayoutParams(DensityUtils2.dp2px(49f), DensityUtils2.dp2px(49f));
    public static final RelativeLayout.LayoutParams MALL_ICON_PARAMS = ICON_LAYOUT_PARAMS;
    public static final RelativeLayout.LayoutParams SWITCH_ICON_PARAMS = MALL_ICON_PARAMS;

    private ImageView sendDanmuIcon;
    private ImageView redPacketIcon;
    private ImageView giftIcon;
    private ImageView mallIcon;
    private ImageView switchButton;
    private ImageView emojiIcon, gifEmojiIcon;
    private LinearLayout emojiLayout;
    private EmojiconEditText commentEdit;
    private HorVerGiftBagView giftBagView;
    private View barrageLayout;
    private boolean noGiftImport;
    private boolean noMallImport;
    private boolean mallEnabled;
    private RelativeLayout bottomLayout;
    private TextView medalText;
    private RelativeLayout commentLayout;
    private FrameLayout medalContainer;
    private RelativeLayout danmuSettingLayout;

    private RelativeLayout danmuColorArea;
    private ImageView danmuNormalIcon; //普通弹幕
    private ImageView danmuColorIcon; //秀色弹幕
    private ImageView danmuTrumpetIcon; //喇叭弹幕
    private ImageView danmuNobleIcon; //贵族弹幕
    private TextView numberCardText; //灯牌文字
    private LinearLayout numberCardLayout; //灯牌View
    private TextView priceDanmuText; //送钻弹幕文字
    private TextView desText; //文字描述
    private FrameLayout topRoot; //最上层容器
    private RelativeLayout danmuArea;
    private TextView trumpetAreaCountText; //本区喇叭个数
    private TextView trumpetAllCountText; //全区喇叭个数
    private TextView selectAreaText; //选择本区
    private TextView selectAllAreaText; //选择全区
    private ListBroadCastReceiver broadcastReceiver;
    private FrameLayout emojiContainer;
    private GifEmojiSendView gifEmojiView;
    private boolean keyboardShown = false; //键盘是否显示
    private InputBoardChangeListener inputBoardListener;
    private KeyBoardListener keyBoardListener;
    private View.OnClickListener mallClickListener;

    /**
     * Holds a TextStyleConfig mode: modeDefault for normal and plain colored, modeOne for colored
     * with a color, modeTwo for noble, modeThree for trumpet; sendComment chooses the message kind
     * and repeat check from it.
     */
    private int sendDanmuType = 0; //默认普通弹幕
    private NewColorDanmuAdapter colorDanmuAdapter;
    /**
     * User mentioned at the start of the text; afterTextChanged clears it once the text stops
     * starting with "@" plus that nickname.
     */
    private User atUser;
    /**
     * Texts sent recently; each entry is removed by a delayed task 3 or 30 seconds after sending,
     * and sendComment refuses a text still listed.
     */
    private List<String> sentContents = new ArrayList<>();
    /**
     * Main-thread handler for the delayed keyboard request and the repeat-check removals; all its
     * pending tasks are dropped in onDetachedFromWindow.
     */
    private Handler handler = new Handler();
    /**
     * World and zone trumpet counts, set by setTrumpetCount and read by setDes and sendComment; in
     * trumpet mode sendComment returns early while it is null.
     */
    public TrumpetCountModel.DataBean trumpetCount;
    private DanmuColorConfigModel danmuColorConfig;
    public AnchorInfoModel anchorInfo;
    /**
     * Color attributes of the current colored message, taken from ACTION_DANMU_COLOR_SELECTED
     * broadcasts and attached to the send intent for colored messages.
     */
    private TextAttribe textAttribe;
    /**
     * One guide dialog reused for every trumpet and noble prompt; it is built with the anchor data
     * present at first use, and each prompt sets its guide type before showing it.
     */
    private NobleGuideDialog trumpetDialog;
    private RoomAttr roomAttr;
    private MedalStatusModel medalStatus;
    private MedalFansFragment medalFansFragment;
    private MedalEmojiClickListener medalEmojiListener;
    private NewRoomInfoModel roomInfo;
    private String roomId;
    private GiftBagLayoutListener giftBagLayoutListener;
    /**
     * Soft keyboard height in pixels, loaded from the "keyboard_height" preference (0 when nothing
     * is stored) and used as the height of the emoji and medal panels.
     */
    private int keyboardHeight;
    /**
     * Whether the first-charge icon takes the red packet icon's place in the bar.
     */
    private boolean firstChargeVisible = false;
    private ImageView firstChargeIcon;
    private ViewStub chatBanStub;
    private TextView chatBanText;

    /**
     * 0 for the default mode; 1 hides the gift icon, makes insertAtUser ignore mentions and stops
     * emoji-send broadcasts from sending.
     */
    public int category = 0;

    public SendBarrageView(Context context) {
        super(context);

        // In edit mode (layout preview) nothing is inflated, so no child view field is set.
        if (isInEditMode()) return;

        initViews(context);
    }

    public SendBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        initViews(context);
    }

    public SendBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        initViews(context);
    }

    //商城入口是否启用
    private int getMallVisibility() {
        // Example: noMallImport false and mallEnabled true gives VISIBLE; noMallImport true or
        // mallEnabled false gives GONE.
        return noMallImport || !mallEnabled ? GONE : VISIBLE;
    }

    /**
     * Brings the area rows in line with the selected style icon: colored shows the color row and
     * hides danmuArea, trumpet hides the color row, and normal or noble leave both as they are.
     */
    private void refreshDanmuArea() {
        if (danmuColorIcon.isSelected()) {
            danmuColorArea.setVisibility(View.VISIBLE);
            danmuArea.setVisibility(View.GONE);
        }

        if (danmuTrumpetIcon.isSelected()) {
            danmuColorArea.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the text with content, puts the cursor at its end and raises the keyboard; null
     * content does nothing and any exception is printed and ignored.
     */
    private void setEditText(String content) {
        if (content != null) {
            try {
                commentEdit.setText(content);
                String sendContent = commentEdit.getText().toString();
                // The cursor position is taken from the text the field holds after setText.
                commentEdit.setSelection(sendContent.length());
                showKeyboard();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Arranges the bottom bar for keyboard shown (true) or hidden (false); called by the global
     * layout listener in initViews each time the bar's screen position changes.
     */
    private void applyLayoutMode(boolean keyboardVisible) {

        if (keyboardVisible) {

            // Keyboard shown: the switch button moves to the right edge, the gift, mall, red
            // packet and first-charge entries hide, the medal label appears, and the text box
            // spans from the medal label to the switch button.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DensityUtils2.dp2px(49f), DensityUtils2.dp2px(49f));
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            switchButton.setLayoutParams(params1);
            switchButton.setVisibility(VISIBLE);

            bottomLayout.setVisibility(VISIBLE);
            giftIcon.setVisibility(GONE);
            mallIcon.setVisibility(GONE);
            redPacketIcon.setVisibility(View.GONE);
            firstChargeIcon.setVisibility(GONE);
            medalText.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils2.dp2px(34f));
            params2.addRule(RelativeLayout.RIGHT_OF, R.id.tv_medal);
            params2.addRule(RelativeLayout.LEFT_OF, R.id.iv_switch);
            params2.addRule(RelativeLayout.CENTER_VERTICAL);
            commentLayout.setLayoutParams(params2);
            // The style settings row appears only when the strategy config enables it.
            danmuSettingLayout.setVisibility(!StrategyConfig.getInstance().danmuSettingEnabled ? View.GONE : View.VISIBLE);
            topRoot.setVisibility(View.GONE);
            // Re-applies the color or trumpet row for the style icon that was selected before the
            // keyboard opened.
            refreshDanmuArea();
        } else {
            // Keyboard hidden: focus moves from the text box to this view, so isInputActive no
            // longer counts the box as focused.
            commentEdit.clearFocus();
            requestFocus();
            // Adds the left-align rule to the shared static params object before the switch button
            // takes it.
            SWITCH_ICON_PARAMS.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            switchButton.setLayoutParams(ICON_LAYOUT_PARAMS);
            // The mall entry is recomputed because the shown branch hid it.
            mallIcon.setVisibility(getMallVisibility());
            // Gift, red packet and first-charge entries come back only in category 0 without
            // noGiftImport; otherwise the gift icon is hidden and the other two keep the state the
            // shown branch left.
            if (category == 0 && !noGiftImport) {
                giftIcon.setVisibility(VISIBLE);
                // First charge and red packet are exclusive: with firstChargeVisible the red
                // packet hides, otherwise FeatureConfigHelper decides its visibility.
                redPacketIcon.setVisibility(firstChargeVisible ? GONE : FeatureConfigHelper.getRedPacketVisibility());
                firstChargeIcon.setVisibility(firstChargeVisible ? VISIBLE : GONE);
            } else {
                giftIcon.setVisibility(GONE);
            }
            medalText.setVisibility(View.GONE);
            // The text box now spans from the switch button to layout_1.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils2.dp2px(34f));
            params2.addRule(RelativeLayout.RIGHT_OF, R.id.iv_switch);
            params2.addRule(RelativeLayout.LEFT_OF, R.id.layout_1);
            params2.addRule(RelativeLayout.CENTER_VERTICAL);
            commentLayout.setLayoutParams(params2);
            danmuSettingLayout.setVisibility(View.GONE);
            topRoot.setVisibility(View.GONE);
        }

    }

    /**
     * Resets to plain text. Broadcasting a null text_attribe with no type makes onReceive take
     * its normal-mode branch, which resets the color adapter and the hint colors.
     */
    private void selectNormalDanmu() {
        topRoot.setVisibility(View.GONE);
        setItemSelected(danmuNormalIcon);
        setDes(0);
        sendDanmuType = TextStyleConfig.modeDefault;
        commentEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.font_black6));
        commentEdit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.font_black7));
        textAttribe = null;
        Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
        intent.putExtra("text_attribe", textAttribe);
        BroadcastSender.send(intent);
        DogCat.getInstance().trackById(627);
    }

    /**
     * Restores ADJUST_RESIZE so the window resizes for the keyboard again, then hides the emoji
     * panel if it is on screen. The onHide and onReset callbacks are skipped while keyboardShown
     * is true, when the keyboard still occupies the input area.
     */
    private void hideEmojiPanel() {
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        ((Activity) getContext()).getWindow().setAttributes(lp);
        if (emojiLayout.isShown()) {
            if (inputBoardListener != null && !keyboardShown) inputBoardListener.onHide();
            emojiLayout.setVisibility(View.GONE);
            if (inputBoardListener != null && !keyboardShown) inputBoardListener.onReset();
        }
    }

    /**
     * Medal panel counterpart of hideEmojiPanel, with the same soft input reset and the same
     * callback rule.
     */
    private void hideMedalPanel() {
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        ((Activity) getContext()).getWindow().setAttributes(lp);
        if (medalContainer.isShown()) {
            if (inputBoardListener != null && !keyboardShown) inputBoardListener.onHide();
            medalContainer.setVisibility(View.GONE);
            if (inputBoardListener != null && !keyboardShown) inputBoardListener.onReset();
        }
    }

    /**
     * Opens the emoji panel in place of the keyboard. A delayed hide posted by showKeyboard is
     * cancelled first so it cannot close the panel just opened; the medal panel closes, and the
     * keyboard is dismissed without moving focus.
     */
    private void showEmojiPanel() {
        DogCat.getInstance().trackById(624);
        removeCallbacks(hideEmojiTask);
        hideMedalPanel();
        if (keyboardShown) resetInputFocus(false);
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        // ADJUST_NOTHING keeps the window from resizing as the keyboard goes away, so the panel,
        // sized to the keyboard height, takes its place.
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        ((Activity) getContext()).getWindow().setAttributes(lp);
        emojiLayout.setVisibility(View.VISIBLE);
        if (inputBoardListener != null) inputBoardListener.onShow();
    }

    /**
     * Medal counterpart of showEmojiPanel; the emoji panel is hidden directly, without the
     * listener callbacks that hideEmojiPanel would send.
     */
    private void showMedalPanel() {
        removeCallbacks(hideMedalTask);
        if (emojiLayout.isShown()) {
            emojiLayout.setVisibility(View.GONE);
        }
        if (keyboardShown) resetInputFocus(false);
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        ((Activity) getContext()).getWindow().setAttributes(lp);
        medalContainer.setVisibility(View.VISIBLE);
        if (inputBoardListener != null) inputBoardListener.onShow();
    }

    /**
     * Focus and the soft input request are posted 200 ms later, and an open emoji or medal panel
     * is hidden 300 ms later, after the keyboard has been requested. showEmojiPanel and
     * showMedalPanel cancel these hide tasks if they run in between.
     */
    private void showKeyboard() {
        handler.postDelayed(() -> {
            commentEdit.requestFocus();
            KeyboardUtil.showSoftInput(commentEdit);
        }, 200);
        DogCat.getInstance().trackById(625);
        if (emojiLayout.isShown()) postDelayed(hideEmojiTask, 300);

        if (medalContainer.isShown()) postDelayed(hideMedalTask, 300);
    }

    /**
     * Sets the caption under the style icons: 0 normal, 1 colored (shows the light-card count row
     * instead of text), 2 trumpet with the world trumpet count, 3 noble; any other value changes
     * nothing.
     */
    private void setDes(int type) {
        switch (type) {
            case 0:
                numberCardLayout.setVisibility(GONE);
                desText.setVisibility(View.VISIBLE);
                desText.setText("普通弹幕");
                break;
            case 1:
                numberCardLayout.setVisibility(View.VISIBLE);
                desText.setVisibility(GONE);
                break;
            case 2:
                numberCardLayout.setVisibility(GONE);
                desText.setVisibility(View.VISIBLE);
                // Example: trumpetCount.world.amount 5 puts 5 in the world-trumpet text; with no
                // count loaded the text shows 0.
                if (trumpetCount != null && trumpetCount.world != null)
                    desText.setText("全站喇叭" + trumpetCount.world.amount + "个");
                else
                    desText.setText("全站喇叭0个");
                break;
            case 3:
                numberCardLayout.setVisibility(GONE);
                desText.setVisibility(View.VISIBLE);
                desText.setText("贵族弹幕");
                break;
        }

    }

    /**
     * Radio-style selection: clears all four style icons, then selects the given one; sendComment
     * reads danmuNormalIcon's selected state to tell normal from colored.
     */
    private void setItemSelected(ImageView selectedImageView) {
        danmuNormalIcon.setSelected(false);
        danmuColorIcon.setSelected(false);
        danmuTrumpetIcon.setSelected(false);
        danmuNobleIcon.setSelected(false);
        selectedImageView.setSelected(true);
    }

    /**
     * Handles picks from EmojiPageFragment. "/DEL" dispatches a soft-keyboard DEL key-down event,
     * which deletes like backspace at the cursor; any other value is appended to the end of the
     * text rather than inserted at the cursor.
     */
    @Override
    public void emojiSelect(String content) {
        if ("/DEL".equals(content)) {
            KeyEvent event = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            commentEdit.dispatchKeyEvent(event);
        } else {
            commentEdit.append(content);
        }
    }

    /**
     * Closes everything: the gift bag (restoring the barrage row and notifying
     * giftBagLayoutListener), the medal and emoji panels and the keyboard, and returns the switch
     * button to its keyboard state.
     */
    public void hidePanels() {
        if (giftBagView.getVisibility() == VISIBLE) {
            giftBagView.setVisibility(GONE);
            barrageLayout.setVisibility(VISIBLE);
            if (giftBagLayoutListener != null) {
                giftBagLayoutListener.onGiftBagLayoutChanged(false);
            }
        }
        hideMedalPanel();
        hideEmojiPanel();
        resetInputFocus(true);
        switchButton.setSelected(false);
    }

    public EditText getEtComment() {
        return commentEdit;
    }

    public HorVerGiftBagView getHorVerGiftBagView() {
        return giftBagView;
    }

    public ImageView getMIvDanmuNormal() {
        return this.danmuNormalIcon;
    }

    public int getMSendDanmuType() {
        return this.sendDanmuType;
    }


    public ImageView getSendDanmu() {
        return this.sendDanmuIcon;
    }

    /**
     * Closes the emoji panel and keyboard, then shows the gift bag 200 ms later through
     * showGiftBagTask, while the listener is told at once; onDetachedFromWindow cancels a pending
     * task.
     */
    public void showGiftBag() {
        hideEmojiPanel();
        resetInputFocus(true);
        switchButton.setSelected(false);
        postDelayed(showGiftBagTask, 200);
        if (giftBagLayoutListener != null) {
            giftBagLayoutListener.onGiftBagLayoutChanged(true);
        }
    }

    /**
     * Kept as fields so removeCallbacks can cancel the exact instance that was posted.
     */
    private Runnable hideEmojiTask = () -> hideEmojiPanel();
    private Runnable hideMedalTask = () -> hideMedalPanel();
    /**
     * Swaps the barrage row for the gift bag and refreshes it; any exception is ignored.
     */
    private Runnable showGiftBagTask = new Runnable() {
        @Override
        public void run() {
            try {
                giftBagView.setVisibility(VISIBLE);
                barrageLayout.setVisibility(GONE);
                giftBagView.refresh();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Registers for UserHolder mention events; onDetachedFromWindow unregisters, so attach and
     * detach have to pair.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * Dispatches every click by view id. The colored, trumpet and noble style icons require login
     * and, when the strategy config demands it, a stored mobile number; failing either routes to
     * login or to mobile verification instead of changing style.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_thelive_gift) {
            showGiftBag();
            EventBus.getDefault().post(new GiftBagEvent(true));
            DogCat.getInstance().trackById(630);
        } else if (v.getId() == R.id.iv_mall) {
            if (mallClickListener != null) {
                mallClickListener.onClick(v);
            }
        } else if (v.getId() == R.id.rl_danmu_setting || v.getId() == R.id.rl_color_danmu) {
            // 仅拦截点击

        } else if (v.getId() == R.id.send_danmu) {
            sendComment();
        } else if (v.getId() == R.id.iv_switch) {
            // Selected means the emoji panel is open, so a click goes back to the keyboard;
            // unselected opens the emoji panel. The state flips after either action.
            if (medalEmojiListener != null)
                medalEmojiListener.onMedalOrEmojiClick();
            if (switchButton.isSelected()) {
                showKeyboard();
            } else {
                showEmojiPanel();
            }
            switchButton.setSelected(!switchButton.isSelected());
        } else if (v.getId() == R.id.iv_danmu_normal) {
            selectNormalDanmu();
        } else if (v.getId() == R.id.iv_danmu_color) {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
            } else {
                if (StrategyConfig.getInstance().isMobileVerifyRequired()) {
                    if (TextUtils.isEmpty(UserInfoCache.getMobile())) {
                        ((MobileVerifyRouter) ARouter.getInstance().build("/login/verify/mobile/service").navigation()).verifyForMessage((Activity) getContext());
                        return;
                    }
                }
                // Shows the color row and clicks the adapter's selected color view again so its
                // selection and price are applied once more.
                danmuColorArea.setVisibility(VISIBLE);
                danmuArea.setVisibility(GONE);
                setItemSelected(danmuColorIcon);
                setDes(1);
                sendDanmuType = TextStyleConfig.modeOne;
                if (colorDanmuAdapter.getSelectedView() != null) colorDanmuAdapter.getSelectedView().performClick();
                DogCat.getInstance().trackById(626);
            }
        } else if (v.getId() == R.id.iv_danmu_trumpet) {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
            } else {
                if (StrategyConfig.getInstance().isMobileVerifyRequired()) {
                    if (TextUtils.isEmpty(UserInfoCache.getMobile())) {
                        ((MobileVerifyRouter) ARouter.getInstance().build("/login/verify/mobile/service").navigation()).verifyForMessage((Activity) getContext());
                        return;
                    }
                }

                // Users without noble weight 200 get guide type 1 instead of trumpet mode, after
                // the keyboard and emoji panel close.
                if (!UserInfoCache.canUseNobleWeight200()) {
                    resetInputFocus(true);
                    hideEmojiPanel();
                    // Anchor fields fall back to empty strings without anchorInfo; they only
                    // matter when the dialog is first created.
                    String uid = anchorInfo == null ? "" : anchorInfo.uid + "";
                    String nickName = anchorInfo == null ? "" : anchorInfo.nickname;
                    String no = anchorInfo == null ? "" : anchorInfo.no;
                    if (trumpetDialog == null)
                        trumpetDialog = new NobleGuideDialog(getContext(), uid, nickName, no);
                    trumpetDialog.setGuide(1, UserInfoCache.getNobleLevel(), UserInfoCache.getNoble().status, UserInfoCache.getNoble().renewal);
                    trumpetDialog.show();
                    return;
                }
                danmuColorArea.setVisibility(GONE);
                setItemSelected(danmuTrumpetIcon);
                setDes(2);
                sendDanmuType = TextStyleConfig.modeThree;
                // Broadcasts trumpet mode so onReceive swaps in the trumpet hint and text colors.
                Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
                intent.putExtra("intent_send_danmu_type", TextStyleConfig.modeThree);
                BroadcastSender.send(intent);
            }
        } else if (v.getId() == R.id.iv_danmu_noble) {
            selectNobleDanmu();
        } else if (v.getId() == R.id.tv_medal) {
            // Logged-in users get the medal panel; its list refreshes only when the panel was not
            // already visible.
            if (UserInfoCache.isLoggedIn()) {
                if (medalContainer.getVisibility() != View.VISIBLE)
                    medalFansFragment.getPresenter().refresh();
                if (medalEmojiListener != null)
                    medalEmojiListener.onMedalOrEmojiClick();
                resetInputFocus(true);
                hideEmojiPanel();
                showMedalPanel();
            } else {
                ARouter.getInstance().build("/login/phone/on").navigation();
            }
        } else if (v.getId() == R.id.tv_select_area) {
            // Zone trumpet choice; the all-zone choice below needs noble weight 500 and otherwise
            // shows guide type 4.
            selectAreaText.setSelected(true);
            selectAllAreaText.setSelected(false);
            desText.setText("分区喇叭");

        } else if (v.getId() == R.id.tv_select_all_area) {
            if (!UserInfoCache.isNobleWeight500Normal()) {
                resetInputFocus(true);
                hideEmojiPanel();
                String uid = anchorInfo == null ? "" : anchorInfo.uid + "";
                String nickName = anchorInfo == null ? "" : anchorInfo.nickname;
                String no = anchorInfo == null ? "" : anchorInfo.no;
                if (trumpetDialog == null)
                    trumpetDialog = new NobleGuideDialog(getContext(), uid, nickName, no);
                trumpetDialog.setGuide(4, UserInfoCache.getNobleLevel(), UserInfoCache.getNoble().status, UserInfoCache.getNoble().renewal);
                trumpetDialog.show();
                return;
            }

            selectAllAreaText.setSelected(true);
            selectAreaText.setSelected(false);
            desText.setText("全区喇叭");
        } else if (v.getId() == R.id.iv_red_packet_create) {
            // Red packet and first-charge clicks are forwarded as EventBus events.
            EventBus.getDefault().post(new SendEvent());
        } else if (v.getId() == R.id.iv_firstcharge_entrance) {
            EventBus.getDefault().post(new CountEvent(1));
        } else if (v.getId() == R.id.iv_gif_emoji_view) {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
                return;
            }
            // The GIF emoji page needs an active VIP; the two tab icons swap background colors to
            // mark the current tab.
            if (UserInfoCache.isVipActive()) {
                gifEmojiView.setVisibility(VISIBLE);
                emojiContainer.setVisibility(GONE);
                emojiIcon.setBackgroundColor(Color.parseColor("#ffffff"));
                gifEmojiIcon.setBackgroundColor(Color.parseColor("#00ffffff"));
            } else {
                new VipCommonTipDialog(getContext()).setType(1).show();
            }
        } else if (v.getId() == R.id.iv_emoji_view) {
            // Back to the plain emoji page, with the tab colors swapped the other way.
            gifEmojiView.setVisibility(GONE);
            emojiContainer.setVisibility(VISIBLE);
            gifEmojiIcon.setBackgroundColor(Color.parseColor("#ffffff"));
            emojiIcon.setBackgroundColor(Color.parseColor("#00ffffff"));
        }

    }

    /**
     * Cancels the pending gift bag task and every handler task, including the repeat-check
     * removals, and unregisters the broadcast receiver and EventBus.
     */
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(showGiftBagTask);
        broadcastReceiver.unregister();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Mention requests posted on EventBus, handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserHolder holder) {
        insertAtUser(holder.user);
    }

    /**
     * Sends a VIP GIF emoji. Without a socket connection it asks the connection to resume and
     * shows a wait toast, dropping the click; when connected it first echoes the message locally
     * through showLocalDanmu, then sends a ChatUp with the emoji id as pic and its name as text.
     */
    @Override
    public void onImClick(VipEmoticonConfig model) {
        if (!SocketConnectionManager.getInstance().isConnected()) {
            SocketConnectionManager.getInstance().resume();
            ToastUtils.showNormal(getContext(), "正在连接聊天服务，请稍候");
        } else {
            showLocalDanmu(model.name, TextStyleConfig.fallbackCode, model.id);
            ChatUp chatUp = new ChatUp.Builder()
                    .setType(TextStyleConfig.fallbackCode)
                    .setPic(model.id)
                    .setAsNobleman(false)
                    .setTxt(model.name)
                    .build();
            SocketSender.send(chatUp);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

    }

    public void setAnchorInfoModel(AnchorInfoModel anchorInfoModel) {
        anchorInfo = anchorInfoModel;
    }

    /**
     * Category 1 hides the gift icon at once; other values take effect on the next
     * applyLayoutMode.
     */
    public void setCategory(int category) {
        this.category = category;
        if (this.category == 1) {
            if (this.giftIcon != null) this.giftIcon.setVisibility(GONE);
        }
    }

    /**
     * Stores the config even when null; with data present it shows the price per message and the
     * light-card count and passes config and category to the color adapter.
     */
    public void setDanmuColorConfig(DanmuColorConfigModel danmuColorConfig) {
        this.danmuColorConfig = danmuColorConfig;
        if (danmuColorConfig == null) {
            return;
        }
        if (danmuColorConfig.data == null) {
            return;
        }
        priceDanmuText.setText(this.danmuColorConfig.data.price + "钻石/条");
        // Example: user.amount 3 shows "3"; 0 hides numberCardLayout and writes "0".
        if (danmuColorConfig.data.user.amount != 0) {
            numberCardText.setText(danmuColorConfig.data.user.amount + "");
        } else {
            numberCardLayout.setVisibility(GONE);
            numberCardText.setText("0");
        }
        colorDanmuAdapter.updateConfig(danmuColorConfig, category);
    }

    /**
     * Toggles first charge against the red packet icon and passes the flag to the gift bag;
     * applyLayoutMode reads the stored flag when the keyboard closes.
     */
    public void setFirstChargeVisiable(boolean isVisible) {
        firstChargeVisible = isVisible;
        if (isVisible) {
            firstChargeIcon.setVisibility(VISIBLE);
            redPacketIcon.setVisibility(GONE);
        } else {
            firstChargeIcon.setVisibility(GONE);
            redPacketIcon.setVisibility(FeatureConfigHelper.getRedPacketVisibility());
        }
        giftBagView.setFirstChargeVisiable(firstChargeVisible);
    }

    /**
     * Updates only the caption with the world count; trumpetCount and the count labels are set by
     * setTrumpetCount.
     */
    public void setHornCount(TrumpetCountModel.DataBean count) {
        if (count.world != null) {
            desText.setText("全站喇叭" + count.world.amount + "个");
        }
    }

    /**
     * Chooses the medal label. Null keeps the current label unless no status was ever set, when
     * the not-owned image shows. A medal number of 0, or one that fails to parse, shows the
     * not-owned image, an unworn medal shows the not-worn image, and otherwise a MedalSpan is
     * built from the worn medal's id, level and honor name.
     */
    public void setMedalStatusModel(MedalStatusModel medalStatus) {
        if (medalStatus == null) {
            if (this.medalStatus == null) {
                Spannable.Builder builder = new Spannable.Builder(getContext());
                builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_sendpanel_ic_weiyongyou));
                medalText.setText(builder.build());
            }

            return;
        }
        this.medalStatus = medalStatus;
        // The medal panel gets the status before any of the early returns below.
        medalFansFragment.setMedalStatus(medalStatus);

        int number = 0;
        try {
            // Missing data or a non-numeric number is caught and leaves number at 0.
            number = Integer.parseInt(medalStatus.data.number);
        } catch (Exception e) {
        }
        if (number == 0) {
            Spannable.Builder builder = new Spannable.Builder(getContext());
            builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_sendpanel_ic_weiyongyou));
            medalText.setText(builder.build());
            return;
        }
        MedalStatusBean data = medalStatus.data;
        if (!data.wear) {
            Spannable.Builder builder = new Spannable.Builder(getContext());
            builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.biz_sendpanel_ic_weipeidai));
            medalText.setText(builder.build());
            return;
        }

        int currentOwId = 0;
        int level = 1;
        // If the id fails to parse, id and level stay 0 and 1; if only the level fails, the parsed
        // id is kept and the level reset to 1.
        try {
            currentOwId = Integer.parseInt(data.currentOwId);
            level = Integer.parseInt(medalStatus.data.currentOwLevelNew);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            level = 1;
        }
        FansMedalBean medalBean = FansMedalConfigManager.getInstance().getMedalBean(
                currentOwId, level);
        // With no config for this medal the label stays as it was.
        if (medalBean == null) return;
        Spannable.Builder builder = new Spannable.Builder(getContext());
        MedalSpan medalSpan = new MedalSpan(getContext(), medalStatus.data.owHonorName, level, medalStatus.data.gray,
                medalText, 8, 4, 7f, DensityUtil.dp2px(14f), medalBean);
        builder.appendSpan(medalSpan);
        builder.append(" ");
        medalText.setText(builder.build());

    }

    public void setNoGiftImport(boolean noGiftImport) {
        this.noGiftImport = noGiftImport;
    }

    public void setNoMallImport(boolean noMallImport) {
        this.noMallImport = noMallImport;
    }

    public void setOnClickMallListener(View.OnClickListener listener) {
        mallClickListener = listener;
    }

    public void setOnGiftBagLayoutListener(GiftBagLayoutListener listener) {
        this.giftBagLayoutListener = listener;
    }

    public void setOnInputBoardChangeListener(InputBoardChangeListener listener) {
        inputBoardListener = listener;
    }

    public void setOnKeyBoardListener(KeyBoardListener listener) {
        keyBoardListener = listener;
    }

    public void setOnMedalOrEmojiIconClickListener(MedalEmojiClickListener listener) {
        this.medalEmojiListener = listener;
    }

    public void setRoomAttr(RoomAttr roomAttr) {
        this.roomAttr = roomAttr;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomInfo(NewRoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * Stores the counts and shows the zone and world amounts. When the zone count is 0 but the
     * world count is not, the all-zone choice is preselected; e.g. zone 0 and world 2 selects all
     * zones, while zone 0 and world 0 leaves the selection alone.
     */
    public void setTrumpetCount(TrumpetCountModel.DataBean count) {
        this.trumpetCount = count;
        if (count.zone != null) {
            trumpetAreaCountText.setText(count.zone.amount + "");
        }
        if (count.world != null) {
            trumpetAllCountText.setText(count.world.amount + "");
        }

        if (count.zone != null && count.world != null && count.zone.amount == 0) {
            if (count.world.amount != 0) {
                selectAreaText.setSelected(false);
                selectAllAreaText.setSelected(true);
            }
        }
    }

    /**
     * Zone trumpet label built from the area name plus the zone-visible suffix.
     */
    public void setWatchArea(String area) {
        selectAreaText.setText(area + "区可见");
    }

    /**
     * Back key in priority order: gift bag, then medal panel (both close everything through
     * hidePanels), then the emoji panel alone. Returns true when something closed, false to let
     * the caller handle back.
     */
    public boolean handleBackPressed() {
        if (giftBagView.getVisibility() == VISIBLE) {
            hidePanels();
            return true;
        }

        if (medalContainer.getVisibility() == VISIBLE) {
            hidePanels();
            return true;
        }

        if (emojiLayout.getVisibility() == VISIBLE) {
            hideEmojiPanel();
            return true;
        }

        return false;
    }

    /**
     * Inflates the layout, binds views and listeners, attaches the emoji and medal fragments, and
     * sets up keyboard detection and broadcasts. The context must be a FragmentActivity, as it is
     * cast for fragment transactions, window attributes and the content view lookup.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.biz_sendpanel_layout_ver_send, this);

        switchButton = (ImageView) findViewById(R.id.iv_switch);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        barrageLayout = findViewById(R.id.layout_barrage);
        giftBagView = (HorVerGiftBagView) findViewById(R.id.hor_ver_gift_bag_view);

        barrageLayout = findViewById(R.id.layout_barrage);

        commentEdit = (EmojiconEditText) findViewById(R.id.edt_thelive_commenting);
        medalText = (TextView) findViewById(R.id.tv_medal);
        commentLayout = (RelativeLayout) findViewById(R.id.rl_comment_et);

        danmuSettingLayout = (RelativeLayout) findViewById(R.id.rl_danmu_setting);

        danmuColorArea = (RelativeLayout) findViewById(R.id.rl_color_danmu);
        danmuNormalIcon = (ImageView) findViewById(R.id.iv_danmu_normal);
        danmuColorIcon = (ImageView) findViewById(R.id.iv_danmu_color);
        danmuTrumpetIcon = (ImageView) findViewById(R.id.iv_danmu_trumpet);
        danmuNobleIcon = (ImageView) findViewById(R.id.iv_danmu_noble);
        numberCardText = (TextView) findViewById(R.id.tv_number_card);
        numberCardLayout = (LinearLayout) findViewById(R.id.ll_card_number);
        priceDanmuText = (TextView) findViewById(R.id.tv_price_danmu);
        desText = (TextView) findViewById(R.id.tv_des);
        topRoot = (FrameLayout) findViewById(R.id.fl_top_root);
        danmuArea = (RelativeLayout) findViewById(R.id.rl_danmu_area);
        selectAreaText = (TextView) findViewById(R.id.tv_select_area);
        selectAllAreaText = (TextView) findViewById(R.id.tv_select_all_area);
        trumpetAreaCountText = (TextView) findViewById(R.id.tv_number_area_trumpet);
        trumpetAllCountText = (TextView) findViewById(R.id.tv_number_all_trumpet);

        giftIcon = ((ImageView) findViewById(R.id.iv_thelive_gift));
        redPacketIcon = (ImageView) findViewById(R.id.iv_red_packet_create);
        firstChargeIcon = (ImageView) findViewById(R.id.iv_firstcharge_entrance);
        mallIcon = (ImageView) findViewById(R.id.iv_mall);
        sendDanmuIcon = ((ImageView) findViewById(R.id.send_danmu));

        emojiContainer = (FrameLayout) findViewById(R.id.ver_emoji_container);
        gifEmojiView = (GifEmojiSendView) findViewById(R.id.layout_gif_emoji_view);
        emojiLayout = (LinearLayout) findViewById(R.id.layout_emoji);
        emojiIcon = (ImageView) findViewById(R.id.iv_emoji_view);
        gifEmojiIcon = (ImageView) findViewById(R.id.iv_gif_emoji_view);

        medalContainer = (FrameLayout) findViewById(R.id.fl_medal_container);

        chatBanStub = (ViewStub) findViewById(R.id.stubChatBanTextInPortrait);

        danmuSettingLayout.setOnClickListener(this);
        danmuColorArea.setOnClickListener(this);
        danmuNormalIcon.setOnClickListener(this);
        danmuColorIcon.setOnClickListener(this);
        danmuTrumpetIcon.setOnClickListener(this);
        danmuNobleIcon.setOnClickListener(this);
        medalText.setOnClickListener(this);
        selectAreaText.setOnClickListener(this);
        selectAllAreaText.setOnClickListener(this);
        redPacketIcon.setOnClickListener(this);
        firstChargeIcon.setOnClickListener(this);
        emojiIcon.setOnClickListener(this);
        gifEmojiIcon.setOnClickListener(this);
        gifEmojiView.setOnBottomMoreFunListener(this);

        // The mall switch comes from the "switch_business" preference read by isBusinessSwitchOn.
        mallEnabled = isBusinessSwitchOn();
        mallIcon.setVisibility(getMallVisibility());
        if (noGiftImport) giftIcon.setVisibility(GONE);

        // Starts in noble style when the user may use it, else normal; both paths broadcast
        // ACTION_DANMU_COLOR_SELECTED when they change style.
        restoreDanmuSelection();
        selectAreaText.setSelected(true);

        // A tap in the box opens the keyboard, returns the switch button to keyboard state and
        // performs this view's click; returning false lets the edit text handle the touch as well.
        commentEdit.setOnTouchListener((v, event) -> {
            LogUtil.debug("edtTheliveCommenting_onTouch" + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showKeyboard();
                switchButton.setSelected(false);
                performClick();
            }
            return false;
        });

        // Back pressed inside the box tells inputBoardListener to hide while input is still
        // active.
        commentEdit.setBackListener(text -> {
            if (inputBoardListener != null && isInputActive()) {
                inputBoardListener.onHide();
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Broadcasts on every change whether the text is now empty; both intents carry
                // intent_data false.
                if (TextUtils.isEmpty(s)) {
                    Intent intent = new Intent("ACTION_HOR_LIVE_ET_EMPTY");
                    intent.putExtra("intent_data", false);
                    BroadcastSender.send(intent);
                } else {
                    Intent intent = new Intent("ACTION_HOR_LIVE_ET_NOT_EMPTY");
                    intent.putExtra("intent_data", false);
                    BroadcastSender.send(intent);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing away the "@nickname" prefix drops the mention: "@Ann hi" changed to "Ann
                // hi" clears atUser and the edit text tag, so the message goes out without
                // intent_chat_at_user.
                if (atUser != null) {
                    if (!s.toString().startsWith("@" + atUser.nickname)) {
                        atUser = null;
                        commentEdit.setTag(null);
                    }
                }
            }
        });

        // The IME send action or an Enter key sends and consumes the event; anything else is left
        // to default handling.
        commentEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                sendComment();
                handled = true;
            }
            return handled;
        });

        FragmentActivity activity = (FragmentActivity) this.getContext();

        // The emoji page reports picks back through emojiSelect; its intent_data argument is
        // false.
        EmojiPageFragment emojiPageFragment = new EmojiPageFragment();
        Bundle emojiBundle = new Bundle();
        emojiBundle.putBoolean("intent_data", false);
        emojiPageFragment.setArguments(emojiBundle);
        emojiPageFragment.setOnEmojiSelectListener(this);
        // Each fragment is committed asynchronously into a container of this inflated layout.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.ver_emoji_container, emojiPageFragment).commit();
        medalFansFragment = new MedalFansFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_medal_container, medalFansFragment).commit();

        if (!noGiftImport) {
            giftIcon.setOnClickListener(this);
        }

        if (!noMallImport) {
            mallIcon.setOnClickListener(this);
        }

        sendDanmuIcon.setOnClickListener(this);
        switchButton.setOnClickListener(this);

        // Horizontal color list; its selection callback rewrites the price text.
        colorDanmuAdapter = new NewColorDanmuAdapter(getContext());
        RecyclerView danmuColorListView = (RecyclerView) findViewById(R.id.rv_color_danmu);
        danmuColorListView.setAdapter(colorDanmuAdapter);
        danmuColorListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        colorDanmuAdapter.setOnColorSelectListener(isSelected -> {
            if (isSelected) {
                // A selected color shows the configured price per message, or a fixed 10 while no
                // config has arrived; deselecting shows a fixed 1.
                if (danmuColorConfig == null) {
                    priceDanmuText.setText("10钻石/条");
                } else {
                    priceDanmuText.setText(danmuColorConfig.data.price + "钻石/条");
                }
            } else {
                priceDanmuText.setText("1钻石/条");
            }
        });

        // 0 until a height has been stored; the layout listener measures and stores it the first
        // time the keyboard appears.
        keyboardHeight = PreferenceUtils.getDefault().getInt("keyboard_height", 0);

        // Posted so the content view and bottom bar are laid out before the bar's starting
        // position is read.
        post(() -> {
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            View view = viewGroup.getChildAt(0);
            if (view == null) return;

            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver == null) return;

            // loc holds the bar's last screen position; only its y value is compared and updated.
            int displayHeight = ScreenUtils.getScreenHeight();
            int[] loc = new int[2];
            bottomLayout.getLocationOnScreen(loc);
            viewTreeObserver.addOnGlobalLayoutListener(() -> {

                int[] newLoc = new int[2];
                bottomLayout.getLocationOnScreen(newLoc);

                // Layout passes are ignored while this view is not on screen and when the bar has
                // not moved vertically.
                if (!isShown()) return;
                if (loc[1] == newLoc[1]) return;
                loc[1] = newLoc[1];
                // Keyboard threshold 128dp. Example with a 2000 px screen at 3x density (384 px):
                // the bar at y 1850 leaves 150 px below it and counts as keyboard hidden; pushed
                // up to y 1100 it leaves 900 px and counts as shown.
                float min_keyboard_height = DensityUtil.dip2px(BaseApplication.getContext(), 128f);
                if (displayHeight - newLoc[1] > min_keyboard_height) { // 键盘显示
                    keyboardShown = true;
                    if (keyBoardListener != null) keyBoardListener.onKeyboardChanged(true);
                    applyLayoutMode(true);
                    ViewGroup.LayoutParams emojiLayoutParams = emojiLayout.getLayoutParams();
                    ViewGroup.LayoutParams medalLayoutParams = medalContainer.getLayoutParams();
                    // The keyboard is measured again only when the panels do not already have the
                    // stored height.
                    if (keyboardHeight != emojiLayoutParams.height) {
                        Rect rect = new Rect();
                        view.getWindowVisibleDisplayFrame(rect);
                        // Example: screen 2000 px, visible frame top 0 and bottom 1140, status bar
                        // 60 px gives 2000 - 1140 - 60 = 800 px, which is stored and applied to
                        // both panels; a result of 0 or less is discarded.
                        keyboardHeight = displayHeight - (rect.bottom - rect.top) - StatusBarUtil.getStatusBarHeight();
                        if (keyboardHeight > 0) {
                            PreferenceUtils.getDefault().putInt("keyboard_height", keyboardHeight);
                            emojiLayoutParams.height = keyboardHeight;
                            medalLayoutParams.height = keyboardHeight;
                            emojiLayout.setLayoutParams(emojiLayoutParams);
                            medalContainer.setLayoutParams(medalLayoutParams);
                        }
                    } else {
                        // Stored height already matches: the panels are set to it again.
                        emojiLayoutParams.height = keyboardHeight;
                        medalLayoutParams.height = keyboardHeight;
                        emojiLayout.setLayoutParams(emojiLayoutParams);
                        medalContainer.setLayoutParams(medalLayoutParams);
                    }
                    if (inputBoardListener != null) inputBoardListener.onShow();
                } else {
                    keyboardShown = false;
                    if (keyBoardListener != null) keyBoardListener.onKeyboardChanged(false);
                    applyLayoutMode(false);
                    // onReset is sent only when the edit text no longer has focus.
                    if (inputBoardListener != null && !commentEdit.hasFocus()) {
                        inputBoardListener.onReset();
                    }
                }
            });
        });


        // Focus gained by the visible box is reported as onFocus.
        commentEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (v == commentEdit && commentEdit.isShown() && inputBoardListener != null
                    && hasFocus) inputBoardListener.onFocus();
        });

        // Initial first-charge versus red packet visibility, from the flag's value at
        // construction.
        redPacketIcon.setVisibility(firstChargeVisible ? GONE : FeatureConfigHelper.getRedPacketVisibility());
        firstChargeIcon.setVisibility(firstChargeVisible ? VISIBLE : GONE);

        // Actions handled in onReceive; the receiver is unregistered in onDetachedFromWindow.
        broadcastReceiver = ListBroadCastReceiver.create(context, this);
        broadcastReceiver.addAction("ACTION_HOR_LIVE_VER_CLICK_TOP");
        broadcastReceiver.addAction("ACTION_HOR_LIVE_VER_EMOJI_SEND");
        broadcastReceiver.addAction("BROAD_CLICK_NAME");
        broadcastReceiver.addAction("BROAD_LONG_CLICK_CONTENT");
        broadcastReceiver.addAction("ACTION_DANMU_COLOR_SELECTED");
        broadcastReceiver.addAction("ACTION_SHOWING_SHOW_KEYBROAD");
        broadcastReceiver.register();
    }

    /**
     * Public so the host can restore the default style: noble when allowed, otherwise normal.
     */
    public void restoreDanmuSelection() {
        if (UserInfoCache.canUseNoble()) {
            selectNobleDanmu();
        } else {
            selectNormalDanmu();
        }
    }

    /**
     * Top click closes all panels, emoji send sends only in category 0, name click starts a
     * mention, long click copies text into the box, and the show-keyboard request opens the
     * keyboard; color selection is handled in detail below.
     */
    @Override
    public void onReceive(String action, Intent intent) {
        switch (action) {
            case "ACTION_HOR_LIVE_VER_CLICK_TOP":
                hidePanels();
                break;
            case "ACTION_HOR_LIVE_VER_EMOJI_SEND":
                if (category == 0) sendComment();
                break;
            case "ACTION_DANMU_COLOR_SELECTED":
                // -1 when the intent has no type; trumpet and noble set their hint and colors and
                // return before the color attributes are applied.
                int danmuType = intent.getIntExtra("intent_send_danmu_type", -1);
                textAttribe = (TextAttribe) intent.getSerializableExtra("text_attribe");

                if (danmuType == TextStyleConfig.modeThree) {
                    commentEdit.setHint("输入喇叭内容，最多20字");
                    commentEdit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.textview_title_default));
                    commentEdit.setTextColor(Color.parseColor("#FF4C4C4C"));
                    return;
                }

                if (danmuType == TextStyleConfig.modeTwo) {
                    commentEdit.setHint("贵族弹幕，与众不同");
                    commentEdit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.textview_title_default));
                    commentEdit.setTextColor(Color.parseColor("#FF4C4C4C"));
                    return;
                }
                commentEdit.setHint("和主播说点什么...");
                // Colored style with no color selects the color icon but keeps modeDefault and
                // adapter entry 0; a color sets modeOne, tints text and hint with it and marks
                // that color in the adapter.
                if (textAttribe != null) {
                    if (textAttribe.color == null) {
                        commentEdit.setTextColor(Color.parseColor("#FF4C4C4C"));
                        commentEdit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.font_black7));
                        colorDanmuAdapter.selectColorNo(0);
                        sendDanmuType = TextStyleConfig.modeDefault;
                        setItemSelected(danmuColorIcon);
                        danmuColorArea.setVisibility(View.VISIBLE);
                    } else {
                        // The color is turned into hex by ColorUtil and prefixed with "#" for
                        // Color.parseColor.
                        commentEdit.setTextColor(Color.parseColor("#" + ColorUtil.toHex(textAttribe.color)));
                        commentEdit.setHintTextColor(Color.parseColor("#" + ColorUtil.toHex(textAttribe.color)));
                        colorDanmuAdapter.selectColorNo(textAttribe.color);
                        sendDanmuType = TextStyleConfig.modeOne;
                        setItemSelected(danmuColorIcon);
                        danmuColorArea.setVisibility(View.VISIBLE);
                        setDes(1);
                    }
                } else {
                    // No attributes at all, as selectNormalDanmu sends: back to the normal icon
                    // and caption with both extra rows hidden.
                    commentEdit.setTextColor(Color.parseColor("#FF4C4C4C"));
                    commentEdit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.font_black7));
                    colorDanmuAdapter.selectColorNo(0);
                    sendDanmuType = TextStyleConfig.modeDefault;
                    setItemSelected(danmuNormalIcon);
                    topRoot.setVisibility(View.GONE);
                    danmuColorArea.setVisibility(GONE);
                    setDes(0);
                }
                break;
            case "BROAD_CLICK_NAME":
                try {
                    // The clicked user arrives as a serializable NewUser; a missing or mistyped
                    // extra throws and is printed.
                    NewUser user = (NewUser) intent.getSerializableExtra("click_up_keyboard");
                    insertAtUser(new User(user.uid, user.nickname));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "BROAD_LONG_CLICK_CONTENT":
                // Long-pressed chat text is copied into the box; setEditText ignores null.
                String longUpContent = intent.getStringExtra("long_up_keyboard");
                setEditText(longUpContent);
                break;
            case "ACTION_SHOWING_SHOW_KEYBROAD":
                // Same as tapping the box: the keyboard opens and the switch returns to keyboard
                // state.
                showKeyboard();
                switchButton.setSelected(false);
                break;
        }
    }

    private void insertAtUser(User user) {
        if (category == 1) return;
        atUser = user;
        String addString = "@" + user.nickname + " ";
        commentEdit.setTag(user);
        commentEdit.setText(addString);
        commentEdit.setSelection(addString.length());
        showKeyboard();
    }

    /**
     * Trumpet kind read by sendComment; it returns 1, so sendComment checks the world count and
     * noble weight 500.
     */
    public int getTrumpetType() {
        return 1;
    }

    /**
     * 0 shows the bar and any other value hides it; panels and keyboard close first either way.
     */
    public void setBarrageVisibility(int prefMarketType) {
        hidePanels();
        if (prefMarketType == 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    //发送弹幕
    private void sendComment() {
        // Closes keyboard and panels, then validates and broadcasts the message. Trumpet mode
        // first needs a world trumpet count, noble weight 500 and at least one world trumpet,
        // otherwise it returns or shows guide type 4. Text that is empty after trimming shows an
        // empty-input toast, and a logged-out user is sent to login.
        resetInputFocus(true);
        hideEmojiPanel();
        hideMedalPanel();
        // Asks other listeners to hide the keyboard as well.
        BroadcastSender.sendAction("BROAD_LIVE_HIED_KEYBOAD");
        DogCat.getInstance().trackById(629);
        if (sendDanmuType == TextStyleConfig.modeThree) {

            // Trumpet kind 2 checks the zone count instead and shows guide type 3 when it is 0.
            if (getTrumpetType() == 2) {
                if (trumpetCount == null) return;
                if (trumpetCount.zone == null) return;
                if (trumpetCount.zone.amount == 0) { //  分区无喇叭 弹引导开通
                    if (trumpetDialog == null) {
                        String uid = anchorInfo == null ? "" : anchorInfo.uid + "";
                        String nickName = anchorInfo == null ? "" : anchorInfo.nickname;
                        String no = anchorInfo == null ? "" : anchorInfo.no;
                        trumpetDialog = new NobleGuideDialog(getContext(), uid, nickName, no);
                    }
                    trumpetDialog.setGuide(3, UserInfoCache.getNobleLevel(), UserInfoCache.getNoble().status, UserInfoCache.getNoble().renewal);
                    trumpetDialog.show();
                    return;
                }
            } else if (getTrumpetType() == 1) {
                if (trumpetCount == null) return;
                if (trumpetCount.world == null) return;
                // Without noble weight 500 guide type 4 shows, after the keyboard and emoji panel
                // close.
                boolean noNoble = !UserInfoCache.isNobleWeight500Normal();
                if (noNoble) {
                    resetInputFocus(true);
                    hideEmojiPanel();

                    if (trumpetDialog == null) {
                        String uid = anchorInfo == null ? "" : anchorInfo.uid + "";
                        String nickName = anchorInfo == null ? "" : anchorInfo.nickname;
                        String no = anchorInfo == null ? "" : anchorInfo.no;
                        trumpetDialog = new NobleGuideDialog(getContext(), uid, nickName, no);
                    }
                    trumpetDialog.setGuide(4, UserInfoCache.getNobleLevel(), UserInfoCache.getNoble().status, UserInfoCache.getNoble().renewal);
                    trumpetDialog.show();
                    return;
                } else {
                    // Noble users with no world trumpets get the same guide.
                    if (trumpetCount.world.amount == 0) {
                        String uid = anchorInfo == null ? "" : anchorInfo.uid + "";
                        String nickName = anchorInfo == null ? "" : anchorInfo.nickname;
                        String no = anchorInfo == null ? "" : anchorInfo.no;
                        if (trumpetDialog == null)
                            trumpetDialog = new NobleGuideDialog(getContext(), uid, nickName, no);
                        trumpetDialog.setGuide(4, UserInfoCache.getNobleLevel(), UserInfoCache.getNoble().status, UserInfoCache.getNoble().renewal);
                        trumpetDialog.show();
                        return;
                    }
                }

            }
        }
        String content = commentEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {

            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
                return;
            }

            // INTENT_PLAYER_DANMU_TYPE is fixed at 2; INTENT_DANMU_TYPE below depends on the
            // style.
            Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
            intent.putExtra("live_comment", content);
            intent.putExtra("INTENT_PLAYER_DANMU_TYPE", 2);

            // Trumpet (3) and noble (2) types are attached only with normal noble status; an
            // expired or pending status shows a renewal toast, and the intent is then sent without
            // INTENT_DANMU_TYPE.
            if (sendDanmuType == TextStyleConfig.modeThree) {
                if (UserInfoCache.isNobleStatusNormal())
                    intent.putExtra("INTENT_DANMU_TYPE", 3);
                else if (UserInfoCache.isNobleExpired())
                    ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
                else if (UserInfoCache.isNobleStatusPending())
                    ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
            } else if (sendDanmuType == TextStyleConfig.modeTwo) {
                if (UserInfoCache.isNobleStatusNormal())
                    intent.putExtra("INTENT_DANMU_TYPE", 2);
                else if (UserInfoCache.isNobleExpired())
                    ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
                else if (UserInfoCache.isNobleStatusPending())
                    ToastUtils.show("您的贵族过期了，续费可继续享受特权~");
            } else {
                // Outside trumpet and noble modes the selected icon decides: normal gives 0,
                // colored gives 1 together with textAttribe.
                if (danmuNormalIcon.isSelected()) {// 默认弹幕
                    intent.putExtra("INTENT_DANMU_TYPE", 0);
                } else { // 彩色弹幕
                    intent.putExtra("INTENT_DANMU_TYPE", 1);
                    intent.putExtra("INTENT_TEXT_ATTRIBE", textAttribe);
                }
            }

            // The edit text tag holds the user set by insertAtUser.
            User tag = (User) commentEdit.getTag();
            if (tag != null) {
                intent.putExtra("intent_chat_at_user", tag);
            }

            // Empty when anchorInfo or its room is missing.
            String roomId = anchorInfo == null || anchorInfo.room == null ? ""
                    : anchorInfo.room.roomId + "";

            // In room "2333" repeats are refused only in modeDefault and texts stay listed for 30
            // seconds. Elsewhere every style but trumpet is checked and texts stay listed for 3
            // seconds: "hi" sent at 0 s is refused at 2 s and accepted again after the 3 s
            // removal.
            if (TextUtils.equals(roomId, "2333")) {
                if (sendDanmuType == TextStyleConfig.modeDefault && sentContents.contains(content)) {
                    ToastUtils.show("请不要重复发言");
                    return;
                }
                handler.postDelayed(() -> sentContents.remove(content), 30000);
            } else {
                if (sendDanmuType != TextStyleConfig.modeThree) {
                    String listContent = "List content:" + sentContents.toString();
                    String sendContent = "sendContent:" + content;
                    if (sentContents.contains(content)) {
                        ToastUtils.show("3秒内请不要重复发言");
                        return;
                    }
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String removeContent = "remove content:" + content;
                        sentContents.remove(content);
                    }
                }, 3000);
            }

            String addContent = "add content:" + content;
            // Added in every mode; each delayed task removes one occurrence of the text.
            sentContents.add(content);
            BroadcastSender.send(intent);
            // A sent message clears the text, the tag and the mention.
            commentEdit.setText("");
            commentEdit.setTag(null);
            atUser = null;
        } else {
            ToastUtils.showNormal(getContext(), "输入为空");
        }
    }

    /**
     * Hides the keyboard, first sending onHide if input is active. With focus true the edit text
     * also gives focus to this view; false keeps its focus, as when switching to a panel.
     */
    private void resetInputFocus(boolean focus) {
        if (inputBoardListener != null && isInputActive()) inputBoardListener.onHide();
        KeyboardUtil.hideSoftInput(commentEdit);
        if (focus) {
            commentEdit.clearFocus();
            requestFocus();
        }
    }

    /**
     * Selects noble style after the login and mobile checks; users who cannot use noble messages
     * get guide type 2 with the keyboard and emoji panel closed. Also called from
     * restoreDanmuSelection.
     */
    public void selectNobleDanmu() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
        } else {
            if (StrategyConfig.getInstance().isMobileVerifyRequired()) {
                if (TextUtils.isEmpty(UserInfoCache.getMobile())) {
                    ((MobileVerifyRouter) ARouter.getInstance().build("/login/verify/mobile/service").navigation()).verifyForMessage((Activity) getContext());
                    return;
                }
            }
            if (!UserInfoCache.canUseNoble()) {
                resetInputFocus(true);
                hideEmojiPanel();
                String uid = anchorInfo == null ? "" : anchorInfo.uid + "";
                String nickName = anchorInfo == null ? "" : anchorInfo.nickname;
                String no = anchorInfo == null ? "" : anchorInfo.no;
                if (trumpetDialog == null)
                    trumpetDialog = new NobleGuideDialog(getContext(), uid, nickName, no);
                int type = 2;//贵族弹幕
                trumpetDialog.setGuide(type, UserInfoCache.getNobleLevel(), UserInfoCache.getNoble().status, UserInfoCache.getNoble().renewal);
                trumpetDialog.show();
                return;
            }

            topRoot.setVisibility(View.GONE);
            setItemSelected(danmuNobleIcon);
            setDes(3);
            sendDanmuType = TextStyleConfig.modeTwo;
            Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
            intent.putExtra("intent_send_danmu_type", TextStyleConfig.modeTwo);
            BroadcastSender.send(intent);
        }
    }

    /**
     * False when the gift bag is missing or not on screen; isShown also checks the visibility of
     * its ancestors.
     */
    public boolean isGiftBagShown() {
        return giftBagView != null && giftBagView.isShown();
    }

    /**
     * True when the box has focus or the medal panel or gift bag is on screen; the emoji panel is
     * not counted.
     */
    public boolean isInputActive() {
        return commentEdit.hasFocus() || medalContainer.isShown() || giftBagView.isShown();
    }

    /**
     * Writes a new light-card count into the stored config and returns unchanged when config, data
     * or user is missing; display rules match the model overload, and the adapter gets the count.
     */
    public void setDanmuColorConfig(int count) {
        if (danmuColorConfig == null) {
            return;
        }
        if (danmuColorConfig.data == null) {
            return;
        }
        if (danmuColorConfig.data.user == null) {
            return;
        }
        danmuColorConfig.data.user.amount = count;
        priceDanmuText.setText(danmuColorConfig.data.price + "钻石/条");
        if (danmuColorConfig.data.user.amount != 0) {
            numberCardText.setText(danmuColorConfig.data.user.amount + "");
        } else {
            numberCardLayout.setVisibility(GONE);
            numberCardText.setText("0");
        }
        colorDanmuAdapter.setUserAmount(count);
    }

    /**
     * Banning closes the keyboard, inflates the ViewStub the first time, and replaces the text box
     * and send button with the notice, whose link opens the fan medal page for this room and
     * category. Unbanning restores them only if the notice was inflated. The switch button is
     * disabled while banned.
     */
    public void setChatBanVisible(boolean chatBan, int error) {
        if (chatBan) {
            resetInputFocus(true);
            if (chatBanText == null && chatBanStub != null) {
                this.chatBanText = (TextView) chatBanStub.inflate();
            }
            CharSequence text = buildChatBanText(getContext(), error, (view) -> {
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", "粉丝勋章")
                        .withString("web", UrlUtils.appendTwoParamsWithFuid(WebLinks.H5Urls.FANS_URL, roomId, category + ""))
                        .withBoolean("shareable", false)
                        .withBoolean("shareable", false)
                        .navigation();
            });
            // Error values other than 1 and 2 give null text.
            chatBanText.setText(text);
            chatBanText.setMovementMethod(ClickMovementMethod.getInstance());
            chatBanText.setVisibility(VISIBLE);
            commentEdit.setVisibility(GONE);
            sendDanmuIcon.setVisibility(GONE);
        } else {
            if (chatBanText != null) {
                chatBanText.setVisibility(GONE);
                commentEdit.setVisibility(VISIBLE);
                sendDanmuIcon.setVisibility(VISIBLE);
            }
        }

        boolean canPlay = !chatBan;
        switchButton.setEnabled(canPlay);
    }

    /**
     * Error 1 gives gray text, a red clickable middle part and a gray end; error 2 a single gray
     * line; any other value returns null.
     */
    private CharSequence buildChatBanText(Context context, int error, View.OnClickListener onClickListener) {
        Spannable.Builder builder = new Spannable.Builder(context);
        switch (error) {
            case 1: {
                builder.appendColored(context.getString(R.string.str_chat_ban_long_portrait_1),
                        ContextCompat.getColor(context, R.color.chat_ban_tips_portrait_gray));
                builder.appendClickable(context.getString(R.string.str_chat_ban_long_2),
                        R.color.chat_ban_tips_red, onClickListener);
                builder.appendColored(context.getString(R.string.str_chat_ban_long_3),
                        ContextCompat.getColor(context, R.color.chat_ban_tips_portrait_gray));
                return builder.build();
            }
            case 2: {
                builder.appendColored(context.getString(R.string.str_chat_ban_short),
                        ContextCompat.getColor(context, R.color.chat_ban_tips_portrait_gray));
                return builder.build();
            }
        }
        return null;
    }


    /**
     * Echoes a sent message into the local chat list: builds a ChatNotify from the cached user and
     * medal status, wraps it in NewDanmuSocketModel and broadcasts BROAD_NEW_DANMU_MODEL. roomInfo
     * must already be set, as its uid is read without a check.
     */
    private void showLocalDanmu(String content, int style, String effect) {
        int owId = 0;
        int owLevel = 0;
        try {
            // With no medal status the parse throws and is caught, leaving id and level at 0; if
            // only the level fails, the parsed id is kept.
            owId = Integer.parseInt(medalStatus.data.currentOwId);
            owLevel = Integer.parseInt(medalStatus.data.currentOwLevelNew);
        } catch (Exception ex) {
            ex.printStackTrace();
            owLevel = 0;
        }
        NoblemanExt noblemanExt = UrlUtils.toNobleExt(UserInfoCache.getCurrentUser());
        RoomAttr roomAttrTemp = roomAttr;
        // A RoomAttr of zero values and an empty list stands in when none was set.
        if (roomAttrTemp == null) {
            roomAttrTemp = new RoomAttr(0, 0, 0, new ArrayList());
        }
        ChatNotify chatNotify = new ChatNotify.Builder()
                .setType(style)
                .setOwid(roomInfo.uid)
                .setTxt(content)
                .setPic(effect)
                .setUser(new la.shanggou.live.proto.gateway.User.UserBuilder()
                        .setUid(UserInfoCache.getUid())
                        .setPortrait(UserInfoCache.getPortrait())
                        .setNickname(UserInfoCache.getNickname())
                        .setStatus(UserInfoCache.getCurrentUser().status)
                        .setGuardList(UserInfoCache.getCurrentUser().guardList)
                        .setNickColor(UserInfoCache.getCurrentUser().nickColor)
                        .setHonorName(medalStatus == null ? "" : medalStatus.data.owHonorName)
                        .setHonorLevel(owLevel)
                        .setHonorOwid(owId)
                        .setHonorOwIsGray(medalStatus != null && medalStatus.data.gray)
                        .setNobleInfo(noblemanExt)
                        .setNoType(UserInfoCache.getCurrentUser().noType)
                        .build())
                .setRoomAttr(roomAttrTemp)
                .setAsNobleman(false)
                .build();

        NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
        danmuSocketModel.roomChatDown = new NewChatNotify();
        danmuSocketModel.roomChatDown.setDataIntoModel(chatNotify);
        danmuSocketModel.roomChatDown.barrageColor = 0;
        // VIP times are converted with MoneyUtil.toLong; without VIP data a fixed fallback VipInfo
        // with zero times is attached.
        if (UserInfoCache.getCurrentUser().vip != null)
            danmuSocketModel.roomChatDown.vipInfo = new VipInfo(UserInfoCache.getCurrentUser().vip.status, MoneyUtil.toLong(UserInfoCache.getCurrentUser().vip.startTime), MoneyUtil.toLong(UserInfoCache.getCurrentUser().vip.endTime));
        else {
            danmuSocketModel.roomChatDown.vipInfo = new VipInfo(3, 0L, 0L);
        }
        danmuSocketModel.chatNotify(danmuSocketModel.roomChatDown);
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", danmuSocketModel);
        BroadcastSender.send(intent);
    }

    /**
     * Reads the boolean preference "switch_business" that enables the mall entry.
     */
    private boolean isBusinessSwitchOn() {
        boolean on = PreferenceUtils.getDefault().getBoolean("switch_business");
        return on;
    }

    /**
     * Called before the switch button or the medal label opens its panel.
     */
    public interface MedalEmojiClickListener {
        void onMedalOrEmojiClick();
    }

    /**
     * onShow when a panel or the keyboard opens, onHide when input closes while active, onReset
     * when a panel or the keyboard closes with nothing left open, onFocus when the box gains
     * focus.
     */
    public interface InputBoardChangeListener {
        void onShow();

        void onHide();

        void onReset();

        void onFocus();
    }

    /**
     * Keyboard state as detected by the layout listener in initViews.
     */
    public interface KeyBoardListener {
        void onKeyboardChanged(boolean shown);
    }

    /**
     * Gift bag shown by showGiftBag or hidden by hidePanels.
     */
    public interface GiftBagLayoutListener {
        void onGiftBagLayoutChanged(boolean shown);
    }
}
