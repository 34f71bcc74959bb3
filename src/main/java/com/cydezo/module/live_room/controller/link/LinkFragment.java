/*
 * Runs one link-mic session. The fragment is built with room info, link room name, token and
 * stream ids in its arguments, publishes and plays streams through a StreamManager, and ends the
 * session on failure, on a remote close or when its view is destroyed. The owner must call
 * initStream before the view is created; onViewCreated then parses the arguments, registers for
 * socket messages and calls startLink. The volatile linking flag guards both startLink and
 * quitLink2, so each runs its body once per session. Two 15-second timers, one for joining and one
 * for lost frames, end the session through quitLinkWithToast. Ending a session posts a type-4
 * LinkEvent, which the presenter turns into removal of the fragment.
 */
package com.cydezo.module.live_room.controller.link;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProviders;

import com.live.stream.StreamManager;
import com.live.stream.ZegoCallback;
import com.live.zego.ZegoApiInstance;
import com.cydezo.biz.core.base.fragment.BindingFragment;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.event.ExitRoomEvent;
import com.cydezo.module_live_room.R;
import com.cydezo.module_live_room.databinding.FragmentLinkBinding;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.proto.gateway.LinkClose;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.util.AppUtil;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * <p>连麦Fragment</p>
 */

public class LinkFragment extends BindingFragment<FragmentLinkBinding> {

    /**
     * 连麦用户流列表
     */
    public static final String streamsListKey = "params_list_streams";

    /**
     * TAG also prefixes the argument keys below, so those keys depend on the class's simple name.
     */
    private static final String TAG = LinkFragment.class.getSimpleName();
    /**
     * livingRoomInfo
     */
    public static final String liveInfoKey = TAG + "_KeyLiveInfo";
    /**
     * 连麦房间名
     */
    public static final String linkRoomKey = TAG + "_KeyLinkRoom";
    /**
     * 连麦token
     */
    public static final String linkTokenKey = TAG + "_KeyLinkToken";


    private RoomViewModel roomViewModel;
    private NewRoomInfoModel roomInfo = null;
    private String linkRoom = null;
    private String linkToken = null;
    private StreamManager streamManager = null;
    /** 当前是否是连麦状态 **/
    private volatile boolean linking = false;

    /**
     * Set while a disconnect countdown is armed, so repeated zero-frame quality reports do not
     * restart it.
     */
    private boolean disconnectPending;
    private Runnable disconnectRunnable;
    /**
     * Image toast built on the first publish success and reused after that.
     */
    private Toast toast;

    /**
     * Stream ids from the arguments; startLinkMic needs at least two non-empty ids to start
     * without a delay.
     */
    private List<String> streamSids;

    /**
    * <p>初始化推流类</p>
    */
    public void initStream(Context context) {
        // The callback field is initialized when the fragment is constructed, so it already exists
        // here even though the view does not.
        streamManager = new StreamManager(context, zegoCallback, AppUtil.isLandscape(), false);
        streamManager.initZegoSdk(Integer.toString(UserInfoCache.getUid()), UserInfoCache.getNickname());
        // Debug builds switch the streaming SDK to its test environment.
        if (AppConfig.isDebuggable()) {
            ZegoApiInstance.getInstance(context).getZegoLiveRoom();
            ZegoLiveRoom.setTestEnv(true);
        }
    }

    /**
     * <p>从putArguments中解析出各参数</p>
     */
    private boolean parseArguments(Bundle args) {
        // Null arguments or any parse failure, including a wrong type for the stream list, return
        // false; onViewCreated then shows a failure toast and never starts the link.
        if (args == null) {
            return false;
        }
        try {
            String arg_model = args.getString(liveInfoKey);
            roomInfo = JsonUtil2.fromJson(arg_model, NewRoomInfoModel.class);
            linkRoom = args.getString(linkRoomKey);
            linkToken = args.getString(linkTokenKey);
            streamSids = (ArrayList<String>) args.getSerializable(streamsListKey);
            // The stream ids may be null; only the room info, room name and token are required.
            return roomInfo != null && !TextUtils.isEmpty(linkRoom) && !TextUtils.isEmpty(linkToken);
        } catch (Throwable t) {
            Logger.error( TAG, ", [parseArguments], " + t);
            return false;
        }
    }

