/*
 * Drives the top bar of a live chat room from socket push messages, bus events and network
 * requests. It turns them into view calls for the subscribe, online, noble and starlight counts,
 * the current linker, guard notices and the online user list. A RoomViewModel taken from the
 * view's activity supplies the room id and most requests. The top event bus is bound in create and
 * destroy. The default bus and the socket are bound only through registerEventBus and
 * registerSocket, and each needs its matching unregister call. Socket messages reach the
 * @CallHandlerMethod methods, bus events the @Subscribe ones.
 */
package com.cydezo.module.live_room.controller.live_chat_top;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.bean.AllowEvent;
import com.cydezo.biz.core.bean.CodeEvent;
import com.cydezo.biz.core.bean.NameEvent;
import com.cydezo.biz.core.bean.ShareEvent;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.usercard.service.ApiServiceSY;
import com.cydezo.biz.usercard.holder.CountHolder;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.link.LinkEvent;
import com.cydezo.module.live_room.model.PlayWithBean;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.bean.IsBlockData;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.GuardToRoomNotify;
import la.shanggou.live.proto.gateway.LinkAccept;
import la.shanggou.live.proto.gateway.LinkBroadcast;
import la.shanggou.live.proto.gateway.LiveData;
import la.shanggou.live.proto.gateway.NobleListNotifyNew;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomOnlineList;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.LifecyclePresenter;

/*
 * Description:
 * 1. 注册eventbus,注册socket
 * 2. 进行网络请求
 * 3. 根据网络请求，刷新UI
 */

public class LiveChatTopPresenter extends LifecyclePresenter<ChatTopContract.ChatTopView> implements ChatTopContract.ChatTopPresenter {

    private final String tag = LiveChatTopPresenter.class.getSimpleName();

    /**
     * Activity-scoped, so components built on the same activity share this instance. It gives the
     * room id used for socket registration and event filtering, and performs every fetch here
     * except the block check.
     */
    private RoomViewModel roomViewModel;

    /**
     * Last online-user page requested. refreshOnlineUsers sets it to 1, and loadMoreOnlineUsers
     * raises it before each request.
     */
    private int pageIndex = 1;

