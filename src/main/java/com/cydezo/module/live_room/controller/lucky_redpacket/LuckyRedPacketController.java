/*
 * Drives the live-room lucky red packet UI. Socket LuckyPacketMessage pushes become entries in a
 * newest-first list and show a floating icon that hides itself after four seconds. Tapping the
 * icon opens a message dialog seeded with the newest entry. RPMessageInfo payloads arrive as
 * EventBus events, inside a JumpRoomLuckyRedPacketEvent, or as a pending JSON string read at
 * onStart. Each goes through showRedPacket, which either shows a danmu dialog (condition type 3)
 * or opens the packet at once (condition type 2). Opening is delegated to the presenter, which
 * calls back showRedPacketResult to dismiss the danmu dialog and toast the coin amount.
 */
package com.cydezo.module.live_room.controller.lucky_redpacket;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuContract;
import com.cydezo.module_live_room.R;
import com.sh.sc.luckyredpacket.beans.LuckyRedPacketMessageInfo;
import com.sh.sc.luckyredpacket.dialog.RedPacketMessageDialog;
import com.sh.sc.luckyredpacket.events.JumpRoomLuckyRedPacketEvent;
import com.sh.sc.luckyredpacket.fragments.DanmuRedPacketDialogFragment;
import com.sh.sc.session.model.RPMessageInfo;

import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.proto.gateway.LuckyPacketMessage;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(LuckyRedPacketPresenter.class)
public class LuckyRedPacketController extends BaseController<LuckyRedPacketContract.Presenter2> implements LuckyRedPacketContract.View2 {
    private ImageView redPacketIcon;
    private RedPacketMessageDialog redPacketDialog;
    /**
     * Received packets with the newest at index 0; created lazily by onMessage and emptied by the
     * icon click, the hide timer or the disabled-push preference.
     */
    private List<LuckyRedPacketMessageInfo> messages;
    private RoomViewModel roomViewModel;
    private DanmuRedPacketDialogFragment danmuDialog;

    /**
     * Raw RPMessageInfo JSON waiting to be shown; while it is non-empty isDialogVisible reports
     * true.
     */
    private String pendingMessageJson;

    public LuckyRedPacketController(ControllerActivity activity) {
        super(activity);
        // Prefer the RoomContext view model; otherwise the context must be a FragmentActivity for
        // the ViewModelProviders lookup.
        if (activity instanceof RoomContext) {
            roomViewModel = ((RoomContext) activity).getRoomViewModel();
        } else {
            roomViewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(RoomViewModel.class);
        }
        // Both registrations are undone in onDestroy, before the superclass teardown.
        SocketManager.getInstance().register(this);
        EventBus.getDefault().register(this);
    }

    private void consumePendingMessage(){
        if (StringUtil2.isEmpty((CharSequence) pendingMessageJson)) {
            return;
        }
        RPMessageInfo messageInfo = null;
        try {
            messageInfo = JsonUtil2.fromJson(pendingMessageJson, RPMessageInfo.class);
        } catch (Exception ignore) {
        }
        // Cleared before showing, so a later onStart cannot show the same packet again and
        // isDialogVisible stops counting it; an unparsable string leaves messageInfo null, which
        // showRedPacket ignores.
        pendingMessageJson = null;
        showRedPacket(messageInfo);
    }

    @Override
    protected void autoRegister() {
        super.autoRegister();
    }