    /**
    * <p>是否正在连麦</p>
    */
    public boolean isLinking() {
        return linking;
    }

    /**
    * <p>设置连麦画面可视状态。</p>
    */
    private void setContentVisibility(int visibility) {
        binding.cardView.setVisibility(visibility);
        binding.surfaceView.setVisibility(visibility);
    }

    /**
     * Only publish results, play quality and room or engine failures are handled here; the other
     * callbacks do nothing.
     */
    private ZegoCallback zegoCallback = new ZegoCallback() {
        @Override
        public void onFirstFrameComing(String s) {

        }

        @Override
        public void onPlaySuccess(String s, String s1) {

        }

        @Override
        public void onStreamPlayed(String s, String s1) {

        }

        @Override
        public void onStreamStoped(String s, String s1) {

        }

        @Override
        public void onPlayFail(int i, String s, String s1) {

        }

        @Override
        public void onFrameTimeOut(String s) {

        }

        @Override
        public void onCaptureVideoSizeChangedTo(int i, int i1) {

        }

        @Override
        public void onVideoSizeChangedTo(String s, int i, int i1) {

        }

        @Override
        public void onLiveEvent(int i, HashMap<String, String> hashMap) {

        }

        @Override
        public void onPublishStateUpdate(int i, String s, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onStartMixStreamExConfigUpdate(int i, ArrayList<String> arrayList) {

        }

        @Override
        public void onStopMixStreamExConfigUpdate(int i, ArrayList<String> arrayList) {

        }

        @Override
        public void onPlayStateUpdate(int i, String s) {

        }

        @Override
        public void onPublishFail(int i) {
            // Cancelling the join timeout first stops it from later firing a second quit.
            cancelJoinTimeout();
            quitLinkWithToast(R.string.link_timeout, false);
        }

        @Override
        public void onPublishSuccess(int i) {
            // 发流成功，可以解除waitJoinLinkRunnable
            cancelJoinTimeout();
            showLinkStartToast();
        }

        @Override
        public void onPlayQualityUpdate(String s, int i, double v, double v1, double v2, double v3) {
            if(v1 == 0 && v1 == 0){
                // 取不到帧时开始断开计时，否则取消计时
                startDisconnectTimer();
            } else {
                // Any quality report that has frames disarms the pending disconnect.
                cancelDisconnectTimer();
            }
        }

        @Override
        public void onPublishQualityUpdate(String s, int i, double v, double v1) {

        }

        @Override
        public void onRoomDisconnect(int i, String s) {
            // Room failures pass destroyed=false, so quitLink2 still sends the leave request to
            // the server.
            quitLinkWithToast(R.string.link_disconnect, false);
        }

        @Override
        public void onAVEngineStopped(){
            // An engine stop passes destroyed=true, so no leave request is sent and the type-4
            // event is posted right away.
            quitLinkWithToast(R.string.link_engine_stoped, true);
        }

        @Override
        public void onRoomLoginFail(int i, String s) {
            quitLinkWithToast(R.string.link_login_failed, false);
        }

        @Override
        public void onRoomKickOut(int i, String s) {
            quitLinkWithToast(R.string.link_disconnect, false);
        }
    };


    /**
     * Fires 15 seconds after startLinkMic unless onPublishSuccess or onPublishFail cancels it
     * first; it reports to ErrorReporter with the room name and then ends the link.
     */
    private Runnable joinTimeoutRunnable = () -> {
        Logger.info(TAG, "waitJoinLinkRunnable closed, timeout");
        ErrorReporter.getInstance().log(
                9017,
                "连麦超时",
                "LinkFragment $ waitJoinLinkRunnable() { room = " + getLinkRoomName() + " }");
        quitLinkWithToast(R.string.link_start_timeout, false);
    };

    @Override
    protected FragmentLinkBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentLinkBinding.inflate(inflater, container, attachToParent);
    }

