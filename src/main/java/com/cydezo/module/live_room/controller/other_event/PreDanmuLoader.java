/*
 * Keeps one process-wide loader that fetches a room's preset danmu list, at most once per room
 * within five minutes. It replays the list as local broadcasts, one item every two seconds.
 * joinTimes records the last request time per room id. A single shared timer means starting a new
 * replay cancels the one in progress.
 */
package com.cydezo.module.live_room.controller.other_event;

import android.content.Intent;

import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.shanggou.live.proto.gateway.ChatNotify;

import tv.fennevel.api.impl.ApiFactory;

/**
 *房间页api请求管理类
 *请求成功广播弹幕消息
 */
public class PreDanmuLoader {

    private static String TAG = "h";
    private Disposable timerSubscription;
    private static PreDanmuLoader instance;
    private final HashMap<String, Long> joinTimes = new HashMap<>();


    private PreDanmuLoader() {
    }

    /**
     * Creates the single instance lazily on first use.
     */
    public static PreDanmuLoader getInstance() {
        if (instance == null) {
            synchronized (PreDanmuLoader.class) {
                if (instance == null) {
                    instance = new PreDanmuLoader();
                }
            }
        }

        return instance;
    }

    /**
     * containsKey is evaluated when the Observable is built, but the time check runs on
     * subscription. Throwing inside flatMap reaches subscribers as an error. Example: a fetch at
     * time t, then again at t+3 min, errors out; a fetch at t+6 min issues a new request and
     * resets the time.
     */
    public Observable<List<ChatNotify>> fetchPreDanmu(String roomId) {
        return Observable.just(joinTimes.containsKey("" + roomId))
                .flatMap(aBoolean -> {
                    if (aBoolean && System.currentTimeMillis() - joinTimes.get(roomId) < 5 * 60 * 1000) {
                        Logger.log(TAG, (Object) "repeat join and time not enough, ignore");
                        throw new RuntimeException("repeat join and time not enough, ignore");
                    } else {
                        return requestPreDanmu(roomId);
                    }
                });
    }

    private Observable<List<ChatNotify>> requestPreDanmu(String roomId) {
        // The time is recorded before the request is made, so a failed request still counts toward
        // the five-minute window.
        joinTimes.put(roomId, System.currentTimeMillis());
        return ApiFactory.create(ApiServiceQM.class).getPreDanmuList(roomId);
    }

    //定时广播
    public void startBroadcast(final List<ChatNotify> list, final boolean bool) {
        // A null or empty list returns without touching any replay already in progress.
        if (list == null || list.size() == 0) {
            return;
        }
        //先取消之前的timer
        if (null != timerSubscription && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        // interval emits 0, 1, 2 and so on, with the first tick after two seconds. Tick n sends
        // item n, and the tick equal to the list size stops the timer. Example: three items go out
        // at 2s, 4s and 6s, and the timer is disposed at 8s.
        timerSubscription = Observable
                .interval(2000, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    int position = aLong.intValue();
                    if (position == list.size()) {
                        if (null != timerSubscription && !timerSubscription.isDisposed()) {
                            timerSubscription.dispose();
                        }
                        return;
                    }
                    Logger.log(TAG, (Object) list.get(position).txt);
                    NewDanmuSocketModel model = new NewDanmuSocketModel();
                    model.roomChatDown = new NewChatNotify();
                    model.roomChatDown.setDataIntoModel(list.get(position));
                    model.chatNotify(model.roomChatDown);
                    sendDanmuBroadcast(model);

                });
    }

    public void stopBroadcast() {
        if (null != timerSubscription && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
    }

    /**
     * Receivers must listen for this exact action and read the model from this extra key.
     */
    private void sendDanmuBroadcast(NewDanmuSocketModel message) {
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", message);
        BroadcastSender.send(intent);
    }

}
