/*
 * Implements the live-room danmu input bar as one custom layout: a text box and send button, a row
 * of mode buttons, and a collapsible area below them (barrageLayout) that holds the emoji, colour,
 * noble, trumpet, fans-medal or hot-danmu panel. A soft-keyboard listener, the panel-show methods
 * and hideSendPanel take turns on that area: when the keyboard opens the area is sized to the
 * keyboard height and collapsed, and when a panel opens the window is switched to
 * SOFT_INPUT_ADJUST_NOTHING so the panel can sit where the keyboard was. The shared
 * TextStyleConfig primary style decides the length limit, the duplicate-message rule and which
 * mode icons are lit. Finished messages, GIF emoticons and typing state leave as Intents, through
 * SendTextListener or BroadcastSender. Incoming broadcasts and EventBus User events can prefill
 * the text box.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.service.MobileVerifyRouter;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.sendpanel.emoji.EmojiSelectListener;
import com.cydezo.biz.sendpanel.noble.NobleGuideDialog;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.MedalSpan;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.biz.usercard.holder.UserHolder;
import com.cydezo.biz.widget.emoji.GifEmojiSendView;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.homepage.view.FlowLayout;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.util.SoftKeyboardManager;
import com.cydezo.module.live_room.widget.send_barrage.ColorDanmuSendView;
import com.cydezo.module.live_room.widget.send_barrage.EmojiSendView;
import com.cydezo.module.live_room.widget.send_barrage.FansMedalSendView;
import com.cydezo.module.live_room.widget.send_barrage.NobleSendView;
import com.cydezo.module.live_room.widget.send_barrage.trumpet_send.TrumpetSendView;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;
import com.sh.sc.session.model.FansMedalBean;
import com.sh.sc.session.model.NewUser;
import com.sh.sc.session.model.bean.VipEmoticonConfig;

import app.user.cache.UserInfoCache;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.fennevel.analytics.DogCat;

/**
 * 发送弹幕视图
 */
public class ChatRoomSendDanmuView extends ConstraintLayout implements View.OnClickListener,BroadcastListener, EmojiSelectListener, GifEmojiSendView.OnImClickListener {
    private static final String TAG = "RecreationSendBarrageVi";
    private ImageView keyboardButton;
    public TextView sendButton;
    private TextView descText;
    private TextView textNumView;
    private FrameLayout barrageLayout;
    private LinearLayout emojiLayout;
    private GifEmojiSendView gifEmojiView;
    private EmojiSendView emojiView;
    private ColorDanmuSendView colorView;
    private NobleSendView nobleView;
    private TrumpetSendView trumpetView;
    private FansMedalSendView fansMedalView;
    /**
     * Process-wide TextStyleConfig singleton. Its primary style is read on every keystroke, on
     * send and in updateButtonStates, so any change made here also affects other users of the
     * singleton.
     */
    private TextStyleConfig barrageConfig;
    private ScrollView hotDanmuScroll;
    private FlowLayout hotDanmuLayout;
    /**
     * Told true only when this view is set VISIBLE, and false for both INVISIBLE and GONE.
     */
    private VisibilityListener hotDanmuListener;
    public EmojiconEditText inputEdit;
    public ImageView emojiButton;
    public ImageView fansMedalButton;
    private TextView fansMedalText;
    private ImageView colorButton;
    private ImageView nobleButton;
    private ImageView trumpetButton;
    private ImageView gifEmojiTabButton;
    private ImageView emojiTabButton;

    public LinearLayout bottomLayout;
    public ImageView giftButton;

    private RoomViewModel roomViewModel;
    private DanmuViewModel danmuViewModel;

    private DanmuColorConfigModel colorConfig;
    private MedalStatusModel medalStatus;
    private NewRoomInfoModel roomInfo;

    /**
     * 是否有键盘
     */
    private boolean keyboardVisible;

    /**
     * Receives onPanelShown, onPanelHidden, onInputStart and onInputEnd from the keyboard
     * listener, the focus and back listeners, the panel methods and updateInputState. Every call
     * site checks it for null.
     */
    private DanmuListener inputChangeListener;

    /**
     * @ 某人
     */
    private User atUser;

    /**
     * Gets each outgoing Intent from sendDanmu and onImClick. If it is null, a message that passed
     * every check is dropped, but the text box is still cleared.
     */
    private SendTextListener sendTextListener;

    private ListBroadCastReceiver broadcastReceiver;

    /**
     * Created on the constructing thread's looper, which is the UI thread for a view. Only work
     * posted here (refocus and duplicate-list cleanup) is cancelled on detach. Runnables posted
     * with View.postDelayed are not on this handler.
     */
    private Handler handler = new Handler();

    /**
     * 当显示emojiView时候，关闭弹出键盘的时候也要关闭emojiView
     */
    private Runnable hidePanelRunnable = this::hideSendPanel;
    /**
     * 当键盘遮挡了整个发弹幕view,延迟再去更新inputchangeview
     */
    private Runnable updateStateRunnable = () -> {
        updateInputState();
    };

    /**
     * Panel-mode flags read by the status -1 branch of updateButtonStates. At most one is set by
     * the trumpet and noble paths; colour, keyboard and noble clicks clear both.
     */
    private boolean trumpetMode;
    private boolean nobleMode;
    /**
     * Mirrors the trumpet panel's selection. True makes the primary style levelFive, which exempts
     * a message from the 3-second duplicate check.
     */
    private boolean trumpetSelected;

    /**
     * Passed to trumpetView each time the trumpet panel is shown. A trumpet button click resets it
     * to false; only openTrumpetPanelAfterLogin sets it true.
     */
    private boolean showPopCreate;

    private DismissListener dismissListener;

    private String sourceTag;
    /**
     * Last colour chosen in the colour panel. setColorBtnColor maps it to the colour button icon
     * while the primary style is levelThree.
     */
    private String colorHex = "#ea5455";

    /** 彩色弹幕颜色 */

    private static final String COLOR_VALUE_RED = "#ea5455";
    /**
     * These values must match the strings colorView reports exactly, because setColorBtnColor
     * switches on the literal text; any other value falls to the default icon.
     */
    private static final String COLOR_VALUE_BLUE = "#63abf7";
    private static final String COLOR_VALUE_GREEN = "#45c981";
    private static final String COLOR_VALUE_PURPLE = "#a827f9";
    private static final String COLOR_VALUE_PINK = "#e86c9c";
    private static final String COLOR_VALUE_YELLOW = "#f19e57";

    /**
     * Built on the first trumpet or noble click that needs an upgrade guide and reused afterwards.
     * The room id and owner names are therefore captured only at that first creation.
     */
    private NobleGuideDialog sendPanelDialog;

    /**
     * Texts sent recently. Each send schedules its own removal 3 or 30 seconds later, and the
     * public add, remove and isRecentlySent methods work on the same list. Removal takes out one
     * matching entry per call.
     */
    private List<String> recentMessages = new ArrayList<>();


    /**
     * Set from the full_screen XML attribute before init runs, because registerKeyboardListener
     * passes !fullScreen to SoftKeyboardManager. It also makes sendDanmu collapse input state
     * after each send.
     */
    private boolean fullScreen;