    public void showLinkStartToast() {
        // Builds a centered short toast with an image on the first call; later calls reuse it.
        if(toast == null) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(R.drawable.icon_noble_link_start);
            toast = new Toast(getContext());
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
    * <p>连麦断开的Toast</p>
    */
    private void quitLinkWithToast(@StringRes int strId, boolean destoryed) {
        // The message appears only while linking, so a failure after the session has ended shows
        // nothing, and quitLink2 then returns early as well.
        if (linking) {
            ToastUtils.showNormal(strId);
        }
        quitLink2(destoryed, false);
    }

    /**
     * <p>结束连麦</p>
     */
    private void quitLink2(boolean destoryed, boolean closePlayer) {
        // linking acts as a run-once guard, so failure callbacks and timers that fire together end
        // the session a single time.
        if (!linking) {
            return;
        }

        linking = false;
        cancelDisconnectTimer();
        // Publishes the now-false state to the global strategy config.
        StrategyConfig.getInstance().setLinking(linking);

        if (streamManager != null) {
            streamManager.stopLinkMic();
            streamManager.release();
        }

        // Once the view binding is gone, only streaming is stopped; the view is not touched and no
        // event is posted.
        if (binding == null) {
            return;
        }

        setContentVisibility(View.GONE);
        cancelJoinTimeout();

        // When not destroyed, the server is told with sendRoomOperation(roomInfo.uid, 3), and the
        // type-4 event is posted only if that call succeeds; on failure the error is only logged.
        if (!destoryed) {
            if (roomViewModel == null) {
                // The view model is fetched lazily through this fragment's own provider.
                roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
            }
            roomViewModel.sendRoomOperation(roomInfo.uid, 3).subscribe(new ApiCallback<GeneralResponse>() {
                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    Logger.error( TAG, ", [quitLink], throwable: " + e);
                    ErrorReporter.getInstance().logWithThrowable(
                            9017,
                            "连麦断开",
                            "LinkFragment $ quitLink() { room = " + getLinkRoomName() + " }",
                            e);
                }

                @Override
                public void onSuccess(@NonNull GeneralResponse generalResponse) {
                    Logger.debug( TAG, ", [quitLink], response: " + generalResponse.toString());
                    EventBus.getDefault().post(new LinkEvent(UserInfoCache.getCurrentUser(), 4));
                    // closePlayer also makes the room exit once the server has confirmed the
                    // leave.
                    if (closePlayer) {
                        EventBus.getDefault().post(new ExitRoomEvent());
                    }
                }
            });
        } else {
            EventBus.getDefault().post(new LinkEvent(UserInfoCache.getCurrentUser(), 4));
        }
    }

    private String getLinkRoomName() {
        // The fallback keeps log messages readable when no room name was parsed.
        return TextUtils.isEmpty(linkRoom) ? "unknown" : linkRoom;
    }

    /**
     * <p>开始连麦</p>
     */
    private void startLink() {
        // Guards against starting twice in one fragment.
        if (linking) {
            return;
        }

        linking = true;
        StrategyConfig.getInstance().setLinking(linking);
        startLinkMic();
    }

    /**
    * <p>开始重连计时，如果15秒内没有缓解，就关闭连麦</p>
    */
    private void startDisconnectTimer() {
        // Only the first zero-frame report arms the timer; later reports return here until
        // cancelDisconnectTimer clears the flag.
        if (disconnectPending) {
            return;
        }
        disconnectPending = true;
        if(disconnectRunnable == null){
            disconnectRunnable = new Runnable() {
                @Override
                public void run() {
                    quitLinkWithToast(R.string.link_disconnect, false);
                    // Posted even when quitLink2 returned early because linking was already false,
                    // so the controller still removes the fragment.
                    EventBus.getDefault().post(new LinkEvent(UserInfoCache.getCurrentUser(), 4));
                }
            };
        }
        // Removing the runnable before posting it keeps at most one pending instance.
        ThreadUtils.removeCallbacks(disconnectRunnable);
        ThreadUtils.postDelayed(disconnectRunnable, 15 * 1000);
    }

