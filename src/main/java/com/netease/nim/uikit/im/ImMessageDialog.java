/*
 * One-to-one chat shown as a dialog fragment, built on the NIM SDK. onCreate reads the session
 * from the arguments and dismisses anything that is not a P2P session. onViewCreated sizes the
 * message area to about half the screen and builds InputPanel and MessageListPanel through a
 * Container that hands this class over as the ModuleProxy. Incoming messages pass through
 * incomingMessageObserver, and outgoing ones through isAllowSendMessage and the PermissionProvider
 * check in sendMessage. checkReciverRelation drives the top notice bar and the send gates, and
 * getSkillOrder fills the order card or skill carousel through ImMessageDialog$3. mDisposable, the
 * countdown, the SDK observer and the EventBus registration are released in onDestroyView.
 */
package com.netease.nim.uikit.im;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.NimKit;
import com.netease.nim.uikit.app.CustomAttachment;
import com.netease.nim.uikit.app.GetImageAction;
import com.netease.nim.uikit.app.GiftAction;
import com.netease.nim.uikit.app.PermissionProvider;
import com.netease.nim.uikit.app.TakeImageAction;
import com.netease.nim.uikit.common.model.ImMsgRelationInfo;
import com.netease.nim.uikit.common.server.ApiServiceSY;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.event.P2pMessagePanelCloseEvent;
import com.netease.nim.uikit.event.P2pSessionCloseByEndLiveEvent;
import com.netease.nim.uikit.event.P2pSessionCloseEvent;
import com.netease.nim.uikit.event.P2pUserDistanceEvent;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.activity.P2pMessageSettingActivity;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nim.uikit.session.module.list.MessageListPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.BaseDialogFragment;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.en.UserFromTypeEnum;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.widget.AutoRollViewPager;
import com.cydezo.module.nim.R;
import com.sh.sc.friend.api.ApiServiceQM;
import com.sh.sc.friend.ui.dialog.BottomPaymentMethodDialog;
import com.sh.sc.session.model.SkillOrderMessage;

import app.user.cache.UserInfoCache;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * P2P 单聊界面
 */
public class ImMessageDialog extends BaseDialogFragment implements ModuleProxy {
    private static final String TAG = "ImMessageDialog";

    // 聊天对象
    private static final String KEY_ID = ImMessageDialog.class.getSimpleName() + ":sessionId";
    /**
     * Argument keys are prefixed with the class's simple name, e.g. "ImMessageDialog:type".
     * newInstance and onCreate must use the same constants.
     */
    private static final String KEY_TYPE = ImMessageDialog.class.getSimpleName() + ":type";
    private static final String IS_VIP = ImMessageDialog.class.getSimpleName() + ":isvip";

    // 标题
    private String title;

    // 会话类型
    private SessionTypeEnum sessionType;

    // view
    private View rootView;
    private TextView titleView;
    /**
     * Shows the partner's distance carried by P2pUserDistanceEvent.
     */
    private TextView include_toolbar_distance;

    // 0 关注，1 送礼，2 开通VIP
    private int opearationType = -1;
    // modules
    private InputPanel inputPanel;
    /**
     * Package-private so ImMessageDialog$3$3 can scroll it after the carousel appears.
     */
    MessageListPanel messageListPanel;

    /**
     * Collects subscriptions passed to add, such as the follow and relation requests, so
     * onDestroyView can cancel them together.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    // 聊天对象Id
    String sessionId;

    /**
     * Null until checkReciverRelation succeeds. While it is null, isAllowSendMessage applies only
     * the text length rule.
     */
    private ImMsgRelationInfo imMsgRelationInfo;
    /**
     * Copied from toVip on each relation result. setTitle uses it to make the title bold red.
     */
    private boolean isVip;
    /**
     * Taken from the integer offcial key in the partner's NIM user extension JSON. When true, it
     * hides input and settings and skips order and skill loading.
     */
    private boolean isOffcial;
    /**
     * When true, the settings button and the notice bar are dropped, and the flag is passed to
     * InputPanel.
     */
    private boolean isOnlineService;
    private View topNoticeBlockView;
    private TextView tvNoticeView;
    private TextView tvOpearationView;
    /**
     * sessionId as an int, or 0 when it does not parse. A value of 0 disables the notice bar and
     * its relation check.
     */
    int sessionValue;
    /**
     * Package-private so ImMessageDialog$3 and ImMessageDialog$3$3 can toggle them. Both stubs are
     * inflated once in initView, and after that only their visibility changes.
     */
    ViewStub vsSkills;
    View vsSkillsRootView;
    AutoRollViewPager autoRollViewPager;

