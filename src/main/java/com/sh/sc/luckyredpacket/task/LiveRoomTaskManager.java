/*
 * Process-wide singleton for the daily watch task with id "11". checkHasTodayTask asks the server
 * whether that task is still unfinished and answers through CheckTaskCallBack. startTask binds a
 * TASK_TIME-second countdown to one room id. pauseTask and resumeTask stop and restart that
 * countdown, for the bound room only, from mRemainTime. endTask unbinds the room, and
 * commitDailyTask reports the task as done. The fields mdDisposable, mRemainTime and mTaskRoomID
 * are shared across these calls, and timer callbacks arrive on the main thread.
 */
package com.sh.sc.luckyredpacket.task;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.user.cache.UserInfoCache;

import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz_webview.event.TaskCommittedEvent;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.sh.sc.luckyredpacket.api.ApiServiceGAPI;
import com.sh.sc.luckyredpacket.api.DailyTaskApiProxy;
import com.sh.sc.luckyredpacket.beans.RPDailyTaskList;
import com.sh.sc.session.model.RPTaskBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * 观看任务管理
 */
public class LiveRoomTaskManager {
    /**
     * Holding the instance in an AtomicReference allows lazy creation without locks.
     */
    private static final AtomicReference<LiveRoomTaskManager> INSTANCE = new AtomicReference<>();
    private static int TASK_TIME = 60;
    /**
     * 定时器
     */
    private Disposable mdDisposable = null;
    /**
     * Holds the seconds left as of the last tick. A full run ends at 0, and endTask does not reset
     * it.
     */
    private int mRemainTime = TASK_TIME;
    /**
     * A value of -1 means no room is bound to a countdown.
     */
    private int mTaskRoomID = -1;

    public static LiveRoomTaskManager getInstance() {
        // Retry loop: if two threads race, compareAndSet lets only one instance in, the loser's
        // object is dropped, and the next pass returns the winner.
        for (; ; ) {
            LiveRoomTaskManager current = INSTANCE.get();
            if (current != null) {
                return current;
            }
            current = new LiveRoomTaskManager();
            if (INSTANCE.compareAndSet(null, current)) {
                return current;
            }
        }
    }

    private LiveRoomTaskManager() {

    }