    /**
     * <p>开始还没连上超时计时</p>
     */
    private void startJoinTimeout() {
        Logger.info(TAG, "startWaitJoinLink");
        // Cancelled by a publish success or failure, by quitLink2 when a view exists, or by
        // onDestroyView.
        ThreadUtils.postDelayed(joinTimeoutRunnable, 15000L);
    }

    /**
     * <p>播放流链接上了，不用disconnect了。</p>
     */
    private void cancelDisconnectTimer() {
        // Clearing the flag lets the next zero-frame report arm the timer again.
        disconnectPending = false;
        ThreadUtils.removeCallbacks(disconnectRunnable);
    }

    /**
     * The argument becomes quitLink2's closePlayer while destroyed stays false, so the leave
     * request is always sent; true also posts ExitRoomEvent once it succeeds.
     */
    public void stopLink(boolean destoryed) {
        quitLink2(false, destoryed);
    }

    private void cancelJoinTimeout() {
        Logger.info(TAG, "finishWaitJoinLink");
        ThreadUtils.removeCallbacks(joinTimeoutRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends any active link first, then cancels both timers even if no link was active, shuts
        // down the SDK and unregisters from socket messages.
        quitLink2(false, false);
        cancelDisconnectTimer();
        cancelJoinTimeout();
        if(streamManager != null) {
            streamManager.destroyZegoSdk();
            streamManager.release();
        }
        SocketManager.getInstance().unregister(this);
    }

    @CallHandlerMethod
    public void onMessage(LinkClose close) {
        // The toast shows only while a link is active.
        if (linking) {
            ToastUtils.showNormal(R.string.link_stopped_by_remote, 0);
        }
        // A remote close passes destroyed=true, so no leave request is sent and the type-4 event
        // is posted at once.
        quitLink2(true, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are passed on so the stream manager follows the fragment lifecycle.
        if (streamManager != null) {
            streamManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (streamManager != null) {
            streamManager.onResume();
        }
    }

    public static LinkFragment newInstance(NewRoomInfoModel liveInfo, ArrayList<String> streams, String linkRoomName, String linkRoomToken) {
        Bundle args = new Bundle();
        // The room info is stored as JSON and the stream ids as a serializable list, possibly
        // null; parseArguments reads them back with the same keys.
        String arg_model = JsonUtil2.toJson(liveInfo);
        args.putString(liveInfoKey, arg_model);
        args.putString(linkRoomKey, linkRoomName);
        args.putString(linkTokenKey, linkRoomToken);
        args.putSerializable(streamsListKey, streams);
        LinkFragment linkFragment = new LinkFragment();
        linkFragment.setArguments(args);
        return linkFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!parseArguments(getArguments())) {
            ToastUtils.showNormal(R.string.link_start_failed);
            return;
        }
        // Registers for socket messages keyed by the room info uid so that onMessage(LinkClose)
        // receives remote closes; onDestroyView unregisters.
        SocketManager.getInstance().register(this, roomInfo.uid);
        if (streamManager != null) {
            streamManager.onResume();
        }
        startLink();
    }

    /**
    * <p>显示连麦画面，开始超时计时并开始连麦推拉流</p>
    */
    private void startLinkMic() {
        // The content is shown and the join timeout armed before the null check, so even without a
        // stream manager the timeout ends the session after 15 seconds.
        setContentVisibility(View.VISIBLE);
        startJoinTimeout();

        if (streamManager == null) {
            return;
        }
        streamManager.setRemoteDisplayPreview(binding.surfaceView);

        // 流信息不完整时延迟2秒开始连麦
        int startLinkMicDelayTime = 0;
        // Example: null, ["a"] or ["a", ""] give a 2000 ms delay, while ["a", "b"] starts at once;
        // the size check comes first so get(1) is never called on a list that is too short.
        if (streamSids == null || streamSids.size() <= 1 || TextUtils.isEmpty(streamSids.get(0)) || TextUtils.isEmpty(streamSids.get(1))) {
            startLinkMicDelayTime = 2000;
        }
        // The delayed start runs on the surface view's message queue.
        binding.surfaceView.postDelayed(new Runnable() {
            @Override
            public void run() {
                streamManager.startLinkMic(streamSids, linkRoom, false);
            }
        }, startLinkMicDelayTime);
    }
}
