/*
 * Drives a room lottery view from socket pushes, EventBus events and a user-detail request.
 * registerEvents subscribes this presenter to SocketManager for the room and to the default
 * EventBus, and stop unsubscribes both. A lottery begins either from a RoomLotStart push or from
 * loadUserDetail's response; both pass lotType, countdown, charge limit and value and lotId to
 * view.startLotto and start ChatMonitor. A RoomLotResult is kept in pendingResult and shown at
 * once or later through replayResult, depending on lotType and lotState. Showing it settles any
 * local reward, posts a win or lose animation event, sets lotState to 3, schedules timeoutTask and
 * stops ChatMonitor.
 */
package com.cydezo.module.live_room.controller.lotto;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import app.user.cache.UserInfoCache;

import com.cydezo.biz.core.event.UserStateEvent;
import com.cydezo.biz.strategy.chat.ChatMonitor;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.LogUtil.AppLogger;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.event.LottoOpenEvent;
import com.cydezo.module.live_room.model.LotteryAnimBean;
import com.cydezo.module.live_room.model.RoomLottoUserDetailModel;
import com.cydezo.module.live_room.model.bean.LottoOpenResultCloseEntry;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import la.shanggou.live.proto.gateway.RoomLotAttrs;
import la.shanggou.live.proto.gateway.RoomLotChargeValue;
import la.shanggou.live.proto.gateway.RoomLotResult;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.RoomLotWinUser;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.LifecyclePresenter;

public class LottoPresenter extends LifecyclePresenter<LottoContract.View> implements LottoContract.Presenter {
    private String tag = LottoPresenter.class.getSimpleName();
    /**
     * Only read by notifyListeners, which rewardWinner calls after changing the cached starlight.
     */
    private List<LottoListener> listeners;
    private int lotId = 0;
    private boolean paused;
    private int lotType;
    private RoomViewModel roomViewModel;
    /**
     * Latest result not yet shown; showResult clears it, so replayResult does nothing once a
     * result has been displayed.
     */
    private RoomLotResult pendingResult;
    /**
     * Set in showResult when the current user is among the winners and not cleared afterwards.
     */
    private RoomLotWinUser myWinUser;
    /**
     * Runs 5 minutes after showResult through ThreadUtils. It resets lotState to 0 and closes the
     * result view.
     */
    private Runnable timeoutTask = () -> {
        lotState = 0;
        view.closeResult();
    };
    public interface LottoListener {
        void onStarlightChanged();
    }

    public LottoPresenter(@NonNull LottoContract.View view) {
        super(view);
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
        listeners = new LinkedList<>();
    }

    @Override
    public void registerEvents() {
        SocketManager.getInstance().register(this, roomViewModel.getRoomId());
        EventBus.getDefault().register(this);
    }