    /**
     * 判断今日是否需要做观看任务
     */
    public void checkHasTodayTask(CheckTaskCallBack callBack) {
        // When the strategy config turns the watch task off, the server is never asked.
        if (!StrategyConfig.getInstance().watchTaskEnabled) {
            callBack.onNoNeed();
            return;
        }
        // Skips the server only when the saved date under task_watch_today_data equals today and
        // the user is not logged in; any other combination queries the list.
        if (TextUtils.equals(DateUtils.getTodayDate(), PreferenceUtils.getDefault().getString("task_watch_today_data", "")) && !UserInfoCache.isLoggedIn()) {
            callBack.onNoNeed();
            return;
        }

        ApiFactory.create(ApiServiceGAPI.class)
                .getDailyTaskList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RPDailyTaskList>>() {
                    // A failed request only runs the base handling, so callBack receives neither
                    // onNeed nor onNoNeed.
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RPDailyTaskList> redPacketDailyTaskListGeneralResponse) {
                        // A missing or empty list also returns without invoking callBack.
                        if (redPacketDailyTaskListGeneralResponse.data == null
                                || redPacketDailyTaskListGeneralResponse.data.getList() == null
                                || redPacketDailyTaskListGeneralResponse.data.getList().size() <= 0) {
                            return;
                        }
                        for (RPTaskBean item : redPacketDailyTaskListGeneralResponse.data.getList()) {
                            // The first entry with id "11" decides the answer; if no entry
                            // matches, callBack is never invoked.
                            if (TextUtils.equals(item.getTask_id(), "11")) {
                                // Example: finish 0 and complete 1 gives onNeed. Finish 1 and
                                // complete 1 gives onNoNeed, and so does either value being empty.
                                if (!TextUtils.isEmpty(item.getFinish_num())
                                        && !TextUtils.isEmpty(item.getComplete_num())
                                        && Integer.parseInt(item.getFinish_num())
                                        < Integer.parseInt(item.getComplete_num())) { //没全部完成，上报任务需要
                                    callBack.onNeed(item);
                                    return;
                                }
                                callBack.onNoNeed();
                                return;
                            }
                        }
                    }
                });
    }

    public interface CheckTaskCallBack {
        void onNeed(RPTaskBean rpTaskBean);

        void onNoNeed();
    }

    /**
     * 完成每日观看任务
     */
    public void commitDailyTask(TimerTaskListener taskListener) {
        // Commits the same id "11" that checkHasTodayTask looks for. The listener may be null, and
        // TaskCommittedEvent is posted on success either way.
        new DailyTaskApiProxy().commitDailyTask("11", new DailyTaskApiProxy.taskCallback() {

            @Override
            public void onError(String error) {
                if (taskListener != null)
                    taskListener.onCommitTaskError(error);
            }

            @Override
            public void onFinished(String msg) {
                if (taskListener != null)
                    taskListener.onCommitTaskOk(msg);
                EventBus.getDefault().post(new TaskCommittedEvent());
            }
        });
    }

    /**
     * Stops ticking without calling onTimerEnd, and leaves mRemainTime at its last value.
     */
    public void endTask() {
        if (mdDisposable != null && !mdDisposable.isDisposed()) {
            mdDisposable.dispose();
        }
        mTaskRoomID = -1;
    }

    public void pauseTask(int roomID) {
        // Calls for any other room are ignored, and nothing happens unless the remaining time is
        // between 1 and TASK_TIME.
        if (mTaskRoomID != roomID) return;
        if (mRemainTime == 0 || mRemainTime > TASK_TIME) {
            return;
        }

        // Disposing keeps both mTaskRoomID and mRemainTime, so resumeTask can continue from where
        // the countdown stopped.
        if (mdDisposable != null && !mdDisposable.isDisposed()) {
            mdDisposable.dispose();
        }
    }

    public void resumeTask(int roomID, TimerTaskListener listener) {
        if (mTaskRoomID != roomID) return;
        if (mRemainTime == 0 || mRemainTime > TASK_TIME) {
            return;
        }

        if (mdDisposable != null && !mdDisposable.isDisposed())
            mdDisposable.dispose();

        // Example: paused at 35, the range emits 1..35, so the remaining time reads 34..0 and then
        // onTimerEnd fires. onTimerStart is not called again on resume.
        final int time = mRemainTime;
        mdDisposable = Flowable.intervalRange(1, time, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l -> {
                    mRemainTime = (int) (time - l);
                    if (listener != null)
                        listener.onTimer(mRemainTime);
                })
                .doOnComplete(() -> {
                    if (listener != null)
                        listener.onTimerEnd();
                }).subscribe();
    }

    public void startTask(int roomID, TimerTaskListener listener) {
        // Ends any earlier countdown first, so at most one timer runs at a time.
        if (mTaskRoomID != -1)
            endTask();

        mTaskRoomID = roomID;
        if (listener != null)
            listener.onTimerStart();

        // With TASK_TIME 60, the range emits 1..60 starting with zero delay at one-second spacing.
        // The remaining time reads 59 at once and 0 about 59 seconds later, and then onTimerEnd
        // fires.
        mdDisposable = Flowable.intervalRange(1, TASK_TIME, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l -> {
                    mRemainTime = (int) (TASK_TIME - l);
                    if (listener != null)
                        listener.onTimer(mRemainTime);
                })
                .doOnComplete(() -> {
                    if (listener != null)
                        listener.onTimerEnd();
                }).subscribe();
    }

    /**
     * onTimerStart, onTimer and onTimerEnd come from startTask and resumeTask, while the two
     * commit callbacks come from commitDailyTask.
     */
    public interface TimerTaskListener {
        void onTimerStart();

        void onTimer(long time);

        void onTimerEnd();

        void onCommitTaskError(String error);

        void onCommitTaskOk(String msg);
    }
}