    ViewStub vsSkills_order;
    View vsSkillsOrderRootView;

    @Override
    protected int getLayoutParamsHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    /**
     * **************************** 生命周期 ****************************
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised for the dialog's lifetime. onDestroyView sets it back to false.
        StrategyConfig.imMessageDialogShowing = true;

        Bundle extras = getArguments();
        if (extras != null) {
            sessionId = extras.getString(KEY_ID);
            sessionType = (SessionTypeEnum) extras.getSerializable(KEY_TYPE);
            // isOnlineService becomes true when either the partner id or the current user's uid,
            // as a string, equals the literal "1387568". This comparison runs before the empty id
            // check and simply fails for null.
            if ("1387568".equals(sessionId) || ("" + UserInfoCache.getUidOrZero()).equals("1387568")) {
                isOnlineService = true;
            } else {
                isOnlineService = false;
            }
            if (TextUtils.isEmpty(sessionId)) {
                dismiss();
                return;
            }
            if (sessionType == null) {
                dismiss();
                return;
            }
            // Only P2P sessions open. Other types show 此版本不支持 (not supported in this version) and
            // dismiss.
            if (sessionType != SessionTypeEnum.P2P) {
                ToastUtils.showNormal(getContext(), "此版本不支持");
                dismiss();
                return;
            }
            title = extras.getString("nickname");
            isOffcial = false;
            // Reads the locally cached NIM user info. Malformed JSON or a missing or non-integer
            // offcial key throws inside the try and leaves isOffcial false.
            NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(sessionId);
            if (nimUserInfo != null && !TextUtils.isEmpty(nimUserInfo.getExtension())) {
                try {
                    JSONObject jsonObject = new JSONObject(nimUserInfo.getExtension());
                    isOffcial = jsonObject.getInt("offcial") == 1;
                } catch (Exception e) {
                }
            }
        }
        // The provider's distance is broadcast as P2pUserDistanceEvent, which fills the toolbar.
        // When the result is flagged refresh == 1 for this same id, the NIM user info is fetched
        // again.
        NimKit.getPermissionProvider().checkUserInfoUpdate(sessionId, (id, data) -> {
            // 距离
            if (data != null && data.data != null) {
                EventBus.getDefault().post(new P2pUserDistanceEvent(data.data.distance));
            }
            if (data.refresh == 1 && StringUtil2.isEqual(id, sessionId)) {
                NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(sessionId));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_im_message, container, false);
        return rootView;
    }

    /**
     * Looks up the platform dimen status_bar_height by name. If getIdentifier finds nothing it
     * returns 0, and getDimensionPixelSize then throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Container carries the session and passes this fragment as the ModuleProxy whose
        // overrides below serve the two panels.
        Container container = new Container(getActivity(), sessionId, sessionType, this);

        FrameLayout fl_message_content = view.findViewById(R.id.fl_message_content);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) fl_message_content.getLayoutParams();
        // For example, with a 2340px screen, a 96px status bar and density 3, the height is (2340
        // − 96) / 2 − 6 = 1116px. Normal chats then subtract 48dp + 52dp = 300px, leaving 816px,
        // while official chats subtract only 144px, leaving 972px.
        int containerHeight = (ScreenUtils.getScreenHeight() - getStatusBarHeight(getContext())) / 2 - DensityUtils2.dp2px(2.0F);
        if (isOffcial) {
            linearParams.height = containerHeight - DensityUtils2.dp2px(48.0F);
            view.findViewById(R.id.messageActivityBottomLayout).setVisibility(View.GONE);
            view.findViewById(R.id.setting).setVisibility(View.GONE);
        } else {
            linearParams.height = containerHeight - DensityUtils2.dp2px(48.0F) - DensityUtils2.dp2px(52.0F);
            view.findViewById(R.id.messageActivityBottomLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.setting).setVisibility(View.VISIBLE);
        }
        // Online service overrides the height chosen above with the 48dp-only value and hides
        // settings, but keeps the bottom layout visible when the chat is not official.
        if (isOnlineService) {
            linearParams.height = containerHeight - DensityUtils2.dp2px(48.0F);
            view.findViewById(R.id.setting).setVisibility(View.GONE);
        }

        fl_message_content.setLayoutParams(linearParams);
        // Actions are built before the panel, so the gift entry depends on the gift provider at
        // this moment.
        inputPanel = new InputPanel(container, view, getActionList(), isOnlineService);
        inputPanel.setUid(sessionId);
        messageListPanel = new MessageListPanel(container, view, false, false);

        view.findViewById(R.id.back).setOnClickListener(v -> dismiss());
        titleView = view.findViewById(R.id.title);
        include_toolbar_distance = view.findViewById(R.id.include_toolbar_distance);
        setTitle(title);
        view.findViewById(R.id.setting).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(getContext(), P2pMessageSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle param = new Bundle();
            param.putString("account", sessionId);
            param.putSerializable("type", sessionType);
            intent.putExtras(param);
            startActivity(intent);
        });

        // Tapping the empty area closes the dialog and tells the top event bus that the panel
        // closed.
        view.findViewById(R.id.space_place).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            BaseApplication.getTopEventBus().post(new P2pMessagePanelCloseEvent());
        });

        // A non-numeric sessionId is swallowed and leaves sessionValue at 0.
        try {
            sessionValue = Integer.parseInt(sessionId);

        } catch (Exception e) {
        }

        // The notice bar views are looked up only here. For official, service or non-numeric
        // chats, topNoticeBlockView, tvNoticeView and tvOpearationView stay null.
        if (sessionValue != 0 && !isOffcial && !isOnlineService) {
            topNoticeBlockView = view.findViewById(R.id.rl_top_notice);
            tvNoticeView = view.findViewById(R.id.tv_notice);
            tvOpearationView = view.findViewById(R.id.tv_operation);
            tvOpearationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only 0, 1 and 2 act. The initial -1 makes the button do nothing until
                    // checkReciverRelation sets a type.
                    if (opearationType == 0) {
                        // doOnSubscribe hands the subscription to add, so onDestroyView cancels a
                        // follow still in flight.
                        ApiFactory.create(ApiServiceSY.class).follow(sessionValue)
                                .doOnSubscribe(ImMessageDialog.this::add)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                                    @Override
                                    public void onFail(Throwable e) {
                                        super.onFail(e);
                                        ToastUtils.showNormal(e.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                                        // After a follow succeeds, the button disappears and the
                                        // notice text is centered.
                                        tvOpearationView.setVisibility(View.GONE);
                                        setImMsgNoticeCenter(true);
                                        ToastUtils.showNormal("关注成功");
                                    }
                                });
                    } else if (opearationType == 1) {
                        dismissAllowingStateLoss();
                        BaseApplication.getTopEventBus().post(new P2pMessagePanelCloseEvent(true));
                    } else if (opearationType == 2) {
                        goVipPage();
                    }
                }
            });
            checkReciverRelation();
        }

        EventBus.getDefault().register(this);
        registerObservers(true);
        // initView must run before initData, because ImMessageDialog$3 reads the stub views that
        // initView inflates.
        initView();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SkillOrderMessage message) {
        // A SkillOrderMessage refreshes the order card, the relation and the cached user info.
        // Unlike initData, this does not check skillEnabled or isOffcial.
        getSkillOrder();
        checkReciverRelation();
        UserInfoCache.refreshUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StrategyConfig.imMessageDialogShowing = false;
        // Leaving the chat also resets the user-from type to undef.
        StrategyConfig.getInstance().userFromType = UserFromTypeEnum.undef;
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        registerObservers(false);

        // 关闭支付方式弹窗
        if (bottomPaymentMethodDialog != null && bottomPaymentMethodDialog.isShowing()) {
            bottomPaymentMethodDialog.dismiss();
        }
        // Stops the unpaid countdown, so it no longer writes into the destroyed card.
        if (mdDisposable != null && !mdDisposable.isDisposed()) {
            mdDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityResult event) {
        LogUtil.Logger.log(TAG, "onEvent ActivityResult", new Object[0]);
        // Replays an ActivityResult event through onActivityResult, which passes it on to
        // inputPanel.
        onActivityResult(event.requestCode, event.resultCode, event.data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 激活会话
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        inputPanel.onResume();
        messageListPanel.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 退出会话
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
        messageListPanel.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first back press (repeat count 0) goes to inputPanel.collapse(true). Its return
        // value decides whether the key is consumed, and other keys fall through to the dialog.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (inputPanel != null && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return inputPanel.collapse(true);
            }
            return false;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    protected List<BaseAction> getActionList() {
        // Camera and gallery actions are always added. The gift action is added only when the gift
        // provider allows it, and it opens the gift panel through onGiftCall.
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new TakeImageAction());
        actions.add(new GetImageAction());

        if (NimKit.getGiftProvider().isGiftEnable()) {
            actions.add(new GiftAction(ImMessageDialog.this::onGiftCall));
        }
        return actions;
    }

    private void initView() {
        vsSkills = rootView.findViewById(R.id.vs_skills);
        vsSkills_order = rootView.findViewById(R.id.vs_skills_order);
        vsSkillsOrderRootView = vsSkills_order.inflate();
        vsSkillsRootView = vsSkills.inflate();
        // After inflate, setVisibility on a ViewStub applies to the inflated view, so both panels
        // start hidden until a response shows one.
        vsSkills.setVisibility(View.GONE);
        vsSkills_order.setVisibility(View.GONE);
    }

    public void getSkillOrder() {
        // The result goes to ImMessageDialog$3 on the main thread. This subscription is not added
        // to mDisposable.
        ApiFactory.create(ApiServiceQM.class).getPlayOrder(sessionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImMessageDialog$3(this));
    }

    @Override
    public void historyMessageEmpty() {
        if (inputPanel != null) {
            // Called through ModuleProxy. It asks inputPanel to send its user-from message when
            // there is no history.
            inputPanel.sendUserFromMessage();
        }
    }

    private void initData() {
        // Official chats load neither the order card nor the carousel, and the user cache is not
        // refreshed.
        if (isOffcial) return;
        if (StrategyConfig.getInstance().skillEnabled) {
            getSkillOrder();
        }
        UserInfoCache.refreshUserInfo();
    }

    /**
     * 消息接收观察者
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }

            // Custom messages with attachment type 4 (read through getSkillOrderMessage) or 1100
            // (read through getUserFromMessage) whose from equals the current uid are deleted from
            // local history. They are also removed from the list the SDK delivered, so the panel
            // never receives them.
            Iterator<IMMessage> iterator = messages.iterator();
            while (iterator.hasNext()) {
                IMMessage msg = iterator.next();
                if (msg.getMsgType() == MsgTypeEnum.custom) {
                    // Assumes every custom attachment is a CustomAttachment. Any other class
                    // throws ClassCastException here.
                    CustomAttachment attachment = (CustomAttachment) msg.getAttachment();
                    if (attachment != null && attachment.getMsgType() == 4) {
                        if (attachment.getSkillOrderMessage() != null && attachment.getSkillOrderMessage().from != null && attachment.getSkillOrderMessage().from.equals("" + UserInfoCache.getUidOrZero())) {
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                            iterator.remove();
                        }
                    } else if (attachment != null && attachment.getMsgType() == 1100) {
                        if (attachment.getUserFromMessage() != null && attachment.getUserFromMessage().from != null && attachment.getUserFromMessage().from.equals("" + UserInfoCache.getUidOrZero())) {
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                            iterator.remove();
                        }
                    }
                }
            }

            // If every message was filtered out, the panel is not called.
            if (messages.isEmpty()) {
                return;
            }

            messageListPanel.onIncomingMessage(messages);
        }
    };

    /**
     * 发送回调
     */
    private RequestCallback<Void> requestCallback = new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void aVoid) {
        }

        @Override
        public void onFailed(int code) {
            // Only code 404 gets feedback: a toast saying the other side has not logged in on the
            // new version, so the private message cannot be sent. Other failures and exceptions
            // stay silent.
            if (code == 404) {
                Context context = getContext();
                if (context != null) {
                    ToastUtils.showNormal(context, "对方未在心动新版本登录，无法发送私信！");
                }
            }
        }

        @Override
        public void onException(Throwable throwable) {

        }
    };

    /**
     * Returns false and shows a prompt when sending must be blocked. Text over 1000 characters is
     * refused, so 1001 characters fail and 1000 pass. The relation gates apply only once
     * imMsgRelationInfo has loaded and isOrder is not 1, and the first matching gate wins.
     */
    protected boolean isAllowSendMessage(IMMessage message) {
        if (message != null && message.getMsgType() == MsgTypeEnum.text) {
            String content = message.getContent();
            if (content != null && 1000 < content.length()) {
                ToastUtils.showNormal("发送的消息文本不能超过一千字数！");
                return false;
            }
        }
        if (imMsgRelationInfo != null && imMsgRelationInfo.isOrder != 1) {
            // With both the VIP and gift buttons flagged, the prompt offers VIP or a level 6
            // true-love medal, and its confirm button opens the VIP page.
            if (imMsgRelationInfo.vipBtn == 1 && imMsgRelationInfo.giftBtn == 1) {
                AwesomeDialog.alert(getContext())
                        .setLayout(R.layout.dialog_close_session_tip)
                        .setGravity(Gravity.CENTER)
                        .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, 17))
                        .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("成为VIP或拥有主播6级\n真爱勋章即可发私信哦~\n", "#333333", 16, 17))
                        .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, 17))
                        .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("开会员", "#FFC600", 18, 17))
                        .setClickListener(R.id.tv_cancle, (dialog, which) -> dialog.dismiss())
                        .setClickListener(R.id.tv_sure, (dialog, which) -> goVipPage())
                        .create()
                        .show(getActivity().getSupportFragmentManager(), "");
                return false;
            }
            // With both the VIP and follow buttons flagged, the prompt offers VIP or mutual
            // follow.
            if (imMsgRelationInfo.vipBtn == 1 && imMsgRelationInfo.flwBtn == 1) {
                AwesomeDialog.alert(getContext())
                        .setLayout(R.layout.dialog_close_session_tip)
                        .setGravity(Gravity.CENTER)
                        .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, 17))
                        .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("成为VIP或相互关注\n就可以发私信哦~\n", "#333333", 16, 17))
                        .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, 17))
                        .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("开会员", "#FFC600", 18, 17))
                        .setClickListener(R.id.tv_cancle, (dialog, which) -> dialog.dismiss())
                        .setClickListener(R.id.tv_sure, (dialog, which) -> goVipPage())
                        .create()
                        .show(getActivity().getSupportFragmentManager(), "");
                return false;
            }
            // Gift gate: applies when the operation type is 1 and the room set through setRoomId
            // is this partner's sessionValue.
            if (opearationType == 1 && roomId == sessionValue) {
                AwesomeDialog.alert(getContext())
                        .setLayout(R.layout.dialog_close_session_tip)
                        .setGravity(Gravity.CENTER)
                        .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, 17))
                        .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("拥有主播6级真爱勋章\n就可以给主播发私信哦~\n快送点礼物提升真爱等级吧！", "#333333", 16, 17))
                        .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, 17))
                        .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("立即送礼", "#FFC600", 18, 17))
                        .setClickListener(R.id.tv_cancle, (dialog, which) -> dialog.dismiss())
                        .setClickListener(R.id.tv_sure, (dialog, which) -> {
                            // Confirming closes the alert and this dialog and posts
                            // P2pMessagePanelCloseEvent(true) on the top event bus.
                            BaseApplication.getTopEventBus().post(new P2pMessagePanelCloseEvent(true));
                            dialog.dismiss();
                            dismissAllowingStateLoss();
                        })
                        .create()
                        .show(getActivity().getSupportFragmentManager(), "");
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        if (!isAllowSendMessage(message)) {
            return false;
        }

        // Marks the message as counting toward unread before the check. saveToLocal switches this
        // off for local-only copies.
        resetMessageConfig(message, true);

        final PermissionProvider provider = NimKit.getPermissionProvider();
        provider.onCheckSend(sessionId, message.getContent(),
                (code, hintText, sensitiveReplaceContent) -> {
                    // The provider's replacement text for sensitive words is applied only to text
                    // messages.
                    if (message != null && message.getMsgType() == MsgTypeEnum.text && !StringUtil.isEmpty(sensitiveReplaceContent)) {
                        message.setContent(sensitiveReplaceContent);
                    }

                    final MsgService messageService = NIMClient.getService(MsgService.class);

                    // Code 0 sends through NIM with requestCallback and shows the message at once.
                    // Custom attachments of type 1100 are sent but not added to the list.
                    if (code == 0) {
                        // 可以发送，入库保存
                        messageService.sendMessage(message, false).setCallback(requestCallback);
                        if (message.getAttachment() instanceof CustomAttachment) {
                            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                            if (attachment.getMsgType() != 1100) messageListPanel.onMsgSend(message);
                        } else {
                            messageListPanel.onMsgSend(message);
                        }
                    } else if (code == 2) {
                        // 过滤
                        if (TextUtils.isEmpty(hintText)) {
                            // 敏感词一律存入本地
                            saveToLocal(messageService, message, true);
                        } else {
                            // 进行提示
                            PermissionProvider.OnFilteredCallback callback = provider.getDefaultFilteredCallback();
                            // A prompt appears only while the fragment is added and has a context
                            // and a callback. The local save as failed below happens either way.
                            if (isAdded() && getContext() != null && callback != null) {
                                // The hint must match these strings exactly to get the styled
                                // alerts. Any other hint goes to the provider's default filtered
                                // callback.
                                if (hintText.equals("成为VIP或互相关注就可以发私信哦~")) {
                                    AwesomeDialog.alert(getContext())
                                            .setLayout(R.layout.dialog_close_session_tip)
                                            .setGravity(Gravity.CENTER)
                                            .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, 17))
                                            .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("成为VIP或相互关注\n就可以发私信哦~\n", "#333333", 16, 17))
                                            .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, 17))
                                            .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("开会员", "#FFC600", 18, 17))
                                            .setClickListener(R.id.tv_cancle, (dialog, which) -> dialog.dismiss())
                                            .setClickListener(R.id.tv_sure, (dialog, which) -> goVipPage())
                                            .create()
                                            .show(getActivity().getSupportFragmentManager(), "");
                                } else if (hintText.equals("成为VIP或拥有主播6级真爱勋章即可发私信哦~")) {
                                    AwesomeDialog.alert(getContext())
                                            .setLayout(R.layout.dialog_close_session_tip)
                                            .setGravity(Gravity.CENTER)
                                            .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, 17))
                                            .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("成为VIP或拥有主播6级\n真爱勋章即可发私信哦~\n", "#333333", 16, 17))
                                            .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, 17))
                                            .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("开会员", "#FFC600", 18, 17))
                                            .setClickListener(R.id.tv_cancle, (dialog, which) -> dialog.dismiss())
                                            .setClickListener(R.id.tv_sure, (dialog, which) -> goVipPage())
                                            .create()
                                            .show(getActivity().getSupportFragmentManager(), "");
                                } else {
                                    callback.onFiltered(getContext(), hintText);
                                }
                            }
                            // 过滤并加入本地聊天记录
                            saveToLocal(messageService, message, false);
                        }
                    } else {
                        // 禁止
                        PermissionProvider.OnDisabledCallback callback = provider.getDefaultDisabledCallback();
                        // Other codes: without a hint, view or callback, the message is saved
                        // locally as failed, with a toast when the network is down. With them,
                        // only onDisabled runs and nothing is saved.
                        if (TextUtils.isEmpty(hintText) || !isAdded() || getContext() == null || callback == null) {
                            if (!NetworkUtil.isNetAvailable(getContext())) {
                                ToastUtils.showNormal("当前网络不可用", 3000);
                            }
                            // 禁止,直接加入本地聊天记录
                            saveToLocal(messageService, message, false);
                        } else {
                            callback.onDisabled(getContext(), hintText, getActivity().getSupportFragmentManager());
                        }
                    }
                });
        return true;
    }

    private void resetMessageConfig(IMMessage message, boolean enableUnreadCount) {
        CustomMessageConfig config;
        // Reuses the message's existing config so only enableUnreadCount changes, and creates one
        // when it is absent.
        if (message.getConfig() != null) {
            config = message.getConfig();
        } else {
            config = new CustomMessageConfig();
        }
        config.enableUnreadCount = enableUnreadCount;
        message.setConfig(config);
    }

    private void saveToLocal(MsgService messageService, IMMessage message, boolean isAdded) {
        // Local-only copies never count as unread. isAdded picks success or fail status before the
        // message is stored and shown.
        resetMessageConfig(message, false);
        message.setStatus(isAdded ? MsgStatusEnum.success : MsgStatusEnum.fail);
        messageService.saveMessageToLocal(message, false);
        messageListPanel.onMsgSend(message);
    }

    @Override
    public void shouldCollapseInputPanel() {
        // Collapses with false, while the back key path passes true.
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks are turned off while the input panel is recording.
        return !inputPanel.isRecording();
    }

    /**
     * **************************** 注册/注销消息接收观察者  **************************
     */
    private void registerObservers(boolean register) {
        // The same observer instance is used to register and unregister, which the SDK needs to
        // remove it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    public void checkReciverRelation() {
        // Uses the numeric sessionValue. The subscription is added to mDisposable through add.
        ApiFactory.create(ApiServiceSY.class).checkReciverRelation(sessionValue)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ImMsgRelationInfo>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ImMsgRelationInfo> response) {
                        if (response == null || response.getData() == null)
                            return;
                        // Stores the relation first, so isAllowSendMessage and setTitle see it.
                        // isVip follows toVip on every result.
                        imMsgRelationInfo = response.getData();
                        if (imMsgRelationInfo.toVip)
                            isVip = true;
                        else
                            isVip = false;
                        setTitle(title);
                        // The notice bar is shown only when msg is non-empty.
                        if (!StringUtil.isEmpty(imMsgRelationInfo.msg)) {
                            tvNoticeView.setText("" + imMsgRelationInfo.msg);
                            topNoticeBlockView.setVisibility(View.VISIBLE);
                            // With an order, the notice is centered in a golden color and has no
                            // button.
                            if (imMsgRelationInfo.isOrder == 1) {
                                setImMsgNoticeCenter(true);
                                tvOpearationView.setVisibility(View.GONE);
                                tvNoticeView.setTextColor(Color.parseColor("#B77C32"));
                            } else {
                                tvNoticeView.setTextColor(Color.parseColor("#333333"));
                                // The toAnchor 1 and 0 branches do the same thing. vipBtn sets
                                // type 2 with a visible 开通VIP (open VIP) button, and the bar's
                                // visibility follows showVipNotice. flwBtn sets type 0 with a 关注
                                // (follow) label and leaves the button's visibility unchanged.
                                // Otherwise the notice is centered and the button hidden.
                                if (imMsgRelationInfo.toAnchor == 1) {
                                    if (imMsgRelationInfo.vipBtn == 1) {
                                        opearationType = 2;
                                        tvOpearationView.setText("开通VIP");
                                        tvOpearationView.setVisibility(View.VISIBLE);
                                        if (StrategyConfig.getInstance().showVipNotice)
                                            topNoticeBlockView.setVisibility(View.VISIBLE);
                                        else
                                            topNoticeBlockView.setVisibility(View.GONE);
                                        return;
                                    } else if (imMsgRelationInfo.flwBtn == 1) {
                                        opearationType = 0;
                                        tvOpearationView.setText("关注");
                                        return;
                                    } else {
                                        setImMsgNoticeCenter(true);
                                        tvOpearationView.setVisibility(View.GONE);
                                    }

                                } else if (imMsgRelationInfo.toAnchor == 0) {
                                    if (imMsgRelationInfo.vipBtn == 1) {
                                        opearationType = 2;
                                        tvOpearationView.setText("开通VIP");
                                        tvOpearationView.setVisibility(View.VISIBLE);
                                        if (StrategyConfig.getInstance().showVipNotice)
                                            topNoticeBlockView.setVisibility(View.VISIBLE);
                                        else
                                            topNoticeBlockView.setVisibility(View.GONE);
                                        return;
                                    } else if (imMsgRelationInfo.flwBtn == 1) {
                                        opearationType = 0;
                                        tvOpearationView.setText("关注");
                                        return;
                                    } else {
                                        setImMsgNoticeCenter(true);
                                        tvOpearationView.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // Reached only on paths without an early return, including toAnchor
                            // values other than 0 and 1.
                            if (messageListPanel != null)
                                messageListPanel.scrollToBottom();
                        } else {
                            topNoticeBlockView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void setImMsgNoticeCenter(boolean center) {
        // Adds or removes CENTER_IN_PARENT on the notice text. Every call in this class passes
        // true.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvNoticeView.getLayoutParams();
        if (center)
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        else
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        tvNoticeView.setLayoutParams(params);
    }

    private void setTitle(CharSequence title) {
        // Bold red styling applies when isVip is true or the relation reports vipBtn 0. Neither
        // branch resets it, so once applied it stays.
        if (isVip) {
            titleView.getPaint().setFakeBoldText(true);
            titleView.setTextColor(Color.parseColor("#FF204A"));
        }
        if (imMsgRelationInfo != null && imMsgRelationInfo.vipBtn == 0) {
            titleView.getPaint().setFakeBoldText(true);
            titleView.setTextColor(Color.parseColor("#FF204A"));
        }
        titleView.setText(title);
    }

    @Override
    protected void add(Disposable d) {
        if (mDisposable != null) {
            mDisposable.add(d);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(P2pUserDistanceEvent event) {
        if (include_toolbar_distance != null) {
            // A null distance or "-1" hides the label. Any other value is shown as, e.g., "3.2km".
            if (event.distance == null || "-1".equals(event.distance)) {
                include_toolbar_distance.setVisibility(View.GONE);
            } else {
                include_toolbar_distance.setVisibility(View.VISIBLE);
                include_toolbar_distance.setText(event.distance + "km");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(P2pSessionCloseEvent event) {
        // Events without a type or session id are ignored.
        if (event == null || event.sessionType == null || StringUtil2.isEmpty(event.seesionId))
            return;
        if (StringUtil2.isEqual(sessionId, event.seesionId) || event.sessionType.getValue() == SessionTypeEnum.P2P.getValue()) {
            dismissAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(P2pSessionCloseByEndLiveEvent event) {
        // Every end-live event closes the dialog, whatever the session.
        dismissAllowingStateLoss();
    }

    /**
     * Countdown subscription for an unpaid order, written and replaced by ImMessageDialog$3.
     */
    Disposable mdDisposable;
    /**
     * Payment dialog created by ImMessageDialog$3$2 and dismissed in onDestroyView if it is still
     * showing.
     */
    BottomPaymentMethodDialog bottomPaymentMethodDialog;

    /**
     * 去VIP开通界面
     */
    private void goVipPage() {
        // A logged-out user goes to the phone login route. Otherwise the VIP page opens in the web
        // view with the user's parameters appended and sharing off.
        if (!UserInfoCache.isLoggedIn()) {
            RoutePaths.navigate("/login/phone/on");
        } else {
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withString("web", UrlUtils.appendUserParamsSafe(WebLinks.H5Urls.VIP_URL))
                    .withBoolean("shareable", false)
                    .navigation();
        }
    }

    public static ImMessageDialog newInstance(String accId, String nickname, SessionTypeEnum sessionType, Boolean isVip) {
        Bundle args = new Bundle();
        args.putString(KEY_ID, accId);
        args.putString("nickname", nickname);
        args.putSerializable(KEY_TYPE, sessionType);
        // putBoolean unboxes isVip, so a null Boolean throws NullPointerException.
        args.putBoolean(IS_VIP, isVip);
        ImMessageDialog imMessageDialog = new ImMessageDialog();
        imMessageDialog.setArguments(args);
        return imMessageDialog;
    }

    /**
     * Starts at 0. isAllowSendMessage compares it with sessionValue for the gift gate.
     */
    private int roomId;

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void showGiftPanel() {
        inputPanel.showGiftView();
    }

    /**
     * Entry point for GiftAction, which opens the gift panel.
     */
    public void onGiftCall(Void v) {
        // 送礼
        showGiftPanel();
    }

    /**
     * Carries an activity result that onEvent(ActivityResult) replays into onActivityResult and,
     * from there, into inputPanel.
     */
    public static class ActivityResult {
        int requestCode;
        int resultCode;
        Intent data;

        public ActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }

        @Override
        public String toString() {
            return "ActivityResult{" +
                    "requestCode=" + requestCode +
                    ", resultCode=" + resultCode +
                    ", data=" + data +
                    '}';
        }
    }

}