    /**
     * Ignores events while this view is not shown, so keyboardVisible only tracks the keyboard
     * while the bar is on screen.
     */
    private SoftKeyboardManager.KeyboardListener keyboardListener = (visible, height) -> {
        if (!isShown()) {
            return;
        }
        keyboardVisible = visible;
        boolean isBottom = false;
        if (visible) {
            setKeyboardVisible(true);
            // Sizing the panel area to the reported keyboard height lets a panel opened later fill
            // exactly the space the keyboard used.
            ViewGroup.LayoutParams params = barrageLayout.getLayoutParams();
            params.height = height;
            barrageLayout.setLayoutParams(params);
            if (inputChangeListener != null && isShown()) {
                inputChangeListener.onPanelShown();
            }
        } else {
            // On hide, the bar is treated as resting at the bottom when its top is below 80% of
            // the screen. For example, y = 1800 on a 2000 px screen gives 0.9, so input state is
            // reset; at y = 1000 (0.5) the panel is kept.
            int[] location = new int[2];
            bottomLayout.getLocationOnScreen(location);
            int screenHeight = ScreenUtils.getScreenHeight();
            float percent = (float) location[1] / screenHeight;
            isBottom = percent > 0.8F;
            // onInputEnd is skipped while the text box still has focus, because the keyboard can
            // close while the user is still editing, for example when switching to a panel.
            if (inputChangeListener != null && !inputEdit.hasFocus() && isShown()) {
                inputChangeListener.onInputEnd();
            }
            if (getVisibility() ==  VISIBLE && isBottom) {
                setKeyboardVisible(false);
            }
        }
    };

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * The listener fires from the focus listener when the text box loses focus while it is still
     * on screen.
     */
    public void setOnDismissLister(DismissListener mListener) {
        this.dismissListener = mListener;
    }

    public interface SendTextListener {
        void onSend(Intent intent);
    }

    public void setOnSendTextListener(SendTextListener listener) {
        this.sendTextListener = listener;
    }

    public void setInputHint() {
        inputEdit.setHint("说点什么...");
    }

