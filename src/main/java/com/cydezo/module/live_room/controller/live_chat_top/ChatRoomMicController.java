/*
 * Runs the mic area of a chat room screen: one host seat (rank 0) drawn with its own surface,
 * avatar and voice views, plus a three-column grid of guest seats backed by ChatRoomStreamAdapter,
 * whose list starts as six placeholders. A RoomStreamController built in the constructor publishes
 * the local stream and plays the others, and its callbacks (sound level, remote mic status, stream
 * extra info) update StreamBean entries and refresh single adapter items. Socket messages (apply,
 * accept, invite, open and close mic, position change, gifts, expressions) and EventBus events
 * change shared state: applyType, managerRole, micStreamActive, publishing, the host-seat bean in
 * selfStreamRef and the adapter list. User actions go to the presenter. initViews must run before
 * reloadData so the views, presenter and adapter exist, and releaseStream tears down the
 * controller and pending handler callbacks before the activity finishes.
 */
package com.cydezo.module.live_room.controller.live_chat_top;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.live.stream.ChatRoomZegoCallBack;
import com.live.stream.ZegoLoginRoomListener;
import com.live.stream.control.RoomStreamController;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.bean.ConnectEvent;
import com.cydezo.biz.core.bean.SeatEvent;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.model.StreamBean;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.biz.usercard.UserCardViewMode;
import com.cydezo.biz.widget.beauty.BeautyItem;
import com.cydezo.biz.widget.beauty.ChatroomBeautyFacePopup;
import com.cydezo.biz.widget.beauty.config.BeautyConfig;
import com.cydezo.biz.widget.liveroom.FrameRadioLayout;
import com.cydezo.biz.widget.liveroom.LiveRoomPwdHintFragmentDialog;
import com.cydezo.lib.image.ImageLoader2;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.adapter.ChatRoomStreamAdapter;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.fragment.ChatRoomAnchorInvateMicDialogFragment;
import com.cydezo.module.live_room.fragment.ChatRoomAnchorNoPlayDialogFragment;
import com.cydezo.module.live_room.fragment.ChatRoomCancelApplyMicDialogFragment;
import com.cydezo.module.live_room.fragment.ChatRoomLeaveMicFragment;
import com.cydezo.module.live_room.fragment.ChatRoomLinkManagerDialogFragment;
import com.cydezo.module.live_room.fragment.ChatRoomLoginOutRoomDialogFragment;
import com.cydezo.module.live_room.fragment.ChatRoomUpMicDialogFragment;
import com.cydezo.module.live_room.fragment.ChatRoomUserRealNameAutherDialogFragment;
import com.cydezo.module.live_room.model.ChatRoomMicUserDTO;
import com.cydezo.module.live_room.popupwindow.MicManagerPopup;
import com.cydezo.module.live_room.widget.BlurImageView;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.bean.ChatExpressionBean;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import app.user.cache.UserInfoCache;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.ChatRoomAccept;
import la.shanggou.live.proto.gateway.ChatRoomApply;
import la.shanggou.live.proto.gateway.ChatRoomBaoLink;
import la.shanggou.live.proto.gateway.ChatRoomCancel;
import la.shanggou.live.proto.gateway.ChatRoomCloseMic;
import la.shanggou.live.proto.gateway.ChatRoomInvite;
import la.shanggou.live.proto.gateway.ChatRoomOpenMic;
import la.shanggou.live.proto.gateway.ChatRoomPositionChange;
import la.shanggou.live.proto.gateway.ChatRoomPrepareCloseMic;
import la.shanggou.live.proto.gateway.ChatRoomRefuse;
import la.shanggou.live.proto.gateway.ClearStars;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.ManagerNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 聊天室连麦：主持位、麦位列表与推拉流控制
 */
