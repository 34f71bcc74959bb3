/*
 * Runs a chat session screen: it reads the peer account and session type from its arguments and
 * builds the message list and input panels around one shared Container. It also registers SDK
 * observers that filter incoming messages before they reach the list. Each send passes a local
 * length and relation check, then goes to the permission provider, whose result code decides
 * whether the message is sent, saved locally as sent or failed, or reported through a dialog. For
 * peers that are not official, it queries the relation to the peer to drive a follow or VIP notice
 * bar, and it loads the peer's play order or skill list into two view stubs inflated in initView.
 * Lifecycle callbacks keep the SDK chatting account, both panels, the auto-rolling pager, the Rx
 * subscriptions and the EventBus registration in step with the fragment.
 */
package com.netease.nim.uikit.session.fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.NimKit;
import com.netease.nim.uikit.app.CustomAttachment;
import com.netease.nim.uikit.app.GetImageAction;
import com.netease.nim.uikit.app.GiftAction;
import com.netease.nim.uikit.app.PermissionProvider;
import com.netease.nim.uikit.app.TakeImageAction;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.model.ImMsgRelationInfo;
import com.netease.nim.uikit.common.server.ApiServiceSY;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.event.P2pUserDistanceEvent;
import com.netease.nim.uikit.event.P2pUserIsVip;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.adapter.SkillAdapter;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nim.uikit.session.module.list.MessageListPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.cydezo.biz.core.base.service.LoginCallback;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.en.UserFromTypeEnum;
import com.cydezo.biz.strategy.nim.AvChatManager;
import com.cydezo.biz.strategy.nim.NimLoginUtil;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.AutoRollViewPager;
import com.cydezo.lib.widget.indicator.ViewPagerIndicator;
import com.cydezo.module.nim.R;
import com.sh.sc.friend.api.ApiServiceQM;
import com.sh.sc.friend.model.MyPlayOrderData;
import com.sh.sc.friend.model.MySkillListData;
import com.sh.sc.friend.model.SkillItemInfo;
import com.sh.sc.friend.ui.dialog.BottomPaymentMethodDialog;
import com.sh.sc.session.model.SkillOrderMessage;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.shanggou.live.widget.Callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

/**
 * 消息收发模块
 * <p/>
 * 可以嵌入到Activity中，独立使用。
 */
public class MessageFragment extends TFragment implements ModuleProxy {

    protected static final String TAG = "MessageActivity";
    /**
     * Stays null until a non-empty skill list is loaded in getSkillOrder, which is why onPause and
     * onResume null-check it before stopping or starting the auto scroll.
     */
    AutoRollViewPager autoRollViewPager;


    /**
     * A new dialog is built each time the pay button of a pending order is tapped, after any one
     * still showing is dismissed; onDestroy dismisses whatever instance is still open.
     */
    BottomPaymentMethodDialog bottomPaymentMethodDialog;

    // p2p对方Account或者群id
    protected String sessionId;
    /**
     * Set in parseIntent from the "offcial" key of the peer's user-info extension JSON. When true,
     * the bottom input layout and settings view are hidden, the relation check is skipped and
     * initData returns before loading orders or checking login.
     */
    private boolean isOffcial;
    /**
     * True when either the session id or the current user's uid equals one fixed account id; it
     * hides the host's settings view, skips the relation check and is passed to the InputPanel
     * constructor.
     */
    private boolean isOnlineService;

    // 聊天类型：单聊或群聊
    protected SessionTypeEnum sessionType;

    // modules
    protected InputPanel inputPanel;
    /**
     * Created on the first parseIntent and reloaded with the new Container on later calls;
     * onResume, onPause, onDestroy and the ModuleProxy callbacks use it without a null check, so
     * it must exist before they run.
     */
    protected MessageListPanel messageListPanel;
    /**
     * Holds the follow and relation requests registered through add(); onDestroy disposes them all
     * at once.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    // 定制化信息
    private SessionCustomization customization;

    // view
    private View rootView;

    /**
     * Stays -1 until checkReciverRelation picks a button. A click on the operation view calls
     * follow when it is 0 and opens the VIP page when it is 2; any other value makes the click do
     * nothing.
     */
    private int opearationType = -1;

    /**
     * Used as the doOnSubscribe hook so a request's subscription is held until onDestroy disposes
     * the composite.
     */
    private void add(Disposable disposable) {
        if (mDisposable != null) {
            mDisposable.add(disposable);
        }
    }

