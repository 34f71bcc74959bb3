/*
 * Shows live-room socket notifications as rows in a chat list and keeps the list scrolled to the
 * newest row. The constructor builds the adapter and list, then registers the instance with
 * SocketManager under the room's uid; the @CallHandlerMethod onMessage overloads each filter one
 * notification type, add a LiveMessage and call scrollToLatest. Touching the list sets
 * scrollLocked, and a task posted 5 s after the finger lifts clears it, so auto-scroll does not
 * fight manual reading. shrinkPanel and the close button switch the list between two sizes.
 * release undoes the socket registration and resets the once-per-join system message flag.
 */
package com.cydezo.module.stream.controller;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.chat.ChatZanRegulator;
import com.cydezo.biz.strategy.config.FeatureConfigHelper;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.widget.MItemAnimator;
import com.cydezo.lib.widget.SmoothLayoutManager;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.LiveMessageAdapter;
import com.sh.sc.session.model.AppConfigData;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;

import la.shanggou.live.proto.gateway.CashPacketSend;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.Ext;
import la.shanggou.live.proto.gateway.FollowedNotify;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.GlobalMsgNotify;
import la.shanggou.live.proto.gateway.ManagerNotify;
import la.shanggou.live.proto.gateway.NoblemanConferNotify;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.SharedNotify;
import la.shanggou.live.proto.gateway.UserLevelUpNotify;
import la.shanggou.live.proto.gateway.ZanNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;
import la.shanggou.live.socket.model.ProtocolUtil;

import tv.fennevel.arch.BaseViewModel;

public class LiveMessageController {
    private static final String TAG = "TakeBottomController";
    private final BaseViewModel viewModel;
    private final NewRoomInfoModel roomInfo;
    private final View rootView;

    private LiveMessageAdapter messageAdapter;
    private TextView closeBigText;
    private RecyclerView recyclerView;

    /**
     * Shared between the chat and like handlers: every ChatNotify is fed in first, and the
     * ZanNotify handler later asks it whether a like row should appear.
     */
    private ChatZanRegulator noticeFilter = new ChatZanRegulator();
    /**
     * Set by the first RoomJoinResp so the configured system lines are added once; release clears
     * it so a later join posts them again.
     */
    private boolean systemMsgSent;

    /**
     * True from the first touch on the list until resumeScrollTask runs; while true,
     * scrollToLatest does nothing but new rows are still added.
     */
    private boolean scrollLocked;

