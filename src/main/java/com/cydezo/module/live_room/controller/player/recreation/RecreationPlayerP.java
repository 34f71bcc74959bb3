/*
 * Presenter for the recreation player. It registers with the shared SocketManager on resume and
 * unregisters on pause, and keeps that state in a flag that the view reads through isResumed.
 * Socket callbacks for room updates and anchor live-status changes drive the view's anchor-pause
 * overlay, stream refresh and recommendation reset. An EventBus subscriber method switches
 * background playback on or off. The view must already supply its activity at construction,
 * because the shared RoomViewModel and the category are read there.
 */
package com.cydezo.module.live_room.controller.player.recreation;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.bean.EnableEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.player.base.BasePlayerP;

import la.shanggou.live.proto.gateway.AnchorLiveStatusNotify;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.rx.ApiCallback;

public class RecreationPlayerP extends BasePlayerP<RecreationContract.RecreationView> implements RecreationContract.RecreationPresenter {
    private static final String TAG = "RecreationPlayerP";
    /**
     * Socket registration priority; the view sets it to the room id right after creating this
     * presenter.
     */
    private int priority;
    private final RoomViewModel roomViewModel;
    /**
     * True between resume and pause. The view's startPlay treats this, or background play, as
     * permission to set play URLs.
     */
    private boolean playing;
    /**
     * Fixed at construction by comparing the category id with 29. In that category a type-2 anchor
     * notice only hides the pause overlay, without refreshing the stream.
     */
    private boolean isRecreationCategory;
    /**
     * Set by a room update whose status is 0 or below. The next type-2 anchor notice uses it and
     * then clears it.
     */
    private boolean needRefresh;

    RecreationPlayerP(RecreationContract.RecreationView view) {
        super(view);
        // The model is scoped to the view's activity, so this presenter gets the same
        // RoomViewModel instance as other lookups made on that activity.
        this.roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
        isRecreationCategory = roomViewModel.getCategoryId() == 29;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public boolean isBackOpen() {
        boolean allow = false;
        // Reads the "config" preference store. A missing IS_BACK_OPEN key defaults to "1", so
        // background play is allowed unless the stored value is something other than "1".
        String string = PreferenceUtils.getInstance("config").getString("IS_BACK_OPEN", "1");
        if (TextUtils.equals("1", string)) {
            allow = true;
        }
        return allow;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(final EnableEvent event) {
        // A null event is ignored; otherwise its flag is forwarded to the video view as the
        // background-play setting.
        if (event != null) {
            view.setBackgroundPlay(event.flag);
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Pairs with the registration in resume and uses the same instance as the key.
        SocketManager.getInstance().unregister(RecreationPlayerP.this);
        playing = false;
        view.onPause();
    }

    @Override
    public boolean isResumed() {
        return playing;
    }

    @Override
    public void resume() {
        super.resume();
        // Uses whatever setPriority stored last, so setPriority has to be called before the first
        // resume.
        SocketManager.getInstance().register(RecreationPlayerP.this, priority);
        playing = true;
        view.onResume();
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify notify) {
        // Any status of 0 or below only marks the room for a refresh; nothing is fetched until the
        // next type-2 anchor notice.
        if (notify.liveData.status <= -1 || notify.liveData.status == 0) {
            needRefresh=true;
        }
    }

    @CallHandlerMethod
    public void onMessage(AnchorLiveStatusNotify message) {
        LogUtil.Logger.i(TAG, "Gateway.Anchor.Leave");
        // The type is a boxed Integer, so each branch checks for null before comparing; a null
        // type matches no branch.
        if (message.type != null && message.type == 1) {
            view.showAnchorPause();
        } else if (message.type != null && message.type == 2) {
            if (isRecreationCategory) {
                view.hideAnchorPause();
            } else {
                // Outside category 29 the stream is refreshed and the recommendation overlay reset
                // before the pause overlay is hidden.
                view.getVideoView().refreshRoom(false);
                view.resetRecommend();
                view.hideAnchorPause();
                if (needRefresh){
                    // Runs only when an earlier room update flagged the room; the callback ignores
                    // the result. The flag is cleared afterwards whether or not a fetch was made.
                    view.getRoomViewModel().fetchRoomInfoAndCache(view.getRoomViewModel().getRoomId())
                            .subscribe(new ApiCallback<NewRoomInfoModel>() {
                                @Override
                                public void onSuccess(@NonNull NewRoomInfoModel newRoomInfoModel) {

                                }
                            });
                }
                needRefresh=false;
            }

        } else if (message.type != null && message.type == 3) {
            // Type 3 only shows a long toast asking the user to wait while the anchor reconnects.
            ToastUtils.showNormal("主播正在刷新重连,请稍候", Toast.LENGTH_LONG);
        } else if (message.type != null && message.type == 4) {

        }
    }
}