    @Override
    public int getRoomId() {
        // Falls back to 0 when there is no RoomViewModel.
        return roomViewModel != null ? roomViewModel.getRoomId() : 0;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void loadUserDetail() {
        roomViewModel.fetchLottoUserDetail(String.valueOf(getRoomId()), UserInfoCache.getUid())
                     .subscribe(new ApiCallback<GeneralResponse<RoomLottoUserDetailModel>>() {
                         @Override
                         public void onSuccess(@NonNull GeneralResponse<RoomLottoUserDetailModel> response) {
                             applyUserDetail(response.data);
                         }
                     });
    }

    @Override
    public void replayResult() {
        // Lets a result that arrived while lotState was not 2 be shown later, once the caller
        // decides the view is ready.
        if (pendingResult != null) showResult(pendingResult);
    }

    @Override
    public int getLotId() {
        return lotId;
    }

    @Override
    public int getLotType() {
        return lotType;
    }

    @CallHandlerMethod
    public void onMessage(RoomLotStart start) {
        // Ignores a start with no lotType or for another room; owid is compared with the room id
        // as an int.
        if (start == null || start.lotType == null || start.owid != Integer.parseInt(String.valueOf(getRoomId()))) return;
        lotType = start.lotType;
        String endTime;
        String startTime;
        RoomLotAttrs attrs;
        endTime = start.endTime;
        startTime = start.startTime;
        attrs = start.attrs;
        lotId = start.lotId;
        // The countdown is parsed end time minus parsed start time, in seconds like the user
        // detail's countdown. A fresh start shows charge value 0.
        long countdown = (DateUtils.parseTime(endTime) - DateUtils.parseTime(startTime)) / 1000;
        view.startLotto(lotType, countdown,
                           attrs.chargeLimit, 0, lotId);
        // The view is started before ChatMonitor, and the same order holds in applyUserDetail.
        AppLogger.log(tag, Thread.currentThread());
        startCountdownMonitor();
    }

    @Override
    public int getState() {
        return lotState;
    }

    @Override
    public void onLotStateChanged(int lotState) {
    }

    @Override
    public void pause() {
        super.pause();
        paused = true;
    }

    /**
     * Calls onStarlightChanged on each listener; the null check covers a list that is never null
     * after the constructor.
     */
    public void notifyListeners() {
        if (listeners != null) {
            for (LottoListener listener : listeners) {
                listener.onStarlightChanged();
            }
        }
    }

    @Override
    public Runnable getTimeoutTask() {
        return timeoutTask;
    }

    @Override
    public void setState(int state) {
        this.lotState = state;
    }

    @Override
    public void resume() {
        paused = false;
        super.resume();
    }

    /**
     * Assigned only in three places: 0 by timeoutTask, 3 by showResult and any value by setState.
     * Only setState can make it 2, which type 1 and 2 results need before showResult runs.
     */
    private int lotState;

    @Override
    public void stop() {
        super.stop();
        SocketManager.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    private void applyUserDetail(RoomLottoUserDetailModel userDetail) {
        // lotType is overwritten before the range check, so a detail with a type outside 1 to 3
        // still replaces lotType while lotId and the view keep their old values.
        if (userDetail == null) return;
        lotType = userDetail.getLotType();
        if (1 != lotType && 2 != lotType && 3 != lotType) return;
        lotId = userDetail.getLotId();
        view.startLotto(userDetail.getLotType(), userDetail.getCountdown(),
                           userDetail.getChargeLimit(), userDetail.getChargeValue(), userDetail.getLotId());
        startCountdownMonitor();
    }

    private void showResult(RoomLotResult result) {
        List<RoomLotWinUser> lotWinners = result.list;
        List<Integer> winUids = new ArrayList<>();
        // Example: winners with uids 5 and 9 and current uid 9 set myWinUser to the uid 9 entry,
        // run rewardWinner, and 2000 ms later post a winning LotteryAnimBean with the result's
        // giftType and giftAttr.
        for (RoomLotWinUser lotWinner : lotWinners) {
            winUids.add(lotWinner.uid);
            if (lotWinner.uid == UserInfoCache.getUid()) {
                myWinUser = lotWinner;
            }
        }
        if (winUids.contains(UserInfoCache.getUid())) {
            rewardWinner(result, myWinUser);
        }

        int delay = 2000;
        // The animation event goes out on a Handler bound to the calling thread's looper, 2
        // seconds after the result is processed.
        new Handler().postDelayed(() -> {
            if (winUids.contains(UserInfoCache.getUid())) {
                EventBus.getDefault().post(new LotteryAnimBean(true, result.giftType,
                                                                 myWinUser, result.giftAttr));
            } else {
                EventBus.getDefault().post(new LotteryAnimBean(false, 0, null, null));
            }
        }, delay);

        pendingResult = null;
        view.onLottoEnd(lotType);

        lotState = 3;


        // 1000 * 60 * 5 is 300000 ms; when it fires, lotState drops back to 0 and the result view
        // closes.
        ThreadUtils.postDelayed(timeoutTask, 1000 * 60 * 5);

        stopCountdownMonitor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LottoOpenEvent event) {
        view.openLotto();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LottoOpenResultCloseEntry entry) {
        view.closeResult();
    }

    @CallHandlerMethod
    public void onMessage(RoomLotChargeValue chargeValue) {
        // Drops a push missing its charge value or lotId; complete pushes go to the view
        // unchanged.
        if (chargeValue == null || chargeValue.chargeValue == null || chargeValue.lotId == null) {
            return;
        }
        view.updateChargeValue(chargeValue);
    }

    @CallHandlerMethod
    public void onMessage(RoomLotResult result) {
        // Checked before anything else, so a result arriving while the activity finishes is
        // neither stored nor shown.
        if (view.getActivity().isFinishing()) return;
        if (result == null) return;
        // Stored before the switch, so a type 1 or 2 result arriving when lotState is not 2 stays
        // available for replayResult, and for any other lotType it is only stored.
        pendingResult = result;
        switch (lotType) {
            case 1:
            case 2:
                if (lotState == 2) {
                    showResult(result);
                }
                break;
            case 3:
                // Type 3 always shows the result and ends the countdown; the notice is skipped
                // only while paused.
                if (!paused) {
                    view.showResultNotice();
                }
                view.endCountdown();
                showResult(result);

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserStateEvent event) {
        // Any other state leaves the current lottery display as it is.
        if (event.state == 1) {
            loadUserDetail();
        }
    }

    private void startCountdownMonitor() {
        ChatMonitor.getInstance().start();
    }

    private void stopCountdownMonitor() {
        ChatMonitor.getInstance().stop();
    }

    private void rewardWinner(RoomLotResult result, RoomLotWinUser winUser) {
        // Only giftType 1 changes the cached user: starlight 100 plus a winning score of 20
        // becomes 120 locally, and listeners are notified even when there is no cached user.
        if (result.giftType == 1) {
            // 更改本地明星光，但这不是真实的数值。
            User user = UserInfoCache.getCurrentUser();
            if (user != null && user.rich != null) {
                user.rich.starlight += winUser.score;
            }
            notifyListeners();
        }
    }
}