    /**
     * A null model keeps the current medal state; it resets to the default icon only if no model
     * was ever set. A number that is zero or cannot be parsed, or a medal that is not worn, also
     * shows the default icon.
     */
    public void setMedalStatusModel(MedalStatusModel model) {
        if (model == null) {
            if (medalStatus == null) {
                fansMedalButton.setImageResource(R.drawable.module_live_room_img_fsxz_recreation);
                fansMedalText.setVisibility(GONE);
            }
            return;
        }
        medalStatus = model;
        fansMedalView.setMedalStatusOwId(model);
        int num = 0;
        // A missing or non-numeric number is caught and leaves num at 0, which takes the "no
        // medal" branch below.
        try {
            num = Integer.parseInt(model.data.number);
        } catch (Exception ignored) {
        }

        if (num == 0) {
            fansMedalButton.setImageResource(R.drawable.module_live_room_img_fsxz_recreation);
            fansMedalText.setVisibility(GONE);
            return;
        }

        if (!model.data.wear) {
            fansMedalButton.setImageResource(R.drawable.module_live_room_img_fsxz_recreation);
            fansMedalText.setVisibility(GONE);
            return;
        }

        // If either id cannot be parsed, the defaults stay: owId 0 and level 1. For example,
        // currentOwLevelNew "x" still looks up level 1.
        int owId = 0, level = 1;
        try {
            owId = Integer.parseInt(medalStatus.data.currentOwId);
            level = Integer.parseInt(medalStatus.data.currentOwLevelNew);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // If the config manager has no bean for this owId and level pair, nothing changes: the
        // button keeps whatever icon it had before.
        FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(owId, level);
        if (bean != null) {
            Spannable.Builder builder = new Spannable.Builder(getContext());
            builder.setTextSize(DensityUtil.dpToPx(14.0F));
            builder.append(" ");
            builder.appendSpan(new MedalSpan(getContext(), model.data.owHonorName, level, model.data.gray, fansMedalText, 8, 4, 7.0F, DensityUtil.dpToPx(14.0F), bean));
            builder.append(" ");
            fansMedalText.setText(builder.build());
            // The medal span is stored in fansMedalText while the text view stays GONE. Only the
            // button's icon visibly changes to the worn-medal image.
            fansMedalText.setVisibility(GONE);
            fansMedalButton.setImageResource(R.drawable.module_live_room_img_fsxz_nor);
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visibility);
    }

    public void setOnInputChangeListener(DanmuListener listener) {
        this.inputChangeListener = listener;
    }

    public void setOnHotDanmuShowListener(VisibilityListener listener) {
        this.hotDanmuListener = listener;
    }

    /**
     * Every visibility change is forwarded, so the hot-danmu listener hears about it even when the
     * value did not change.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (hotDanmuListener != null) {
            if (visibility == VISIBLE) {
                hotDanmuListener.onVisibilityChanged(true);
            } else {
                hotDanmuListener.onVisibilityChanged(false);
            }
        }
    }

    /**
     * init runs before the assignment here, but fullScreen is already false as a field default, so
     * the keyboard manager is created with adjust-resize true.
     */
    public ChatRoomSendDanmuView(Context context) {
        super(context);
        init(context, false, false);
        fullScreen = false;
    }

    public ChatRoomSendDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the full_screen and is_recreation attributes. is_recreation is passed to init, which
     * always inflates the same layout.
     */
    public ChatRoomSendDanmuView(Context context, AttributeSet attrs, int theme) {
        super(context, attrs, theme);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        boolean isFullScreen = array.getBoolean(R.styleable.SendView_full_screen, false);
        boolean isRecreation = array.getBoolean(R.styleable.SendView_is_recreation, false);
        // Must be assigned before init, because registerKeyboardListener reads fullScreen during
        // init.
        fullScreen = isFullScreen;
        init(context, isFullScreen, isRecreation);
        array.recycle();
    }

    /**
     * Inflates the layout, finds the children and wires their clicks, then registers the keyboard,
     * child-panel and text listeners and starts the broadcast receiver. The context must be an
     * Activity, since casts to FragmentActivity and Activity happen here and in every panel
     * method.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context, boolean isFullScreen, boolean isRecreation) {
        int layoutResId = R.layout.module_chat_room_sendbarrage_recreation;
        sourceTag = DeviceUtil2.getDeviceId();
        View view = LayoutInflater.from(context).inflate(layoutResId, this);
        barrageLayout = view.findViewById(R.id.send_barrage_layout);
        emojiLayout = view.findViewById(R.id.layout_emoji);
        gifEmojiView = view.findViewById(R.id.layout_gif_emoji_view);
        emojiView = view.findViewById(R.id.layout_emoji_view);
        emojiTabButton = view.findViewById(R.id.iv_emoji_view);
        gifEmojiTabButton = view.findViewById(R.id.iv_gif_emoji_view);
        colorView = view.findViewById(R.id.layout_color);
        nobleView = view.findViewById(R.id.layout_noble);
        trumpetView = view.findViewById(R.id.layout_trumpet);
        fansMedalView = view.findViewById(R.id.layout_fans_medal);
        hotDanmuScroll = view.findViewById(R.id.scroll_hot_danmu);
        hotDanmuLayout = view.findViewById(R.id.layout_hot_danmu);

        fansMedalButton = findViewById(R.id.sendbarrage_fans_medal);
        fansMedalText = findViewById(R.id.sendbarrage_fans_text);
        inputEdit = findViewById(R.id.sendbarrage_edit);
        emojiButton = findViewById(R.id.sendbarrage_emoji);
        sendButton = findViewById(R.id.sendbarrage_send);
        textNumView = findViewById(R.id.sendbarrage_text_num);
        keyboardButton = findViewById(R.id.sendbarrage_keyboard);
        descText = findViewById(R.id.tv_des);
        colorButton = findViewById(R.id.sendbarrage_color_danmu);
        nobleButton = findViewById(R.id.sendbarrage_noble_danmu);
        trumpetButton = findViewById(R.id.sendbarrage_trumpet);

        bottomLayout = findViewById(R.id.sendbarrage_bottom);
        giftButton = findViewById(R.id.sendbarrage_gift);

        // The gift/bottom row starts hidden; onBackPressed also hides it after closing a panel.
        bottomLayout.setVisibility(GONE);
        fansMedalButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        nobleButton.setOnClickListener(this);
        trumpetButton.setOnClickListener(this);

        emojiTabButton.setOnClickListener(this);
        gifEmojiTabButton.setOnClickListener(this);
        // A remote strategy flag chooses the starting emoji tab. With GIF emoji on, the GIF grid
        // shows and the plain-emoji tab gets the white background; otherwise the GIF tab is hidden
        // entirely.
        if (StrategyConfig.getInstance().showGifEmoji) {
            gifEmojiView.setVisibility(VISIBLE);
            emojiView.setVisibility(GONE);
            gifEmojiTabButton.setVisibility(VISIBLE);
            emojiTabButton.setBackgroundColor(Color.parseColor("#ffffff"));
            gifEmojiTabButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        } else {
            gifEmojiView.setVisibility(GONE);
            emojiView.setVisibility(VISIBLE);
            gifEmojiTabButton.setVisibility(GONE);
            emojiTabButton.setBackgroundColor(Color.parseColor("#00ffffff"));
            gifEmojiTabButton.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        gifEmojiView.setOnBottomMoreFunListener(this);
        barrageConfig = TextStyleConfig.getInstance();
        // Runs setKeyboardVisible(false), which calls hideSendPanel and sets the window back to
        // SOFT_INPUT_ADJUST_RESIZE as soon as the view is built.
        registerKeyboardListener();
        initChildListeners();
        setupListeners();
        registerBroadcastReceiver();
        barrageLayout.setVisibility(GONE);
        // The primary style is a singleton, so it is reset here in case another instance left a
        // special mode selected.
        resetToNormalMode();

        // Consuming every touch on the root stops taps on empty parts of the bar from reaching
        // views behind it.
        view.setOnTouchListener((v, event) -> true);
    }

    /**
     * 注册键盘弹出和隐藏监听器
     */
    private void registerKeyboardListener() {
        keyboardVisible = false;
        setKeyboardVisible(false);
        // One manager is created per view instance and is not removed in the code shown, so the
        // listener keeps receiving events for the activity's lifetime.
        SoftKeyboardManager manager = new SoftKeyboardManager((FragmentActivity) getContext(), !fullScreen);
        manager.addListener(keyboardListener);
    }

    /**
     * 初始化表情、彩色弹幕和喇叭面板的监听
     */
    private void initChildListeners() {
        this.emojiView.setListener(this);

        // The colour is only recorded here; it reaches the icon on the next updateButtonStates
        // call with a non -1 status while the style is levelThree.
        colorView.setOnColorSelectedListener(color -> {
            colorHex = color;
        });

        // Selected forces levelFive. Otherwise a normal weight-300 noble falls back to levelFour,
        // a colour (levelThree) style is kept, and anything else returns to modeNone.
        trumpetView.setOnTrumpetSelect(selected -> {
            trumpetSelected = selected;

            if (trumpetSelected) {
                barrageConfig.setPrimaryStyle(TextStyleConfig.levelFive);
            } else {
                if (UserInfoCache.isNobleWeight300Normal()) {
                    barrageConfig.setPrimaryStyle(TextStyleConfig.levelFour);
                } else {
                    if (barrageConfig.getPrimaryStyle() == TextStyleConfig.levelThree) {
                        barrageConfig.setPrimaryStyle(TextStyleConfig.levelThree);
                    } else {
                        barrageConfig.setPrimaryStyle(TextStyleConfig.modeNone);
                    }
                }
            }
            updateButtonStates(barrageConfig.getPrimaryStyle(), false);
        });

        // Runs after the trumpet callback is set, so the bar always starts in plain mode.
        barrageConfig.setPrimaryStyle(TextStyleConfig.modeNone);
    }

    public void setDanmuViewModel(DanmuViewModel viewModel) {
        this.danmuViewModel = viewModel;
    }

    public void setRoomViewModel(RoomViewModel viewModel) {
        roomViewModel = viewModel;
        fansMedalView.setRid(roomViewModel.getRoomId());
    }

    public void setRoomInfoModel(NewRoomInfoModel roomInfoModel) {
        roomInfo = roomInfoModel;
    }

    /**
     * Writes the gift value into the config's user.amount before passing the config to colorView.
     * Nothing happens if the view model, the config or its data.user is missing.
     */
    public void setDanmuColorConfig(int gift) {
        if (danmuViewModel == null) return;
        colorConfig = danmuViewModel.getDanmuColorConfig();
        if (colorConfig == null) return;
        if (colorConfig.data != null && colorConfig.data.user != null) {
            colorConfig.data.user.amount = gift;
            colorView.setmDanmuColorConfigData(colorConfig);
            setInputHint();
        }
    }

    /**
     * 刷新彩色弹幕配置
     */
    public void refreshColorConfig() {
        if (danmuViewModel == null) return;

        colorConfig = danmuViewModel.getDanmuColorConfig();
        if (colorConfig == null) return;

        if (colorConfig.data != null && colorConfig.data.user != null) {
            colorView.setmDanmuColorConfigData(colorConfig);
            setInputHint();
        }
    }

    public void refreshSendMode() {
        updateButtonStates(barrageConfig.getPrimaryStyle(), false);
    }

    /**
     * 喇叭数据就绪时刷新输入提示
     */
    public void updateHintIfReady() {
        // The hint is refreshed only once the view model has trumpet counts.
        if (danmuViewModel == null) return;
        if (danmuViewModel.getTrumpetCount() == null) return;
        setInputHint();
    }

    @Override
    public void emojiSelect(String value) {
        // "/DEL" from the emoji grid becomes a synthetic DEL key press, so the EditText deletes
        // one character before the cursor just like the soft keyboard. Any other value is appended
        // at the end of the text, not at the cursor.
        if ("/DEL".equals(value)) {
            KeyEvent action_down = new KeyEvent(
                    0L,
                    0L,
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL,
                    0,
                    0,
                    0,
                    0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            inputEdit.dispatchKeyEvent(action_down);
        } else {
            inputEdit.append(value);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Frees child panels and unregisters from EventBus. The broadcast receiver and handler are
        // cleared only in onDetachedFromWindow.
        if (!(fansMedalView == null)) {
            fansMedalView.release();
        }
        if (this.emojiView != null) {
            this.emojiView.release();
        }
        EventBus.getDefault().unregister(this);
    }

    public void toggleEmojiPanel() {
        // Opens the emoji panel when the emoji button is not selected or the panel area is hidden.
        // A second tap while the panel is showing returns to the keyboard. The focus argument
        // becomes the emoji button's selected state.
        if (!emojiButton.isSelected() || !barrageLayout.isShown()) {
            showEmojiPanel();
            updateButtonStates(barrageConfig.getPrimaryStyle(), true);
        } else {
            showKeyboard();
            updateButtonStates(barrageConfig.getPrimaryStyle(), false);
        }
    }

    public void toggleMedalPanel() {
        updateButtonStates(barrageConfig.getPrimaryStyle(), false);
        // Uses the medal button's selected flag as the open or closed state. Opening calls
        // roomViewModel, so setRoomViewModel must have been called first.
        if (fansMedalButton.isSelected() && barrageLayout.isShown()) {
            showKeyboard();
            fansMedalButton.setSelected(false);
            fansMedalView.setVisibility(View.GONE);
        } else {
            fansMedalButton.setSelected(true);
            // Binds the room before requesting the medal list, so the list belongs to the current
            // room and channel.
            fansMedalView.bindRoom(roomViewModel.getRoomId(), roomViewModel.getChannel());
            fansMedalView.getMedalList();
            showMedalPanel();
        }
    }

    /**
     * 显示输入键盘
     */
    public void showKeyboard() {
        // Focus is requested now and again 200 ms later, because the IME can take focus away while
        // it opens.
        inputEdit.requestFocus();
        KeyboardUtil.show(inputEdit);
        updateButtonStates(barrageConfig.getPrimaryStyle(), false);
        handler.postDelayed(() -> {
            inputEdit.requestFocus();
        }, 200);

        DogCat.getInstance().trackById(625);
        // Collapses the panel area 200 ms after the keyboard request. Each show*Panel method
        // cancels this runnable, so a panel opened within that window is not hidden.
        postDelayed(hidePanelRunnable, 200);
    }

    /**
     * 显示表情面板
     */
    private void showEmojiPanel() {
        DogCat.getInstance().trackById(3926);
        // Cancels a collapse still pending from showKeyboard; without this, a panel opened right
        // after typing would vanish after 200 ms.
        removeCallbacks(hidePanelRunnable);
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        // ADJUST_NOTHING keeps the window from resizing while the panel stands in for the
        // keyboard; hideSendPanel restores ADJUST_RESIZE.
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        ((Activity) getContext()).getWindow().setAttributes(lp);
        // Each show method makes the shared area visible and hides every sibling panel. Emoji
        // always opens on the GIF tab here, whatever tab was last chosen.
        barrageLayout.setVisibility(VISIBLE);
        emojiLayout.setVisibility(VISIBLE);
        gifEmojiView.setVisibility(VISIBLE);
        emojiView.setVisibility(GONE);
        emojiTabButton.setBackgroundColor(Color.parseColor("#ffffff"));
        gifEmojiTabButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        hideHotDanmu();
        trumpetView.setVisibility(GONE);
        colorView.setVisibility(GONE);
        fansMedalView.setVisibility(GONE);
        nobleView.setVisibility(GONE);

        // If the keyboard is still up, updateInputState runs after 200 ms to hide it and, when
        // nothing is left visible, report that input ended.
        if (keyboardVisible) {
            postDelayed(updateStateRunnable, 200);
        }

        if (inputChangeListener != null) {
            inputChangeListener.onPanelShown();
        }
    }

    /**
     * 显示彩色面板
     */
    private void showColorPanel() {
        removeCallbacks(hidePanelRunnable);
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        ((Activity) getContext()).getWindow().setAttributes(lp);
        barrageLayout.setVisibility(VISIBLE);
        colorView.setVisibility(VISIBLE);
        nobleView.setVisibility(GONE);
        emojiLayout.setVisibility(GONE);
        hideHotDanmu();

        trumpetView.setVisibility(GONE);
        fansMedalView.setVisibility(GONE);

        if (keyboardVisible) {
            postDelayed(updateStateRunnable, 200);
        }

        if (inputChangeListener != null) {
            inputChangeListener.onPanelShown();
        }
    }

    /**
     * 显示贵族面板
     */
    private void showNoblePanel() {
        removeCallbacks(hidePanelRunnable);
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        ((Activity) getContext()).getWindow().setAttributes(lp);
        barrageLayout.setVisibility(VISIBLE);
        nobleView.setVisibility(VISIBLE);
        colorView.setVisibility(GONE);
        emojiLayout.setVisibility(GONE);
        hideHotDanmu();

        trumpetView.setVisibility(GONE);
        fansMedalView.setVisibility(GONE);

        if (keyboardVisible) {
            postDelayed(updateStateRunnable, 200);
        }

        if (inputChangeListener != null) {
            inputChangeListener.onPanelShown();
        }
    }

    public void syncPanelsState() {
        if (colorConfig != null && colorConfig.data != null && colorConfig.data.user != null) {
            colorView.setmDanmuColorConfigData(colorConfig);
        }

        if (danmuViewModel != null) {
            trumpetView.setTrumpetCountModel(danmuViewModel.getTrumpetCount());
        }

        if (roomViewModel != null) {
            trumpetView.setAnchorUid(roomViewModel.getRoomId() + "");
            trumpetView.setRoomInfoModel(roomViewModel.getRoomInfo());

            nobleView.setAnchorUid(roomViewModel.getRoomId() + "");
            nobleView.setRoomInfo(roomViewModel.getRoomInfo());

            fansMedalView.setRid(roomViewModel.getRoomId());
        }
    }

    /**
     * 显示喇叭面板
     */
    private void showTrumpetPanel() {
        removeCallbacks(hidePanelRunnable);
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        ((Activity) getContext()).getWindow().setAttributes(lp);
        barrageLayout.setVisibility(VISIBLE);
        trumpetView.setVisibility(VISIBLE);

        trumpetView.setShowPopCreate(showPopCreate);

        emojiLayout.setVisibility(GONE);
        hideHotDanmu();

        colorView.setVisibility(GONE);
        fansMedalView.setVisibility(GONE);
        nobleView.setVisibility(GONE);

        if (keyboardVisible) {
            postDelayed(updateStateRunnable, 200);
        }

        if (inputChangeListener != null) {
            inputChangeListener.onPanelShown();
        }
    }

    /**
     * 显示粉丝勋章面板
     */
    private void showMedalPanel() {
        // The medal list is requested only when the panel is not already showing; toggleMedalPanel
        // has already made one request before this.
        if (fansMedalView.getVisibility() != VISIBLE) {
            fansMedalView.getMedalList();
        }
        DogCat.getInstance().trackById(3926);
        removeCallbacks(hidePanelRunnable);
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        ((Activity) getContext()).getWindow().setAttributes(lp);
        barrageLayout.setVisibility(VISIBLE);
        fansMedalView.setVisibility(VISIBLE);

        emojiLayout.setVisibility(GONE);
        hideHotDanmu();

        trumpetView.setVisibility(GONE);
        colorView.setVisibility(GONE);
        nobleView.setVisibility(GONE);

        if (keyboardVisible) {
            postDelayed(updateStateRunnable, 200);
        }

        if (inputChangeListener != null) {
            inputChangeListener.onPanelShown();
        }
    }

    /**
     * Opens the panel area with only the hot-danmu list showing, using the same window and
     * keyboard steps as the other panels.
     */
    public void hidePanelsAndShowHot() {
        removeCallbacks(hidePanelRunnable);
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        ((Activity) getContext()).getWindow().setAttributes(lp);
        barrageLayout.setVisibility(VISIBLE);
        emojiLayout.setVisibility(GONE);

        showHotDanmu();
        trumpetView.setVisibility(GONE);
        colorView.setVisibility(GONE);
        fansMedalView.setVisibility(GONE);
        nobleView.setVisibility(GONE);

        if (keyboardVisible) {
            postDelayed(updateStateRunnable, 200);
        }

        if (inputChangeListener != null) {
            inputChangeListener.onPanelShown();
        }
    }

    /**
     * Subscribes this view to four action strings; onReceive handles three of them. The receiver
     * is stopped in onDetachedFromWindow.
     */
    private void registerBroadcastReceiver() {
        broadcastReceiver = ListBroadCastReceiver.create(getContext(), this);
        broadcastReceiver.addAction("ACTION_HOR_LIVE_VER_CLICK_TOP");
        broadcastReceiver.addAction("ACTION_HOR_LIVE_VER_EMOJI_SEND");
        broadcastReceiver.addAction("BROAD_CLICK_NAME");
        broadcastReceiver.addAction("BROAD_LONG_CLICK_CONTENT");
        broadcastReceiver.start();
    }

    private void setupListeners() {
        // A touch down on the text box brings back the keyboard (and schedules the panel
        // collapse). Returning false lets the EditText still handle the touch for cursor
        // placement.
        inputEdit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showKeyboard();
                performClick();
            }
            return false;
        });
        // The EditText's back callback reports the panel hidden, but only while the text box has
        // focus.
        inputEdit.setBackListener(view -> {
            if (inputChangeListener != null && hasInputFocus()) {
                inputChangeListener.onPanelHidden();
            }
        });

        // Losing focus while on screen fires the dismiss listener; gaining focus reports
        // onInputStart.
        inputEdit.setOnFocusChangeListener((view1, hasFocus) -> {
            if (!hasFocus && inputEdit.isShown() && dismissListener != null) {
                dismissListener.onDismiss();
            }
            if (view1 == inputEdit && inputEdit.isShown() && inputChangeListener != null && hasFocus) {
                inputChangeListener.onInputStart();
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the counter and send-button look after every edit. In modeNone the
                // limit is 150 characters, and in any special mode it is 20. The counter shows how
                // far over the limit the text is.
                int inputLength = inputEdit.getText().length();
                if (barrageConfig.getPrimaryStyle() == TextStyleConfig.modeNone) {
                    // For example, 160 characters in modeNone shows "-10" and still styles the
                    // button as sendable; sendDanmu is what blocks the overlong text.
                    if (inputLength > 150) {
                        textNumView.setVisibility(VISIBLE);
                        textNumView.setText("-" + (inputLength - 150));
                        sendButton.setBackgroundResource(R.drawable.module_live_room_shape_can_send_bg);
                        sendButton.setTextColor(Color.parseColor("#222222"));
                    } else if (inputLength > 0) {
                        textNumView.setVisibility(GONE);
                        sendButton.setBackgroundResource(R.drawable.module_live_room_shape_can_send_bg);
                        sendButton.setTextColor(Color.parseColor("#222222"));
                    } else {
                        textNumView.setVisibility(GONE);
                        sendButton.setBackgroundResource(R.drawable.module_live_room_shape_send_bg);
                        sendButton.setTextColor(Color.parseColor("#808394"));
                    }
                } else {
                    if (inputLength > 20) {
                        textNumView.setVisibility(VISIBLE);
                        textNumView.setText("-" + (inputLength - 20));
                        sendButton.setBackgroundResource(R.drawable.module_live_room_shape_can_send_bg);
                        sendButton.setTextColor(Color.parseColor("#222222"));
                    } else if (inputLength > 0) {
                        textNumView.setVisibility(GONE);
                        sendButton.setBackgroundResource(R.drawable.module_live_room_shape_can_send_bg);
                        sendButton.setTextColor(Color.parseColor("#222222"));
                    } else {
                        textNumView.setVisibility(GONE);
                        sendButton.setBackgroundResource(R.drawable.module_live_room_shape_send_bg);
                        sendButton.setTextColor(Color.parseColor("#808394"));
                    }
                }
                // Drops the @ target once the text no longer begins with "@" plus the nickname.
                // For example, with nickname Ann, "@Ann hi" keeps it, but deleting the "@" clears
                // both atUser and the tag.
                if (atUser != null && !s.toString().startsWith("@" + atUser.nickname)) {
                    atUser = null;
                    inputEdit.setTag(null);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Broadcasts an empty or not-empty action on every text change, so listeners get
                // repeated events while typing.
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
        });

        // Send, Go, Done or a hardware Enter all send. A key event that is not ACTION_DOWN is
        // ignored, so one Enter press does not send twice.
        inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_GO ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                sendDanmu();
                DogCat.getInstance().trackById(3935);
                return true;
            }
            return false;
        });
    }

    private void sendDanmu() {
        // Checks run in this order: shown, non-empty after trim, length limit for the current
        // style, logged in, duplicate rule. Each failure returns before anything is sent.
        if (!isShown()) return;
        String text = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showNormal(getContext(), "输入为空");
            return;
        }

        // The limits match afterTextChanged, but here they apply to the trimmed text. For example,
        // 25 characters in a special mode give "over by 5".
        if (barrageConfig.getPrimaryStyle() == TextStyleConfig.modeNone) {
            if (text.length() > 150) {
                ToastUtils.showNormalAtPosition(getContext(), ToastUtils.POSITION_BOTTOM, DensityUtil.dpToPx(100.0F),
                        "最多可输入150字,已超过" + (text.length() - 150) + "字");
                return;
            }
        } else {
            if (text.length() > 20) {
                ToastUtils.showNormalAtPosition(getContext(), ToastUtils.POSITION_BOTTOM, DensityUtil.dpToPx(100.0F),
                        "最多可输入20字,已超过" + (text.length() - 20) + "字");
                return;
            }
        }

        // A guest is sent to the phone-login route and the text is kept.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }

        // Keeps the keyboard up and collapses any open panel before the send goes out.
        showKeyboard();

        danmuViewModel.getTrumpetCount();

        Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
        intent.putExtra("live_comment", text);
        intent.putExtra("INTENT_PLAYER_DANMU_TYPE", 4);
        intent.putExtra("INTENT_DANMU_TYPE", 0);
        intent.putExtra("INTENT_TEXT_ATTRIBE", TextStyleConfig.getInstance().getTextAttribe());
        // The @ target travels in the EditText's tag, set by showInputAtUser and cleared in
        // afterTextChanged.
        User taggedUser = (User) inputEdit.getTag();
        if (taggedUser != null) {
            intent.putExtra("intent_chat_at_user", taggedUser);
        }

        // 该房间重复内容需间隔30秒，其余房间3秒
        String rid = roomInfo == null ? "" : "" + roomInfo.uid;
        if (rid.equals("2333")) {
            // In the 30-second room only plain (modeNone) messages are checked for duplicates.
            // Elsewhere every style except levelFive is checked.
            if (barrageConfig.getPrimaryStyle() == TextStyleConfig.modeNone && recentMessages.contains(text)) {
                ToastUtils.showNormal("请不要重复发言");
                return;
            }
            // The removal is scheduled before the text is added. It runs later on the same thread,
            // so the order is safe. Detaching the view cancels pending removals, and those texts
            // then stay in the list.
            handler.postDelayed(() -> {
                recentMessages.remove(text);
            }, 30000);
        } else {
            if (barrageConfig.getPrimaryStyle() != TextStyleConfig.levelFive && recentMessages.contains(text)) {
                ToastUtils.showNormal("3秒内请不要重复发言");
                return;
            }
            handler.postDelayed(() -> {
                recentMessages.remove(text);
            }, 3000);
        }
        // The text is recorded even when no sendTextListener is set, so the same text is blocked
        // for the interval anyway.
        recentMessages.add(text);

        if (sendTextListener != null) {
            sendTextListener.onSend(intent);
        }

        // Clearing the text runs afterTextChanged and onTextChanged, which reset the counter and
        // broadcast the empty state.
        inputEdit.setText("");
        inputEdit.setTag(null);
        atUser = null;
        // In full-screen mode a send also hides the keyboard and, if no panel is open, reports
        // input end.
        if (fullScreen) {
            updateInputState();
        }
    }

    public void resetToNormalMode() {
        barrageConfig.setPrimaryStyle(TextStyleConfig.modeNone);
    }

    @Override
    public void onReceive(String s, Intent intent) {
        // ACTION_HOR_LIVE_VER_EMOJI_SEND is registered but has no case here, so it is received and
        // ignored.
        switch (s) {
            case "ACTION_HOR_LIVE_VER_CLICK_TOP":
                resetInputFocus();
                break;
            case "BROAD_CLICK_NAME":
                try {
                    // The NewUser extra becomes a User and is reposted on EventBus;
                    // showInputAtUser in this view then picks it up. A missing or wrong-type extra
                    // throws, is caught and is only logged.
                    NewUser user = (NewUser) intent.getSerializableExtra("click_up_keyboard");
                    User user1 = new User(user.uid, user.nickname);
                    EventBus.getDefault().post(new UserHolder(user1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "BROAD_LONG_CLICK_CONTENT":
                // A long press on a chat line copies its content into the text box; a null extra
                // is ignored in setInputText.
                setInputText(intent.getStringExtra("long_up_keyboard"));
                break;
        }
    }

    public ImageView getNormalBtn() {
        return keyboardButton;
    }

    private void setInputText(String comment) {
        // After setText the cursor is put at the end so that typing continues after the copied
        // text.
        try {
            if (comment != null) {
                inputEdit.setText(comment);
                String str = inputEdit.getText().toString();//获取文本框的数据
                inputEdit.setSelection(str.length());//将光标移至文字末尾
                showKeyboard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置聚焦，关闭面板并收起键盘
     */
    public void resetInputFocus() {
        // Collapses the panel, hides the keyboard and reports input end to the listener.
        // updateInputState may already have reported it when nothing was visible.
        hideSendPanel();
        updateInputState();

        /* 直接清除焦点、聚焦在父容器 */
        inputEdit.clearFocus();
        // Moving focus to this view makes the EditText's focus listener fire the dismiss callback.
        this.requestFocus();
        if (inputChangeListener != null) {
            inputChangeListener.onInputEnd();
        }
    }

    /**
     * Status -1 means a special panel is open: icons follow the nobleMode and trumpetMode flags.
     * Any other status means typing mode: icons follow the primary style and the hint is reset.
     * The focus argument only sets the emoji button's selected state.
     */
    private void updateButtonStates(int status, boolean focus) {
        // Colour button selected state is false only when a noble or trumpet panel is open and the
        // style is not levelThree. After toggleColorPanel clears both flags it is selected, so the
        // next colour tap returns to the keyboard.
        if (status == -1) {
            keyboardButton.setSelected(false);
            emojiButton.setSelected(focus);
            if (nobleMode || trumpetMode) {
                colorButton.setImageResource(R.drawable.module_live_room_img_cd_nor);
            } else {
                if (barrageConfig.getPrimaryStyle() == TextStyleConfig.levelThree) {
                    colorButton.setImageResource(R.drawable.module_live_room_img_jp_black);
                } else {
                    colorButton.setImageResource(R.drawable.module_live_room_img_cd_nor);
                }
            }
            colorButton.setSelected(!((nobleMode || trumpetMode) && barrageConfig.getPrimaryStyle() != TextStyleConfig.levelThree));

            if (trumpetMode) {
                trumpetButton.setImageResource(R.drawable.module_live_room_img_jp_black);
            } else if (nobleMode) {
                trumpetButton.setImageResource(R.drawable.module_live_room_img_glab_nor);
            } else {
                // With neither panel flag set, the trumpet icon still shows the active look when
                // the style is already levelFive.
                int now = barrageConfig.getPrimaryStyle();
                if (now == TextStyleConfig.levelFive) {
                    trumpetButton.setImageResource(R.drawable.module_live_room_img_jp_black);
                } else {
                    trumpetButton.setImageResource(R.drawable.module_live_room_img_glab_nor);
                }
            }
            trumpetButton.setSelected(trumpetMode);

            if (nobleMode) {
                nobleButton.setImageResource(R.drawable.module_live_room_img_jp_black);
            } else if (trumpetMode) {
                nobleButton.setImageResource(R.drawable.module_live_room_img_gz_nor);
            } else {
                int now = barrageConfig.getPrimaryStyle();
                if (now == TextStyleConfig.levelFour) {
                    nobleButton.setImageResource(R.drawable.module_live_room_img_jp_black);
                } else {
                    nobleButton.setImageResource(R.drawable.module_live_room_img_gz_nor);
                }
            }
            nobleButton.setSelected(nobleMode);

        } else {
            // The keyboard button is selected only in modeNone. The colour and trumpet buttons are
            // deselected, so the next tap on them reopens their panel.
            keyboardButton.setSelected((barrageConfig.getPrimaryStyle() == TextStyleConfig.modeNone ? true : false));
            emojiButton.setSelected(focus);
            colorButton.setSelected(false);
            trumpetButton.setSelected(false);

            int now = barrageConfig.getPrimaryStyle();
            if (now == TextStyleConfig.levelFive) {
                trumpetButton.setImageResource(R.drawable.biz_strategy_ic_sp_selected_trumpet);
            } else {
                trumpetButton.setImageResource(R.drawable.biz_strategy_ic_sp_normal_trumpet);
            }

            if (now == TextStyleConfig.levelFour) {
                nobleButton.setImageResource(R.drawable.biz_strategy_ic_sp_selected_noble);
            } else {
                nobleButton.setImageResource(R.drawable.biz_strategy_ic_sp_normal_noble);
            }
            nobleButton.setSelected(false);

            // Only the colour style shows the chosen colour on the button; every other style shows
            // the neutral icon.
            if (barrageConfig.getPrimaryStyle() == TextStyleConfig.levelThree) {
                setColorBtnColor(colorHex);
            } else {
                colorButton.setImageResource(R.drawable.module_live_room_img_cd_nor);
            }

            setInputHint();
        }
    }

    /**
     * 移除最近发送的内容
     */
    public void removeRecentMessage(String tag) {
        // These three methods let outside code share the duplicate list sendDanmu uses. add does
        // not schedule a removal, so a text added here stays until it is removed explicitly.
        recentMessages.remove(tag);
    }

    /**
     * 记录最近发送的内容
     */
    public void addRecentMessage(String tag) {
        recentMessages.add(tag);
    }

    /**
     * 判断是否最近已经发过了
     *
     * @param text text
     * @return boolean
     */
    public boolean isRecentlySent(String text) {
        return this.recentMessages.contains(text);
    }

    /**
     * 是否EditText获取到焦点
     *
     * @return boolean
     */
    public boolean hasInputFocus() {
        return inputEdit.hasFocus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus rejects a second registration of the same subscriber, so the check makes
        // repeated attaches harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The receiver is started only in init, so a view that is detached and then reattached no
        // longer gets broadcasts.
        broadcastReceiver.stop();
        // Drops the pending refocus and duplicate-list removals; runnables posted with
        // View.postDelayed are not affected.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void showInputAtUser(User user) {
        atUser = user;
        String nickName = "@" + user.nickname + " ";
        inputEdit.setTag(user);
        inputEdit.setText(nickName);
        inputEdit.setSelection(nickName.length());
        DogCat.getInstance().trackById(3924);
    }

    @Override
    public void onClick(View v) {
        // The ids are tested in separate if blocks rather than else-if; only one can match per
        // click.
        if (v.getId() == R.id.sendbarrage_fans_medal) {
            if (UserInfoCache.isLoggedIn()) {
                DogCat.getInstance().trackById(4332);
                toggleMedalPanel();
            } else {
                ARouter.getInstance().build("/login/phone/on").navigation();
            }
        }

        if (v.getId() == R.id.sendbarrage_emoji) {
            DogCat.getInstance().trackById(fullScreen ? 4345 : 4331);
            toggleEmojiPanel();
        }

        if (v.getId() == R.id.sendbarrage_send) {
            sendDanmu();
        }

        if (v.getId() == R.id.sendbarrage_keyboard) {
            switchToEmojiKeyboard();
        }

        if (v.getId() == R.id.sendbarrage_color_danmu) {
            // ensureLoggedIn returns true when it has redirected to login or mobile verification,
            // so the click stops there.
            if (ensureLoggedIn()) return;
            toggleColorPanel();
            DogCat.getInstance().trackById(fullScreen ? 4346 : 4336);
        }

        if (v.getId() == R.id.sendbarrage_noble_danmu) {
            if (ensureLoggedIn()) return;
            DogCat.getInstance().trackById(fullScreen ? 4348 : 4336);
            handleNobleClick();
        }

        if (v.getId() == R.id.sendbarrage_trumpet) {
            if (ensureLoggedIn()) return;
            DogCat.getInstance().trackById(fullScreen ? 4347 : 4337);
            showPopCreate = false;
            // Users without weight-200 noble access get the guide dialog in trumpet mode (1) and
            // the keyboard is hidden. Otherwise the trumpet style is enabled directly, without
            // opening the trumpet panel.
            if (!UserInfoCache.canUseNobleWeight200()) {
                if (sendPanelDialog == null) {
                    String roomId = roomViewModel.getRoomId() + "";
                    String owner = roomInfo == null ? "" : roomInfo.user.nickname;
                    String ownerNo = roomInfo == null ? "" : roomInfo.user.no + "";
                    sendPanelDialog = new NobleGuideDialog(getContext(), roomId, owner, ownerNo);
                }
                sendPanelDialog.setGuide(1, UserInfoCache.getNobleWeight(), UserInfoCache.getNoble().status, UserInfoCache.getNoble().renewal);
                KeyboardUtil.hide(inputEdit);
                sendPanelDialog.show();
                return;
            }
            // Pushes current counts and room info into the panels before the mode changes.
            syncPanelsState();
            trumpetMode = true;
            nobleMode = false;
            // The secondary style is set to 1 on the shared config along with the trumpet mode
            // flags.
            TextStyleConfig.getInstance().setSecondaryStyle(1);
            boolean selected = true;
            trumpetSelected = selected;

            if (trumpetSelected) {
                barrageConfig.setPrimaryStyle(TextStyleConfig.levelFive);
            } else {
                if (UserInfoCache.isNobleWeight300Normal()) {
                    barrageConfig.setPrimaryStyle(TextStyleConfig.levelFour);
                } else {
                    if (barrageConfig.getPrimaryStyle() == TextStyleConfig.levelThree) {
                        barrageConfig.setPrimaryStyle(TextStyleConfig.levelThree);
                    } else {
                        barrageConfig.setPrimaryStyle(TextStyleConfig.modeNone);
                    }
                }
            }
            // The description shows the site-wide trumpet count, for example "全站喇叭3个" when
            // world.amount is 3. It is left unchanged when the counts or world are missing.
            if (danmuViewModel.getTrumpetCount() != null) {
                if (danmuViewModel.getTrumpetCount().world != null) {
                    descText.setText("全站喇叭" + danmuViewModel.getTrumpetCount().world.amount + "个");
                }
            }

            updateButtonStates(barrageConfig.getPrimaryStyle(), false);
        }

        // Tab switch: the chosen grid is shown and its tab gets the transparent background while
        // the other tab turns white.
        if (v.getId() == R.id.iv_gif_emoji_view) {
            gifEmojiView.setVisibility(VISIBLE);
            emojiView.setVisibility(GONE);
            emojiTabButton.setBackgroundColor(Color.parseColor("#ffffff"));
            gifEmojiTabButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        }

        if (v.getId() == R.id.iv_emoji_view) {
            gifEmojiView.setVisibility(GONE);
            emojiView.setVisibility(VISIBLE);
            gifEmojiTabButton.setBackgroundColor(Color.parseColor("#ffffff"));
            emojiTabButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        }
    }

    /**
     * Returns true in both cases. If login is needed it only redirects. Otherwise it replays the
     * trumpet click, and 300 ms later shows the trumpet panel with the create pop-up flag on.
     */
    private boolean openTrumpetPanelAfterLogin() {
        if (ensureLoggedIn()) {
            return true;
        }

        // The click runs first so that the trumpet mode and style are set before the delayed panel
        // opens.
        trumpetButton.callOnClick();
        postDelayed(() -> {
            showPopCreate = true;
            showTrumpetPanel();
        }, 300);
        return true;
    }

    /**
     * Clears both panel flags and sets the primary style to literal 3 before checking the colour
     * button's selected state to choose keyboard or colour panel.
     */
    private void toggleColorPanel() {
        nobleMode = false;
        trumpetMode = false;
        barrageConfig.setPrimaryStyle(3);

        // Selected means the colour panel was just opened by the previous tap, so this tap returns
        // to the keyboard.
        if (colorButton.isSelected()) {
            showKeyboard();
            updateButtonStates(barrageConfig.getPrimaryStyle(), false);
        } else {
            showColorPanel();
            refreshColorConfig();
            updateButtonStates(-1, false);
        }
    }

    private void handleNobleClick() {
        // Users who are not normal weight-300 nobles get the guide dialog in noble mode (2).
        // Others get the noble style straight away, with no noble panel.
        if (!UserInfoCache.isNobleWeight300Normal()) {
            // Creating the dialog reads roomViewModel, and reads roomInfo.user when roomInfo is
            // set; setRoomViewModel must have been called before.
            if (sendPanelDialog == null) {
                String roomId = roomViewModel.getRoomId() + "";
                String owner = roomInfo == null ? "" : roomInfo.user.nickname;
                String ownerNo = roomInfo == null ? "" : roomInfo.user.no + "";
                sendPanelDialog = new NobleGuideDialog(getContext(), roomId, owner, ownerNo);
            }

            sendPanelDialog.setGuide(2, UserInfoCache.getNobleWeight(), UserInfoCache.getNoble().status, UserInfoCache.getNoble().renewal);
            KeyboardUtil.hide(inputEdit);
            sendPanelDialog.show();
            return;
        }

        nobleMode = false;
        trumpetMode = false;

        showKeyboard();
        syncPanelsState();
        // Literal 4 is set after syncPanelsState, and updateButtonStates then lights the noble
        // icon when it equals levelFour.
        barrageConfig.setPrimaryStyle(4);

        updateButtonStates(barrageConfig.getPrimaryStyle(), false);
    }

    /**
     * Returns true when it has started a redirect: phone login for guests, or the mobile
     * verification service when the strategy requires it and the user lacks the auth flag. False
     * means the caller may go on.
     */
    private boolean ensureLoggedIn() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            return true;
        }

        // The navigation result is cast to MobileVerifyRouter and the context to Activity; both
        // casts must hold for the call to work.
        if (StrategyConfig.getInstance().isMobileVerifyRequired() && !UserInfoCache.isCurrentUserAuthFlag1()) {
            ((MobileVerifyRouter) ARouter.getInstance().build("/login/verify/mobile/service").navigation()).verifyForMessage((Activity) getContext());
            return true;
        }
        return false;
    }

    /**
     * Despite the name, this returns to the text keyboard in plain mode: both panel flags are
     * cleared and the primary style is set to literal 0.
     */
    private void switchToEmojiKeyboard() {
        showKeyboard();

        nobleMode = false;
        trumpetMode = false;

        barrageConfig.setPrimaryStyle(0);
        updateButtonStates(barrageConfig.getPrimaryStyle(), false);
    }

    /**
     * If the noble button is selected, this returns to the keyboard, keeping the noble style only
     * for weight-300 nobles. Otherwise it opens the noble panel in noble mode.
     */
    private void toggleNoblePanel() {
        if (nobleButton.isSelected()) {
            showKeyboard();
            barrageConfig.setPrimaryStyle(UserInfoCache.isNobleWeight300Normal() ? 4 : barrageConfig.getPrimaryStyle());
            updateButtonStates(barrageConfig.getPrimaryStyle(), false);
            return;
        }
        nobleMode = true;
        trumpetMode = false;
        showNoblePanel();
        syncPanelsState();
        updateButtonStates(-1, false);
    }

    /**
     * Uses the trumpet button's selected flag like the colour toggle: selected returns to the
     * keyboard, otherwise the trumpet panel opens, is refreshed and trumpet mode is set.
     */
    private void toggleTrumpetPanel() {
        if (trumpetButton.isSelected()) {
            showKeyboard();
            updateButtonStates(barrageConfig.getPrimaryStyle(), false);
        } else {
            showTrumpetPanel();
            syncPanelsState();
            trumpetMode = true;
            nobleMode = false;
            trumpetView.refresh();
            updateButtonStates(-1, false);
        }
    }

    /**
     * An empty hex leaves the icon as it is; an unknown hex shows the red icon.
     */
    private void setColorBtnColor(String colorHex) {
        if (TextUtils.isEmpty(colorHex)) {
            return;
        }
        switch (colorHex) {
            case COLOR_VALUE_RED:
                colorButton.setImageResource(R.drawable.module_live_room_img_cd_red);
                break;
            case COLOR_VALUE_BLUE:
                colorButton.setImageResource(R.drawable.module_live_room_img_cd_blue);
                break;
            case COLOR_VALUE_GREEN:
                colorButton.setImageResource(R.drawable.module_live_room_img_cd_green);
                break;
            case COLOR_VALUE_PURPLE:
                colorButton.setImageResource(R.drawable.module_live_room_img_cd_yellow);
                break;
            case COLOR_VALUE_PINK:
                colorButton.setImageResource(R.drawable.module_live_room_img_cd_z);
                break;
            case COLOR_VALUE_YELLOW:
                colorButton.setImageResource(R.drawable.module_live_room_img_cd_zh);
                break;
            default:
                colorButton.setImageResource(R.drawable.module_live_room_img_cd_red);
                break;
        }
    }

    /**
     * 收起键盘，并按面板是否显示通知输入状态
     */
    private void updateInputState() {
        boolean flag = false;
        if (inputChangeListener != null) {
            // Input counts as still active while the keyboard or any panel, including the
            // hot-danmu list, is visible. The flag stays false when there is no listener, which
            // only matters for the notifications.
            if (keyboardVisible || emojiView.isShown() || fansMedalView.isShown() || colorView.isShown() || nobleView.isShown() || trumpetView.isShown() || (hotDanmuScroll != null && hotDanmuScroll.isShown())) {
                flag = true;
            }
        }
        if (!flag && inputChangeListener != null) {
            this.inputChangeListener.onPanelHidden();
        }

        // The keyboard is always hidden, even when a panel keeps input active.
        KeyboardUtil.hide(inputEdit);

        if (!flag && inputChangeListener != null) {
            inputChangeListener.onInputEnd();
        }
    }

    /**
     * Collapses the panel area and sets the window back to ADJUST_RESIZE so the keyboard can push
     * the layout up again.
     */
    private void hideSendPanel() {
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        ((Activity) getContext()).getWindow().setAttributes(lp);

        // Both notifications are skipped while the keyboard is up, because typing is still active
        // then.
        if (inputChangeListener != null && !keyboardVisible) {
            inputChangeListener.onPanelHidden();
        }
        barrageLayout.setVisibility(View.GONE);

        if (inputChangeListener != null && !keyboardVisible) {
            inputChangeListener.onInputEnd();
        }
    }

    public void setHotDanmuList(List<TextView> views) {
        // Old views are cleared first; null or empty input leaves the list empty.
        hotDanmuLayout.removeAllViews();
        if (hotDanmuLayout == null || views == null || views.size() == 0) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            hotDanmuLayout.addView(views.get(i));
        }
    }

    /**
     * Both the scroll container and its flow layout are toggled, and null checks let layouts
     * without them work.
     */
    private void showHotDanmu() {
        if (hotDanmuScroll != null) {
            hotDanmuScroll.setVisibility(VISIBLE);
        }
        if (hotDanmuLayout != null) {
            hotDanmuLayout.setVisibility(VISIBLE);
        }
    }

    private void hideHotDanmu() {
        if (hotDanmuScroll != null) {
            hotDanmuScroll.setVisibility(View.GONE);
        }
        if (hotDanmuLayout != null) {
            hotDanmuLayout.setVisibility(View.GONE);
        }
    }

    private void setKeyboardVisible(boolean visible) {
        // Keyboard shown: the panel area collapses so the keyboard takes its place, and the
        // buttons switch to typing mode.
        if (visible) {
            hideSendPanel();
            updateButtonStates(barrageConfig.getPrimaryStyle(), false);
        } else {
            /* 直接清除焦点、聚焦在父容器 */
            inputEdit.clearFocus();
            // Keyboard hidden: focus moves from the EditText to this view, which triggers the
            // dismiss callback, and then the panel area collapses.
            this.requestFocus();

            hideSendPanel();
        }
    }

    /**
     * Consumes back only while one of the five special panels is on screen; the hot-danmu list
     * alone does not count. It then resets input and hides the bottom row.
     */
    public boolean onBackPressed() {
        if (fansMedalView.isShown() || nobleView.isShown() || emojiView.isShown() || colorView.isShown() || trumpetView.isShown()) {
            resetInputFocus();
            bottomLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Sends a VIP GIF emoticon directly, without the text checks or duplicate list. The name goes
     * as the comment and the emoticon id as the trumpet_pic extra.
     */
    @Override
    public void onImClick(VipEmoticonConfig imEmoticon) {
        Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
        intent.putExtra("live_comment", imEmoticon.name);
        intent.putExtra("INTENT_DANMU_TYPE", TextStyleConfig.fallbackCode);
        intent.putExtra("trumpet_pic", imEmoticon.id);
        intent.putExtra("INTENT_PLAYER_DANMU_TYPE", 4);
        if (sendTextListener != null) {
            sendTextListener.onSend(intent);
        }
    }
}