public class ChatRoomMicController extends BaseController<MicContract.MicPresenter> implements MicContract.MicView,
        View.OnClickListener, ChatRoomLinkManagerDialogFragment.CloseMicListener {
    private static final String TAG = "ChatRoomMicController";
    /**
     * Request code passed to ARouter when the login screen is opened for a result from a seat, the
     * follow button or the mic entry.
     */
    public static final int REQUEST_LOGIN = 0x121;
    private RelativeLayout rlAnchorVoiceMicTagOpen;
    /**
     * Built by scheduleRemindPopup and posted once on mainHandler with a one-second delay, guarded
     * by remindScheduled.
     */
    private Runnable remindRunnable;
    private ProgressBar progressBarAnchorVoice;
    private FrameLayout flAnchorCenterVoice;
    /**
     * Created fresh each time showMicManagerPopup runs; startRemindTimer dismisses it ten seconds
     * later, and hideNoPlayHint dismisses it when the host seat is found empty.
     */
    private MicManagerPopup micManagerPopup;
    private FrameLayout flAnchorCenterExpression;
    private CircleImageView anchorAvatarView;
    private ImageView imgAnchorExpression;
    private TextView heatText;
    private TextView diamondText;
    private String anchorName;
    private TextView liveTimeText;
    private String anchorAvatarUrl;
    private Button backMainButton;
    private boolean anchorLoaded;
    /**
     * Set once by showCloseDialog; once true, back press skips the leave-mic dialog and finishes
     * the activity directly.
     */
    private boolean roomClosing;//关播弹窗是否显示
    private ChatRoomStreamAdapter streamAdapter;//流列表
    /**
     * Guard so startApplyTimeout keeps at most one timeout pending; cancelApplyTimeout clears it
     * so a later start event can arm it again.
     */
    private boolean connectTimeoutStarted;
    /**
     * Created lazily on the first timeout start and reused, so removeCallbacks in
     * startApplyTimeout and releaseStream target the same instance.
     */
    private Runnable runnableConnectTimeout;
    private RelativeLayout mMicManagerLayout;
    ChatRoomLoginOutRoomDialogFragment loginOutDialog;
    private ImageButton leaveMicButton;
    private int reserveInt1;
    private ImageButton cameraButton;
    private int reserveInt2;
    private ImageButton micButton;
    private int reserveInt3;
    /**
     * Beauty and filter panel built in initViews and anchored to the camera button; its slider and
     * filter callbacks write straight into streamController.
     */
    private ChatroomBeautyFacePopup beautyPopup;
    /**
     * 1为管理员
     */
    private int managerRole;
    /**
     * True while the host voice waves are pulsing, so each sound-level tick does not start another
     * AnimatorSet; setAnchorVoiceVisible(false) clears it.
     */
    private boolean voiceAnimating;
    private LiveRoomPwdHintFragmentDialog pwdHintDialog;
    /**
     * Stays empty until showMicTip stores a value; while empty, closing the password dialog
     * finishes the activity.
     */
    private String roomPwd;
    /**
     * 1为被抱上麦，上麦后默认关闭语音
     */
    private int micJoinMode;
    private FrameRadioLayout mAnchorSurfaceLayout;
    private ChatRoomUpMicDialogFragment upMicDialog;
    /**
     * Set when a non-owner starts pushing after a ChatRoomAccept or ChatRoomBaoLink, so a repeated
     * message does not call presenter.onMicOpen twice; cleared on leave, timeout, close and
     * setMicTip.
     */
    private boolean publishing;
    /**
     * 房主是否在推流
     */
    private boolean micStreamActive;
    /**
     * Holds the StreamBean of the host seat (rank 0), whoever sits there; isCurrentStream,
     * isSelfOnMic, getMicHost and the sound callbacks compare against it. A SoftReference can be
     * cleared by the garbage collector under memory pressure, so readers check get() for null.
     */
    private SoftReference<StreamBean> selfStreamRef;
    /**
     * Surface the host stream is played into or previewed on; it is replaced whenever the host
     * layout is rebuilt, so callers read the field rather than caching the view.
     */
    private SurfaceView mAnchorSurfaceView;
    private UserCardViewMode userCardViewModel;
    private ChatRoomLinkManagerDialogFragment linkManagerDialog;
    /**
     * Second stage of an expression animation (the random-result image); cancelExpressionTimers
     * stops both timers before a new expression starts.
     */
    private CountDownTimer expressionResultTimer;
    private CountDownTimer expressionTimer;
    private RecyclerView streamRecycler;
    /**
     * Latest value from the room-info LiveData; the top-anchor click reads its user and uid.
     */
    private NewRoomInfoModel roomInfoModel;
    private TextView titleText;
    private TextView subtitleText;
    private Button followButton;
    private ImageView cameraAddButton;
    private BlurImageView mAnchorIconView;
    private TextView mAnchorNickText;
    private FrameRadioLayout mAnchorAvatarLayout;
    private RelativeLayout mTopAnchorLayout;
    /**
     * Reused across ChatRoomInvite messages; a new one is shown only when the previous instance is
     * not visible.
     */
    private ChatRoomAnchorInvateMicDialogFragment upMicInviteDialog;
    private ChatRoomAnchorNoPlayDialogFragment noPlayDialog;
    private TextView noPlayHintText;
    private TextView mAnchorDiamondView;
    private RelativeLayout rlAnchorMicTagOpen;
    private FrameLayout flAnchorMicTagOpenParent;
    private ImageView imgAnchorMicTagClose;
    /**
     * 0没申请 ,1申请,2连麦
     */
    private int applyType;
    private ProgressBar anchorProgressBarVoice;
    /**
     * 是否开启摄像头
     */
    private boolean cameraOpen;
    private CircleImageView imgAnchorAvatarCenter;
    private CircleImageView imgAnchorAvatarCenterLayer;
    private ImageView imgAnchorVoiceCenterWave1;
    private View closePlayPopupView;
    private ImageView imgAnchorVoiceCenterWave2;
    private BlurImageView mLoadingBgView;
    /**
     * Stream id of the host seat: read from preferences for owners, otherwise set by setMicTitle;
     * exitRoom stops playing it and the close-mic handler compares against it.
     */
    private String anchorStreamSid = "";
    /**
     * Backing list of the seat grid; initEmptyStreams appends six placeholder beans with uid -1,
     * and updateStreamBean bounds ranks against its size before indexing the adapter list.
     */
    public List<StreamBean> streams = new ArrayList<>();
    /**
     * 语音是否打开
     */
    private boolean voiceOpen = true;
    /**
     * Ensures the mic reminder popup is scheduled at most once per controller even though the
     * room-info observer fires many times.
     */
    private boolean remindScheduled = false;
    /**
     * 抱麦倒计时，key为用户uid
     */
    private HashMap<Integer, Runnable> pendingMicRunnables = new HashMap<>();

    /**
     * Callbacks from the seat grid adapter; every stream call checks streamController because
     * releaseStream sets it to null.
     */
    ChatRoomStreamAdapter.SimpleStreamActionListener streamActionListener = new ChatRoomStreamAdapter.SimpleStreamActionListener() {

        @Override
        public void playRemoteStream(SurfaceView surfaceView, String streamSid) {
            if (streamController != null) {
                streamController.startPlayingStream(streamSid, surfaceView);
            }
        }

        @Override
        public void onFollow(int uid) {
            // Follow needs the network; with no connection a toast is shown and nothing is sent.
            if (!NetworkUtils.isConnected2()) {
                ToastUtils.showNormal(R.string.net_error);
                return;
            }
            // Follow for a guest seat; the analytics event below logs the followed uid in extra
            // and the room id in rid.
            if (presenter != null) {
                presenter.onMicStatusChanged(uid);
            }
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.type = "s";
            model.evid = 19000;
            model.evname = "chat_room";
            model.block = "chat_room_page";
            model.zone = "follow_list";
            model.carrier = "follow";
            model.action = "click";
            model.verify = "19000_011";
            model.extra = "" + uid;
            model.rid = "" + roomViewModel.getRoomId();
            DogCat.getInstance().trackByEvent(model);
        }

        @Override
        public void onLoginRequired() {
            // Same login route and request code as the follow button and the mic entry.
            ARouter.getInstance().build("/login/phone/on").navigation(getActivity2(), REQUEST_LOGIN);
        }

        @Override
        public void onStopPlay(String streamSid) {
            if (streamController != null) {
                streamController.stopPlayStream(streamSid);
            }
        }

        @Override
        public void playLocalStream(SurfaceView flAnchorLayout, String streamSid, int cameraState) {
            if (streamController != null) {
                // Camera state 1 turns the local camera on and renders the preview into the
                // surface the adapter supplies; any other value only turns the camera off.
                if (cameraState == 1) {
                    streamController.setCameraOpen(true);
                    streamController.setDisplayPreview(flAnchorLayout);
                } else {
                    streamController.setCameraOpen(false);
                }
            }
        }

        @Override
        public void stopLocalStream() {
            // Owners keep publishing here; only a non-owner who is currently publishing stops the
            // stream when the adapter releases the local seat.
            if (streamController != null && !isOwnRoom && publishing) {
                streamController.stopPublishingStream();
            }
        }

        @Override
        public void onSeatClick(int position) {
            // Click on an empty guest seat: the event is logged first, then audio permission is
            // requested before any seat request is sent.
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.type = "s";
            model.evid = 19000;
            model.evname = "chat_room";
            model.block = "chat_room_page";
            model.zone = "lm_list";
            model.carrier = "lm_box";
            model.action = "click";
            model.verify = "19000_008";
            model.extra = "1";
            model.rid = "" + roomViewModel.getRoomId();
            DogCat.getInstance().trackByEvent(model);
            new RxPermissions(getActivity2())
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            // Grid positions are 0-based while seat ranks start at 1 (rank 0 is
                            // the host), so grid index 2 is sent as rank 3; a user already on mic
                            // (applyType 2) moves seat instead of applying.
                            if (applyType != 0 && applyType != 1) {
                                if (applyType == 2) {
                                    presenter.changeMicPosition(String.valueOf(anchorUid), String.valueOf(roomIdStr), position + 1);
                                }
                            } else if (!isOwnRoom && managerRole != 1) {
                                // Ordinary viewers who have not applied or are waiting use
                                // inviteMicWithSlot with 1 and the rank; owners and managers call
                                // inviteMic with the rank.
                                presenter.inviteMicWithSlot(String.valueOf(anchorUid), String.valueOf(roomIdStr), 1, position + 1);
                            } else {
                                presenter.inviteMic(String.valueOf(anchorUid), String.valueOf(roomIdStr), position + 1);
                            }
                        }
                    }, throwable -> ToastUtils.showNormal(getActivity2(), getActivity2().getString(R.string.camera_permission_denied)));
        }

        @Override
        public void switchCamera() {
            if (streamController != null) {
                streamController.switchCamera();
            }
        }

        @Override
        public void onAvatarClick(User user, boolean isOwner) {
            // Clicks on one's own seat open no card and log nothing.
            if (user != null && user.uid != UserInfoCache.getUid()) {
                // fromPosition 2 marks a card opened from a grid seat; the top host layout uses 1.
                user.fromPosition = 2;
                openAnchorCard(user, isOwner);
                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 19000;
                model.evname = "chat_room";
                model.block = "chat_room_page";
                model.zone = "lm_list";
                model.carrier = "lm_box";
                model.action = "click";
                model.verify = "19000_008";
                model.extra = "2";
                model.rid = "" + roomViewModel.getRoomId();
                DogCat.getInstance().trackByEvent(model);
            }
        }

        @Override
        public void startPreview(SurfaceView flAnchorLayout, String streamSid) {
        }
    };

    /**
     * Callbacks from the streaming SDK wired in through RoomStreamController; only sound level,
     * mic status, extra info, live events and kick-out change state here.
     */
    private ChatRoomZegoCallBack zegoCallback = new ChatRoomZegoCallBack() {

        @Override
        public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo captureSoundLevel) {
            // The level update can be null; nothing is drawn then.
            if (captureSoundLevel == null) {
                return;
            }
            // When the captured stream is the host seat's stream, the host bars are updated;
            // otherwise the matching grid bean is.
            if (isCurrentStream(captureSoundLevel.streamID)) {//本地音量变化
                int voice = (int) captureSoundLevel.soundLevel;
                // Raw levels are mapped to bar progress: below 5 becomes 0, above 100 becomes 100,
                // everything else gets +20, e.g. 3 → 0, 40 → 60, 150 → 100, and 90 → 110.
                voice = voice > 100 ? 100 : voice < 5 ? 0 : voice + 20;
                // The small host bar is only fed while it is visible, which is when the camera
                // view is showing.
                if (anchorProgressBarVoice != null && anchorProgressBarVoice.getVisibility() == View.VISIBLE) {
                    anchorProgressBarVoice.setProgress(voice);
                }
                setVoiceProgress(voice);
            } else {
                // Captured stream belongs to a guest seat; its raw level is stored unmapped in
                // voiceMax for the adapter to draw.
                List<StreamBean> lists = null;
                if (streamAdapter != null) {
                    lists = streamAdapter.getLists();
                }
                if (lists != null) {
                    for (int idx = 0; idx < lists.size(); idx++) {
                        StreamBean s = lists.get(idx);
                        if (captureSoundLevel.streamID.equals(s.getStreamSid())) {
                            s.voiceMax = (int) captureSoundLevel.soundLevel;
                            // The payload id asks the adapter to rebind only the voice bar,
                            // avoiding a full rebind several times a second.
                            streamAdapter.notifyItemChanged(idx, R.id.progress_bar_voice);
                        }
                    }
                }
            }
        }

        @Override
        public void onLiveEvent(int eventId, HashMap<String, String> stringStringHashMap) {
            // Event id 6 arms the 60-second connect timeout and event id 4 cancels it; other ids
            // are ignored.
            if (eventId == 6) {
                startApplyTimeout();
            } else if (eventId == 4) {
                cancelApplyTimeout();
            }
        }

        // Status 0 means the remote mic is open; any other value is treated as closed.
        @Override
        public void onRemoteMicStatusUpdate(String streamSid, int status, int ret) {
            String logMsg = "onRemoteMicStatusUpdate(),streamId=" + streamSid + ",status=" + status;
            if (isCurrentStream(streamSid)) {
                // With the avatar layout visible (camera off) the centre voice indicator reflects
                // the mic; with video showing, the corner open and closed tags are swapped
                // instead.
                if (mAnchorAvatarLayout.getVisibility() == View.VISIBLE) {
                    setAnchorVoiceVisible(status == 0);
                } else {
                    if (status == 0) {
                        rlAnchorMicTagOpen.setVisibility(View.VISIBLE);
                        imgAnchorMicTagClose.setVisibility(View.GONE);
                    } else {
                        rlAnchorMicTagOpen.setVisibility(View.GONE);
                        imgAnchorMicTagClose.setVisibility(View.VISIBLE);
                    }
                }
                // The host bean keeps the status as the string "open" or "close", the same form
                // the server uses in StreamBean.voiceStatus.
                selfStreamRef.get().voiceStatus = status == 0 ? "open" : "close";
            } else {//更新流列表所有开麦标志
                List<StreamBean> lists = null;
                if (streamAdapter != null) {
                    lists = streamAdapter.getLists();
                }
                if (lists != null) {
                    for (int idx = 0; idx < lists.size(); idx++) {
                        StreamBean s = lists.get(idx);
                        if (streamSid.equals(s.getStreamSid())) {
                            s.voiceStatus = status == 0 ? "open" : "close";
                            // Payload refresh of just the mic tag of that seat.
                            streamAdapter.notifyItemChanged(idx, R.id.rl_mic_tag_open);
                        }
                    }
                }
            }
        }

        // On kick-out publishing stops, all engine state is released and the screen closes.
        @Override
        public void onRoomKickOut(int errorCode, String roomId) {
            if (streamController != null) {
                streamController.stopPublishingStream();
            }
            releaseStream();
            getActivity2().finish();
        }

        @Override
        public void onSoundLevelUpdate(final ZegoSoundLevelInfo[] soundLevelInfos) {
            if (soundLevelInfos == null || soundLevelInfos.length == 0) {
                return;
            }
            List<StreamBean> lists = null;
            if (streamAdapter != null) {
                lists = streamAdapter.getLists();
            }
            // Each entry may match the host seat and, independently, any grid bean with the same
            // stream id, so one stream can update both places.
            for (ZegoSoundLevelInfo streamSound : soundLevelInfos) {
                if (isCurrentStream(streamSound.streamID)) {//本地音量变化
                    int voice = (int) streamSound.soundLevel;
                    // Same mapping as the captured-level path: below 5 → 0, above 100 → 100,
                    // otherwise +20.
                    voice = voice > 100 ? 100 : voice < 5 ? 0 : voice + 20;
                    if (anchorProgressBarVoice != null && anchorProgressBarVoice.getVisibility() == View.VISIBLE) {
                        anchorProgressBarVoice.setProgress(voice);
                    }
                    setVoiceProgress(voice);
                }
                //列表音量变化
                if (lists != null) {
                    for (int idx = 0; idx < lists.size(); idx++) {
                        StreamBean s = lists.get(idx);
                        if (streamSound.streamID.equals(s.getStreamSid())) {
                            // Grid beans store the raw level; only the host bars use the mapped
                            // value.
                            s.voiceMax = (int) streamSound.soundLevel;
                            String logMsg = "onSoundLevelUpdate(),voice=" + s.voiceMax;
                            streamAdapter.notifyItemChanged(idx, R.id.progress_bar_voice);
                        }
                    }
                }
            }
        }

        //流额外信息回调，同步各路流的摄像头状态
        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamInfoArray, String version) {
            // Each entry's extraInfo is JSON carrying "streamId" and "event"; peers write it
            // through updateStreamExtraInfo when they toggle their camera.
            if (streamInfoArray != null) {
                String logMsg = "onStreamExtraInfoUpdated,size=" + streamInfoArray.length;
            }
            // This dereferences streamAdapter directly, so the callback relies on initViews having
            // created it.
            List<StreamBean> lists = streamAdapter.getLists();
            if (streamInfoArray != null) {
                for (int i = 0; i < streamInfoArray.length; i++) {
                    ZegoStreamInfo info = streamInfoArray[i];
                    if (!TextUtils.isEmpty(info.extraInfo)) {
                        try {
                            JSONObject anchorExtraInfo = new JSONObject(info.extraInfo);
                            // getString throws JSONException when a key is missing; the catch
                            // below then skips just that entry.
                            String streamId = anchorExtraInfo.getString("streamId");
                            String cameraStatus = anchorExtraInfo.getString("event");
                            // Host seat stream: the player view is rebound first, then the avatar
                            // is hidden for "cameraOn" and shown for any other event value.
                            if (isCurrentStream(streamId)) {//主持位流
                                streamController.updatePlayerView(anchorStreamSid, mAnchorSurfaceView);
                                if ("cameraOn".equals(cameraStatus)) {
                                    mAnchorAvatarLayout.setVisibility(View.INVISIBLE);
                                    flAnchorMicTagOpenParent.setVisibility(View.VISIBLE);
                                    rlAnchorMicTagOpen.setVisibility(View.VISIBLE);
                                    rlAnchorVoiceMicTagOpen.setVisibility(View.GONE);
                                    // The bean flags are kept in step with the views so
                                    // updateAnchorStream and the adapter draw the same state
                                    // later.
                                    selfStreamRef.get().cameraStatus = 1;
                                    selfStreamRef.get().isUpdateStream = true;
                                    selfStreamRef.get().isFirstFrame = true;
                                } else {
                                    mAnchorAvatarLayout.setVisibility(View.VISIBLE);
                                    flAnchorMicTagOpenParent.setVisibility(View.GONE);
                                    rlAnchorMicTagOpen.setVisibility(View.INVISIBLE);
                                    rlAnchorVoiceMicTagOpen.setVisibility(View.VISIBLE);
                                    selfStreamRef.get().cameraStatus = 0;
                                    selfStreamRef.get().isUpdateStream = false;
                                    selfStreamRef.get().isFirstFrame = false;
                                }
                            } else if (!TextUtils.isEmpty(streamId) && !TextUtils.isEmpty(cameraStatus)) {
                                for (int idx = 0; idx < lists.size(); idx++) {
                                    StreamBean s = lists.get(idx);
                                    if (s.micStatus != 0) {
                                        if (streamId.equals(s.getStreamSid()) && "cameraOn".equals(cameraStatus)) {
                                            s.cameraStatus = 1;
                                            s.isUpdateStream = true;
                                            s.isFirstFrame = true;
                                            streamAdapter.notifyItemChanged(idx);
                                            break;
                                        }
                                        if (streamId.equals(s.getStreamSid()) && "cameraOff".equals(cameraStatus)) {
                                            s.cameraStatus = 0;
                                            s.isUpdateStream = false;
                                            s.isFirstFrame = false;
                                            streamAdapter.notifyItemChanged(idx);
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // The remaining engine callbacks have empty bodies; play and publish results, frame events
        // and room disconnects change nothing in this class.
        @Override
        public void onAVEngineStopped() {
        }

        @Override
        public void onCaptureVideoSizeChangedTo(int width, int height) {
        }

        @Override
        public void onFirstFrameComing(String streamSid) {
        }

        @Override
        public void onFrameTimeOut(String streamSid) {
        }

        @Override
        public void onPlayFail(int errorCode, String streamSid, String message) {
        }

        @Override
        public void onPlayQualityUpdate(String streamSid, int quality, double videoFPS, double videoBitrate, double rtt, double pktLostRate) {
        }

        @Override
        public void onPlayStateUpdate(int errorCode, String streamSid) {
        }

        @Override
        public void onPlaySuccess(String streamSid, String message) {
        }

        @Override
        public void onPublishFail(int errorCode) {
        }

        @Override
        public void onPublishQualityUpdate(String streamSid, int quality, double videoFPS, double videoBitrate) {
        }

        @Override
        public void onPublishStateUpdate(int errorCode, String streamSid, HashMap<String, Object> objHashMap) {
        }

        @Override
        public void onPublishSuccess(int errorCode) {
        }

        @Override
        public void onRenderRemoteVideoFirstFrame(String streamId) {
        }

        @Override
        public void onRoomDisconnect(int errorCode, String roomId) {
        }

        @Override
        public void onRoomLoginFail(int errorCode, String roomId) {
        }

        @Override
        public void onStartMixStreamExConfigUpdate(int resultCode, ArrayList<String> arrayList) {
        }

        @Override
        public void onStopMixStreamExConfigUpdate(int resultCode, ArrayList<String> arrayList) {
        }

        @Override
        public void onStreamPlayed(String s, String s1) {
        }

        @Override
        public void onStreamStoped(String s, String s1) {
        }

        @Override
        public void onVideoSizeChangedTo(String streamSid, int width, int height) {
        }
    };

    /**
     * Bound to the looper of the constructing thread; releaseStream sets it to null, and every
     * post checks for null so later posts are simply skipped.
     */
    private Handler mainHandler = new Handler(Looper.myLooper());
    private RoomViewModel roomViewModel;
    private boolean isOwnRoom;
    private int anchorUid;
    private boolean anchorOnMic;
    private int roomType;
    private String roomIdStr;
    private RoomStreamController streamController;

    /**
     * Builds the controller for a concrete room: works out the room id and ownership, creates and
     * initialises the stream controller, applies default beauty settings and starts the
     * manager-role lookup.
     */
    public ChatRoomMicController(
            ControllerActivity activity,
            RoomViewModel room_info_model,
            boolean is_own_room,
            int anchor_uid,
            String room_id,
            boolean anchor_on_mic,
            int room_type) {
        this(activity);
        roomViewModel = room_info_model;
        isOwnRoom = is_own_room;
        anchorUid = anchor_uid;
        anchorOnMic = anchor_on_mic;
        roomType = room_type;
        // Owners take the room id and their own stream id from the "chat_room_push_url"
        // preferences; others use the id passed in and learn the host stream later from
        // setMicTitle.
        SharedPreferences sp = getContext().getSharedPreferences("chat_room_push_url", Context.MODE_PRIVATE);
        if (is_own_room) {
            roomIdStr = sp.getString("room_id", "");
            anchorStreamSid = sp.getString("stream_sid", "");
        } else {
            roomIdStr = room_id;
        }
        // Being the room's anchor also counts as owning the room even if the caller passed false,
        // so isOwnRoom is final before the stream controller is created with it.
        if (anchor_uid == UserInfoCache.getUidOrZero()) {
            isOwnRoom = true;
        }
        // The callback object above receives every engine event for this room;
        // recreateStreamController builds a new controller with the same arguments.
        streamController = new RoomStreamController(
                getContext(),
                zegoCallback,
                null,
                false,
                isOwnRoom,
                String.valueOf(roomIdStr));
        // Logged-out viewers join with the current time in milliseconds as both user id and name,
        // so each anonymous session gets a distinct id.
        if (UserInfoCache.isLoggedIn()) {
            streamController.initZegoSdk(
                    Integer.toString(UserInfoCache.getUid()),
                    UserInfoCache.getNickname());
        } else {
            streamController.initZegoSdk(
                    String.valueOf(System.currentTimeMillis()),
                    String.valueOf(System.currentTimeMillis()));
        }
        streamController.setZegoSoundLevel(200);
        // Default beauty values are pushed before any preview starts; getBeautyFloat converts each
        // item's slider value.
        applyBeautyParams();
        // Verbose SDK logging is enabled only in non-release builds.
        if (!BaseApplication.isRelease()) {
            streamController.setZegoDebug(true);
        }
        // Starts the async manager-role lookup; the mic entry is redrawn when it returns.
        loadUserCard();
    }

    /**
     * Plain constructor used by the full one; it leaves the stream controller null, and initialize
     * fills roomViewModel.
     */
    public ChatRoomMicController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * Ten-second countdown whose only effect is to dismiss the reminder popup at the end; the
     * timer is not stored, so it cannot be cancelled.
     */
    private void startRemindTimer() {
        new CountDownTimer(10000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Dismissing can throw once the popup's window is gone, e.g. after the activity
                // closes; the exception is only printed.
                try {
                    if (micManagerPopup != null && micManagerPopup.isShowing()) {
                        micManagerPopup.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Called before a new expression starts so a timer from an older expression cannot hide the
     * new image early.
     */
    private void cancelExpressionTimers() {
        if (expressionTimer != null) {
            expressionTimer.cancel();
            expressionTimer = null;
        }
        if (expressionResultTimer != null) {
            expressionResultTimer.cancel();
            expressionResultTimer = null;
        }
    }

    /**
     * Reads the current user's relation to the room anchor; bit 0x4 of roomAttr.priv makes this
     * user a manager, e.g. priv 6 sets managerRole to 1 and priv 3 sets it to 0.
     */
    private void loadUserCard() {
        User userInfo = UserInfoCache.getCurrentUser();
        userCardViewModel = ViewModelProviders.of(getActivity2()).get(UserCardViewMode.class);
        if (userCardViewModel != null) {
            userCardViewModel.fetchUserInfo(userInfo.uid, anchorUid).subscribe(new ApiCallback<User>() {
                @Override
                public void onSuccess(@NonNull User user) {
                    if (user != null && user.roomAttr != null) {
                        boolean isManager = (user.roomAttr.priv & 0x4) != 0;
                        managerRole = isManager ? 1 : 0;
                    }
                    // Success, failure and a missing view model all end in updateMicEntry, so the
                    // entry is drawn with whatever role is known.
                    updateMicEntry(applyType, 0);
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    updateMicEntry(applyType, 0);
                }
            });
        } else {
            updateMicEntry(applyType, 0);
        }
    }

    /**
     * Flips cameraOpen, updates the button icon and reports the state to the server with type 2
     * (toggleMic uses 1), then updates the host view or the own grid seat and broadcasts the
     * change to other clients.
     */
    private void toggleCamera() {
        if (cameraOpen) {
            cameraOpen = false;
        } else {
            cameraOpen = true;
        }
        if (cameraButton != null) {
            cameraButton.setBackgroundResource(cameraOpen ? R.drawable.icon_chatroom_bottom_menu_camera : R.drawable.icon_chatroom_bottom_menu_camera_close);
        }
        if (presenter != null) {
            presenter.applyMicWithPassword(String.valueOf(anchorUid), roomIdStr, cameraOpen ? "open" : "close", 2);
        }
        //上麦期间本地
        if (isSelfOnMic()) {
            //视图层改变
            if (cameraOpen) {
                // On the host seat, opening the camera starts the preview in the host surface,
                // hides the avatar and enables the camera-switch button; closing reverses each
                // step.
                streamController.setCameraOpen(true);
                streamController.setDisplayPreview(mAnchorSurfaceView);
                mAnchorAvatarLayout.setVisibility(View.INVISIBLE);
                cameraAddButton.setOnClickListener(this);
                cameraAddButton.setVisibility(View.VISIBLE);
                flAnchorMicTagOpenParent.setVisibility(View.VISIBLE);
                flAnchorCenterVoice.setVisibility(View.GONE);
            } else {
                streamController.setCameraOpen(false);
                mAnchorAvatarLayout.setVisibility(View.VISIBLE);
                cameraAddButton.setOnClickListener(null);
                cameraAddButton.setVisibility(View.INVISIBLE);
                flAnchorMicTagOpenParent.setVisibility(View.GONE);
                flAnchorCenterVoice.setVisibility(View.VISIBLE);
            }
            // The host bean records the state so updateAnchorStream and later callbacks draw it
            // the same way.
            selfStreamRef.get().cameraStatus = cameraOpen ? 1 : 0;
            // updateStreamExtraInfo sends the new camera state in the stream's extra info; other
            // clients receive it in onStreamExtraInfoUpdated.
            if (selfStreamRef != null && selfStreamRef.get() != null) {
                String streamSid = selfStreamRef.get().getStreamSid();
                //这里开始通知所有人
                streamController.updateStreamExtraInfo(streamSid, cameraOpen);
            }
        } else if (applyType == 2) {
            // On a guest seat the own bean is found by uid, updated, broadcast and refreshed; only
            // the first match is changed.
            List<StreamBean> lists = streamAdapter.getLists();
            for (int i = 0; i < lists.size(); i++) {
                StreamBean s = lists.get(i);
                if (s.getUid() == UserInfoCache.getUid()) {
                    s.cameraStatus = cameraOpen ? 1 : 0;
                    //这里开始通知所有人
                    streamController.updateStreamExtraInfo(
                            s.getStreamSid(),
                            cameraOpen);
                    streamAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    private void initPushStream() {
        // The host surface is rebuilt on every call, for owners and viewers alike, so later play
        // or preview calls always target an attached SurfaceView.
        mAnchorSurfaceLayout = findView(R.id.surfaceView_achor);
        if (mAnchorSurfaceLayout != null) {
            mAnchorSurfaceLayout.removeAllViews();
            mAnchorSurfaceView = new SurfaceView(getContext());
            mAnchorSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mAnchorSurfaceLayout.addView(mAnchorSurfaceView);
        }
        //房主
        if (!isOwnRoom) {
            // Everything below applies to the room owner only.
            return;
        }
        // An owner whose host seat is empty takes it automatically: on mic (applyType 2), camera
        // off, mic on, publishing with the stream id and room id from the "push_url" preferences.
        if (!anchorOnMic) {
            noPlayHintText.setVisibility(View.INVISIBLE);
            cameraOpen = false;
            applyType = 2;
            SharedPreferences sp = getContext().getSharedPreferences("push_url", Context.MODE_PRIVATE);
            anchorStreamSid = sp.getString("stream_sid", "");
            String roomId = sp.getString("room_id", "");
            if (cameraButton != null) {
                cameraButton.setBackgroundResource(cameraOpen ? R.drawable.icon_chatroom_bottom_menu_camera : R.drawable.icon_chatroom_bottom_menu_camera_close);
            }
            if (presenter != null) {
                // Two reports are sent: camera "close" with type 2 and voice "open" with type 1,
                // matching the local camera and mic settings set just below.
                presenter.applyMicWithPassword(String.valueOf(anchorUid), roomIdStr, cameraOpen ? "open" : "close", 2);
                presenter.applyMicWithPassword(String.valueOf(anchorUid), roomIdStr, "open", 1);
            }
            streamController.setCameraOpen(false);
            streamController.setMicOpen(true);
            streamController.startPublishStreaming(roomId, anchorStreamSid, "");
            streamController.setDisplayPreview(mAnchorSurfaceView);
            mAnchorAvatarLayout.setVisibility(View.VISIBLE);
            micStreamActive = true;//打开
            // Starts filling the host seat from room info, since this owner's own data is not in a
            // stream list yet.
            observeRoomInfo();
        }
    }

    private void observeRoomInfo() {
        // Only for an owner who is publishing on the host seat; the follow, camera-switch and hint
        // views are hidden because the owner is the one shown.
        if (isOwnRoom && micStreamActive) {
            cameraAddButton.setVisibility(View.INVISIBLE);
            followButton.setVisibility(View.INVISIBLE);
            noPlayHintText.setVisibility(View.INVISIBLE);
            cameraAddButton.setOnClickListener(this);
            flAnchorMicTagOpenParent.setVisibility(View.INVISIBLE);
            // The observer is tied to the activity lifecycle, so it stops with the activity; each
            // room-info update refreshes the host avatar, nickname and diamond count.
            roomViewModel.getRoomInfoLiveData().observe(getActivity2(), roomInfoModel -> {
                this.roomInfoModel = roomInfoModel;
                if (this.roomInfoModel != null && this.roomInfoModel.user != null) {
                    User user = this.roomInfoModel.user;
                    if (mAnchorIconView != null) {
                        mAnchorIconView.setImageErrorHolder(R.drawable.icon_chat_room_no_play);
                        mAnchorIconView.setImageURI(Uri.parse(user.getPortrait()));
                        ImageLoader3.display(user.getPortrait(), R.drawable.module_live_room_voice_dafualt_img, imgAnchorAvatarCenter);
                        if (!TextUtils.isEmpty(user.getName())) {
                            if (mAnchorNickText != null) {
                                mAnchorNickText.setText(user.getName());
                            }
                        }
                    }
                }
                // The diamond count comes from the first stream in stream_list; an empty or
                // missing list leaves the text unchanged.
                if (roomInfoModel != null && roomInfoModel.sevenpLiving != null
                        && roomInfoModel.sevenpLiving.getStream_list() != null
                        && roomInfoModel.sevenpLiving.getStream_list().size() > 0) {
                    StreamBean streamBean = roomInfoModel.sevenpLiving.getStream_list().get(0);
                    if (streamBean != null) {
                        mAnchorDiamondView.setText(String.valueOf(streamBean.starmove));
                    }
                }
            });
        }
    }

    /**
     * Walks the nested default beauty groups, skipping null groups and items, and pushes each
     * item's converted value to the stream controller under its index.
     */
    private void applyBeautyParams() {
        ArrayList<ArrayList<BeautyItem>> beautyData = BeautyConfig.getDefaultBeautyItems();
        if (beautyData != null) {
            for (int i = 0; i < beautyData.size(); i++) {
                if (beautyData.get(i) != null) {
                    for (int k = 0; k < beautyData.get(i).size(); k++) {
                        if (beautyData.get(i).get(k) != null) {
                            BeautyItem item = beautyData.get(i).get(k);
                            streamController.setSMBeautyParam(
                                    item.index,
                                    getBeautyFloat(item));
                        }
                    }
                }
            }
        }
    }

    /**
     * Bottom camera and mic buttons are shown only while the owner publishes on the host seat, and
     * the shared bottom menu is disabled meanwhile; otherwise the buttons are hidden and the menu
     * enabled.
     */
    private void updateBottomButtons() {
        // Buttons are looked up lazily in case this runs before initViews stored them.
        if (cameraButton == null) {
            cameraButton = findView(R.id.ib_bottom_camera);
        }
        if (micButton == null) {
            micButton = findView(R.id.ib_bottom_mike);
        }
        if (isOwnRoom && micStreamActive) {
            if (cameraButton != null) {
                cameraButton.setVisibility(View.VISIBLE);
            }
            if (micButton != null) {
                micButton.setVisibility(View.VISIBLE);
            }
            BottomMenuContract.View2 parent = getController(BottomMenuContract.View2.class);
            if (parent != null) {
                parent.setMenuEnabled(false);
            }
        } else {
            if (cameraButton != null) {
                cameraButton.setVisibility(View.GONE);
            }
            if (micButton != null) {
                micButton.setVisibility(View.GONE);
            }
            BottomMenuContract.View2 parent = getController(BottomMenuContract.View2.class);
            if (parent != null) {
                parent.setMenuEnabled(true);
            }
        }
    }

    /**
     * Appends six placeholder seats with uid -1, so no real uid matches them in
     * findStreamIndexByUid and updateStreamBean can index by rank - 1 for ranks 1 to 6.
     */
    private void initEmptyStreams() {
        for (int i = 0; i < 6; i++) {
            StreamBean streamBean = new StreamBean();
            streamBean.setUid(-1);
            streams.add(streamBean);
        }
        // The adapter is cleared first so it holds exactly the contents of streams.
        streamAdapter.clear();
        streamAdapter.modifyData(streams);
    }

    private void checkRoomPassword() {
        // Room type 1 prompts non-owners for a password; the room is only loaded once showMicTip
        // resets roomType to 0 and calls this again.
        if (!isOwnRoom && roomType == 1) {
            roomPwd = "";
            pwdHintDialog = LiveRoomPwdHintFragmentDialog.newInstance();
            pwdHintDialog.show(getActivity2().getSupportFragmentManager(), "");
            pwdHintDialog.setListener(new LiveRoomPwdHintFragmentDialog.PwdInputListener() {
                @Override
                public void onSubmit(String inputPwd) {
                    if (presenter != null) {
                        // Only the presenter checks the password; the result comes back through
                        // showMicTip or showMicPassword.
                        presenter.checkRoomPwd(String.valueOf(anchorUid), inputPwd);
                    }
                }

                @Override
                public void onClose() {
                    // Closing the dialog before a password was accepted leaves the room.
                    if (TextUtils.isEmpty(roomPwd)) {
                        getActivity2().finish();
                    }
                }
            });
        } else {
            // Non-password path: room info is requested and observed.
            if (presenter != null) {
                presenter.loadRoomInfo();
            }
            roomViewModel.getRoomInfoLiveData().observe(getActivity2(), roomInfoModel -> {
                this.roomInfoModel = roomInfoModel;
                // With fewer than six entries in stream_list, non-owners get the mic reminder
                // once, one second later.
                if (roomInfoModel != null
                        && roomInfoModel.sevenpLiving != null
                        && roomInfoModel.sevenpLiving.getStream_list() != null
                        && roomInfoModel.sevenpLiving.getStream_list().size() < 6) {
                    if (!isOwnRoom) {
                        if (!remindScheduled) {
                            scheduleRemindPopup();
                            remindScheduled = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the no-host hint when the anchor is not on mic and the hint is not already shown,
     * dismissing the reminder popup; when the anchor is on mic it hides the hint instead.
     */
    private void hideNoPlayHint() {
        if (!anchorOnMic && noPlayHintText != null && noPlayHintText.getVisibility() != View.VISIBLE) {
            noPlayHintText.setVisibility(View.VISIBLE);
            if (micManagerPopup != null && micManagerPopup.isShowing()) {
                micManagerPopup.dismiss();
            }
        } else {
            if (anchorOnMic && noPlayHintText != null) {
                noPlayHintText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With the camera on a click turns it off; with it off the beauty panel opens, and its
     * onOpenCamera callback is what finally calls toggleCamera.
     */
    private void toggleCameraOrBeauty() {
        if (cameraOpen) {
            toggleCamera();
        } else {
            //打开美颜
            if (beautyPopup != null) {
                beautyPopup.refreshIfShown();
                beautyPopup.showAtCenter();
            }
        }
    }

    /**
     * A viewer who is not on mic leaves at once, stopping the host stream, publishing and every
     * seat stream and destroying the SDK; owners and on-mic users must confirm in a leave dialog
     * first.
     */
    private void exitRoom() {
        if (!isOwnRoom && applyType != 2) {//观众
            if (streamController != null) {
                if (!isOwnRoom) {
                    streamController.stopPlayStream(anchorStreamSid);
                }
                streamController.stopPublishingStream();
                List<StreamBean> lists = streamAdapter.getLists();
                // Every seat with a non-empty stream id is stopped, including beans left from
                // earlier position changes.
                for (StreamBean streamBean : lists) {
                    if (!TextUtils.isEmpty(streamBean.getStreamSid())) {
                        streamController.stopPlayStream(streamBean.getStreamSid());
                    }
                }
                streamController.destroyZegoSdk();
            }
            releaseStream();
            getActivity2().finish();
        } else {
            // The confirm path stops the same streams but relies on releaseStream to release the
            // controller.
            ChatRoomLeaveMicFragment dialog = ChatRoomLeaveMicFragment.newInstance();
            dialog.show(getActivity2().getSupportFragmentManager(), "");
            dialog.setListener(new ChatRoomLeaveMicFragment.LeaveMicListener() {
                @Override
                public void onConfirm() {
                    dialog.dismissAllowingStateLoss();
                    if (streamController != null) {
                        streamController.stopPlayStream(anchorStreamSid);
                        streamController.stopPublishingStream();
                        List<StreamBean> lists = streamAdapter.getLists();
                        for (StreamBean streamBean : lists) {
                            if (!TextUtils.isEmpty(streamBean.getStreamSid())) {
                                streamController.stopPlayStream(streamBean.getStreamSid());
                            }
                        }
                    }
                    releaseStream();
                    getActivity2().finish();
                }

                @Override
                public void onCancel() {
                    dialog.dismissAllowingStateLoss();
                }
            });
        }
    }

    private void showMicManagerPopup() {
        // Runs after layout via post so the entry has real coordinates; x is the entry's right
        // edge in window coordinates, y its top.
        RelativeLayout micManagerLayout = findView(R.id.rl_mic_manager);
        micManagerLayout.post(() -> {
            int[] location = new int[2];
            micManagerLayout.getLocationInWindow(location);
            int x = location[0] + micManagerLayout.getWidth();
            int y = location[1];
            View parent = findView(android.R.id.content);
            // A new popup is created on every call, replacing the field's previous instance.
            micManagerPopup = new MicManagerPopup(getContext(), parent, x, y);
            micManagerPopup.setOutsideTouchable(true);
            micManagerPopup.setFocusable(false);
            micManagerPopup.showAtCenter();
        });
    }

    private void scheduleRemindPopup() {
        // After one second the reminder shows, a "shown" flag is saved under is_remind_chat_mic,
        // and the ten-second auto-dismiss starts.
        remindRunnable = new Runnable() {
            @Override
            public void run() {
                showMicManagerPopup();
                PreferenceUtils.getInstance("Constant")
                        .putBoolean3("is_remind_chat_mic", true);
                startRemindTimer();
            }
        };
        if (mainHandler != null) {
            mainHandler.postDelayed(remindRunnable, 1000);
        }
    }

    /**
     * Arms a 60-second connect timeout; repeated calls while one is pending return early.
     */
    private void startApplyTimeout() {
        if (connectTimeoutStarted) {
            return;
        }
        connectTimeoutStarted = true;
        if (runnableConnectTimeout == null) {
            runnableConnectTimeout = () -> {
                // For a non-owner the timeout clears the own grid seat, shows a failure toast,
                // resets applyType and publishing, stops publishing and redraws the buttons.
                if (!isOwnRoom) {
                    //去掉流
                    int index = findStreamIndexByUid(UserInfoCache.getUidOrZero());
                    // -1 means the user has no grid seat; the seat reset is then skipped but the
                    // rest of the cleanup still runs.
                    if (index != -1) {
                        streamAdapter.getLists().get(index).micStatus = 0;
                        streamAdapter.notifyItemChanged(index);
                    }
                    ToastUtils.showNormal("连接失败");
                    applyType = 0;
                    publishing = false;
                    if (streamController != null) {
                        streamController.stopPublishingStream();
                    }
                    refreshMicButtons();
                } else {
                    // For the owner a failed connection ends the room screen.
                    releaseStream();
                    getActivity2().finish();
                }
            };
        }
        if (mainHandler != null) {
            // Removing before posting keeps at most one copy queued.
            mainHandler.removeCallbacks(runnableConnectTimeout);
            mainHandler.postDelayed(runnableConnectTimeout, 60 * 1000);
        }
    }

    /**
     * Only clears the guard and hands the runnable to ThreadUtils.cancel; nothing is done if no
     * timeout was started.
     */
    private void cancelApplyTimeout() {
        if (connectTimeoutStarted) {
            connectTimeoutStarted = false;
            ThreadUtils.cancel(runnableConnectTimeout);
        }
    }

    private void bindPhone() {
        // Users for whom isCurrentUserAuthFlag1 holds get the certification web page; all others
        // go to the mobile-verification screen with type 1 and mode 0.
        if (UserInfoCache.isCurrentUserAuthFlag1()) {
            BrowserService browserService = (BrowserService) ARouter.getInstance()
                    .build("/app/browser/activity/service").navigation();
            browserService.openUrl(getActivity2(), WebLinks.H5Urls.getCertUrlWithFlag(), 1);
        } else {
            ARouter.getInstance().build("/login/verify_mobile").withInt("VerifyMobileActivity:KEY_TYPE", 1)
                    .withInt("VerifyMobileActivity:KEY_MODE", 0)
                    .withString("VerifyMobileActivity:KEY_TITLE", "绑定手机")
                    .navigation();
        }
    }

    /**
     * Owners and managers fetch the applicant count with applyMicWithSlot(1, 10), which later
     * reaches showMicUser; others just redraw the entry for their applyType.
     */
    private void refreshMicButtons() {
        if ((isOwnRoom || managerRole == 1) && presenter != null) {
            presenter.applyMicWithSlot(String.valueOf(anchorUid), roomIdStr, 1, 10);
        } else {
            updateMicEntry(applyType, 0);
        }
        if (leaveMicButton == null) {
            leaveMicButton = findView(R.id.ib_bottom_leave_mic);
        }
        if (cameraButton == null) {
            cameraButton = findView(R.id.ib_bottom_camera);
        }
        // The mic button gets its click listener only here, when it is first looked up lazily.
        if (micButton == null) {
            micButton = findView(R.id.ib_bottom_mike);
            micButton.setOnClickListener(this);
        }
        // On mic (applyType 2) the camera and mic buttons are shown and the shared bottom menu is
        // disabled; in any other state they are hidden and the menu is enabled.
        if (applyType == 2) {//已上麦
            if (leaveMicButton != null && leaveMicButton.getVisibility() != View.VISIBLE) {
                leaveMicButton.setOnClickListener(this);
            }
            if (cameraButton != null && cameraButton.getVisibility() != View.VISIBLE) {
                cameraButton.setVisibility(View.VISIBLE);
            }
            if (micButton != null && micButton.getVisibility() != View.VISIBLE) {
                micButton.setVisibility(View.VISIBLE);
            }
            BottomMenuContract.View2 parent = getController(BottomMenuContract.View2.class);
            if (parent != null) {
                parent.setMenuEnabled(false);
            }
        } else {
            if (leaveMicButton != null && leaveMicButton.getVisibility() != View.VISIBLE) {

            }
            if (cameraButton != null && cameraButton.getVisibility() == View.VISIBLE) {
                cameraButton.setVisibility(View.GONE);
            }
            if (micButton != null && micButton.getVisibility() == View.VISIBLE) {
                micButton.setVisibility(View.GONE);
            }
            BottomMenuContract.View2 parent = getController(BottomMenuContract.View2.class);
            if (parent != null) {
                parent.setMenuEnabled(true);
            }
        }
    }

    /**
     * Registers for EventBus events (unregistered in onDestroy) and takes the RoomViewModel scoped
     * to the activity.
     */
    @Override
    protected void initialize() {
        super.initialize();
        EventBus.getDefault().register(this);
        roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
    }

    @Override
    public void initViews() {
        closePlayPopupView = findView(R.id.close_play_popup_view);
        anchorAvatarView = findView(R.id.anchor_avatar);
        heatText = findView(R.id.heat);
        diamondText = findView(R.id.get_diamond);
        liveTimeText = findView(R.id.live_time);
        backMainButton = findView(R.id.back_main_page);
        mLoadingBgView = findView(R.id.loading_bg_view);
        mMicManagerLayout = findView(R.id.rl_mic_manager);
        followButton = findView(R.id.btn_follow);
        cameraAddButton = findView(R.id.camera_add);
        mAnchorIconView = findView(R.id.iv_anchor_icon);
        mAnchorNickText = findView(R.id.tv_anchor_nick);
        mTopAnchorLayout = findView(R.id.rl_chat_top_achor);
        mAnchorAvatarLayout = findView(R.id.fl_anchor_avatar);
        noPlayHintText = findView(R.id.txt_holder_no_play);
        mAnchorDiamondView = findView(R.id.homeowners_diamond_num);
        imgAnchorAvatarCenter = findView(R.id.circle_img_anchor_avatar_center);
        imgAnchorAvatarCenterLayer = findView(R.id.circle_img_anchor_avatar_center_layer);
        imgAnchorVoiceCenterWave1 = findView(R.id.img_anchor_voice_center_wave1);
        imgAnchorVoiceCenterWave2 = findView(R.id.img_anchor_voice_center_wave2);
        rlAnchorVoiceMicTagOpen = findView(R.id.rl_anchor_voice_mic_tag_open);
        progressBarAnchorVoice = findView(R.id.progress_bar_anchor__center_voice);
        flAnchorCenterVoice = findView(R.id.fl_anchor_center_voice);
        flAnchorCenterExpression = findView(R.id.fl_anchor_center_expression);
        imgAnchorExpression = findView(R.id.iv_anchor_expression);
        flAnchorMicTagOpenParent = findView(R.id.fl_anchor_mic_tag_open_parent);
        rlAnchorMicTagOpen = findView(R.id.rl_anchor_mic_tag_open);
        imgAnchorMicTagClose = findView(R.id.img_anchor_mic_tag_close);
        anchorProgressBarVoice = findView(R.id.progress_bar_anchor_voice);
        titleText = findView(R.id.txt_mic_manager_tag_title);
        subtitleText = findView(R.id.txt_mic_manager_tag_content);
        // The presenter is created here, so presenter calls made before initViews are skipped by
        // their null checks.
        presenter = new ChatRoomStreamPresenter(this, roomViewModel);
        leaveMicButton = findView(R.id.ib_bottom_leave_mic);
        cameraButton = findView(R.id.ib_bottom_camera);
        micButton = findView(R.id.ib_bottom_mike);
        initStreamRecycler();

        findView(R.id.iv_float_close).setOnClickListener(this);
        mMicManagerLayout.setOnClickListener(this);
        noPlayHintText.setOnClickListener(this);
        // The loading background stays only for password rooms, until showMicTip hides it.
        if (this.roomType != 1) {
            mLoadingBgView.setVisibility(View.GONE);
        }
        if (followButton != null) {
            followButton.setOnClickListener(this);
        }
        if (cameraAddButton != null) {
            cameraAddButton.setOnClickListener(this);
        }
        if (mTopAnchorLayout != null) {
            mTopAnchorLayout.setOnClickListener(this::onClick);
        }
        // Initial entry text; updateMicEntry replaces it, with the real applicant count for owners
        // and managers.
        if ((isOwnRoom || managerRole == 1)) {
            titleText.setText("连麦管理");
            subtitleText.setText("2人申请");
        } else {
            titleText.setText("申请聊天");
            subtitleText.setText("免费聊天");
        }
        if (beautyPopup == null) {
            beautyPopup = new ChatroomBeautyFacePopup(getContext(), cameraButton);
        }
        // Slider changes go straight to the stream controller, so initViews must not run before
        // the controller exists.
        beautyPopup.setValueListener((type, value) -> {
            String logMsg = "type =" + type + "   value =" + value;
            streamController.setSMBeautyParam(type, value);
        });
        beautyPopup.setBeautyData(BeautyConfig.getSavedBeautyItems());
        beautyPopup.setStateListener((show, msg) -> {
        });
        beautyPopup.setFilterListener(typeFilter -> {
            String logMsg = "typeFilter == " + typeFilter;
            streamController.setFilterType(typeFilter);
        });
        beautyPopup.setAnchorListener(new ChatroomBeautyFacePopup.OnAnchorActionListener() {
            @Override
            public void onOpenCamera() {
                // Opening the camera from the panel closes the panel and clears its preview
                // container before toggleCamera starts the real preview.
                if (beautyPopup != null) {
                    beautyPopup.dismiss();
                    beautyPopup.clearAnchorContainer();
                }
                toggleCamera();
            }

            @Override
            public void onAddAnchor() {
                if (streamController != null) {
                    streamController.setFrontCam();
                }
            }

            @Override
            public void onAnchorViewReady(FrameLayout flAnchorLayout) {
                if (flAnchorLayout == null) {
                    return;
                }
                //设备就绪的时候添加view
                if (streamController != null) {
                    // Each ready call adds another SurfaceView to the panel's container and points
                    // the preview at it.
                    streamController.setCameraOpen(true);
                    SurfaceView anchorSurfaceView = new SurfaceView(getContext());
                    anchorSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    flAnchorLayout.addView(anchorSurfaceView);
                    streamController.setDisplayPreview(anchorSurfaceView);
                }
            }
        });
        // Without this registration no socket messages reach the onMessage handlers; onDestroy
        // unregisters.
        SocketManager.getInstance().register(this);
    }

    private void initStreamRecycler() {
        // Three columns, so the six placeholder seats form two rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        streamRecycler = findView(R.id.recycler_view_stream);
        streamRecycler.setLayoutManager(manager);
        streamAdapter = new ChatRoomStreamAdapter(getContext());
        streamRecycler.setAdapter(streamAdapter);
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) streamRecycler.getItemAnimator();
        // Change animations are turned off because seat items are rebound many times a second for
        // voice levels, and DefaultItemAnimator would otherwise cross-fade each change.
        itemAnimator.setSupportsChangeAnimations(false);
        streamAdapter.setListener(streamActionListener);
    }

    @Override
    public User getMicUser() {
        if (selfStreamRef != null && selfStreamRef.get() != null) {
            StreamBean streamBean = selfStreamRef.get();
            User user = new User(streamBean.getUid());
            user.setPortrait(streamBean.getPortrait());
            user.nickname = streamBean.getNickname();
            return user;
        }
        return new User(0);
    }

    //申请聊天接口成功回调
    @Override
    public void showMicPanel() {
        // Server accepted the application: the user is now waiting (applyType 1).
        ToastUtils.showNormal("申请聊天成功");
        applyType = 1;
    }

    @Override
    public void onDestroy() {
        // Unregisters from both buses so no events reach this controller after destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SocketManager.getInstance().unregister(this);
    }

    @Override
    public String getMicRoomName() {
        return roomIdStr;
    }

    /**
     * Resets and redraws the mic area in dependency order: mic closed via the presenter, host
     * surface and owner auto-publish, bottom buttons (which read micStreamActive), placeholder
     * seats before any updateStreamBean, then password or room info, then the owner's applicant
     * count.
     */
    public void reloadData() {
        if (presenter != null) {
            presenter.onMicClose();
        }
        initPushStream();
        updateBottomButtons();
        //空数据占坑
        initEmptyStreams();
        checkRoomPassword();
        if (isOwnRoom && presenter != null) {
            presenter.applyMicWithSlot(String.valueOf(anchorUid), roomIdStr, 1, 10);
        }
    }

    /**
     * 自己是否在主持位上连麦
     */
    public boolean isSelfOnMic() {
        // True only while on mic (applyType 2) and the host bean's uid is the current user, i.e.
        // the user sits on the host seat rather than a grid seat.
        boolean isOnMic = false;
        if (selfStreamRef != null && selfStreamRef.get() != null) {
            StreamBean streamBean = selfStreamRef.get();
            if (applyType == 2 && streamBean.getUid() == UserInfoCache.getUid()) {
                isOnMic = true;
            }
        }
        return isOnMic;
    }

    public void recreateStreamController() {
        // Rebuilds the stream controller with the same arguments and reloads the mic area; after
        // releaseStream has nulled the controller nothing happens.
        if (presenter != null) {
            presenter.onMicClose();
        }
        if (streamController != null) {
            streamController.release();
            streamController = new RoomStreamController(
                    getContext(),
                    zegoCallback,
                    null,
                    false,
                    isOwnRoom,
                    String.valueOf(roomIdStr));
            if (UserInfoCache.isLoggedIn()) {
                streamController.initZegoSdk(
                        Integer.toString(UserInfoCache.getUid()),
                        UserInfoCache.getNickname());
            } else {
                streamController.initZegoSdk(
                        String.valueOf(System.currentTimeMillis()),
                        String.valueOf(System.currentTimeMillis()));
            }
            // Beauty defaults and debug logging are reapplied because the new controller starts
            // with none of them.
            applyBeautyParams();
            if (!BaseApplication.isRelease()) {
                streamController.setZegoDebug(true);
            }
            reloadData();
        }
    }

    public void releaseStream() {
        // Releases the controller and, only when one existed, removes the connect timeout and
        // every pending bao-mic failure toast, then nulls mainHandler so later posts are skipped.
        if (streamController != null) {
            streamController.release();
            streamController = null;
            if (mainHandler != null) {
                mainHandler.removeCallbacks(runnableConnectTimeout);
            }
            if (pendingMicRunnables != null) {
                for (Map.Entry<Integer, Runnable> entry : pendingMicRunnables.entrySet()) {
                    mainHandler.removeCallbacks(entry.getValue());
                }
                pendingMicRunnables.clear();
            }
            mainHandler = null;
        }
        if (streamAdapter != null) {
            // Adapter timers are cancelled even when the controller was already released.
            streamAdapter.cancelTimers();
        }
    }

    @Override
    public List<StreamBean> getStreamList() {
        if (streamAdapter != null && streamAdapter.getLists() != null) {
            return streamAdapter.getLists();
        }
        return new ArrayList<>();
    }

    /**
     * Camera button: users who fail the isCurrentUserAuthFlag2 check get a verification dialog;
     * otherwise an open camera is turned off directly, while turning it on first needs camera and
     * audio permission.
     */
    @SuppressLint("CheckResult")
    public void onCameraClick() {
        //未实名认证
        if (!UserInfoCache.isCurrentUserAuthFlag2()) {
            // Confirming the dialog leads to bindPhone; cancelling only closes it.
            ChatRoomUserRealNameAutherDialogFragment realNameAutherDialog = ChatRoomUserRealNameAutherDialogFragment.newInstance();
            realNameAutherDialog.show(getActivity2().getSupportFragmentManager(), "");
            realNameAutherDialog.setListener(new ChatRoomUserRealNameAutherDialogFragment.RealNameAutherListener() {
                @Override
                public void onConfirm() {
                    realNameAutherDialog.dismissAllowingStateLoss();
                    bindPhone();
                }

                @Override
                public void onCancel() {
                    realNameAutherDialog.dismissAllowingStateLoss();
                }
            });
            return;
        }

        // With the camera on no permission is needed; the click turns it off and is logged with
        // extra "2".
        if (cameraOpen) {
            toggleCameraOrBeauty();
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.type = "s";
            model.evid = 19000;
            model.evname = "chat_room";
            model.block = "chat_room_page";
            model.zone = "bottom";
            model.carrier = "camera";
            model.action = "click";
            model.verify = "19000_010";
            model.extra = "2";
            model.rid = "" + roomViewModel.getRoomId();
            DogCat.getInstance().trackByEvent(model);
            return;
        }

        //检测摄像头和麦克风
        new RxPermissions(getActivity2())
                .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                .subscribe(aBoolean -> {
                    // RxPermissions emits true only when both permissions are granted; then the
                    // beauty panel opens.
                    if (aBoolean) {
                        toggleCameraOrBeauty();
                    } else {
                        ToastUtils.showNormal(getActivity2(), getActivity2().getString(R.string.camera_permission_denied));
                    }
                }, throwable -> ToastUtils.showNormal(getActivity2(), getActivity2().getString(R.string.camera_permission_denied)));

        // Logged with extra "1" as soon as the request is made, before the user answers it.
        LogEventModel model = new LogEventModel();
        model.new_flag = 1;
        model.type = "s";
        model.evid = 19000;
        model.evname = "chat_room";
        model.block = "chat_room_page";
        model.zone = "bottom";
        model.carrier = "camera";
        model.action = "click";
        model.verify = "19000_010";
        model.extra = "1";
        model.rid = "" + roomViewModel.getRoomId();
        DogCat.getInstance().trackByEvent(model);
    }

    public void toggleMic() {
        //打开语音
        if (voiceOpen) {
            // Flips the local mic flag; the icon, engine mic and server report (type 1) follow.
            voiceOpen = false;
        } else {
            voiceOpen = true;
        }
        if (micButton != null) {
            micButton.setBackgroundResource(voiceOpen ? R.drawable.icon_chatroom_bottom_menu_voice : R.drawable.icon_chatroom_bottom_menu_voice_close);
        }
        streamController.setMicOpen(voiceOpen);
        if (presenter != null) {
            presenter.applyMicWithPassword(String.valueOf(anchorUid), roomIdStr, voiceOpen ? "open" : "close", 1);
        }
        //上麦期间本地
        boolean isOnMic = false;
        // Same test as isSelfOnMic: on mic with the host bean's uid equal to the current user.
        if (selfStreamRef != null && selfStreamRef.get() != null) {
            StreamBean streamBean = selfStreamRef.get();
            if (applyType == 2 && streamBean.getUid() == UserInfoCache.getUid()) {
                isOnMic = true;
            }
        }
        // On the host seat the corner tags and centre voice indicator follow the new state.
        if (isOnMic) {
            if (voiceOpen) {
                rlAnchorMicTagOpen.setVisibility(View.VISIBLE);
                imgAnchorMicTagClose.setVisibility(View.GONE);
            } else {
                rlAnchorMicTagOpen.setVisibility(View.GONE);
                imgAnchorMicTagClose.setVisibility(View.VISIBLE);
            }
            selfStreamRef.get().voiceStatus = voiceOpen ? "open" : "close";
            setAnchorVoiceVisible(voiceOpen);
        } else {//麦下列表
            // Otherwise the own grid seat, if any, gets the new status and a payload refresh.
            int position = findStreamIndexByUid(UserInfoCache.getUidOrZero());
            if (position != -1 && streamAdapter != null) {
                StreamBean s = streamAdapter.getLists().get(position);
                s.voiceStatus = voiceOpen ? "open" : "close";
                streamAdapter.notifyItemChanged(position, R.id.rl_mic_tag_open);//局部刷新
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (roomClosing) {
            releaseStream();
            getActivity2().finish();
        } else {
            exitRoom();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Mic entry: owners and managers open the link manager (this controller receives its
        // close-mic callback); others apply, cancel or leave depending on applyType.
        if (id == R.id.rl_mic_manager) {
            if (isOwnRoom || managerRole == 1) {
                linkManagerDialog = ChatRoomLinkManagerDialogFragment.newInstance(String.valueOf(anchorUid),
                        String.valueOf(roomIdStr), roomIdStr);
                linkManagerDialog.show(getActivity2().getSupportFragmentManager(), "");
                linkManagerDialog.setListener(this);
            } else if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation(getActivity2(), REQUEST_LOGIN);
                return;
            } else if (applyType == 0) {//没申请
                new RxPermissions(getActivity2())
                        .request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                if (!isOwnRoom && managerRole != 1) {
                                    presenter.kickMic(String.valueOf(anchorUid), String.valueOf(roomIdStr), 1);
                                } else {
                                    presenter.inviteMic(String.valueOf(anchorUid), String.valueOf(roomIdStr), 0);
                                }
                            }
                        }, throwable -> ToastUtils.showNormal(getActivity2(), getActivity2().getString(R.string.camera_permission_denied)));
            } else if (applyType == 1) {//已申请
                // A new dialog is built on every click, so the isVisible check is always made on a
                // fresh instance.
                ChatRoomCancelApplyMicDialogFragment dialog = ChatRoomCancelApplyMicDialogFragment.newInstance();
                if (!dialog.isVisible()) {
                    dialog.show(getActivity2().getSupportFragmentManager(), "");
                    dialog.setListener(new ChatRoomCancelApplyMicDialogFragment.CancelApplyMicListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismissAllowingStateLoss();
                            // Confirming calls muteMic with 1; the server's ChatRoomCancel message
                            // then resets applyType to 0.
                            presenter.muteMic(String.valueOf(anchorUid), String.valueOf(roomIdStr), 1);
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismissAllowingStateLoss();
                        }
                    });
                }
            } else if (applyType == 2) {//连麦
                // On mic: publishing stops locally and the state returns to not applied; the
                // server's close-mic message updates the seats.
                publishing = false;
                applyType = 0;
                if (streamController != null) {
                    streamController.stopPublishingStream();
                }
            }
            // Logged for every entry click except when login was required.
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.type = "s";
            model.evid = 19000;
            model.evname = "chat_room";
            model.block = "chat_room_page";
            model.zone = "right_sidebar";
            model.carrier = "sqlt";
            model.action = "click";
            model.verify = "19000_007";
            model.rid = "" + roomViewModel.getRoomId();
            DogCat.getInstance().trackByEvent(model);
        } else if (id == R.id.iv_float_close) {
            exitRoom();
        } else if (id == R.id.ib_bottom_leave_mic) {//下麦
            publishing = false;
            applyType = 0;
            if (streamController != null) {
                streamController.stopPublishingStream();
            }
        } else if (id == R.id.btn_follow) {//关注
            if (!NetworkUtils.isConnected2()) {
                ToastUtils.showNormal(R.string.net_error);
                return;
            }
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation(getActivity2(), REQUEST_LOGIN);
                return;
            }
            if (followButton != null) {
                followButton.setVisibility(View.INVISIBLE);
            }
            if (presenter != null) {
                presenter.onMicStatusChanged(anchorUid);
            }
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.type = "s";
            model.evid = 19000;
            model.evname = "chat_room";
            model.block = "chat_room_page";
            model.zone = "follow_list";
            model.carrier = "follow";
            model.action = "click";
            model.verify = "19000_011";
            model.extra = "" + anchorUid;
            model.rid = "" + roomViewModel.getRoomId();
            DogCat.getInstance().trackByEvent(model);
        } else if (id == R.id.camera_add) {//切换摄像头
            if (streamController != null) {
                streamController.switchCamera();
            }
        } else if (id == R.id.rl_chat_top_achor) {
            // Opens the card of the host-seat occupant; the flag is true when a positive uid sits
            // there that differs from the room owner's uid.
            if (roomInfoModel != null && roomInfoModel.user != null) {
                if (selfStreamRef != null && selfStreamRef.get() != null) {
                    StreamBean streamBean = selfStreamRef.get();
                    User host = new User(streamBean.getUid());
                    host.setPortrait(streamBean.getPortrait());
                    host.nickname = streamBean.getNickname();
                    host.fromPosition = 1;
                    if (streamBean.getUid() > 0 && streamBean.getUid() != roomInfoModel.uid) {
                        openAnchorCard(host, true);
                    } else {
                        openAnchorCard(host, false);
                    }
                }
                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.type = "s";
                model.evid = 19000;
                model.evname = "chat_room";
                model.block = "chat_room_page";
                model.zone = "lm_list";
                model.carrier = "lm_box";
                model.action = "click";
                model.verify = "19000_008";
                model.extra = "2";
                model.rid = "" + roomViewModel.getRoomId();
                DogCat.getInstance().trackByEvent(model);
            }
        } else if (id == R.id.txt_holder_no_play) {//无人主持，申请上主持位
            if (ClickUtil2.isFastClick()) return;//快速点击处理
            // Only the owner and managers may take the host seat; managerRole 0 is refused with a
            // toast.
            if (!isOwnRoom && managerRole == 0) {
                ToastUtils.showNormal("只有管理才可上主持位");
                return;
            }
            new RxPermissions(getActivity2())
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            // Not applied or waiting: viewers call kickMic with 0, owners and
                            // managers inviteMic with 0; someone already on mic moves to rank 0
                            // with changeMicPosition.
                            if (applyType == 0 || applyType == 1) {
                                if (!isOwnRoom && managerRole != 1) {//普通观众申请上麦
                                    presenter.kickMic(String.valueOf(anchorUid), String.valueOf(roomIdStr), 0);
                                } else {
                                    presenter.inviteMic(String.valueOf(anchorUid), String.valueOf(roomIdStr), 0);
                                }
                            } else if (applyType == 2) {//连麦
                                presenter.changeMicPosition(String.valueOf(anchorUid), String.valueOf(roomIdStr), 0);
                            }
                        }
                    }, throwable -> ToastUtils.showNormal(getActivity2(), getActivity2().getString(R.string.camera_permission_denied)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectEvent event) {
        // On each ConnectEvent the presenter resets the gift values for this room.
        if (event == null) {
            return;
        }
        if (presenter != null) {
            presenter.resetGiftValue(String.valueOf(anchorUid), roomIdStr);
        }
    }

    @CallHandlerMethod
    public void onMessage(ManagerNotify managerNotify) {
        // Messages about other users are ignored; for the current user the room attributes are
        // stored and the role follows the status.
        if (managerNotify.user.uid == UserInfoCache.getUidOrZero()) {
            roomViewModel.setPendingCount(managerNotify.roomAttr.priv);
            roomViewModel.setRoomAttr(managerNotify.roomAttr);
            // Status 4 makes the user a manager and calls muteMic with 1; status -4 removes the
            // role; other values leave it unchanged before the entry is redrawn.
            if (managerNotify.status == 4) {
                managerRole = 1;
                if (presenter != null) {
                    presenter.muteMic(String.valueOf(anchorUid), String.valueOf(roomIdStr), 1);
                }
            } else if (managerNotify.status == -4) {
                managerRole = 0;
            }
            updateMicEntry(applyType, 0);
        }
    }

    @Override
    public void resetMicState() {
        ToastUtils.showNormal("关注成功");
    }

    @Override
    public void onCloseMic() {
        // Finds where the user sits: a grid seat by uid, or index 0 when the host bean is the
        // user.
        int index = findStreamIndexByUid(UserInfoCache.getUidOrZero());
        boolean useSelf = false;
        if (selfStreamRef != null && selfStreamRef.get() != null) {
            if (selfStreamRef.get().getUid() == UserInfoCache.getUidOrZero()) {
                useSelf = true;
            }
        }
        if (useSelf) {
            index = 0;
        }
        // Not seated anywhere: publishing is stopped anyway and a "not on a seat" toast is shown.
        if (index == -1) {
            if (streamController != null) {
                streamController.stopPublishingStream();
            }
            ToastUtils.showNormal("当前没在麦位上");
        } else {
            // Seated: the owner's auto-publish flag is cleared and publishing stops; applyType and
            // the success toast follow only when a controller exists.
            micStreamActive = false;
            if (streamController != null) {
                streamController.stopPublishingStream();
                applyType = 0;
                ToastUtils.showNormal("下麦成功");
            }
        }
    }

    @Override
    public void hideMicTip() {
        ToastUtils.showNormal("换位成功");
    }

    @Override
    public void refreshMicList() {
        // Owners republish with the stream id stored in "chat_room_push_url"; others ask the
        // presenter to open the mic.
        if (isOwnRoom) {
            SharedPreferences sp = getContext().getSharedPreferences("chat_room_push_url", Context.MODE_PRIVATE);
            String streamSid = sp.getString("stream_sid", "");
            streamController.startPublishStreaming(roomIdStr, streamSid, "");
        } else {
            presenter.onMicOpen();
        }
    }

    @Override
    public User getMicHost() {
        if (selfStreamRef != null && selfStreamRef.get() != null) {
            StreamBean streamBean = selfStreamRef.get();
            User user = new User(streamBean.getUid());
            user.setPortrait(streamBean.getPortrait());
            user.nickname = streamBean.getNickname();
            return user;
        }
        return new User(0);
    }

    @Override
    public boolean isMicOpen() {
        // True for owners and managers, the same role test used throughout for seat management.
        return isOwnRoom || managerRole == 1;
    }

    private void setVoiceProgress(int voice) {
        // The centre voice bar and waves are used only while the avatar is shown (camera off) and
        // the voice tag is visible.
        if (mAnchorAvatarLayout != null && mAnchorAvatarLayout.getVisibility() == View.VISIBLE) {
            if (rlAnchorVoiceMicTagOpen.getVisibility() == View.VISIBLE) {
                // The waves start on the first non-zero level and keep pulsing until
                // setAnchorVoiceVisible(false) clears voiceAnimating.
                if (voice != 0 && !voiceAnimating) {
                    imgAnchorVoiceCenterWave1.setVisibility(View.VISIBLE);
                    imgAnchorVoiceCenterWave2.setVisibility(View.VISIBLE);
                    startVoiceAnimation(imgAnchorVoiceCenterWave1, imgAnchorVoiceCenterWave2);
                    voiceAnimating = true;
                }
                // setProgress with animation exists only from API 24 (N); older versions set the
                // value directly.
                if (progressBarAnchorVoice != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBarAnchorVoice.setProgress(voice, true);
                } else if (progressBarAnchorVoice != null) {
                    progressBarAnchorVoice.setProgress(voice);
                }
            }
        }
    }

    /**
     * Linear search returning the first grid index whose uid matches, or -1; placeholders have uid
     * -1 and vacated seats uid 0, so a lookup with 0 matches a vacated seat.
     */
    private int findStreamIndexByUid(int uid) {
        List<StreamBean> lists = streamAdapter.getLists();
        for (int i = 0; i < lists.size(); i++) {
            StreamBean streamBean = lists.get(i);
            if (uid == streamBean.getUid()) {
                return i;
            }
        }
        return -1;
    }

    public void setAnchorVoiceVisible(boolean param) {
        // Shows or hides the avatar ring and voice tag; hiding also hides both waves and clears
        // voiceAnimating so the next sound restarts them.
        if (param) {
            if (imgAnchorAvatarCenterLayer != null) {
                imgAnchorAvatarCenterLayer.setVisibility(View.VISIBLE);
            }
            if (rlAnchorVoiceMicTagOpen != null) {
                rlAnchorVoiceMicTagOpen.setVisibility(View.VISIBLE);
            }
        } else {
            if (imgAnchorAvatarCenterLayer != null) {
                imgAnchorAvatarCenterLayer.setVisibility(View.GONE);
            }
            if (rlAnchorVoiceMicTagOpen != null) {
                rlAnchorVoiceMicTagOpen.setVisibility(View.GONE);
            }
            if (imgAnchorVoiceCenterWave1 != null && imgAnchorVoiceCenterWave2 != null) {
                imgAnchorVoiceCenterWave1.setVisibility(View.GONE);
                imgAnchorVoiceCenterWave2.setVisibility(View.GONE);
            }
            voiceAnimating = false;
        }
    }

    @Override
    public void showMicTip(String micTip) {
        // Password accepted: the loading cover goes, roomPwd becomes non-empty (falling back to
        // anchorStreamSid when the server sends nothing), and checkRoomPassword reruns with
        // roomType 0 to load the room.
        if (mLoadingBgView != null) {
            mLoadingBgView.setVisibility(View.GONE);
        }
        roomPwd = TextUtils.isEmpty(micTip) ? anchorStreamSid : micTip;
        if (pwdHintDialog != null) {
            pwdHintDialog.dismissAllowingStateLoss();
        }
        KeyboardUtil.hideKeyboard(getActivity2());
        roomType = 0;
        checkRoomPassword();
    }

    @Override
    public void showMicPassword(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showNormal(msg);
        }
    }

    @Override
    public void setMicRoomId(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showNormal(msg);
        }
    }

    @Override
    public void setMicRoomName(String msg) {
        String logMsg = "onUpdateRoomId,roomId=" + msg;
        // Owners keep the room id from preferences; only viewers adopt the server's id.
        if (!isOwnRoom) {
            this.roomIdStr = msg;
        }
    }

    @Override
    public void setMicStatus(String msg) {
        ToastUtils.showNormal(msg);
    }

    @Override
    public void setMicTitle(String msg) {
        // Plays the given stream as the host stream unless the user sits on the host seat, where
        // the local preview is shown instead.
        if (!isSelfOnMic()) {
            anchorStreamSid = msg;
            // A new surface is added only when the host layout is empty, so an existing surface is
            // reused.
            if (mAnchorSurfaceLayout != null && mAnchorSurfaceLayout.getChildCount() == 0) {
                mAnchorSurfaceLayout.removeAllViews();
                mAnchorSurfaceView = new SurfaceView(getContext());
                mAnchorSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mAnchorSurfaceLayout.addView(mAnchorSurfaceView);
            }
            if (mAnchorSurfaceView != null && streamController != null) {
                streamController.startPlayingStream(msg, mAnchorSurfaceView);
            }
        }
    }

    @Override
    public void setMicAnnounce(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showNormal(msg);
        }
    }

    @Override
    public void setMicOwner(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showNormal(msg);
        }
    }

    @Override
    public void setMicTip(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showNormal(msg);
        }
        // Clears publishing so a later accept or bao link can start publishing again.
        publishing = false;
    }

    @Override
    public void setMicNotice(String notice) {
        if (!TextUtils.isEmpty(notice)) {
            ToastUtils.showNormal(notice);
        }
    }

    @Override
    public void setMicCover(String url) {
        ToastUtils.showNormal(url);
    }

    @Override
    public void setMicUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            ToastUtils.showNormal(url);
        }
    }

    public boolean isCurrentStream(String streamId) {
        // Matches only the host seat's stream id; false while no host bean is held.
        return selfStreamRef != null
                && selfStreamRef.get() != null
                && selfStreamRef.get().getStreamSid().equals(streamId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateEvent stateEvent) {
        if (stateEvent == null) {
            return;
        }
        String logMsg = "onEvent(),eventId=" + stateEvent.state + ",isFollow=" + stateEvent.flag;
        //房主状态变化
        if (anchorUid == stateEvent.state) {
            if (followButton != null) {
                followButton.setVisibility(stateEvent.flag ? View.INVISIBLE : View.VISIBLE);
                return;
            }
        }
        int index = findStreamIndexByUid(stateEvent.state);
        if (index != -1) {
            streamAdapter.getLists().get(index).isFollow = stateEvent.flag;
            streamAdapter.notifyItemChanged(index, R.id.btn_stream_follow);
        }
    }

    private void updateMicEntry(int applyType, int totoal) {
        // Owners and managers see the applicant count, e.g. total 12 gives "12人申请" with "12人" in
        // red and the rest in grey; other users see text for their applyType.
        if ((isOwnRoom || managerRole == 1)) {
            titleText.setText("连麦管理");
            String newContent = String.format("%s人申请", totoal);
            SpannableString spannableString = new SpannableString(newContent);
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#FF2A5E"));
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#999999"));
            // The split point is the index of "人" plus one, so the number and that character form
            // the red span whatever the number of digits.
            spannableString.setSpan(span1, 0, newContent.indexOf("人") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(span2, newContent.indexOf("人") + 1, newContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            subtitleText.setText(spannableString);
            titleText.setTextColor(getContext().getResources().getColor(R.color.module_live_room_color_6F72F2));
            mMicManagerLayout.setBackgroundResource(R.drawable.bg_chat_room_mic_manager_new);
            titleText.setVisibility(View.VISIBLE);
            subtitleText.setVisibility(View.VISIBLE);
        } else {//普通用户入口变化
            // applyType 0 shows the apply text with a subtitle, 1 shows the waiting text, 2 shows
            // the end-chat text with the red background; other values change nothing.
            switch (applyType) {
                case 0://没申请
                    titleText.setVisibility(View.VISIBLE);
                    subtitleText.setVisibility(View.VISIBLE);
                    titleText.setText("申请聊天");
                    mMicManagerLayout.setBackgroundResource(R.drawable.bg_chat_room_mic_manager_new);
                    titleText.setTextColor(getContext().getResources().getColor(R.color.module_live_room_color_6F72F2));
                    subtitleText.setText("免费聊天");
                    break;
                case 1://已申请
                    titleText.setText("已申请");
                    mMicManagerLayout.setBackgroundResource(R.drawable.bg_chat_room_mic_manager_new);
                    titleText.setTextColor(getContext().getResources().getColor(R.color.module_live_room_color_6F72F2));
                    titleText.setVisibility(View.VISIBLE);
                    subtitleText.setVisibility(View.GONE);
                    break;
                case 2://连麦中
                    titleText.setText("结束连麦");
                    mMicManagerLayout.setBackgroundResource(R.drawable.bg_chat_room_mic_manager_new_f);
                    titleText.setTextColor(getContext().getResources().getColor(R.color.module_live_room_color_FF2A5E));
                    titleText.setVisibility(View.VISIBLE);
                    subtitleText.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * First grid index whose stream id equals the given one; empty ids and a missing list give -1.
     */
    private int getStreamIndexBySid(String streamSid) {
        List<StreamBean> lists = streamAdapter.getLists();
        if (!TextUtils.isEmpty(streamSid) && lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                if (streamSid.equals(lists.get(i).getStreamSid())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean isMicEnabled(int uid) {
        // True when the uid sits on any grid seat; the host seat is not checked.
        return findStreamIndexByUid(uid) != -1;
    }

    /**
     * Maps a slider value to the engine range: height / 100, or for items whose minimum is
     * negative (height + 100) / 2 / 100 with integer halving, e.g. 50 → 0.5, and -40 → 60 → 30 →
     * 0.3 or 25 → 125 → 62 → 0.62 for negative-minimum items.
     */
    public float getBeautyFloat(BeautyItem item) {
        int value = item.height;
        float result = value / 100.0F;
        if (item.minValue < 0.0F) {
            value += 100;
            result = value / 2 / 100.0F;
        }
        return result;
    }

    /**
     * 房主发起抱麦，用户倒计时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeatEvent seatBean) {
        // Arms a three-second "bao mic failed" toast; onMessage(ChatRoomOpenMic) cancels it when
        // it finds an entry under the opener's uid.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ToastUtils.showNormal("抱麦失败");
            }
        };
        if (mainHandler != null) {
            mainHandler.postDelayed(runnable, 3000);
            // Half a second after the toast time the map entry is dropped so the map does not
            // grow.
            mainHandler.postDelayed(() -> {
                if (pendingMicRunnables != null) {
                    pendingMicRunnables.remove(seatBean.seat);
                }
            }, 3500);
        }
        // The entry is stored even when mainHandler is null, in which case nothing was posted.
        if (pendingMicRunnables != null) {
            pendingMicRunnables.put(seatBean.seat, runnable);
        }
    }

    @Override
    public void updateStreamList(List<StreamBean> streamList) {
        // Fills seats from a server stream list once the SDK is logged into the room; a login
        // failure leaves the seats unchanged.
        if (streamController == null || streamList == null) {
            return;
        }
        streamController.loginZegoRoom(new ZegoLoginRoomListener() {
            @Override
            public void onLoginSuccess() {
                for (int i = 0; i < streamList.size(); i++) {
                    StreamBean temp = streamList.get(i);
                    // Rank 0 is the host seat; actionType "open" means its camera is on.
                    if (temp.getRank() == 0) {//房主
                        if ("open".equals(temp.actionType)) {
                            temp.cameraStatus = 1;
                            temp.isFirstFrame = true;
                        }
                        // The host bean becomes the list's own object, so later changes through
                        // selfStreamRef affect that instance.
                        selfStreamRef = new SoftReference<>(temp);
                        noPlayHintText.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(temp.getPortrait())) {
                            mAnchorIconView.setImageErrorHolder(R.drawable.icon_chat_room_no_play);
                            mAnchorIconView.setImageURI(Uri.parse(temp.getPortrait()));
                            ImageLoader3.display(temp.getPortrait(), R.drawable.module_live_room_voice_dafualt_img, imgAnchorAvatarCenter);
                        }
                        if (mAnchorNickText != null && !TextUtils.isEmpty(temp.getNickname())) {
                            mAnchorNickText.setText(temp.getNickname());
                        }
                        if (mAnchorDiamondView != null) {
                            mAnchorDiamondView.setText(String.valueOf(temp.starmove));
                        }
                        // Viewers see the host's video instead of the avatar when its camera is
                        // on.
                        if (!isOwnRoom && "open".equals(temp.actionType)) {
                            if (mAnchorAvatarLayout != null)
                                mAnchorAvatarLayout.setVisibility(View.INVISIBLE);
                            if (rlAnchorMicTagOpen != null)
                                rlAnchorMicTagOpen.setVisibility(View.VISIBLE);
                            if (flAnchorMicTagOpenParent != null)
                                flAnchorMicTagOpenParent.setVisibility(View.VISIBLE);
                            temp.cameraStatus = 1;
                        }
                        if ("open".equals(temp.voiceStatus)) {
                            setAnchorVoiceVisible(true);
                        } else {
                            setAnchorVoiceVisible(false);
                        }
                        if (cameraAddButton != null) {
                            cameraAddButton.setVisibility(View.INVISIBLE);
                        }
                        // Starts playing the host stream unless the user sits on the host seat.
                        setMicTitle(temp.getStreamSid());
                    } else {//麦序
                        // Guest seats take camera state from actionType and are copied into the
                        // placeholder at rank - 1.
                        if ("open".equals(temp.actionType)) {
                            temp.isFirstFrame = true;
                            temp.cameraStatus = 1;
                        } else {
                            temp.isFirstFrame = false;
                            temp.cameraStatus = 0;
                        }
                        updateStreamBean(temp);
                    }
                }
                // One full refresh after all seats are copied.
                streamAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoginFail(int errorCode) {
            }
        });
    }

    @CallHandlerMethod
    public void onMessage(ChatNotify chatBean) {
        // Only messages of the special expression type are handled; messages without a user are
        // dropped.
        if (chatBean.type == TextStyleConfig.specialCode) {
            if (chatBean.user == null) return;
            if (selfStreamRef != null
                    && selfStreamRef.get() != null
                    && selfStreamRef.get().getUid() == chatBean.user.uid) {
                // The host seat shows the animation itself; grid seats get flags the adapter reads
                // when it rebinds the expression view.
                flAnchorCenterExpression.setVisibility(View.VISIBLE);
                showChatExpression(chatBean, imgAnchorExpression);
            } else {
                List<StreamBean> lists = streamAdapter.getLists();
                for (int i = 0; i < lists.size(); i++) {
                    StreamBean s = lists.get(i);
                    if (chatBean.user.uid == s.getUid()) {
                        s.hasExpression = true;
                        s.expId = chatBean.pic;
                        // The random result is kept only when the message carries one, so an older
                        // value can remain on the bean.
                        if (chatBean.randomResult != null) {
                            s.randomResult = chatBean.randomResult;
                        }
                        streamAdapter.notifyItemChanged(i, R.id.iv_anchor_expression);
                    }
                }
            }
        }
    }

    /**
     * 主播点击事件处理
     */
    private void openAnchorCard(User user, boolean isOwner) {
        // Logs the click and hands the user and all grid seats to the parent's user-stream view.
        LogUtil.Logger.info("点击主播");
        // Needs a parent that implements GiftBagListContract.GiftListUserView; without one the click
        // does nothing.
        GiftBagListContract.GiftListUserView parent = getController(GiftBagListContract.GiftListUserView.class);
        if (parent != null && streamAdapter != null && streamAdapter.getLists() != null) {
            parent.showUserStreams(user, streamAdapter.getLists(), isOwner);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchStateEvent switchStateEvent) {
        // Each SwitchStateEvent rebuilds the stream controller and reloads the mic area.
        recreateStreamController();
    }

    @Override
    public void showMicError(int anchoruid, String anchorname, String anchoravatar) {
        // Stores the anchor's name and avatar and, when the anchor is the room anchor, makes a
        // host bean from them with the current anchorStreamSid.
        this.anchorName = anchorname;
        this.anchorAvatarUrl = anchoravatar;
        // Viewers in a room without a host on mic get the entry redrawn.
        if (!anchorOnMic && !isOwnRoom) {
            updateMicEntry(applyType, 0);
        }
        StreamBean streamBean = new StreamBean();
        streamBean.setUid(anchoruid);
        streamBean.setNickname(anchorname);
        streamBean.setPortrait(anchoravatar);
        streamBean.setStreamSid(anchorStreamSid);
        if (anchoruid == anchorUid) {//房主状态
            selfStreamRef = new SoftReference<>(streamBean);
        }
    }

    @CallHandlerMethod
    public void onMessage(final ChatRoomPrepareCloseMic chatRoomPrepareCloseMic) {
        // Any open "brought on mic" dialog is closed first.
        if (upMicDialog != null && upMicDialog.getDialog() != null) {
            upMicDialog.dismissAllowingStateLoss();
        }
        // Only the targeted non-owner reacts: msgType 1 gets the "removed by owner" toast, any
        // other value the "carried off mic" toast, and publishing stops.
        if (!isOwnRoom && chatRoomPrepareCloseMic.toUid == UserInfoCache.getUid()) {
            if (chatRoomPrepareCloseMic.msgType == 1) {
                ToastUtils.showNormal("您被房主下麦");
            } else {
                ToastUtils.showNormal("你已被抱下麦");
            }
            if (streamController != null) {
                streamController.stopPublishingStream();
            }
        }
    }

    @Override
    public void showMicUser(ChatRoomMicUserDTO alluserDTO) {
        // Only owners and managers show the applicant total; it is drawn with the not-applied
        // layout.
        if ((isOwnRoom || managerRole == 1)) {
            if (alluserDTO != null) {
                updateMicEntry(0, alluserDTO.total);
            }
        }
    }

    /**
     * Copies a seat's data into the existing bean instead of replacing it, so the adapter list and
     * selfStreamRef keep their objects; rank 0 goes to the host bean, rank n to grid index n - 1,
     * e.g. rank 3 fills index 2.
     */
    private void updateStreamBean(StreamBean newStreamBean) {
        List<StreamBean> lists = streamAdapter.getLists();
        // Nothing happens before the placeholder seats exist.
        if (lists.size() > 0 && newStreamBean != null) {
            if (newStreamBean.getRank() == 0) {
                // A cleared host bean is recreated so a user moving onto the host seat always has
                // one to fill.
                if (selfStreamRef == null || selfStreamRef.get() == null) {
                    selfStreamRef = new SoftReference<>(new StreamBean());
                }
                if (selfStreamRef != null && selfStreamRef.get() != null) {
                    StreamBean streamBean = selfStreamRef.get();
                    streamBean.micStatus = 1;
                    streamBean.setUid(newStreamBean.getUid());
                    streamBean.setRank(newStreamBean.getRank());
                    streamBean.setStreamSid(newStreamBean.getStreamSid());
                    streamBean.setNickname(newStreamBean.getNickname());
                    streamBean.setPortrait(newStreamBean.getPortrait());
                    streamBean.isUpdateStream = true;
                    streamBean.isFirstFrame = newStreamBean.isFirstFrame;
                    streamBean.starmove = newStreamBean.starmove;
                    streamBean.cameraStatus = newStreamBean.cameraStatus;
                    // Follow state comes from the local follow cache rather than the incoming
                    // bean.
                    streamBean.isFollow = UserInfoCache.isFollowedId(String.valueOf(newStreamBean.getUid()));
                    streamBean.voiceStatus = newStreamBean.voiceStatus;
                }
            } else {
                // The rank is checked against the size of streams before reading the adapter list
                // at that index.
                int newBeanRank = newStreamBean.getRank() - 1;
                if (newBeanRank < streams.size()) {
                    StreamBean streamBean = lists.get(newBeanRank);
                    streamBean.micStatus = 1;
                    streamBean.setUid(newStreamBean.getUid());
                    streamBean.setRank(newStreamBean.getRank());
                    streamBean.setStreamSid(newStreamBean.getStreamSid());
                    streamBean.setNickname(newStreamBean.getNickname());
                    streamBean.setPortrait(newStreamBean.getPortrait());
                    streamBean.isUpdateStream = true;
                    streamBean.isFirstFrame = newStreamBean.isFirstFrame;
                    streamBean.starmove = newStreamBean.starmove;
                    streamBean.cameraStatus = newStreamBean.cameraStatus;
                    streamBean.isFollow = UserInfoCache.isFollowedId(String.valueOf(newStreamBean.getUid()));
                    streamBean.voiceStatus = newStreamBean.voiceStatus;
                }
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(ChatRoomApply chatRoomApply) {
        // Owners and managers refresh on any application; a viewer reacts only to its own, which
        // moves it to waiting.
        if (isOwnRoom || managerRole == 1) {
            refreshMicButtons();
        } else {
            if (!isOwnRoom && chatRoomApply.userInfo != null && UserInfoCache.getUid() == chatRoomApply.userInfo.uid) {
                applyType = 1;
                refreshMicButtons();
            }
        }
    }

    @Override
    public void showLiveStream(LiveStreamData data) {
        // Non-owners start publishing with the stream id the server assigned; a null result is
        // ignored.
        if (data == null) {
            return;
        }
        if (!isOwnRoom) {
            streamController.startPublishStreaming(roomIdStr, data.stream_sid, "");
        }
    }

    public void updateAnchorStream(StreamBean s) {
        // A null bean empties the host seat and shows the no-host hint; otherwise the host views
        // are filled from the bean.
        if (s == null) {
            noPlayHintText.setVisibility(View.VISIBLE);
        } else {
            noPlayHintText.setVisibility(View.INVISIBLE);
            // Taken before the views change, so the camera-switch button and preview setup only
            // apply when the user sits on the host seat.
            boolean curStream = isSelfOnMic();
            if (!TextUtils.isEmpty(s.getPortrait())) {
                ImageLoader3.display(s.getPortrait(), R.drawable.icon_chat_room_no_play, mAnchorIconView);
                ImageLoader3.display(s.getPortrait(), R.drawable.module_live_room_voice_dafualt_img, imgAnchorAvatarCenter);
            }
            if (mAnchorDiamondView != null) {
                mAnchorDiamondView.setText(String.valueOf(s.starmove));
            }
            if (mAnchorNickText != null && !TextUtils.isEmpty(s.getNickname())) {
                mAnchorNickText.setText(s.getNickname());
            }
            // Video shows when actionType is "open" or cameraStatus is 1; otherwise the avatar and
            // centre voice area show.
            if ("open".equals(s.actionType) || 1 == s.cameraStatus) {
                if (mAnchorAvatarLayout != null)
                    mAnchorAvatarLayout.setVisibility(View.INVISIBLE);
                if (rlAnchorMicTagOpen != null)
                    rlAnchorMicTagOpen.setVisibility(View.VISIBLE);
                if (flAnchorMicTagOpenParent != null)
                    flAnchorMicTagOpenParent.setVisibility(View.VISIBLE);
                if (curStream) {
                    cameraAddButton.setOnClickListener(this);
                    cameraAddButton.setVisibility(View.VISIBLE);
                }
            } else {
                mAnchorAvatarLayout.setVisibility(View.VISIBLE);
                cameraAddButton.setOnClickListener(null);
                cameraAddButton.setVisibility(View.INVISIBLE);
                flAnchorMicTagOpenParent.setVisibility(View.GONE);
                flAnchorCenterVoice.setVisibility(View.VISIBLE);
            }
            if ("open".equals(s.voiceStatus)) {
                setAnchorVoiceVisible(true);
            } else {
                setAnchorVoiceVisible(false);
            }
            // The follow button shows only to other users who do not already follow the room
            // anchor.
            if (anchorUid != UserInfoCache.getUid() && !UserInfoCache.isFollowedId(String.valueOf(anchorUid))) {
                followButton.setVisibility(View.VISIBLE);
                followButton.setOnClickListener(this);
            } else {
                followButton.setVisibility(View.INVISIBLE);
            }
            // The host seat user gets a fresh surface with the local preview; others play the
            // bean's stream via setMicTitle.
            if (curStream) {
                streamController.setCameraOpen(s.cameraStatus == 1);
                if (mAnchorSurfaceLayout != null) {
                    mAnchorSurfaceLayout.removeAllViews();
                    mAnchorSurfaceView = new SurfaceView(getContext());
                    mAnchorSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mAnchorSurfaceLayout.addView(mAnchorSurfaceView);
                    streamController.setDisplayPreview(mAnchorSurfaceView);
                }
            } else {
                setMicTitle(s.getStreamSid());
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(ChatRoomAccept chatRoomAccept) {
        // A normal accept keeps the mic on after joining (micJoinMode 0).
        micJoinMode = 0;
        int uid = UserInfoCache.getUidOrZero();
        // Owners only refresh; the accepted non-owner starts publishing once, guarded by
        // publishing.
        if (isOwnRoom) {
            refreshMicButtons();
        } else if (!isOwnRoom && null != chatRoomAccept.userInfo && uid == chatRoomAccept.userInfo.uid && !publishing) {
            //非房主打开推流
            presenter.onMicOpen();
            publishing = true;
        }
    }

    @CallHandlerMethod
    public void onMessage(ChatRoomBaoLink linkPos) {
        // Being carried onto a seat sets micJoinMode 1, so the open-mic handler starts this user
        // muted and shows the notice dialog.
        micJoinMode = 1;
        int uid = UserInfoCache.getUidOrZero();
        if (isOwnRoom) {
            refreshMicButtons();
        } else if (!isOwnRoom && null != linkPos.userInfo && uid == linkPos.userInfo.uid && !publishing) {
            //非房主打开推流
            presenter.onMicOpen();
            publishing = true;
        }
    }

    @CallHandlerMethod
    public void onMessage(ChatRoomRefuse chatRoomRefuse) {
        // Owners refresh on any refusal; a refused viewer goes back to not applied.
        if (isOwnRoom) {
            refreshMicButtons();
        } else if (!isOwnRoom && null != chatRoomRefuse.userInfo && UserInfoCache.getUid() == chatRoomRefuse.userInfo.uid) {
            applyType = 0;
            refreshMicButtons();
        }
    }

    @CallHandlerMethod
    public void onMessage(ChatRoomCancel chatRoomCancel) {
        // Owners and managers refresh; a viewer whose own application was cancelled goes back to
        // not applied.
        if (isOwnRoom || managerRole == 1) {
            refreshMicButtons();
        } else {
            if (!isOwnRoom && chatRoomCancel.userInfo != null && UserInfoCache.getUid() == chatRoomCancel.userInfo.uid) {
                applyType = 0;
                refreshMicButtons();
            }
        }
    }

    //房主邀请上麦
    @CallHandlerMethod
    public void onMessage(ChatRoomInvite chatRoomInvite) {
        // Invitation from the host: accepting calls applyMic with 1, refusing calls unmuteMic with
        // 1.
        if (upMicInviteDialog == null) {
            upMicInviteDialog = ChatRoomAnchorInvateMicDialogFragment.newInstance();
        }
        if (!upMicInviteDialog.isVisible()) {
            upMicInviteDialog.show(getActivity2().getSupportFragmentManager(), "");
            upMicInviteDialog.setListener(new ChatRoomAnchorInvateMicDialogFragment.InviteMicListener() {
                @Override
                public void onAccept() {
                    upMicInviteDialog.dismissAllowingStateLoss();
                    if (presenter != null) {
                        presenter.applyMic(String.valueOf(anchorUid), roomIdStr, 1);
                    }
                }

                @Override
                public void onRefuse() {
                    upMicInviteDialog.dismissAllowingStateLoss();
                    if (presenter != null) {
                        presenter.unmuteMic(String.valueOf(anchorUid), roomIdStr, 1);
                    }
                }
            });
        }
    }

    //麦位变化：清空原位置，按新位置重新放置
    @CallHandlerMethod
    public void onMessage(ChatRoomPositionChange positionChange) {
        // The moving user's bean is copied, the old slot is vacated (uid 0, empty stream id,
        // micStatus 0), and the copy is placed at the user's new rank from positions.
        la.shanggou.live.proto.gateway.User changeUser = positionChange.userInfo;
        StreamBean streamBean = new StreamBean();
        int index = findStreamIndexByUid(changeUser.uid);
        // Grid seat found: e.g. a user at index 1 (rank 2) moving to rank 0 leaves index 1 vacated
        // and the host seat is redrawn from the copy.
        if (index != -1) {
            StreamBean oldBean = streamAdapter.getLists().get(index);
            streamBean.setUid(oldBean.getUid());
            streamBean.setNickname(oldBean.getNickname());
            streamBean.setPortrait(oldBean.getPortrait());
            streamBean.setStreamSid(oldBean.getStreamSid());
            streamBean.cameraStatus = oldBean.cameraStatus;
            streamBean.micStatus = oldBean.micStatus;
            streamBean.isUpdateStream = false;
            streamBean.isFirstFrame = oldBean.isFirstFrame;
            streamBean.voiceStatus = oldBean.voiceStatus;
            streamBean.starmove = oldBean.starmove;
            oldBean.setStreamSid("");
            oldBean.setUid(0);
            oldBean.micStatus = 0;
            streamAdapter.notifyItemChanged(index);
            for (la.shanggou.live.proto.gateway.User position : positionChange.positions) {
                // Uids are compared as strings because the two user types are compared through
                // String.valueOf.
                if (String.valueOf(changeUser.uid).equals(String.valueOf(position.uid))) {
                    streamBean.setRank(position.rank);
                    updateStreamBean(streamBean);
                    // Positive ranks refresh the grid item at rank - 1; rank 0 redraws the host
                    // seat.
                    if (position.rank > 0) {
                        streamAdapter.notifyItemChanged(position.rank - 1);
                    } else {
                        updateAnchorStream(streamBean);
                    }
                    return;
                }
            }
            // A user absent from positions just leaves the vacated seat.
            return;
        }
        // Not in the grid: the host seat is checked, and moving off it clears the host view and
        // micStreamActive before placing the user on a grid seat.
        if (selfStreamRef != null && selfStreamRef.get() != null) {
            StreamBean oldBean = selfStreamRef.get();
            if (changeUser.uid == oldBean.getUid()) {
                streamBean.setUid(oldBean.getUid());
                streamBean.setNickname(oldBean.getNickname());
                streamBean.setPortrait(oldBean.getPortrait());
                streamBean.setStreamSid(oldBean.getStreamSid());
                streamBean.cameraStatus = oldBean.cameraStatus;
                streamBean.micStatus = oldBean.micStatus;
                streamBean.isUpdateStream = false;
                streamBean.actionType = oldBean.actionType;
                streamBean.isFirstFrame = oldBean.isFirstFrame;
                streamBean.voiceStatus = oldBean.voiceStatus;
                streamBean.starmove = oldBean.starmove;
                oldBean.setStreamSid("");
                oldBean.setUid(0);
                oldBean.micStatus = 0;
                updateAnchorStream(null);
                micStreamActive = false;
                for (la.shanggou.live.proto.gateway.User position : positionChange.positions) {
                    if (String.valueOf(changeUser.uid).equals(String.valueOf(position.uid))) {
                        streamBean.setRank(position.rank);
                        updateStreamBean(streamBean);
                        if (position.rank > 0) {
                            streamAdapter.notifyItemChanged(position.rank - 1);
                        }
                        return;
                    }
                }
            }
        }
    }

    private void showChatExpression(ChatNotify chatBean, ImageView imgChatRoomExpression) {
        // Finds the configured expression by id; with no configured expressions nothing is shown.
        if (StrategyConfig.getInstance().chatExpressions != null) {
            for (ChatExpressionBean expression : StrategyConfig.getInstance().chatExpressions) {
                if (expression.id.equals(chatBean.pic)) {
                    imgChatRoomExpression.setBackgroundResource(0);
                    imgChatRoomExpression.setVisibility(View.VISIBLE);
                    // The dynamic image is loaded without the memory cache, and an animated WebP
                    // or GIF is set to loop without end.
                    ImageLoader2.getRequestManager(getActivity2())
                            .load(expression.dynamic)
                            .skipMemoryCache(true)
                            .into(new CustomTarget<Drawable>() {
                                WebpDrawable wp_drawable;
                                GifDrawable gf_drawable;

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    if (resource instanceof WebpDrawable) {//webp
                                        wp_drawable = (WebpDrawable) resource;
                                        wp_drawable.setLoopCount(-1);
                                        wp_drawable.start();
                                        imgChatRoomExpression.setImageDrawable(resource);
                                    }
                                    if (resource instanceof GifDrawable) {//gif
                                        gf_drawable = (GifDrawable) resource;
                                        gf_drawable.setLoopCount(-1);
                                        gf_drawable.start();
                                        imgChatRoomExpression.setImageDrawable(resource);
                                    }
                                    // The expression's time is in seconds; an unparsable value
                                    // gives 0, so the timer finishes at once, e.g. "3" runs 3000
                                    // ms.
                                    int time = 0;
                                    try {
                                        time = Integer.parseInt(expression.time);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    // Older timers are stopped before the new one is stored in
                                    // expressionTimer.
                                    cancelExpressionTimers();
                                    expressionTimer = new CountDownTimer(time * 1000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }

                                        @Override
                                        public void onFinish() {
                                            // Type "0" with a random result swaps to the result
                                            // image for result_time seconds before hiding; all
                                            // other expressions hide as soon as the first timer
                                            // ends.
                                            if (!TextUtils.isEmpty(expression.type) && "0".equals(expression.type)) {
                                                String result_url = "";
                                                if (chatBean.randomResult != null) {
                                                    // Results 1 to 10 pick the matching result image;
                                                    // any other value keeps the empty url.
                                                    switch (chatBean.randomResult) {
                                                        case 1:
                                                            result_url = expression.result_1;
                                                            break;
                                                        case 2:
                                                            result_url = expression.result_2;
                                                            break;
                                                        case 3:
                                                            result_url = expression.result_3;
                                                            break;
                                                        case 4:
                                                            result_url = expression.result_4;
                                                            break;
                                                        case 5:
                                                            result_url = expression.result_5;
                                                            break;
                                                        case 6:
                                                            result_url = expression.result_6;
                                                            break;
                                                        case 7:
                                                            result_url = expression.result_7;
                                                            break;
                                                        case 8:
                                                            result_url = expression.result_8;
                                                            break;
                                                        case 9:
                                                            result_url = expression.result_9;
                                                            break;
                                                        case 10:
                                                            result_url = expression.result_10;
                                                            break;
                                                    }
                                                    ImageLoader2.getRequestManager(getActivity2())
                                                            .load(result_url).skipMemoryCache(true).into(imgChatRoomExpression);
                                                    int result_time;
                                                    try {
                                                        result_time = Integer.parseInt(expression.result_time);
                                                    } catch (NumberFormatException e) {
                                                        result_time = 0;
                                                        e.printStackTrace();
                                                    }
                                                    // An unparsable result_time becomes 0, so the result
                                                    // image is hidden right away.
                                                    expressionResultTimer = new CountDownTimer(result_time * 1000, 1000) {
                                                        @Override
                                                        public void onTick(long millisUntilFinished) {
                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                            imgChatRoomExpression.setVisibility(View.GONE);
                                                        }
                                                    };
                                                    expressionResultTimer.start();
                                                    return;
                                                }
                                            }
                                            imgChatRoomExpression.setVisibility(View.GONE);
                                        }
                                    };
                                    expressionTimer.start();
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
            }
        }
    }

    public void showCloseDialog(
            String close_avatar,
            String close_heat,
            String close_diamond,
            String live_time) {
        LogUtil.Logger.info("关播弹窗");
        if (roomClosing) return;
        roomClosing = true;
        bindCloseInfo(
                close_avatar,
                close_heat,
                close_diamond,
                live_time,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        releaseStream();
                        getActivity2().finish();
                    }
                });
        if (closePlayPopupView != null) {
            closePlayPopupView.setVisibility(View.VISIBLE);
        }
        // The blurred cover is shown behind the close overlay.
        mLoadingBgView.setVisibility(View.VISIBLE);
    }

    public void bindCloseInfo(
            String close_avatar,
            String close_heat,
            String close_diamond,
            String live_time,
            View.OnClickListener closeClickListener) {
        ImageLoader3.displayWithContext(getContext(), close_avatar, R.drawable.img_default_avatar, anchorAvatarView);
        if (!TextUtils.isEmpty(close_heat)) {
            heatText.setText(close_heat);
        }
        if (!TextUtils.isEmpty(close_diamond)) {
            diamondText.setText(close_diamond);
        }
        if (!TextUtils.isEmpty(live_time)) {
            liveTimeText.setText(live_time);
        }
        if (closeClickListener != null) {
            backMainButton.setOnClickListener(closeClickListener);
        }
    }

    private void startVoiceAnimation(ImageView imageView1, ImageView imageView2) {
        // Both wave images pulse in x and y from 0.8 to 1 and back, one three-second cycle
        // repeated without end.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView1, "scaleX", .8f, 1f, .8f);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(imageView1, "scaleY", .8f, 1f, .8f);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(imageView2, "scaleX", .8f, 1f, .8f);
        animator3.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(imageView2, "scaleY", .8f, 1f, .8f);
        animator4.setRepeatCount(ObjectAnimator.INFINITE);

        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2).with(animator3).with(animator4);
        set.setDuration(3 * 1000).start();
    }

    //开麦IM广播
    @CallHandlerMethod
    public void onMessage(final ChatRoomOpenMic chatRoomOpenMic) {
        // Builds the opener's seat from the message with camera off; after a bao link (micJoinMode
        // 1) the voice starts closed.
        final la.shanggou.live.proto.gateway.User openMicUser = chatRoomOpenMic.userInfo;
        final StreamBean streamBean = new StreamBean();
        streamBean.setUid(openMicUser.uid);
        streamBean.setNickname(openMicUser.nickname);
        streamBean.setPortrait(openMicUser.portrait);
        streamBean.setStreamSid(openMicUser.streamSid);
        streamBean.setRank(openMicUser.rank);
        streamBean.micStatus = 1;
        streamBean.isUpdateStream = true;
        streamBean.cameraStatus = 0;
        if (micJoinMode == 1) {
            streamBean.voiceStatus = "close";
        }
        // A pending bao-mic failure for this uid is cancelled and replaced by a success toast.
        if (pendingMicRunnables.get(openMicUser.uid) != null) {
            ToastUtils.showNormal("抱麦成功");
            if (mainHandler != null) {
                mainHandler.removeCallbacks(pendingMicRunnables.get(openMicUser.uid));
            }
            pendingMicRunnables.remove(openMicUser.uid);//去掉抱麦倒计时
        }
        if (openMicUser.uid == UserInfoCache.getUid()) {
            applyType = 2;
        }
        // While the owner auto-publishes on the host seat (micStreamActive) the seat data is not
        // overwritten.
        if (!micStreamActive) {
            updateStreamBean(streamBean);
        }
        // Positive ranks refresh one grid item; rank 0 redraws the host seat under the same
        // condition.
        if (openMicUser.rank > 0) {
            streamAdapter.notifyItemChanged(openMicUser.rank - 1);
        } else {
            if (!micStreamActive) {
                updateAnchorStream(streamBean);
            }
        }
        // A viewer learns the room anchor is back on mic when the anchor opens a mic.
        if (!isOwnRoom && !anchorOnMic && anchorUid == openMicUser.uid) {
            anchorOnMic = true;
        }
        refreshMicButtons();
        // When the opener is the current user: on mic, camera off, voice on (off after a bao
        // link), and both states reported with types 1 and 2.
        if (!micStreamActive && chatRoomOpenMic.userInfo != null && UserInfoCache.getUid() == chatRoomOpenMic.userInfo.uid) {
            applyType = 2;
            voiceOpen = true;
            cameraOpen = false;
            if (streamController != null) {
                streamController.setCameraOpen(false);
            }
            if (cameraButton != null) {
                cameraButton.setBackgroundResource(R.drawable.icon_chatroom_bottom_menu_camera_close);
            }
            if (micJoinMode == 1) {//被抱上麦默认关麦
                voiceOpen = false;
            }
            if (streamController != null) {
                if (micButton != null) {
                    micButton.setBackgroundResource(voiceOpen ? R.drawable.icon_chatroom_bottom_menu_voice : R.drawable.icon_chatroom_bottom_menu_voice_close);
                }
                streamController.setMicOpen(voiceOpen);
                presenter.applyMicWithPassword(String.valueOf(anchorUid), roomIdStr, voiceOpen ? "open" : "close", 1);
            }
            if (presenter != null) {
                presenter.applyMicWithPassword(String.valueOf(anchorUid), roomIdStr, cameraOpen ? "open" : "close", 2);
            }
            // After a bao link the user gets a notice dialog; cancelling it stops publishing.
            if (micJoinMode == 1) {
                upMicDialog = ChatRoomUpMicDialogFragment.newInstance();
                upMicDialog.show(getActivity2().getSupportFragmentManager(), "");
                upMicDialog.setListener(new ChatRoomUpMicDialogFragment.UpMicListener() {
                    @Override
                    public void onConfirm() {
                        upMicDialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCancel() {
                        if (streamController != null) {
                            streamController.stopPublishingStream();
                        }
                        upMicDialog.dismissAllowingStateLoss();
                    }
                });
            }
        }
        // An owner joining a seat through this message is no longer treated as auto-publishing.
        if (isOwnRoom && UserInfoCache.getUid() == chatRoomOpenMic.userInfo.uid) {
            micStreamActive = false;
        }
    }

    //关麦IM广播
    @CallHandlerMethod
    public void onMessage(ChatRoomCloseMic chatRoomCloseMic) {
        // The closer is matched by stream id: its grid seat gets micStatus 0 and, if it held the
        // host seat, the host bean is cleared and the host view emptied.
        la.shanggou.live.proto.gateway.User closeMicUser = chatRoomCloseMic.userInfo;
        int index = getStreamIndexBySid(closeMicUser.streamSid);
        if (index != -1) {
            StreamBean streamBean = streamAdapter.getLists().get(index);
            streamBean.micStatus = 0;
            streamAdapter.notifyItemChanged(index);
            String logMsg = "im-message更新麦位,position=" + index + ",micStatus=" + streamBean.micStatus;
        }
        if (selfStreamRef != null && selfStreamRef.get() != null) {
            String streamSid = selfStreamRef.get().getStreamSid();
            if (closeMicUser.streamSid.equals(streamSid)) {
                selfStreamRef.get().setStreamSid("");
                selfStreamRef.get().setUid(0);
                selfStreamRef.get().micStatus = 0;
                updateAnchorStream(null);
            }
        }
        // Owners refresh when someone else closes; an owner closing with closeInfo resets to not
        // applied.
        if (isOwnRoom && closeMicUser.uid != UserInfoCache.getUidOrZero()) {
            refreshMicButtons();
        } else if (isOwnRoom && closeMicUser.uid == UserInfoCache.getUidOrZero() && chatRoomCloseMic.closeInfo != null) {
            applyType = 0;
            refreshMicButtons();
        } else if (!isOwnRoom && chatRoomCloseMic.userInfo != null && UserInfoCache.getUid() == chatRoomCloseMic.userInfo.uid
                && anchorStreamSid.equals(closeMicUser.streamSid)) {
            // A viewer closing the host stream marks the anchor as off mic and shows the no-host
            // hint.
            anchorOnMic = false;
            hideNoPlayHint();
            refreshMicButtons();
        } else if (!isOwnRoom && chatRoomCloseMic.userInfo != null && UserInfoCache.getUid() == chatRoomCloseMic.userInfo.uid) {
            // A viewer closing a guest seat resets to not applied and stops being treated as
            // publishing.
            applyType = 0;
            publishing = false;
            refreshMicButtons();
        } else if (!isOwnRoom && chatRoomCloseMic.userInfo != null && String.valueOf(anchorUid).equals(String.valueOf(chatRoomCloseMic.userInfo.uid))) {
            // For other viewers only the anchor flag changes when the room anchor closes its mic.
            anchorOnMic = false;
        }
    }

    @CallHandlerMethod
    public void onMessage(GiftNotify giftNotify) {
        // The room anchor's income goes to the host diamond text; other users' income goes to
        // their grid seat.
        if (giftNotify == null) return;
        int uid = giftNotify.userid;
        if (anchorUid == uid) {//房主
            if (mAnchorDiamondView != null) {
                mAnchorDiamondView.setText(String.valueOf(giftNotify.nowUserIncome));
            }
        } else {//其他上麦用户
            int index = findStreamIndexByUid(uid);
            if (index != -1 && streamAdapter != null) {
                StreamBean streamBean = streamAdapter.getLists().get(index);
                // The long income is narrowed to int for starmove; only the money text of that
                // seat is rebound.
                streamBean.starmove = (int) giftNotify.nowUserIncome.longValue();
                streamBean.isUpdateStream = false;
                streamAdapter.notifyItemChanged(index, R.id.txt_stream_money);
            }
        }
    }

    @CallHandlerMethod()
    public void onMessage(ClearStars clearStars) {
        // Zeroes the host diamonds and every grid seat whose uid is not 0; placeholders with uid
        // -1 are included, vacated seats are skipped.
        if (selfStreamRef != null && selfStreamRef.get() != null) {
            selfStreamRef.get().starmove = 0;
            mAnchorDiamondView.setText("0");
        }
        if (streamAdapter == null) return;
        List<StreamBean> lists = streamAdapter.getLists();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                StreamBean streamBean = lists.get(i);
                if (streamBean.getUid() != 0) {
                    streamBean.starmove = 0;
                    streamAdapter.notifyItemChanged(i, R.id.homeowners_diamond_num);
                }
            }
        }
    }

    /**
     * Left with an empty body; EventBus and socket registration are done in initialize and
     * initViews instead.
     */
    @Override
    protected void autoRegister() {
    }

    /**
     * These view callbacks have empty bodies, so presenter calls to them change nothing here.
     */
    @Override
    public void hideMicPanel() {
    }

    @Override
    public void showMicLoading() {
    }

    @Override
    public void hideMicLoading() {
    }

    @Override
    public void dismissMicDialog() {
    }

    @Override
    public void clearMicList() {
    }

    @Override
    public void onPlaySwitched() {
    }

    @Override
    public void hideStreamList() {
    }

    @Override
    public void showStreamList() {
    }
}
