/*
 * Drives the top bar of a live room by turning three input sources into view updates. The sources
 * are HTTP results fetched through the activity-scoped RoomViewModel, gateway socket messages
 * received by the @CallHandlerMethod methods, and EventBus events received by the @Subscribe
 * methods. Lifecycle create/destroy binds the top event bus. The owner calls
 * registerEventBus/registerSocket and their unregister counterparts separately. Following the
 * anchor is a chain: it checks login, then asks the server for block status, and only then sends
 * the follow request. On success it updates the follow cache, posts a StateEvent and may offer to
 * open notification settings.
 */
package com.cydezo.module.live_room.controller.live_top;

import android.content.DialogInterface;
import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.bean.AllowEvent;
import com.cydezo.biz.core.bean.CodeEvent;
import com.cydezo.biz.core.bean.ShareEvent;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.usercard.service.ApiServiceSY;
import com.cydezo.biz.usercard.holder.CountHolder;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.link.LinkEvent;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.LiveRoomTasksBean;
import com.sh.sc.session.model.bean.IsBlockData;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.DailyTaskUpdateMessage;
import la.shanggou.live.proto.gateway.GuardToRoomNotify;
import la.shanggou.live.proto.gateway.LinkAccept;
import la.shanggou.live.proto.gateway.LinkBroadcast;
import la.shanggou.live.proto.gateway.NobleListNotifyNew;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomOnlineList;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.proto.gateway.TaskItem;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.LifecyclePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LiveTopPresenter extends LifecyclePresenter<LiveTopContract.View2> implements LiveTopContract.Presenter2 {

    private final String TAG = LiveTopPresenter.class.getSimpleName();
    /**
     * Shared with other components of the same activity, so the room id read here matches theirs;
     * it is also the source of every network fetch.
     */
    private RoomViewModel roomViewModel;
    /**
     * One-based page index of the online user list; loadFirstPage resets it, loadNextPage advances
     * it, and the socket-pushed list does not touch it.
     */
    private int pageNumber = 1;

    LiveTopPresenter(@NonNull LiveTopContract.View2 view) {
        super(view);
        // ViewModelProviders scopes the instance to the activity, so this needs the view's
        // activity to exist before the presenter is built.
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
    }

    @Override
    public void registerEventBus() {
        // greenrobot EventBus throws if the same subscriber is registered twice, so each call must
        // be matched by unregisterEventBus before calling again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void create() {
        super.create();
        // The top bus is bound to the presenter lifecycle, separately from the default bus that
        // registerEventBus manages.
        BaseApplication.getTopEventBus().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        BaseApplication.getTopEventBus().unregister(this);
    }

    @Override
    public void showAudienceCount(int roomId) {
        // Sets the view's loading flag to whether the id is in the followed cache; for example, if
        // 1001 has been followed, setLoading(true).
        view.setLoading(UserInfoCache.isFollowedUid(roomId));

    }

    @Override
    public void registerSocket() {
        // Subscribes this object's @CallHandlerMethod handlers to the current room; messages keep
        // arriving until unregisterSocket is called.
        SocketManager.getInstance().register(this, roomViewModel.getRoomId());
    }

    @Override
    public void unregisterSocket() {
        SocketManager.getInstance().unregister(this);
    }

    @Override
    public void loadTasks(int uid) {
        // Failures go only to ApiCallback's default handling, so the view keeps whatever tasks it
        // showed before.
        roomViewModel.fetchRoomTasks(uid).subscribe(new ApiCallback<LiveRoomTasksBean>() {
            @Override
            public void onSuccess(@NonNull LiveRoomTasksBean data) {
                view.showTasks(data);
            }

            @Override
            public void onFail(Throwable ex) {
                super.onFail(ex);
            }
        });
    }

    @Override
    public void loadFirstPage(int roomId) {
        pageNumber = 1;
        roomViewModel.fetchOnlineUsers(roomId, 1).subscribe(new ApiCallback<ListData<User>>() {
            @Override
            public void onSuccess(@NonNull ListData<User> data) {
                view.showList(data, 1);
            }

            @Override
            public void onFail(Throwable ex) {
                super.onFail(ex);
            }
        });
    }

    @Override
    public void loadNextPage(int roomId) {
        // The counter moves before the request and onFail does not roll it back, so after a failed
        // page 2 the next call asks for page 3.
        pageNumber++;
        roomViewModel.fetchOnlineUsers(roomId, pageNumber).subscribe(new ApiCallback<ListData<User>>() {
            @Override
            public void onSuccess(@NonNull ListData<User> data) {
                // Reads the field when the response arrives, so if another load has changed it by
                // then, the data is labelled with the newer page number.
                view.showList(data, pageNumber);
            }

            @Override
            public void onFail(Throwable ex) {
                super.onFail(ex);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event) {

        // A share refreshes the follow-derived loading flag for the current room.
        showAudienceCount(view.getRoomId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateEvent event) {
        // StateEvent.state carries a room id; events for other rooms are ignored, including the
        // one followAnchor posts for a different room.
        if (event.state == roomViewModel.getRoomId()) {
            view.setLoading(event.flag);
        }
    }


    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        // The whole block is skipped without liveData; the three counters inside are unboxed, so
        // each must be present.
        if (resp.liveData != null) {
            view.setStarlight(resp.liveData.starlight.intValue());
            view.setOnlineCount(resp.liveData.online.intValue());
            view.setNobleCount(resp.liveData.onlineNoblemanNew.intValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkEvent event) {
        int type = event.type;
        // Types 3, 4 and 5 clear the connected user; type 1 shows its user only if one is
        // attached; every other type is ignored.
        if (3 == type || 4 == type || 5 == type) {
            view.showConnectedUser(null, false);
        } else if (1 == type) {
            User user = event.user;
            if (user != null) {
                view.showConnectedUser(user, false);
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(DailyTaskUpdateMessage msg) {
        // Rebuilds the same bean the HTTP task fetch produces, so pushed updates render through
        // the same showTasks path.
        if (msg == null) return;
        LiveRoomTasksBean bean = new LiveRoomTasksBean();
        bean.setDone(msg.done);
        bean.setLevel(msg.level);
        // Missing numeric fields become 0 rather than failing the whole update.
        bean.setTotal(msg.total == null ? 0 : msg.total.intValue());
        List<LiveRoomTasksBean.DetailBean> list = new ArrayList<>();
        if (msg.detail != null && msg.detail.size() > 0) {
            for (TaskItem item : msg.detail) {
                LiveRoomTasksBean.DetailBean detailBean = new LiveRoomTasksBean.DetailBean();
                // category arrives as a string and is parsed, so a non-numeric value throws
                // NumberFormatException out of this handler.
                detailBean.setCategory(item.category == null ? 0 : Integer.parseInt(item.category));
                detailBean.setDone(item.done == null ? 0 : item.done.intValue());
                detailBean.setEntranceName(item.entranceName);
                detailBean.setId(String.valueOf(item.id));
                detailBean.setNumber(item.number == null ? 0 : item.number.intValue());
                detailBean.setPic(item.pic);
                list.add(detailBean);
            }
        }
        // An absent or empty detail list still yields an empty, non-null list on the bean.
        bean.setDetail(list);
        view.showTasks(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountHolder countHolder) {
        if (countHolder != null) {
            view.setFansCount(countHolder.count);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinNotify jn) {
        // 如果自己是主播，而且用户是自己则不显示
        boolean isAnchor = roomViewModel.getRoomId() == UserInfoCache.getUid();
        // The join notice is hidden only when both hold, e.g. room 500 viewed by uid 500 seeing
        // uid 500 join; another viewer still sees it.
        boolean isSelf = jn.user.uid == UserInfoCache.getUid();
        if (isAnchor && isSelf) {
            return;
        }
        //调用公共的方法转换 user 类型
        final User user = UrlUtils.toModelUser(jn.user);
        view.showLinkUser(user, true);
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify jn) {
        view.setStarlight(jn.liveData.starlight);
        view.setOnlineCount(jn.liveData.online.intValue());
    }

    @CallHandlerMethod
    public void onMessage(NobleListNotifyNew nlnn) {
        if (nlnn != null && nlnn.noblemanCountNew != null) {
            view.setNobleCount(nlnn.noblemanCountNew.intValue());
        }
    }

    @CallHandlerMethod
    public void onMessage(GuardToRoomNotify gt) {
        // Only guard types 1 and 2 reach the view; any other value is dropped.
        if (1 == gt.guardType.intValue() || 2 == gt.guardType.intValue()) {
            view.showGuard(gt);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SwitchStateEvent event) {
        boolean flag = event.flag;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CodeEvent event) {
        // Runs the same follow flow as a direct tap, including the linking and login checks.
        followAnchor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AllowEvent event) {
        view.setMicMuted(event.flag);
    }

    /**
     * 主播关注
     */
    @Override
    public void followAnchor() {
        if (view.isLinking()) {
            return;
        }

        // Tracked before the login check, so taps by logged-out users are counted too.
        DogCat.getInstance().trackById(911);

        if (!UserInfoCache.isLoggedIn()) {
            // Logged-out users are sent to the login route and no follow request is made.
            ARouter.getInstance().build("/login/phone/on").navigation(view.getActivity());
        } else {
            ApiMigrater migrater = new ApiMigrater(this);

            // The room id is sent as a string to the block check; only isBlock 0 proceeds to the
            // follow call below.
            Disposable subscribe = ApiFactory.create(ApiServiceSY.class).isblock(view.getRoomId() + "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GeneralResponse<IsBlockData>>() {
                        @Override
                        public void accept(GeneralResponse<IsBlockData> isBlockDataGeneralResponse) throws Exception {
                            try {
                                // getData() is dereferenced inside the try, so a null body is
                                // caught and printed here instead of reaching the error consumer.
                                switch (isBlockDataGeneralResponse.getData().isBlock) {
                                    case 0:
                                        //调用关注api
                                        roomViewModel.fetchRoomAdmin(view.getRoomId())
                                                .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                                                    @Override
                                                    public void onBefore() {
                                                        super.onBefore();
                                                        // The follow control is disabled for the length of
                                                        // the request and re-enabled on both success and
                                                        // failure, which blocks duplicate taps.
                                                        view.setFollowEnabled(false);
                                                    }

                                                    @Override
                                                    public void onFail(Throwable ex) {
                                                        super.onFail(ex);
                                                        view.setFollowEnabled(true);
                                                        ErrorHandler.showDefaultError(ex);
                                                    }

                                                    @Override
                                                    public void onSuccess(@NonNull GeneralResponse<Object> data) {
                                                        ToastUtils.showNormal("关注成功");
                                                        view.setFollowEnabled(true);
                                                        // The cache is updated before the StateEvent is
                                                        // posted, so showAudienceCount run afterwards
                                                        // already sees the room id as followed.
                                                        UserInfoCache.addFollowedUser(new User(view.getRoomId()));
                                                        showNotificationSettingsDialog();
                                                        EventBus.getDefault().post(new StateEvent(true, roomViewModel.getRoomId()));
                                                    }
                                                });
                                        break;
                                    case 1:
                                        ToastUtils.showNormal("对方在您的黑名单中，无法关注");
                                        break;
                                    case 2:
                                        ToastUtils.showNormal("您在对方的黑名单中，无法关注");
                                        break;
                                    case 3:
                                        ToastUtils.showNormal("互相拉黑，无法关注");
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String message = "accept: " + isBlockDataGeneralResponse.getData().isBlock;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures of the block check are only printed; the follow control's
                            // state is left unchanged.
                            throwable.printStackTrace();
                        }
                    });
            migrater.addDisposable(subscribe);
        }

    }

    private void showNotificationSettingsDialog() {
        // 开启通知设置
        boolean enable = NotificationManagerCompat.from(view.getActivity()).areNotificationsEnabled();
        // The prompt appears only when the app's notifications are disabled at the system level.
        if (!enable) {
            AwesomeDialog.alert(view.getActivity())
                    .setLayout(R.layout.dialog_close_session_tip)
                    .setGravity(Gravity.CENTER)
                    .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, Gravity.CENTER))
                    .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("开启推送通知，主播开播不错过~", "#333333", 16, Gravity.CENTER))
                    .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER))
                    .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("去开启", "#FFC600", 18, Gravity.CENTER))
                    .setClickListener(R.id.tv_cancle, onCancleClickListener)
                    .setClickListener(R.id.tv_sure, onSureClickListener)
                    .create()
                    .show(view.getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * The cancel button only closes the dialog.
     */
    private DialogInterface.OnClickListener onCancleClickListener = (dialog, viewId) -> {
        if (dialog != null) {
            dialog.dismiss();
        }
    };

    private DialogInterface.OnClickListener onSureClickListener = (dialog, viewId) -> {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens this app's own details page in system settings, where notifications can be
        // switched on.
        intent.setData(Uri.fromParts("package", BaseApplication.getApplication().getPackageName(), null));
        view.getActivity().startActivity(intent);
        if (dialog != null) {
            dialog.dismiss();
        }
    };

    @CallHandlerMethod
    public void onMessage(LinkBroadcast accept) {
        // An empty or absent linker list clears the connected user with isEnd true.
        if (accept.linkers == null || accept.linkers.isEmpty()) {
            view.showConnectedUser(null, true);
            return;
        }
        Logger.log(TAG, (Object) ("LinkBroadcast" + accept.status));
        // Status 1 shows only the first linker; any other status clears the slot.
        if (1 == accept.status) {
            Logger.log(TAG, (Object) ("user :" + accept.linkers.get(0).uid));
            view.showConnectedUser(UrlUtils.toModelUser(accept.linkers.get(0)), true);
        } else {
            view.showConnectedUser(null, true);
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkAccept accept) {
        Logger.log(TAG, (Object) (", [onMessage], accept.owid: " + accept.owid + ", accept.data.roomName: " + accept.roomName));
        // The accepted link shows the other side's user, with isEnd false to match the LinkEvent
        // path.
        view.showConnectedUser(UrlUtils.toModelUser(accept.owidInfo), false);
    }

    @CallHandlerMethod
    public void onMessage(RoomOnlineList roomOnlineList) {
        List<la.shanggou.live.proto.gateway.User> users = roomOnlineList.users;
        List<User> list = new ArrayList<>();

        for (la.shanggou.live.proto.gateway.User user : users) {
            list.add(UrlUtils.toModelUser(user));
        }
        ListData<User> data = new ListData<>();
        data.list = list;
        // The pushed list is shown as page 1, which replaces the list without resetting
        // pageNumber.
        view.showList(data, 1);
    }
}