    @Override
    public void initViews() {
        redPacketIcon = (ImageView) findView(R.id.iv_lucky_redpacket);
        redPacketIcon.setOnClickListener(v -> {
            // A logged-out tap only routes to phone login and leaves the icon visible.
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
                return;
            }
            redPacketIcon.setVisibility(View.GONE);
            redPacketDialog = RedPacketMessageDialog.newInstance();

            // The dialog opens even with an empty list; only index 0 is passed, and the whole
            // list, older entries included, is cleared only when that entry has a non-empty uuid.
            if (messages != null && messages.size() != 0) {
                LuckyRedPacketMessageInfo rp = messages.get(0);

                if (rp != null && !StringUtil2.isEmpty((CharSequence) rp.uuid)) {
                    redPacketDialog.setLiveRoomLuckyRpMsg(rp);
                    if (roomViewModel != null) {
                        redPacketDialog.setRoomId(roomViewModel.getRoomId());
                    }
                    messages.clear();
                }
            }

            redPacketDialog.show(getActivity2().getSupportFragmentManager(), "RedPacketMessageDialog");
        });
    }

    @Override
    public void onPause3() {
        super.onPause3();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        SocketManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        consumePendingMessage();
    }

    @Override
    public boolean isDialogVisible() {
        // Example: pending JSON "{}" gives true even with no dialog; empty pending JSON with a
        // null or hidden danmu dialog gives false.
        if (StringUtil2.isEmpty((CharSequence) pendingMessageJson)) {
            if (danmuDialog == null || !danmuDialog.isVisible()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void hideDialogs() {
        // Only a visible message dialog is asked to hide parts; the danmu dialog is dismissed
        // allowing state loss, so this works even after the activity saved its state.
        if (redPacketDialog != null && redPacketDialog.isVisible()) {
            redPacketDialog.hideSomeThings();
        }
        if (danmuDialog != null) {
            danmuDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public ControllerActivity getActivity() {
        return activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RPMessageInfo info) {
        showRedPacket(info);
    }


    /**
     * Fires four seconds after the latest push and drops every queued packet together with the
     * icon.
     */
    private Runnable hideIconTask = new Runnable() {
        @Override
        public void run() {
            if (redPacketIcon != null) {
                redPacketIcon.setVisibility(View.GONE);
            }
            if (messages != null) {
                messages.clear();
            }
        }
    };

    @CallHandlerMethod
    public void onMessage(LuckyPacketMessage info) {
        // 如果手动关闭了直播间红包推送的提示，则不显示 红包小图标
        if (!PreferenceUtils.getDefault().getBoolean2("lucky_red_packet_push", true)) {
            if (messages != null) {
                messages.clear();
            }
            // Cancel a pending hide so the earlier timer cannot run after this reset.
            ThreadUtils.removeCallbacks(hideIconTask);
            redPacketIcon.setVisibility(View.GONE);
            return;
        }
        // Only type 2 pushes with content are used; the content is RPMessageInfo JSON, and a parse
        // failure drops the push.
        if (info == null || info.type != 2 || StringUtil2.isEmpty((CharSequence) info.content)) {
            return;
        }
        RPMessageInfo messageInfo = null;
        try {
            messageInfo = JsonUtil2.fromJson(info.content, RPMessageInfo.class);
        } catch (Exception ignore) {
        }

        if (messageInfo == null) {
            return;
        }

        if (messages == null) {
            messages = new ArrayList<>();
        }

        LuckyRedPacketMessageInfo rp = new LuckyRedPacketMessageInfo();
        // global info
        rp.uuid = info.uuid;
        // Boxed push fields become 0 when null.
        rp.uid = info.uid == null ? 0 : info.uid;
        rp.roomId = info.roomId == null ? 0 : info.roomId;
        rp.version = info.version;
        rp.type = info.type == null ? 0 : info.type;

        //content
        rp.content = messageInfo;

        // first receive rp, then display
        messages.add(0, rp);
        // Player type 4 shows the icon only when the strategy flag is on and the bottom menu
        // reports landscape; any other player type shows it.
        if (roomViewModel != null && roomViewModel.getPlayerType() == 4) {
            BottomMenuContract.View2 topController = getController(BottomMenuContract.View2.class);
            if (StrategyConfig.getInstance().luckyRedPacketLandscapeEnabled && topController != null && topController.isLandscape()) {
                // 游戏，横屏显示
                redPacketIcon.setVisibility(View.VISIBLE);
            } else {
                // 其他不需要显示
                redPacketIcon.setVisibility(View.GONE);
            }
        } else {
            redPacketIcon.setVisibility(View.VISIBLE);
        }
        // Restarting the timer on each push means pushes 3 s apart keep the icon up until 4 s
        // after the second, 7 s after the first.
        ThreadUtils.removeCallbacks(hideIconTask);
        ThreadUtils.postDelayed(hideIconTask, 4 * 1000);
    }

    /**
     * Only stores the JSON; consumePendingMessage shows it at the next onStart.
     */
    public void setPendingMessage(String string) {
        this.pendingMessageJson = string;
    }

    public void showRedPacket(final RPMessageInfo info) {
        // Requires type 2, a condition and a packet id; condition type 3 asks for a danmu first,
        // type 2 opens directly, and any other type is ignored.
        if (info == null || info.type != 2 || info.condition == null || StringUtil2.isEmpty((CharSequence) info.id)) {
            return;
        }
        RPMessageInfo.RPCondition condition = info.condition;
        if (condition.type == 3) {
            String rpId = info.id;
            String uAvatar = info.from.avatar;
            // The category fills the nickname slot of the dialog, with a fixed fallback text when
            // empty.
            String nickName = info.category;

            // First configured danmu line, or empty, which then falls back to a fixed default
            // text.
            String danmuContent = info.condition.message != null && info.condition.message.size() != 0 ? info.condition.message.get(0) : "";

            // Only one danmu dialog is kept: an older one is dismissed before it is replaced.
            if (danmuDialog != null) {
                danmuDialog.dismiss();
                danmuDialog = null;
            }
            danmuDialog = DanmuRedPacketDialogFragment.newInstance(rpId, uAvatar,
                    StringUtil2.isEmpty((CharSequence) nickName) ? "神秘人的红包" : nickName,
                    "发1条弹幕，就能开抢红包！",
                    StringUtil2.isEmpty((CharSequence) danmuContent) ? "主播真好看，能不能和你交个朋友" : danmuContent,
                    "认真发言，就有机会获得大额红包");
            danmuDialog.setDanmuClickListener(new DanmuRedPacketDialogFragment.DanmuClickListener() {
                @Override
                public void onInitViewFinish() {
                }

                @Override
                public void openClick(View v) {

                }

                @Override
                public void enterClick(String text) {
                    // Empty input shows a toast and neither sends a comment nor opens the packet.
                    if (StringUtil2.isEmpty((CharSequence) text)) {
                        ToastUtils.showNormal("你还没有输入发言文字");
                        return;
                    }
                    // The comment intent goes to the recreation danmu controller; the packet is
                    // opened whether or not that controller is found.
                    Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
                    intent.putExtra("live_comment", text);
                    intent.putExtra("INTENT_DANMU_TYPE", TextStyleConfig.baseCode);
                    intent.putExtra("INTENT_DANMU_HOT_TYPE", false);
                    intent.putExtra("INTENT_PLAYER_DANMU_TYPE", 2);

                    RecreationDanmuContract.RecreationDanmuView list = getController(RecreationDanmuContract.RecreationDanmuView.class);
                    if (list != null) {
                        list.startIntent(intent);
                    }

                    //消耗完一次机会后 自动开启抽奖
                    presenter.openRedPacket(info.id);
                }
            });
            danmuDialog.show(getActivity().getSupportFragmentManager(), "danmuRedPacketDialogFragment");
        }else if(condition.type == 2) {
            presenter.openRedPacket(info.id);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpRoomLuckyRedPacketEvent event) {
        if (event == null) {
            return;
        }
        // Type 0 carries packet JSON for the current room, type 1 switches rooms, and other types
        // are ignored.
        if (event.mType == 0){
            //进入直播间 消费消息
            pendingMessageJson = event.sMessageInfo;
            consumePendingMessage();
        } else if(event.mType == 1) {
            //延迟关闭当前页面，并跳转到目标直播间
            ThreadUtils.postDelayed(() -> {
                // After 150 ms the room closes with a fade-out and the transit route opens with
                // the target room id as a string and the packet info.
                getActivity2().finish();
                getActivity2().overridePendingTransition(0, android.R.anim.fade_out);
                ARouter.getInstance().build("/awesome/transit")
                        .withString("roomId", event.roomId+"")
                        .withString("liveroom_lucky_redpacket_info", event.roomInfo)
                        .navigation();
            }, 150);
        }
    }

    @Override
    public void showRedPacketResult(int amount, boolean success) {
        // A dismissal error is only printed, so the success toast still runs.
        try {
            if (danmuDialog != null) {
                danmuDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only success toasts; an amount of 50 is formatted into the text as 50 coins.
        if (success) {
            ToastUtils.showNormal(String.format("恭喜你抢到%d金币", amount));
        }
    }
}