    private Runnable resumeScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollLocked = false;
        }
    };


    /**
     * Private; callers go through create. The list view must exist under rootView before initViews
     * runs, because initViews configures it and registers for socket messages.
     */
    private LiveMessageController(View rootView, FragmentActivity activity, NewRoomInfoModel roomInfo) {
        viewModel = BaseViewModel.get(activity);
        this.roomInfo = roomInfo;
        this.rootView = rootView;
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.live_recyclerview_message);
        initViews(roomInfo);
    }

    public static LiveMessageController create(View rootView, FragmentActivity activity, NewRoomInfoModel roomInfo) {
        return new LiveMessageController(rootView, activity, roomInfo);
    }

    /**
     * Smooth-scrolls to adapter position 0 unless a user touch has locked scrolling.
     */
    private void scrollToLatest() {
        if (scrollLocked) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Call when the room view goes away; the adapter's spans are released only if initViews has
     * created it.
     */
    public void release() {
        if (messageAdapter != null)
            messageAdapter.releaseSpans();
        systemMsgSent = false;
        SocketManager.getInstance().unregister(this);
    }

    @CallHandlerMethod
    public void onMessage(ManagerNotify notify) {
        // Only status 2 posts a muted-user line; other status values are ignored.
        switch (notify.status.intValue()) {
            case 2:
                messageAdapter.addMessage(new LiveMessageAdapter.LiveMessage("直播消息: " + notify.user.nickname + "已被禁言"));
                scrollToLatest();
                break;
        }

    }

    /**
     * Registration happens here, inside the constructor, so handlers can fire as soon as create
     * returns and messageAdapter is already set.
     */
    private void initViews(NewRoomInfoModel roomInfo) {
        messageAdapter = new LiveMessageAdapter(rootView.getContext());
        recyclerView.setItemAnimator(new MItemAnimator());
        recyclerView.setLayoutManager(new SmoothLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, true));
        recyclerView.setAdapter(messageAdapter);
        closeBigText = rootView.findViewById(R.id.tv_close_big_text);
        SocketManager.getInstance().register(this, roomInfo.uid);
        // Leaves big-text mode: the list goes back to 275 x 118 dp at text size 15, the close
        // button hides and the control panel shows again; shrinkPanel is the opposite switch.
        closeBigText.setOnClickListener(v -> {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(BaseApplication.getContext(), 118);
            layoutParams.width = DensityUtil.dp2px(BaseApplication.getContext(), 275);
            recyclerView.setLayoutParams(layoutParams);
            messageAdapter.setTextSize(15);
            closeBigText.setVisibility(View.GONE);
            rootView.findViewById(R.id.live_layout_panel).setVisibility(View.VISIBLE);
        });
        // Any touch locks auto-scroll; only ACTION_UP schedules the unlock 5000 ms later.
        // Returning false lets the RecyclerView still handle the touch and scroll.
        recyclerView.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            scrollLocked = true;
            if (action == MotionEvent.ACTION_UP) {
                ThreadUtils.postDelayed(resumeScrollTask, 5000);
            }
            return false;
        });
    }

    /**
     * Not socket-dispatched; the caller passes red packet data in. Packets without retention
     * attributes are ignored.
     */
    public void onRedPacketSent(CashPacketSend resp) {
        if (resp.retetionAttr == null)
            return;
        // Ids listed in FeatureConfigHelper.idList are skipped.
        if (FeatureConfigHelper.getInstance().idList.contains(resp.id))
            return;
        // Posts only when nowTime equals startTime, so a packet whose retention already started
        // produces no line; the row uses type 1 with fixed text, while showRedPacket uses type 2
        // with the packet code.
        if (resp.retetionAttr.nowTime.equals(resp.retetionAttr.startTime)) {
            LiveMessageAdapter.LiveMessage message = new LiveMessageAdapter.LiveMessage(resp.nickname, String.valueOf(resp.level), "发送了一个红包", 1);
            messageAdapter.addMessage(message);
            scrollToLatest();
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        if (systemMsgSent) return;
        systemMsgSent = true;
        AppConfigData.Massage msgSettings = StrategyConfig.of(roomInfo).getMassage();
        if (msgSettings != null && msgSettings.systemMsg != null) {
            // Without a scheduler, fromIterable emits synchronously on this thread, one row per
            // configured line in list order; errors are swallowed.
            Observable.fromIterable(msgSettings.systemMsg)
                    .subscribe(word -> {
                        messageAdapter.addMessage(new LiveMessageAdapter.LiveMessage(word));
                        scrollToLatest();
                    }, ignore -> {
                    });
        }
    }

    @CallHandlerMethod
    public void onMessage(ChatNotify message) {
        // Runs before the branch so every chat, admin or not, counts for the like filter.
        noticeFilter.onReceiveMessage(message);
        // Admin notices open a dialog and also add the text as a plain row; other chats are split
        // by noble danmu permission.
        if (isAdminNotice(message)) {
            AwesomeDialog.list(rootView.getContext())
                    .setTitle("系统通知")
                    .setMessage(message.txt)
                    .build()
                    .show();

            messageAdapter.addMessage(new LiveMessageAdapter.LiveMessage(message.txt));
        } else if (canShowNobleDanmu(message.user.nobleInfo)) {
            // The second flag is true only for noble weight 600 when the chat was sent as
            // nobleman; other nobles get true, false and ordinary users false, false.
            if (message.user.nobleInfo.weight.intValue() == 600 && message.asNobleman) {
                messageAdapter.addMessage(new LiveMessageAdapter.LiveMessage(message, true, true));
            } else {
                messageAdapter.addMessage(new LiveMessageAdapter.LiveMessage(message, true, false));
            }
        } else {
            messageAdapter.addMessage(new LiveMessageAdapter.LiveMessage(message, false, false));
        }
        scrollToLatest();
    }

    protected void addDisposable(Disposable disposable) {
        viewModel.add(disposable);
    }

    @CallHandlerMethod
    public void onMessage(ZanNotify message) {
        // The filter returns a pair whose first value is a Boolean; only true adds the like row.
        if ((Boolean) noticeFilter.checkShowMessage(message).first) {
            Logger.debug(TAG, (Object) ", [onMessage] may show the zan message ...");
            messageAdapter.addMessage(new LiveMessageAdapter.LiveMessage(message));
            scrollToLatest();
        } else {
            Logger.debug(TAG, (Object) ", [onMessage] should NOT show the zan message ...");
        }
    }


    private boolean canShowNobleDanmu(NoblemanExt ext) {
        return ProtocolUtil.canUseNobleDanmu(ext);
    }

    /**
     * Adds a type 2 red packet row using the packet code as text; unlike onRedPacketSent it
     * applies no filtering.
     */
    public void showRedPacket(CashPacketSend notify) {
        LiveMessageAdapter.LiveMessage message
                = new LiveMessageAdapter.LiveMessage(notify.nickname, String.valueOf(notify.level), notify.code, 2);
        messageAdapter.addMessage(message);
        scrollToLatest();
    }

    public void showGift(GiftNotify notify) {
        messageAdapter.addMessage(new LiveMessageAdapter.LiveMessage(notify));
        scrollToLatest();
    }

    @CallHandlerMethod
    public void onMessage(GiftNotify message) {
        showGift(message);
    }


    @CallHandlerMethod
    public void onMessage(UserLevelUpNotify notify) {
        // Notifications that ProtocolUtil does not treat as a level-up are dropped.
        if (!ProtocolUtil.isLevelUp(notify))
            return;
        messageAdapter.addMessage(new LiveMessageAdapter.LiveMessage(notify));
        scrollToLatest();
    }

    public boolean isNobleJoin(RoomJoinNotify notify) {
        return ProtocolUtil.isNoble(notify);
    }

    /**
     * Admin means bit value 4 is set in user.status: status 6 (binary 110) qualifies, status 3
     * (binary 011) does not. Any null along the chain gives false.
     */
    private boolean isAdminNotice(ChatNotify message) {
        return message != null && message.user != null && message.user.status != null && (message.user.status & 4) > 0;
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinNotify message) {
        messageAdapter.addMessage(new LiveMessageAdapter.LiveMessage(message));
        scrollToLatest();
    }

    public void hidePanel() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * Enters big-text mode: the list grows to 325 x 172 dp with the caller's text size, the
     * control panel hides and the close button appears to undo it.
     */
    public void shrinkPanel(int textSize) {
        messageAdapter.setTextSize(textSize);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(BaseApplication.getContext(), 172);
        layoutParams.width = DensityUtil.dp2px(BaseApplication.getContext(), 325);
        recyclerView.setLayoutParams(layoutParams);
        rootView.findViewById(R.id.live_layout_panel).setVisibility(View.GONE);
        closeBigText.setVisibility(View.VISIBLE);
    }

    /**
     * 贵族赠送
     */
    @CallHandlerMethod
    public void onMessage(NoblemanConferNotify notify) {
        // Drops grants meant for another room: owid must equal the room's uid, or 0 when roomInfo
        // is null. With room uid 1001, owid 1001 passes and 1002 returns here.
        if (notify.owid == null || notify.owid != (roomInfo == null ? 0 : roomInfo.uid))
            return;
        if (notify.nobleman == null || notify.nobleman.nobleInfo == null)
            return;
        messageAdapter.addMessage(new LiveMessageAdapter.LiveMessage(notify));
        scrollToLatest();
    }

    @CallHandlerMethod
    public void onMessage(SharedNotify notify) {
        messageAdapter.addMessage(new LiveMessageAdapter.LiveMessage(notify));
        scrollToLatest();
    }

    @CallHandlerMethod
    public void onMessage(FollowedNotify notify) {
        // Follow rows are built through createUserEnter with the nickname plus a fixed
        // followed-the-streamer text.
        messageAdapter.addMessage(LiveMessageAdapter.LiveMessage.createUserEnter(notify.user.nickname + "关注了主播", notify.user));
        scrollToLatest();
    }

    @CallHandlerMethod
    public void onMessage(GlobalMsgNotify notify) {
        // Global messages with a null or empty ext list are skipped.
        List<Ext> content = notify.ext;
        if (content == null || content.isEmpty())
            return;
        messageAdapter.addMessage(new LiveMessageAdapter.LiveMessage(notify));
        scrollToLatest();
    }

}