    /**
     * The view must already return its activity, since the view model is looked up from it here.
     */
    LiveChatTopPresenter(@NonNull ChatTopContract.ChatTopView mPresenterView) {
        super(mPresenterView);
        roomViewModel = ViewModelProviders.of(mPresenterView.getActivity()).get(RoomViewModel.class);
    }
    /*
     * 判断是否打开了通知权限
     */
    private void showNotificationSettingDialog() {
        // The prompt appears only when notifications are turned off for the app; otherwise nothing
        // happens.
        boolean areNotificationsEnabled = NotificationManagerCompat.from(view.getActivity()).areNotificationsEnabled();
        if (!areNotificationsEnabled) {
            AwesomeDialog.alert(view.getActivity())
                    .setLayout(R.layout.dialog_close_session_tip)
                    .setGravity(17)
                    .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, 17))
                    .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("开启推送通知，主播开播不错过~", "#333333", 16, 17))
                    .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, 17))
                    .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("去开启", "#FFC600", 18, 17))
                    .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .setClickListener(R.id.tv_sure, (dialog, which) -> {
                        // Opens the system app-details screen for this package, where
                        // notifications can be enabled, then closes the dialog.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", BaseApplication.getApplication().getPackageName(), null);
                        intent.setData(uri);
                        view.getActivity().startActivity(intent);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show(view.getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * Binds the subscribers to the app's top event bus for the presenter's whole lifetime. This is
     * separate from the default bus handled by registerEventBus.
     */
    @Override
    public void create() {
        super.create();
        BaseApplication.getTopEventBus().register(this);
    }

    /**
     * Releases only the top event bus. The default bus and the socket still need
     * unregisterEventBus and unregisterSocket.
     */
    @Override
    public void destroy() {
        super.destroy();
        BaseApplication.getTopEventBus().unregister(this);
    }

    /**
     * Stops socket messages from reaching the handlers registered by registerSocket.
     */
    @Override
    public void unregisterSocket() {
        SocketManager.getInstance().unregister(this);
    }

/////////////////////////////////////////////////////////////网络请求区/////////////////////////////////////

    /*
     * 游戏当前一起玩的用户列表
     */
    @Override
    public void loadPlayWithList(int position) {
        // Success hands the list to the view. On failure the view is told first, then the
        // callback's default failure handling runs.
        roomViewModel.fetchPlayWithUsers(position).subscribe(new ApiCallback<ListData<PlayWithBean.DataBean.ListBean>>() {
            @Override
            public void onSuccess(@NonNull ListData<PlayWithBean.DataBean.ListBean> response) {
                view.showPlayWithList(response);
            }

            @Override
            public void onFail(Throwable e) {
                view.onPlayWithLoadFailed();
                super.onFail(e);
            }
        });
    }

    ///////////////////////////////////////////////////////event监听区//////////////////////////////////////////////////////////////


    /*
     * 监听房间关注事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateEvent event) {
        // Only events whose state equals this room's id change the follow button, so events for
        // other rooms are ignored.
        if (event.state == roomViewModel.getRoomId()) {
            view.setFollowed(event.flag);
        }
    }

    /*
     * 贵族人数更新
     */
    @CallHandlerMethod
    public void onMessage(NobleListNotifyNew nobleListNotifyNew) {
        // The noble count changes only when both the message and its count are present; otherwise
        // the shown value is kept.
        if (nobleListNotifyNew != null) {
            if (nobleListNotifyNew.noblemanCountNew != null) view.setNobleCount(nobleListNotifyNew.noblemanCountNew);
        }
    }

    @Override
    public void followStreamer() {
        // Returns at once if the view already shows the streamer as followed. This also covers
        // calls that come from a CodeEvent.
        if (view.isFollowing()) {
            return;
        }
        DogCat.getInstance().trackById(911);
        // A user who is not logged in is routed to the phone login page instead of following.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation(view.getActivity());
        } else {
            // Before following, asks the server whether either side has blocked the other. The
            // answer is handled on the main thread, so the toasts and view calls below run there.
            new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class).isblock(view.getTargetUid() + "")
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new Consumer<GeneralResponse<IsBlockData>>() {
                                @Override
                                public void accept(GeneralResponse<IsBlockData> dataGeneralResponse) throws Exception {
                                    try {
                                        // isBlock 0 goes on to the follow request. Values 1, 2 and
                                        // 3 only show a toast saying who blocked whom, and any
                                        // other value does nothing. Exceptions thrown inside the
                                        // switch are caught and printed.
                                        switch (dataGeneralResponse.getData().isBlock) {
                                            case 0:
                                                // 未拉黑
                                                roomViewModel.fetchRoomAdmin(view.getTargetUid())
                                                        .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                                                            @Override
                                                            public void onBefore() {
                                                                super.onBefore();
                                                                // The follow button stays disabled while the request
                                                                // runs, which blocks a second tap. It is re-enabled
                                                                // on both success and failure.
                                                                view.setFollowButtonEnabled(false);
                                                            }

                                                            @Override
                                                            public void onFail(Throwable e) {
                                                                super.onFail(e);
                                                                view.setFollowButtonEnabled(true);
                                                                ErrorHandler.showDefaultError(e);
                                                            }

                                                            @Override
                                                            public void onSuccess(@NonNull GeneralResponse<Object> response) {
                                                                ToastUtils.showNormal("关注成功");
                                                                view.setFollowButtonEnabled(true);
                                                                // Stores a User built from the target uid in the
                                                                // user cache. It then offers the notification prompt
                                                                // and broadcasts the new follow state.
                                                                UserInfoCache.saveUser(new User(view.getTargetUid()));
                                                                showNotificationSettingDialog();
                                                                // Posted on the default bus, so onEvent(StateEvent)
                                                                // here and in other subscribers can update the
                                                                // follow state for this room.
                                                                EventBus.getDefault().post(new StateEvent(true, roomViewModel.getRoomId()));
                                                            }
                                                        });
                                                break;
                                            case 1:
                                                // 你拉黑了对方
                                                ToastUtils.showNormal("对方在您的黑名单中，无法关注");
                                                break;
                                            case 2:
                                                // 被对方拉黑
                                                ToastUtils.showNormal("您在对方的黑名单中，无法关注");
                                                break;
                                            case 3:
                                                // 相互拉黑
                                                ToastUtils.showNormal("互相拉黑，无法关注");
                                                break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String logTag = tag;
                                    String logMessage = "accept: " + dataGeneralResponse.getData().isBlock;
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Failures of the block check are only printed, and the view
                                    // is left as it was.
                                    throwable.printStackTrace();
                                }
                            }));
        }
    }

    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the followed state of the uid from UserInfoCache and applies it to the view.
     */
    @Override
    public void refreshChatRoom(int targetId) {
        view.setFollowed(UserInfoCache.isFollowedUid(targetId));
    }

    @Override
    public void registerSocket() {
        SocketManager.getInstance().register(this, roomViewModel.getRoomId());
    }

    /**
     * 刷新在线用户列表
     */
    @Override
    public void refreshOnlineUsers(int targetId) {
        // Resets paging, so the next loadMoreOnlineUsers asks for page 2.
        pageIndex = 1;
        roomViewModel.fetchOnlineUsers(targetId, 1).subscribe(new ApiCallback<ListData<User>>() {
            @Override
            public void onSuccess(@NonNull ListData<User> response) {
                view.showOnlineUsers(response, 1);
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
            }
        });

    }

    @Override
    public void loadMoreOnlineUsers(int targetId) {
        // Increments before the request, so after a refresh successive calls fetch pages 2, 3 and
        // so on. The view receives the page number with each result.
        pageIndex++;
        roomViewModel.fetchOnlineUsers(targetId, pageIndex).subscribe(new ApiCallback<ListData<User>>() {
            @Override
            public void onSuccess(@NonNull ListData<User> response) {
                view.showOnlineUsers(response, pageIndex);
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
            }
        });
    }


    /*
     * 刷新关注状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event) {
        // Any share event re-reads the cached follow state of the current target uid.
        refreshChatRoom(view.getTargetUid());
    }

    /*
     * 房间数据更新
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinResp data) {
        // A join response without live data leaves all three counters unchanged.
        LiveData liveData = data.liveData;
        if (liveData != null) {
            view.setStarlight(liveData.starlight);
            view.setOnlineCount(data.liveData.online);
            view.setNobleCount(data.liveData.onlineNoblemanNew);
        }
    }

    /*
     * 连麦用户信息更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkEvent event) {
        // Types 3, 4 and 5 clear the linker, type 1 sets the event's user if present, and other
        // types are ignored. isSocket is false because the change comes from the bus, not the
        // socket.
        switch (event.type) {
            case 3:
            case 4:
            case 5:
                view.setLinker(null, false);
                break;
            case 1:
                final User user = event.user;
                if (user != null)
                    view.setLinker(user, false);
                break;
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinNotify data) {
        // Skips the notice only when the viewer is in their own room and the joiner is that same
        // user. For example, uid 100 entering room 100 is skipped, while uid 100 entering room
        // 200, or uid 300 entering room 100, is added.
        boolean isSelfRoom = roomViewModel.getRoomId() == UserInfoCache.getUid();
        boolean isSelf = data.user.uid.intValue() == UserInfoCache.getUid();
        if (isSelfRoom && isSelf) {
            return;
        }
        // Converts the protocol user to the app model before adding it, with the offset flag set.
        User user = UrlUtils.toModelUser(data.user);
        view.addOnlineUser(user, true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountHolder event) {
        if (event != null) {
            view.setSubscribeCount(event.count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameEvent event) {
        if (event != null) {
            view.showMessage(event.value);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify data) {
        // Refreshes only starlight and the online count. The noble count comes from
        // NobleListNotifyNew or RoomJoinResp instead.
        view.setStarlight(data.liveData.starlight);
        view.setOnlineCount(data.liveData.online);
    }

    /*
     * 守护提醒
     */
    @CallHandlerMethod
    public void onMessage(GuardToRoomNotify data) {
        // Only guard types 1 and 2 produce a notice; other types are dropped.
        if (1 == data.guardType.intValue() || 2 == data.guardType.intValue()) {
            view.showGuard(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SwitchStateEvent event) {
        boolean flag = event.flag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CodeEvent event) {
        // Runs the same follow flow as a tap, including the early return when already following
        // and the login redirect.
        followStreamer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AllowEvent event) {
        view.setLinkRunning(event.flag);
    }

    @CallHandlerMethod
    public void onMessage(LinkBroadcast data) {

        // An absent or empty linker list clears the linker.
        if (data.linkers == null || data.linkers.isEmpty()) {
            view.setLinker(null, true);
            return;
        }
        Logger.log(tag, (Object) ("LinkBroadcast" + data.status));
        // Status 1 shows only the first linker in the list; any other status clears it.
        if (1 == data.status.intValue()) {
            Logger.log(tag, (Object) ("user :" + data.linkers.get(0).uid));
            view.setLinker(UrlUtils.toModelUser(data.linkers.get(0)), true);
        } else {
            view.setLinker(null, true);
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkAccept data) {
        Logger.log(tag, (Object) (", [onMessage], accept.owid: " + data.owid + ", accept.data.roomName: " +
                data.roomName + ", accept.data.token: " + data.token));
        // Shows the user from owidInfo as the linker, marked as not coming from a socket
        // broadcast.
        view.setLinker(UrlUtils.toModelUser(data.owidInfo), false);
    }

    @CallHandlerMethod
    public void onMessage(RoomOnlineList data) {
        // Converts each protocol user in order and shows the result as page 1. pageIndex is not
        // touched, so a later loadMoreOnlineUsers continues from the last page it requested.
        List<la.shanggou.live.proto.gateway.User> users = data.users;
        List<User> userList = new ArrayList<>();
        for (la.shanggou.live.proto.gateway.User u : users) {
            userList.add(UrlUtils.toModelUser(u));
        }
        ListData<User> userData = new ListData<>();
        userData.list = userList;
        view.showOnlineUsers(userData, 1);
    }

}