    /**
     * Gets each batch of newly received messages from the SDK while registered; the batch is
     * filtered in place before the list panel sees it.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }

            // An explicit iterator is needed because matching entries are removed while walking
            // the list; removing inside a for-each loop would throw
            // ConcurrentModificationException.
            Iterator iterator = messages.iterator();
            while (iterator.hasNext()) {
                IMMessage message = (IMMessage) iterator.next();
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    // The cast assumes every custom message in the batch carries a
                    // CustomAttachment; any other attachment class would throw here.
                    CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                    // A type 4 attachment whose skill order "from" equals the current uid,
                    // compared as a string built by concatenation, is deleted from local history
                    // and dropped from the batch, so it is neither kept nor shown.
                    if (attachment != null && attachment.getMsgType() == 4) {
                        if (attachment.getSkillOrderMessage() != null && attachment.getSkillOrderMessage().from != null && attachment.getSkillOrderMessage().from.equals("" + UserInfoCache.getUid())) {
                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                            iterator.remove();
                        }
                    } else if (attachment != null && attachment.getMsgType() == 1100) {
                        if (attachment.getUserFromMessage() != null && attachment.getUserFromMessage().from != null && attachment.getUserFromMessage().from.equals("" + UserInfoCache.getUid())) {
                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                            iterator.remove();
                        }
                    }
                }

            }

            // When every message in the batch was removed, the list panel is not called at all.
            if (messages.isEmpty()) {
                return;
            }
            messageListPanel.onIncomingMessage(messages);
        }
    };
    /**
     * Registered and unregistered together with the incoming observer, but every receipt batch is
     * ignored.
     */
    private Observer<List<MessageReceipt>> messageReceiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
        }
    };

    /**
     * Holds the content of the last message passed to sendMessage; the send callback logs it with
     * failures, so a failure arriving after a newer send reports the newer text.
     */
    private String mMsg;

    /**
     * One instance is shared by every send; success does nothing, and only failures and exceptions
     * are reported to analytics.
     */
    private RequestCallback<Void> requestCallback = new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void param) {

        }

        @Override
        public void onFailed(int code) {
            // Each failure becomes an analytics event in the private_message block, with the SDK
            // code in carrier and the uid plus last message text in extra.
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.block = "private_message";
            logEventModel.zone = "sendMessage";
            logEventModel.carrier = String.format("msgCode=%s", code);
            logEventModel.extra = String.format("uid=%s,%s", UserInfoCache.getUid(), mMsg);
            logEventModel.new_flag = 1;
            DogCat.getInstance().trackByEvent(logEventModel);

            // Only code 404 gets user-visible feedback, a long toast; it is skipped when the
            // fragment has no context anymore.
            if (code == 404) {
                Context context = getContext();
                if (context != null) {
                    Toast.makeText(context, "对方未在心动新版本登录，无法发送私信！", Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onException(Throwable exception) {
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.block = "private_message";
            logEventModel.zone = "sendMessage";
            // A null exception is logged with a fixed placeholder text instead of a message.
            logEventModel.carrier = String.format("%s", exception != null ? exception.getMessage() : "onException");
            logEventModel.extra = String.format("uid=%s,%s", UserInfoCache.getUid(), mMsg);
            logEventModel.new_flag = 1;
            DogCat.getInstance().trackByEvent(logEventModel);
        }
    };

    /**
     * A logged-out user is routed to phone login; a logged-in user opens the VIP page in the
     * common webview, with user params appended to the URL and sharing turned off.
     */
    private void goVipPage() {
        if (!UserInfoCache.isLoggedIn()) {
            RoutePaths.navigate("/login/phone/on");
        } else {
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("web", UrlUtils.appendUserParamsSafe(WebLinks.H5Urls.VIP_URL))
                    .withBoolean("shareable", false).navigation();
        }

    }

    /**
     * ***************************************** 生命周期 ***************************************
     */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters: parseIntent needs the rootView from onCreateView to build the panels,
        // and initView inflates the stubs that the order request started by initData writes into.
        super.onActivityCreated(savedInstanceState);
        parseIntent();
        initView();
        initData();
    }

    private void initData() {

        // Official accounts get neither the play order nor the SDK login check.
        if (isOffcial == true) {
            return;
        }
        // The play order and skill list are only loaded when the skill feature flag is on.
        if (StrategyConfig.getInstance().skillEnabled) {
            getSkillOrder();
        }

        String account = NimLoginUtil.getInstance().getAccid();
        String token = NimLoginUtil.getInstance().getToken();
        // Checks the SDK login with the stored account and token; every outcome is only logged as
        // an analytics event in the login zone, and nothing in the fragment changes.
        NimKit.getInstance().checkLogin(account, token, new LoginCallback() {
            @Override
            public void onException(Throwable exception) {
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.block = "private_message";
                logEventModel.zone = "login";
                logEventModel.carrier = String.format("%s", exception != null ? exception.getMessage() : "throwable");
                logEventModel.extra = String.format("uid=%s", UserInfoCache.getUid());
                logEventModel.new_flag = 1;
                DogCat.getInstance().trackByEvent(logEventModel);
            }

            @Override
            public void onSuccess(String s, String s1) {
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.block = "private_message";
                logEventModel.zone = "login";
                logEventModel.carrier = "onSuccess()";
                logEventModel.extra = String.format("uid=%s", UserInfoCache.getUid());
                logEventModel.new_flag = 1;
                DogCat.getInstance().trackByEvent(logEventModel);
            }

            @Override
            public void onFailed(int code) {
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.block = "private_message";
                logEventModel.zone = "login";
                logEventModel.carrier = String.format("onFailed(),code=%s", code);
                logEventModel.extra = String.format("uid=%s", UserInfoCache.getUid());
                logEventModel.new_flag = 1;
                DogCat.getInstance().trackByEvent(logEventModel);
            }
        });
    }

    private void initView() {

        // Both stubs are inflated at once and then hidden, so getSkillOrder can look up views in
        // the inflated roots and toggle them later; after inflation, setVisibility on a ViewStub
        // is applied to its inflated view. A ViewStub can only be inflated once, so this must run
        // once per created view.
        vsSkills = rootView.findViewById(R.id.vs_skills);
        vsSkills_order = rootView.findViewById(R.id.vs_skills_order);

        vsSkillsOrderRootView = vsSkills_order.inflate();
        vsSkillsRootView = vsSkills.inflate();
        vsSkills.setVisibility(View.GONE);
        vsSkills_order.setVisibility(View.GONE);
    }

    private void parseIntent() {
        // Requires arguments holding "account" and "type"; when getArguments() returns null this
        // line throws.
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        // The uid is turned into a string by concatenation so it can be compared with the fixed
        // account id.
        if ("1387568".equals(sessionId) || "1387568".equals("" + UserInfoCache.getUid())) {
            isOnlineService = true;
        } else {
            isOnlineService = false;
        }


        // When no user info is returned or its extension is empty, the peer is treated as not
        // official.
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(sessionId);
        isOffcial = false;
        if (null != userInfo && !TextUtils.isEmpty(userInfo.getExtension())) {

            try {
                JSONObject jsonObject = new JSONObject(userInfo.getExtension());
                // Only an "offcial" value of 1 counts; a missing key or invalid JSON throws and
                // falls back to false.
                isOffcial = jsonObject.getInt("offcial") == 1;
            } catch (Exception e) {
                isOffcial = false;
            }
        }

        customization = (SessionCustomization) getArguments().getSerializable("customization");

        // The Container ties the activity, session id, session type and this fragment as
        // ModuleProxy together; both panels receive the same instance.
        Container container = new Container(getActivity(), sessionId, sessionType, this);

        // Panels are kept across calls and only reloaded, so their state and view bindings persist
        // when parseIntent runs again.
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanel(container, rootView, false, false);
        } else {
            messageListPanel.reload(container, null);
        }
        // Non-official peers get the host's settings view and the bottom input layout; official
        // peers get both hidden. The settings view is only touched when the host is a
        // P2PMessageActivity.
        if (isOffcial == false) {
            if (null != getActivity()) {
                if (getActivity() instanceof P2PMessageActivity) {
                    ((P2PMessageActivity) getActivity()).showSettingView(View.VISIBLE);
                }
            }
            rootView.findViewById(R.id.messageActivityBottomLayout).setVisibility(View.VISIBLE);
        } else {
            if (null != getActivity()) {
                if (getActivity() instanceof P2PMessageActivity) {
                    ((P2PMessageActivity) getActivity()).showSettingView(View.GONE);
                }
            }
            rootView.findViewById(R.id.messageActivityBottomLayout).setVisibility(View.GONE);
        }

        // Online-service sessions hide the settings view again, overriding the VISIBLE set just
        // above for a non-official peer; the bottom layout stays as set.
        if (isOnlineService == true) {
            if (null != getActivity()) {
                if (getActivity() instanceof P2PMessageActivity) {
                    ((P2PMessageActivity) getActivity()).showSettingView(View.GONE);
                }
            }
        }

        if (inputPanel == null) {
            // getActionList reads customization, so customization must be assigned above before
            // the panel is created.
            inputPanel = new InputPanel(container, rootView, getActionList(), isOnlineService);
            inputPanel.setUid(sessionId);
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }


        // 定制化
        if (customization != null) {
            // A custom background is applied only when customization was passed in the arguments.
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }
        // Runs after isOffcial and isOnlineService are known, since either one makes the relation
        // check return early.
        startCheckRelation();

        // Registered here and unregistered in onDestroy with the same observer instances.
        registerObservers(true);

        // Every non-null reply with data posts the peer distance event; the user info is refetched
        // from the server only when refresh is 1 and the reply is for this session's account.
        NimKit.getPermissionProvider().checkUserInfoUpdate(sessionId, (accid, userInfo1) -> {
            if (userInfo1 != null && userInfo1.data != null) {
                EventBus.getDefault().post(new P2pUserDistanceEvent(userInfo1.data.distance));
            }

            if (userInfo1 != null && userInfo1.refresh == 1 && StringUtil2.equals(accid, sessionId)) {
                NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(sessionId));
            }
        });


    }

    private void registerObservers(boolean register) {
        // The boolean adds or removes the observers, so the fields must keep the same instances
        // between the register and unregister calls.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMessageReceipt(messageReceiptObserver, register);
    }

    /**
     * The message's own config is reused when present so its other flags survive; only the
     * unread-count flag is changed.
     */
    private void resetMessageConfig(IMMessage message, boolean shouldCount) {
        CustomMessageConfig config;
        if (message.getConfig() != null) {
            config = message.getConfig();
        } else {
            config = new CustomMessageConfig();
        }
        config.enableUnreadCount = shouldCount;
        message.setConfig(config);
    }

    /**
     * Local-only path: unread counting is turned off, status becomes success or fail, the message
     * is saved with the second argument false, and then added to the list so the user still sees
     * it.
     */
    private void saveToLocal(MsgService msgService, IMMessage message, boolean success) {
        resetMessageConfig(message, false);
        message.setStatus(success ? MsgStatusEnum.success : MsgStatusEnum.fail);
        msgService.saveMessageToLocal(message, false);
        messageListPanel.onMsgSend(message);
    }

    private View topNoticeBlockView;
    private TextView tvNoticeView;
    private TextView tvOpearationView;
    ViewStub vsSkills;
    View vsSkillsRootView;
    View vsSkillsOrderRootView;
    ViewStub vsSkills_order;
    /**
     * Filled by startCheckRelation from sessionId; while 0 the relation check is skipped. It is
     * also the id used by follow, the relation request and the audio call.
     */
    int sessionValue = 0;

    /**
     * With no button shown the notice text is centered; with the operation button shown the rule
     * is removed so the text leaves room for it. setLayoutParams applies the changed rule.
     */
    private void setImMsgNoticeCenter(boolean ifCenter) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNoticeView.getLayoutParams();

        if (ifCenter == true) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        }

        tvNoticeView.setLayoutParams(layoutParams);
    }

    private void startCheckRelation() {

        try {
            // For example "12345" gives 12345; a non-numeric id or one beyond int range throws and
            // keeps the current value, which is 0 on the first call.
            sessionValue = Integer.parseInt(sessionId);

        } catch (Exception e) {

        }
        // Non-numeric sessions, official peers and online-service sessions get no notice bar and
        // no relation data.
        if (sessionValue == 0 || isOffcial == true || isOnlineService == true) {
            return;
        }

        // The notice views are only looked up when the check goes ahead, so they stay null for the
        // sessions excluded above.
        topNoticeBlockView = findView(R.id.rl_top_notice);
        tvNoticeView = findView(R.id.tv_notice);
        tvOpearationView = findView(R.id.tv_operation);

        tvOpearationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A successful follow hides the button and centers the text; imMsgRelationInfo is
                // not refreshed, so the send checks keep using the earlier data until
                // checkReciverRelation runs again.
                if (opearationType == 0) {
                    ApiFactory.create(ApiServiceSY.class).follow(sessionValue)
                            .doOnSubscribe(disposable -> add(disposable))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                                @Override
                                public void onFail(Throwable e) {
                                    super.onFail(e);
                                    ToastUtils.showNormal(e.getMessage());
                                }

                                @Override
                                public void onSuccess(@NonNull GeneralResponse<Object> response) {

                                    tvOpearationView.setVisibility(View.GONE);
                                    setImMsgNoticeCenter(true);
                                    ToastUtils.showNormal("关注成功");

                                }
                            });
                } else if (opearationType == 2) {
                    // The VIP button handles login state itself in goVipPage.
                    goVipPage();
                }
            }
        });
        // Runs after the click listener is attached, so the button works as soon as the response
        // sets opearationType.
        checkReciverRelation();


    }

    /**
     * Last relation data from the server; it is null until the first successful reply, and while
     * null the relation checks in isAllowSendMessage let every message pass.
     */
    private ImMsgRelationInfo imMsgRelationInfo;

    /**
     * Also called again from onMessage; it uses sessionValue and the notice views set up by
     * startCheckRelation.
     */
    public void checkReciverRelation() {
        ApiFactory.create(ApiServiceSY.class).checkReciverRelation(sessionValue)
                .doOnSubscribe(disposable -> add(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ImMsgRelationInfo>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ImMsgRelationInfo> response) {
                        if (response != null && response.getData() != null) {
                            imMsgRelationInfo = response.getData();

                            // The peer's VIP state is posted on each successful reply, whether or
                            // not a notice text is present.
                            P2pUserIsVip p2pUserIsVip = new P2pUserIsVip();
                            if (imMsgRelationInfo.toVip) {
                                p2pUserIsVip.isVip = true;
                            } else {
                                p2pUserIsVip.isVip = false;
                            }
                            EventBus.getDefault().post(p2pUserIsVip);

                            // An empty notice text hides the whole bar; otherwise the bar is shown
                            // first and then adjusted by the branches below.
                            if (!StringUtil.isEmpty(imMsgRelationInfo.msg)) {
                                tvNoticeView.setText("" + imMsgRelationInfo.msg);

                                topNoticeBlockView.setVisibility(View.VISIBLE);

                                // An order relation shows the text centered, with no button and a
                                // highlight color, and never sets opearationType.
                                if (imMsgRelationInfo.isOrder == 1) {
                                    setImMsgNoticeCenter(true);
                                    tvOpearationView.setVisibility(View.GONE);

                                    tvNoticeView.setTextColor(Color.parseColor("#B77C32"));
                                } else {
                                    tvNoticeView.setTextColor(Color.parseColor("#333333"));

                                    // VIP takes precedence over follow. For example toAnchor=1,
                                    // vipBtn=0, flwBtn=1 sets opearationType to 0, labels the
                                    // button for following, moves the text off center and returns
                                    // before the list scrolls.
                                    if (imMsgRelationInfo.toAnchor == 1) {
                                        if (imMsgRelationInfo.vipBtn == 1) {
                                            opearationType = 2;
                                            tvOpearationView.setText("开通VIP");

                                            tvOpearationView.setVisibility(View.VISIBLE);
                                            setImMsgNoticeCenter(false);

                                            // With a VIP button, the bar itself stays visible only
                                            // when the remote config allows VIP notices.
                                            if (StrategyConfig.getInstance().showVipNotice) {
                                                topNoticeBlockView.setVisibility(View.VISIBLE);
                                            } else {
                                                topNoticeBlockView.setVisibility(View.GONE);
                                            }
                                            // These returns skip the scroll to the bottom at the
                                            // end.
                                            return;
                                        } else if (imMsgRelationInfo.flwBtn == 1) {
                                            opearationType = 0;

                                            tvOpearationView.setText("关注");
                                            setImMsgNoticeCenter(false);
                                            return;
                                        } else {
                                            // With no button the text is centered and the button
                                            // hidden.
                                            setImMsgNoticeCenter(true);
                                            tvOpearationView.setVisibility(View.GONE);

                                            if (imMsgRelationInfo.vipBtn == 1) {
                                                if (!StrategyConfig.getInstance().showVipNotice) {
                                                    topNoticeBlockView.setVisibility(View.GONE);
                                                } else {
                                                    topNoticeBlockView.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                topNoticeBlockView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else if (imMsgRelationInfo.toAnchor == 0) {
                                        if (imMsgRelationInfo.vipBtn == 1) {
                                            opearationType = 2;

                                            tvOpearationView.setText("开通VIP");
                                            tvOpearationView.setVisibility(View.VISIBLE);
                                            setImMsgNoticeCenter(false);

                                            if (StrategyConfig.getInstance().showVipNotice) {
                                                topNoticeBlockView.setVisibility(View.VISIBLE);
                                            } else {
                                                topNoticeBlockView.setVisibility(View.GONE);
                                            }
                                            return;
                                        } else if (imMsgRelationInfo.flwBtn == 1) {
                                            opearationType = 0;

                                            tvOpearationView.setText("关注");
                                            setImMsgNoticeCenter(false);
                                            return;
                                        } else {
                                            setImMsgNoticeCenter(true);
                                            tvOpearationView.setVisibility(View.GONE);


                                        }
                                    }
                                }
                                // Only reached by the order branch, the no-button branches and
                                // unmatched toAnchor values.
                                if (messageListPanel != null) {
                                    messageListPanel.scrollToBottom();
                                }
                            } else {
                                // The bar is hidden for an empty notice text.
                                topNoticeBlockView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Camera, then gallery, then the gift action when gifts are enabled, then any actions supplied
     * by the customization, in that order.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new TakeImageAction());
        actions.add(new GetImageAction());
        if (NimKit.getGiftProvider().isGiftEnable()) {
            // The gift action opens the input panel's gift view through showGiftPanel.
            actions.add(new GiftAction(new Callback<Void>() {
                @Override
                public void onCall(Void param) {
                    showGiftPanel();
                }
            }));
        }

        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        return actions;
    }

    /**
     * ************************* 消息收发 **********************************
     */

    /**
     * 是否允许发送消息
     *
     * @return true:允许发送
     */
    protected boolean isAllowSendMessage(final IMMessage message) {
        // Text longer than 1000 characters is rejected with a toast: 1000 passes, 1001 fails; null
        // content passes.
        if (null != message && message.getMsgType() == MsgTypeEnum.text) {
            String textMsg = message.getContent();
            if (textMsg != null && 1000 < textMsg.length()) {
                ToastUtils.showNormal("发送的消息文本不能超过一千字数！");
                return false;
            }
        }
        // Only applies when the relation is not an order; vipBtn with giftBtn is checked before
        // vipBtn with flwBtn. A false return makes sendMessage return false without asking the
        // permission provider.
        if (null != imMsgRelationInfo) {
            if (imMsgRelationInfo.isOrder != 1) {
                if (imMsgRelationInfo.vipBtn == 1 && imMsgRelationInfo.giftBtn == 1) {
                    AwesomeDialog.alert(getContext())
                            .setLayout(R.layout.dialog_close_session_tip)
                            .setGravity(Gravity.CENTER)
                            .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, Gravity.CENTER))
                            .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("成为VIP或拥有主播6级\n真爱勋章即可发私信哦~\n", "#333333", 16, Gravity.CENTER))
                            .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER))
                            .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("开会员", "#FFC600", 18, Gravity.CENTER))
                            .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .setClickListener(R.id.tv_sure, (dialog, which) -> {
                                // The confirm button opens the VIP page without closing the
                                // dialog.
                                goVipPage();
                            })
                            .create()
                            .show(getActivity().getSupportFragmentManager(), "");

                    return false;
                } else if (imMsgRelationInfo.vipBtn == 1 && imMsgRelationInfo.flwBtn == 1) {
                    AwesomeDialog.alert(getContext())
                            .setLayout(R.layout.dialog_close_session_tip)
                            .setGravity(Gravity.CENTER)
                            .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, Gravity.CENTER))
                            .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("成为VIP或相互关注\n就可以发私信哦~\n", "#333333", 16, Gravity.CENTER))
                            .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER))
                            .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("开会员", "#FFC600", 18, Gravity.CENTER))
                            .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .setClickListener(R.id.tv_sure, (dialog, which) -> {
                                goVipPage();
                            })
                            .create()
                            .show(getActivity().getSupportFragmentManager(), "");

                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 发送消息，并更新本地消息列表
     *
     * @param message 待发送的消息
     */
    @Override
    public boolean sendMessage(final IMMessage message) {
        // A rejected message is neither sent nor saved locally.
        if (!isAllowSendMessage(message)) {
            return false;
        }

        // Normal sends count as unread; saveToLocal turns this off again for the local-only paths.
        resetMessageConfig(message, true);
        /*
         * 发送前客户端检测
         */
        PermissionProvider permissionProvider = NimKit.getPermissionProvider();
        // Stored before the check so the send callback can log the text if the SDK send fails
        // later.
        mMsg = message.getContent();
        // Everything below runs in the provider's callback, possibly later; sendMessage returns
        // true at once, which means the message was handed to the check, not that it was sent.
        permissionProvider.onCheckSend(sessionId, message.getContent(), (code, msg, content) -> {
            if (null != message) {
                // For text messages a non-empty content from the provider replaces the message
                // text before any send or save.
                if (message.getMsgType() == MsgTypeEnum.text && !StringUtil.isEmpty(content)) {
                    message.setContent(content);
                }

            }
            MsgService msgService = NIMClient.getService(MsgService.class);
            // Code 0: the message is added to the list first and then sent, and the SDK result
            // goes to requestCallback. Custom attachments of type 1100 are sent without being
            // added to the list.
            if (code == 0) {// 检测通过
                if (message.getAttachment() instanceof ImageAttachment) {
                    String path = ((ImageAttachment) message.getAttachment()).getPath();
                }
                if (message.getAttachment() instanceof FileAttachment) {
                    String file = ((FileAttachment) message.getAttachment()).getPath();
                }
                if (message.getAttachment() instanceof CustomAttachment) {//自定义发送消息
                    if (((CustomAttachment) message.getAttachment()).getMsgType() != 1100) {
                        messageListPanel.onMsgSend(message);
                    }
                } else {
                    messageListPanel.onMsgSend(message);
                }
                msgService.sendMessage(message, false).setCallback(requestCallback);
            } else if (code == 2) {// 被过滤，不发送，但会通过回调报告上层，开发者可以不做任何操作
                if (TextUtils.isEmpty(msg)) {// 若msg为空，则作为普通消息发送成功（本地保存）
                    saveToLocal(msgService, message, true);
                } else {
                    // callback
                    PermissionProvider.OnFilteredCallback filteredCallback = permissionProvider.getDefaultFilteredCallback();
                    if (isAdded() && (null != getContext())) {
                        if (null != filteredCallback) {
                            // Two known msg texts map to fixed VIP dialogs and any other text goes
                            // to the default filtered callback; dialogs only appear when the
                            // fragment is attached and a callback exists.
                            if (msg.equals("成为VIP或互相关注就可以发私信哦~")) {
                                AwesomeDialog.alert(getContext())
                                        .setLayout(R.layout.dialog_close_session_tip)
                                        .setGravity(Gravity.CENTER)
                                        .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, Gravity.CENTER))
                                        .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("成为VIP或相互关注\n就可以发私信哦~\n", "#333333", 16, Gravity.CENTER))
                                        .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER))
                                        .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("开会员", "#FFC600", 18, Gravity.CENTER))
                                        .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                                            dialog.dismiss();
                                        })
                                        .setClickListener(R.id.tv_sure, (dialog, which) -> {
                                            goVipPage();
                                        })
                                        .create()
                                        .show(getActivity().getSupportFragmentManager(), "");
                            } else if (msg.equals("成为VIP或拥有主播6级真爱勋章即可发私信哦~")) {
                                AwesomeDialog.alert(getContext())
                                        .setLayout(R.layout.dialog_close_session_tip)
                                        .setGravity(Gravity.CENTER)
                                        .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, Gravity.CENTER))
                                        .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("成为VIP或拥有主播6级\n真爱勋章即可发私信哦~\n", "#333333", 16, Gravity.CENTER))
                                        .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER))
                                        .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("开会员", "#FFC600", 18, Gravity.CENTER))
                                        .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                                            dialog.dismiss();
                                        })
                                        .setClickListener(R.id.tv_sure, (dialog, which) -> {
                                            goVipPage();
                                        })
                                        .create()
                                        .show(getActivity().getSupportFragmentManager(), "");
                            } else {
                                // default
                                filteredCallback.onFiltered(getContext(), msg);
                            }
                        }
                    }
                    // Whatever was shown, a filtered message with a msg is stored locally as
                    // failed.
                    saveToLocal(msgService, message, false);
                }
            } else {// 不通过，不发送
                // filter the message, msgService won't send it
                PermissionProvider.OnDisabledCallback disabledCallback = permissionProvider.getDefaultDisabledCallback();
                // Any other code: with no msg, a detached fragment or no disabled callback, an
                // offline network shows a toast and the message is stored as failed; otherwise
                // only the disabled callback runs and nothing is saved.
                if (TextUtils.isEmpty(msg) || !isAdded() || (null == getContext()) || (null == disabledCallback)) {
                    if (!NetworkUtil.isNetAvailable(getContext())) {
                        ToastUtils.showNormal("当前网络不可用", 3000);
                    }
                    saveToLocal(msgService, message, false);
                } else {
                    // default
                    disabledCallback.onDisabled(getContext(), msg, getActivity().getSupportFragmentManager());
                }
            }
        });

        return true;
    }

    /**
     * Delegates receipt handling to the list panel.
     */
    public void receiveReceipt() {
        messageListPanel.receiveReceipt();
    }

    /**
     * Delegates a full redraw of the visible messages to the list panel.
     */
    public void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }

    /**
     * ********************** implements ModuleProxy **********************
     */

    @Override
    public void onInputPanelExpand() {
        // Scrolling on expand keeps the latest messages in view above the opened input area.
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        // The false argument is passed to collapse; onBackPressed calls it with true and uses its
        // result.
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long-click on messages is disabled while the input panel is recording.
        return !inputPanel.isRecording();
    }

    /**
     * Reached from the gift action callback built in getActionList.
     */
    public void showGiftPanel() {
        inputPanel.showGiftView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroy; EventBus throws when the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept because parseIntent, initView and startCheckRelation look up views
        // in it later.
        rootView = inflater.inflate(R.layout.nim_message_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so input panel actions can handle what they started.
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The chatting account is cleared while paused and set back to this session in onResume.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);

        inputPanel.onPause();
        messageListPanel.onPause();
        if (autoRollViewPager != null) {
            autoRollViewPager.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        messageListPanel.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        inputPanel.onResume();
        // 音量键调节通话音量
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        if (autoRollViewPager != null) {
            autoRollViewPager.startAutoScroll();
        }
    }

    /**
     * The input panel gets the back press first, then the list panel; false lets the host handle
     * it.
     */
    public boolean onBackPressed() {
        if (inputPanel.collapse(true)) {
            return true;
        }

        if (messageListPanel.onBackPressed()) {
            return true;
        }

        return false;
    }


    /**
     * Countdown subscription for a pending payment; the previous one is disposed before each order
     * response shows an order, and onDestroy disposes it.
     */
    Disposable mdDisposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // Cancels the follow and relation requests still in flight.
            mDisposable.dispose();
        }
        if (null != bottomPaymentMethodDialog) {
            if (bottomPaymentMethodDialog.isShowing() == true) {
                bottomPaymentMethodDialog.dismiss();
            }
        }
        // Observers are unregistered after the list panel is destroyed, using the same instances
        // that were registered.
        messageListPanel.onDestroy();

        registerObservers(false);
        if (mdDisposable != null && !mdDisposable.isDisposed()) {
            mdDisposable.dispose();
        }
        // Resets the shared user-from type so the next session starts from undef.
        StrategyConfig.getInstance().userFromType = UserFromTypeEnum.undef;
        EventBus.getDefault().unregister(this);

    }

    /**
     * Its Object parameter means it receives every posted event, and it does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object obj) {

    }

    /**
     * Any skill order message posted on the bus reloads the play order, the relation bar and the
     * cached user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SkillOrderMessage message) {
        getSkillOrder();
        checkReciverRelation();
        UserInfoCache.refreshUserInfo();
    }

    /**
     * Requests the play order with the peer; with no order it falls back to the peer's skill list.
     * The results drive which of the two inflated blocks is visible, so initView must have run.
     */
    public void getSkillOrder() {
        ApiFactory.create(ApiServiceQM.class).getPlayOrder(sessionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<MyPlayOrderData>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors and failures hide both blocks.
                        vsSkills_order.setVisibility(View.GONE);
                        vsSkills.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        vsSkills_order.setVisibility(View.GONE);
                        vsSkills.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<MyPlayOrderData> response) {

                        // Name, icon and type color are set before checking for an order, so they
                        // are in place whichever branch follows.
                        if (null != response && null != response.data) {
                            TextView tvSkillName = vsSkillsOrderRootView.findViewById(R.id.tv_skill_name);
                            ImageView ivSkillIcon = vsSkillsOrderRootView.findViewById(R.id.iv_skill_icon);
                            TextView tvSkillTrait = vsSkillsOrderRootView.findViewById(R.id.tv_skill_trait);
                            TextView tvSkillPrice = vsSkillsOrderRootView.findViewById(R.id.tv_skill_price);
                            TextView tvSkillType = vsSkillsOrderRootView.findViewById(R.id.tv_skill_type);
                            TextView tvSkillPriceTop = vsSkillsOrderRootView.findViewById(R.id.tv_skill_price_top);
                            TextView btPlaceOrder = vsSkillsOrderRootView.findViewById(R.id.bt_place_order);
                            LinearLayout llSkill = vsSkillsOrderRootView.findViewById(R.id.ll_skill);

                            tvSkillName.setText(response.data.name);

                            tvSkillType.setTextColor(Color.parseColor("#FFBA2D"));

                            ImageLoader3.load(response.data.icon, ivSkillIcon);
                            // With no order the order block is hidden and the peer's skill list is
                            // requested instead.
                            if (response.data.order == null) {
                                vsSkills_order.setVisibility(View.GONE);
                                // 没有进行中的订单时展示对方的技能列表
                                ApiFactory.create(ApiServiceSY.class).getAnchorSkillList(sessionId)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ApiCallback<GeneralResponse<MySkillListData>>(BaseViewModel.get(getActivity())) {
                                            @Override
                                            public void onSuccess(@NonNull GeneralResponse<MySkillListData> skillListResponse) {
                                                // A non-empty list shows the rolling pager; a null
                                                // or empty list hides the skill block.
                                                if (null != skillListResponse && null != skillListResponse.data
                                                        && null != skillListResponse.data.list && skillListResponse.data.list.size() > 0) {
                                                    vsSkills.setVisibility(View.VISIBLE);
                                                    RelativeLayout rlSkillBlock = vsSkillsRootView.findViewById(R.id.rl_skill_block);
                                                    // The skill block gets a fixed height of 100dp
                                                    // converted to pixels.
                                                    rlSkillBlock.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(100.0F)));
                                                    autoRollViewPager = vsSkillsRootView.findViewById(R.id.rollViewPage);
                                                    autoRollViewPager.setInterval(5000L);
                                                    // The adapter takes the session id parsed as an int
                                                    // here.
                                                    SkillAdapter skillAdapter = new SkillAdapter(Integer.parseInt(sessionId), getChildFragmentManager());
                                                    autoRollViewPager.setAdapter(skillAdapter);
                                                    skillAdapter.setData(skillListResponse.data.list);
                                                    skillAdapter.setOnItemListener(new SkillAdapter.OnItemListener() {
                                                        @Override
                                                        public void onAudioCallListener(SkillItemInfo info) {
                                                            // An audio call uses the peer's sessionValue and the
                                                            // chosen skill's price.
                                                            AvChatManager.getInstance().startAudioCall(getContext(), sessionValue, info.price);
                                                        }
                                                    });
                                                    // The page indicator is only shown for two or more
                                                    // skills.
                                                    if (1 < skillListResponse.data.list.size()) {
                                                        ViewPagerIndicator pageIndicator = vsSkillsRootView.findViewById(R.id.pageIndicator);
                                                        pageIndicator.setVisibility(View.VISIBLE);
                                                        pageIndicator.setRadius(4);
                                                        pageIndicator.setCurrentDrawable(R.drawable.module_nim_shape_skill_indicator_bg);
                                                        pageIndicator.setNormalDrawable(R.drawable.module_nim_shape_skill_indicator_normal_bg);
                                                        pageIndicator.bind(autoRollViewPager, skillAdapter);
                                                    }
                                                    // Auto scroll starts after the adapter and indicator
                                                    // are bound.
                                                    autoRollViewPager.startAutoScroll(5000);
                                                    if (messageListPanel != null) {
                                                        messageListPanel.scrollToBottom();
                                                    }
                                                    return;
                                                }
                                                vsSkills.setVisibility(View.GONE);
                                            }
                                        });

                            } else {
                                // The order block is shown and the skill list hidden; the previous
                                // countdown is cancelled before a new one may start.
                                vsSkills_order.setVisibility(View.VISIBLE);
                                RelativeLayout rlSkillBlock = vsSkillsOrderRootView.findViewById(R.id.rl_skill_item);
                                rlSkillBlock.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(100.0F)));
                                vsSkills.setVisibility(View.GONE);
                                if (mdDisposable != null && !mdDisposable.isDisposed()) {
                                    mdDisposable.dispose();
                                }
                                String price = response.data.order.price;
                                // Statuses "1" to "4" change the texts and buttons by whether this
                                // user is the seller; any other status leaves only the name, icon
                                // and type color set.
                                switch (response.data.order.status) {
                                    case "1":
                                        // For status "1" the seller side hides the order block.
                                        if (response.data.order.is_seller.equals("1")) {
                                            vsSkills_order.setVisibility(View.GONE);

                                        } else {
                                            // closed_left is read as seconds; an unparsable value
                                            // leaves 0, which shows a zero time and starts no
                                            // countdown.
                                            int leftTime = 0;
                                            try {
                                                leftTime = Integer.parseInt(response.data.order.closed_left);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                            tvSkillType.setTextColor(Color.parseColor("#999999"));
                                            Spannable.Builder builder = new Spannable.Builder(getContext());
                                            builder.append("待付款");

                                            // The initial label is the remaining time formatted by
                                            // secToTime in the highlight color.
                                            builder.append(
                                                    TimeUtil.secToTime(leftTime),
                                                    Color.parseColor("#FFBA2D")
                                            );
                                            tvSkillType.setText(builder.build());
                                            if (0 < leftTime) {
                                                int remainSeconds = leftTime;
                                                // intervalRange(1, leftTime, 0, 1s) emits
                                                // 1..leftTime, the first at once, then one per
                                                // second; each tick shows leftTime minus the tick.
                                                // For leftTime=3 it shows 2, 1, 0, and completion
                                                // then shows 0 seconds.
                                                mdDisposable = Flowable.intervalRange(1L, leftTime, 0L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(l -> {

                                                    Spannable.Builder builder2 = new Spannable.Builder(getContext());
                                                    builder2.append("待付款");
                                                    TimeUtil.secToTime(builder2, (int) (remainSeconds - l));
                                                    tvSkillType.setText(builder2.build());
                                                }).doOnComplete(() -> {
                                                    Spannable.Builder builder2 = new Spannable.Builder(getContext());
                                                    builder2.append("待付款");
                                                    builder2.append("0", Color.parseColor("#FFBA2D")).append("秒");
                                                    tvSkillType.setText(builder2.build());

                                                }).subscribe();

                                            }

                                            // The buyer side gets the pay button, with trait and
                                            // price per unit shown.
                                            btPlaceOrder.setText("去付款");
                                            tvSkillTrait.setText(response.data.trait);
                                            tvSkillPrice.setText(price + "钻石" + "/" + response.data.unit);
                                            btPlaceOrder.setVisibility(View.VISIBLE);

                                            tvSkillPriceTop.setVisibility(View.GONE);
                                            tvSkillTrait.setVisibility(View.VISIBLE);
                                        }
                                        break;

                                    // Status "2": the seller sees the price on top, the
                                    // appointment time and an accept button; the buyer sees a
                                    // waiting text and a view-order button.
                                    case "2":
                                        if (response.data.order.is_seller.equals("1")) {
                                            tvSkillPriceTop.setText(price + "钻石" + "/" + response.data.unit);
                                            tvSkillPrice.setText("预约时间:" + response.data.order.started_at);

                                            tvSkillType.setText("等待确认接单…");

                                            btPlaceOrder.setText("接单");
                                            btPlaceOrder.setVisibility(View.VISIBLE);
                                            tvSkillPriceTop.setVisibility(View.VISIBLE);
                                            tvSkillTrait.setVisibility(View.GONE);
                                        } else {
                                            tvSkillType.setText("等待对方接单");

                                            btPlaceOrder.setText("查看订单");
                                            tvSkillTrait.setText(response.data.trait);
                                            tvSkillPrice.setText(price + "钻石" + "/" + response.data.unit);
                                            btPlaceOrder.setVisibility(View.VISIBLE);
                                            tvSkillPriceTop.setVisibility(View.GONE);
                                            tvSkillTrait.setVisibility(View.VISIBLE);
                                        }
                                        break;

                                    // Status "3" uses the same layout as "2", with a serve button
                                    // for the seller.
                                    case "3":
                                        if (response.data.order.is_seller.equals("1")) {
                                            tvSkillPriceTop.setText(price + "钻石" + "/" + response.data.unit);
                                            tvSkillPrice.setText("预约时间:" + response.data.order.started_at);
                                            tvSkillType.setText("等待进行服务…");
                                            btPlaceOrder.setText("去服务");
                                            btPlaceOrder.setVisibility(View.VISIBLE);
                                            tvSkillPriceTop.setVisibility(View.VISIBLE);
                                            tvSkillTrait.setVisibility(View.GONE);
                                        } else {
                                            tvSkillType.setText("等待服务...");

                                            btPlaceOrder.setText("查看订单");
                                            tvSkillTrait.setText(response.data.trait);
                                            tvSkillPrice.setText(price + "钻石" + "/" + response.data.unit);
                                            btPlaceOrder.setVisibility(View.VISIBLE);
                                            tvSkillPriceTop.setVisibility(View.GONE);
                                            tvSkillTrait.setVisibility(View.VISIBLE);
                                        }
                                        break;

                                    // Status "4": the seller sees a waiting text and no button;
                                    // the buyer sees a confirm-completion button.
                                    case "4":
                                        if (response.data.order.is_seller.equals("1")) {
                                            tvSkillPriceTop.setText(price + "钻石" + "/" + response.data.unit);
                                            tvSkillPrice.setText("预约时间:" + response.data.order.started_at);

                                            tvSkillType.setText("等待对方确认完成");

                                            btPlaceOrder.setVisibility(View.GONE);
                                            tvSkillPriceTop.setVisibility(View.VISIBLE);
                                            tvSkillTrait.setVisibility(View.GONE);
                                        } else {
                                            tvSkillType.setText("服务进行中…");

                                            btPlaceOrder.setText("确认完成");

                                            tvSkillTrait.setText(response.data.trait);
                                            tvSkillPrice.setText(price + "钻石" + "/" + response.data.unit);
                                            btPlaceOrder.setVisibility(View.VISIBLE);
                                            tvSkillPriceTop.setVisibility(View.GONE);
                                            tvSkillTrait.setVisibility(View.VISIBLE);
                                        }
                                        break;

                                }
                                // Tapping the block opens the order page for this order id.
                                llSkill.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ARouter.getInstance().build("/friend/orderpay")
                                                .withString("ORDER_ID", response.data.order.order_id)
                                                .navigation();
                                    }
                                });
                                // The click reads the response captured when the block was filled,
                                // so it acts on that status until getSkillOrder runs again.
                                btPlaceOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (response.data.order.status) {
                                            case "1":
                                                if (response.data.order.is_seller.equals("1")) {
                                                } else {
                                                    if (!response.data.order.is_seller.equals("1")) {

                                                        if (null != bottomPaymentMethodDialog) {
                                                            if (bottomPaymentMethodDialog.isShowing() == true) {
                                                                bottomPaymentMethodDialog.dismiss();

                                                            }
                                                        }

                                                        // The price is parsed as an int for the dialog; if
                                                        // parsing throws, the dialog is given 0 instead.
                                                        bottomPaymentMethodDialog = new BottomPaymentMethodDialog(getActivity(), R.layout.module_friend1v1_order_payment_method_layout);
                                                        try {
                                                            bottomPaymentMethodDialog.setOrderAndBalanceInfo(
                                                                    response.data.order.order_id,
                                                                    Integer.parseInt(response.data.order.price),
                                                                    UserInfoCache.getDiamond());
                                                        } catch (Exception e) {
                                                            bottomPaymentMethodDialog.setOrderAndBalanceInfo(
                                                                    response.data.order.order_id,
                                                                    0,
                                                                    UserInfoCache.getDiamond());
                                                            e.printStackTrace();
                                                        }
                                                        bottomPaymentMethodDialog.show();


                                                    }
                                                }
                                                break;

                                            case "2":
                                                if (response.data.order.is_seller.equals("1")) {
                                                    // The seller's accept sends status action 1; the
                                                    // success handler is empty, so the block is not
                                                    // refreshed here.
                                                    ApiFactory.create(ApiServiceQM.class).effectOrderStatus(response.data.order.order_id, 1, "")
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new ApiCallback<GeneralResponse>() {
                                                                @Override
                                                                public void onSuccess(@NonNull GeneralResponse response) {
                                                                }
                                                            });
                                                } else {
                                                    // A buyer opens the order page instead.
                                                    ARouter.getInstance().build("/friend/orderpay")
                                                            .withString("ORDER_ID", response.data.order.order_id)
                                                            .navigation();
                                                }
                                                break;

                                            case "3":
                                                if (response.data.order.is_seller.equals("1")) {
                                                    // The seller's serve sends status action 2, again
                                                    // without refreshing the block.
                                                    ApiFactory.create(ApiServiceQM.class).effectOrderStatus(response.data.order.order_id, 2, "")
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new ApiCallback<GeneralResponse>() {
                                                                @Override
                                                                public void onSuccess(@NonNull GeneralResponse response) {
                                                                }
                                                            });
                                                } else {
                                                    ARouter.getInstance().build("/friend/orderpay")
                                                            .withString("ORDER_ID", response.data.order.order_id)
                                                            .navigation();
                                                }
                                                break;

                                            case "4":
                                                if (response.data.order.is_seller.equals("1")) {
                                                } else {


                                                    // The buyer must confirm in a dialog before
                                                    // completion is sent.
                                                    AwesomeDialog.alert(getContext())
                                                            .setLayout(R.layout.dialog_close_session_tip)
                                                            .setGravity(Gravity.CENTER)
                                                            .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("确认对方已为你服务", "#333333", 18, Gravity.CENTER))
                                                            .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("确认完成后，订单金额将打入对方账户，您无法再发起退款等售后申请，请谨慎操作", "#999999", 13, Gravity.CENTER))

                                                            .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER))
                                                            .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("确认完成", "#FFC600", 18, Gravity.CENTER))

                                                            .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                                                                if (dialog != null) {
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                            .setClickListener(R.id.tv_sure, (dialog, which) -> {

                                                                // Status action 3 is sent and the dialog closes at
                                                                // once, without waiting for the reply.
                                                                ApiFactory.create(ApiServiceQM.class).effectOrderStatus(response.data.order.order_id, 3, "")
                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                        .subscribe(new ApiCallback<GeneralResponse>() {
                                                                            @Override
                                                                            public void onSuccess(@NonNull GeneralResponse response) {

                                                                            }
                                                                        });

                                                                if (dialog != null) {
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                            .create()
                                                            .show(getActivity().getSupportFragmentManager(), "");

                                                }

                                                break;

                                        }
                                    }
                                });
                            }
                        } else {
                            // A reply without data hides both blocks.
                            vsSkills_order.setVisibility(View.GONE);
                            vsSkills.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * Called back when the list panel finds no history; the input panel then sends the user-from
     * message.
     */
    @Override
    public void historyMessageEmpty() {
        if (null != inputPanel) {
            inputPanel.sendUserFromMessage();
        }

    }
}
