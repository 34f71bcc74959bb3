/*
 * Shows a live list of chat messages that arrive as "BROAD_NEW_DANMU_MODEL" broadcasts, including
 * the system and active messages from the strategy config that init broadcasts itself. onReceive
 * merges, appends to danmuList or parks each model in pendingList, records it in historyList, then
 * calls flushPending, which moves pending models into the visible list when allowed and lets
 * refreshList trim and scroll. A downward drag sets allowNotify to false and starts a 100 ms
 * poller that calls setMesState once historyList has grown since the drag. setAllowNotify(true)
 * resumes direct appends. The callback also gets onReachEnd whenever the last item is on screen.
 */
package com.cydezo.module.stream.widget.danmu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.thread.ScheduledThreadPoolManager;
import com.cydezo.lib.widget.MItemAnimator;
import com.cydezo.lib.widget.SmoothLayoutManager;
import com.cydezo.module.stream.adapter.HorAllTypeAdapter;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;
import com.sh.sc.session.model.AppConfigData;
import com.sh.sc.session.model.NewDanmuSocketModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class HorBarrageRecyclerView extends RecyclerView implements BroadcastListener {

    private static final String TAG = HorBarrageRecyclerView.class.getSimpleName();
    /**
     * State value that the poller passes to DanmuCallback.setMesState when new messages arrived
     * after a drag.
     */
    private static final int defaultMesState = 1;
    /**
     * Size at which danmuList and pendingList each drop their oldest 100 entries.
     */
    private static final int maxDanmuCount = 200;
    /**
     * Below this many visible items, pending messages are flushed even while paused, and the
     * poller stays silent.
     */
    private static final int minDanmuCount = 7;
    /**
     * Created and registered in init and unregistered in onDetachedFromWindow.
     */
    ListBroadCastReceiver receiver;
    /**
     * 要显示的弹幕
     */
    final List<NewDanmuSocketModel> danmuList = new ArrayList<>();
    /**
     * 暂时没显示的弹幕
     */
    final List<NewDanmuSocketModel> pendingList = new ArrayList<>();
    /**
     * 弹幕历史
     */
    final List<NewDanmuSocketModel> historyList = new ArrayList<>();
    /**
     * 定时器
     */
    private ScheduledThreadPoolManager threadPoolManager;
    private HorAllTypeAdapter adapter;
    /**
     * While false, new models go to pendingList instead of danmuList; a downward drag sets it
     * false and setAllowNotify can set it back.
     */
    volatile boolean allowNotify = true;
    private DanmuCallback callback;
    private float touchStartY;
    /**
     * historyList size at the latest downward drag move; the poller compares against it to detect
     * new messages.
     */
    int lastSize;
    /**
     * Scroll metrics refreshed by the scroll listener on every scroll to decide whether the end is
     * reached.
     */
    private int visibleCount;
    private int totalCount;
    private int firstVisiblePos;

    public HorBarrageRecyclerView(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    public HorBarrageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    public HorBarrageRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new SmoothLayoutManager(context));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setItemAnimator(new MItemAnimator());
        // Without change animations, notifyItemChanged on a merged or appended item redraws it in
        // place rather than cross-fading.
        if (getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The adapter reads danmuList directly, so every change to that list must be followed by a
        // matching notify call.
        adapter = new HorAllTypeAdapter(danmuList, context);
        setAdapter(adapter);

        // Registered before the config messages are broadcast below, so this view is already
        // listening when they are sent.
        registerReceiver(context);

        try {
            AppConfigData.Massage res = StrategyConfig.getInstance().getMassage();
            // With no config, init ends here and the scroll listener below is not added.
            if (res == null) {
                return;
            }
            List<String> systemMsg = res.systemMsg;
            List<String> activeMsg = res.activeMsg;
            if (activeMsg.size() != 0) {
                systemMsg.addAll(activeMsg);
            }
            if (systemMsg == null) return;
            if (systemMsg.size() != 0) {
                NewDanmuSocketModel model = null;
                String message = null;
                for (int i = 0; i < systemMsg.size(); i++) {
                    model = new NewDanmuSocketModel();
                    message = systemMsg.get(i);

                    // An empty entry returns from init, so later entries are not broadcast and the
                    // scroll listener is not added.
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                    // Splits on the first '[', first ']', last '[' and last ']'; for "Go
                    // [url]page[/url]!" it passes "Go ", "page" and "!" with type 3.
                    if (message.contains("[url]")) {
                        model.systemNotify(3, message.substring(0, message.indexOf("[")), message.substring(message.indexOf("]") + 1, message.lastIndexOf("[")), message.substring(message.lastIndexOf("]") + 1, message.length()));
                        broadcastDanmu(model);
                    } else {
                        model.systemNotify(3, message);
                        broadcastDanmu(model);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 滑到底部时通知回调
         */
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisiblePos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // Example: 5 children shown from position 45 of 50 items gives 50 >= 50, so
                    // onReachEnd fires; it fires again on every later scroll event that still ends
                    // at the bottom.
                    if (visibleCount + firstVisiblePos >= totalCount) {
                        try {
                            if (callback != null) {
                                callback.onReachEnd();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger has moved down since ACTION_DOWN; each such
                // move pauses direct appends and re-records lastSize.
                if (ev.getY() - touchStartY > 0.0F) {
                    allowNotify = false;
                    // 开启定时器检测是否有新弹幕
                    int size = historyList.size();
                    lastSize = size;
                    // Only one poller is created; it keeps running until stopScheduler or release
                    // shuts it down and nulls it, after which the next drag starts a new one.
                    if (threadPoolManager == null) {
                        try {
                            threadPoolManager = new ScheduledThreadPoolManager(1);
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    // The check is posted to the view so it reads the lists and
                                    // calls the callback on the UI thread.
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (danmuList.size() >= HorBarrageRecyclerView.minDanmuCount) {
                                                if (historyList.size() > lastSize) {//有数据更新了则提示
                                                    synchronized (this) {
                                                        if (callback != null) {
                                                            callback.setMesState(HorBarrageRecyclerView.defaultMesState);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            };
                            // Runs first immediately and then every 100 ms.
                            threadPoolManager.scheduleAtFixedRate(timerTask, 0, 100, TimeUnit.MILLISECONDS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // The event is always passed on, so the normal RecyclerView scrolling still happens.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adapter != null) {
            adapter.releaseSpans();
        }
        receiver.unregister();
    }

    public void setAllowNotify(boolean allowNotify) {
        this.allowNotify = allowNotify;
    }

    /**
     * 注册endListener
     */
    public void setOnCallBackListener(DanmuCallback callback) {
        this.callback = callback;
    }

    /**
     * Rebuilds the adapter's view of danmuList after models were added and scrolls to the newest
     * item.
     */
    private void refreshList() {
        // Example: with 205 items, the first 100 are removed and 105 remain, and the adapter is
        // told positions 0 to 99 were removed.
        if (danmuList.size() >= maxDanmuCount) {
            List<NewDanmuSocketModel> areastedList = new ArrayList<>();
            for (int i = 0; i < 100; i++) {
                areastedList.add(danmuList.get(i));
            }
            danmuList.removeAll(areastedList);
            adapter.notifyItemRangeRemoved(0, 100);
        } else {
            // Below the limit only the last position is notified.
            adapter.notifyItemChanged(danmuList.size() - 1);
        }
        smoothScrollToPosition(danmuList.size() - 1);
    }

    public void broadcastDanmu(NewDanmuSocketModel newDanmuSocketModel) {
        // Sent through BroadcastSender; this view's own receiver handles the action in onReceive.
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", newDanmuSocketModel);
        BroadcastSender.send(intent);
    }

    /**
     * 提交暂停的数据到正常的队列上，并且刷新
     */
    public void flushPending() {
        synchronized (this) {
            // Flushes when appends are allowed, or while paused only if fewer than minDanmuCount
            // items are visible; otherwise pending models wait.
            if (allowNotify || (!allowNotify && danmuList.size() < minDanmuCount)) {
                danmuList.addAll(pendingList);
                refreshList();
                pendingList.clear();
            }
        }
    }

    /**
     * 停止调度
     */
    public void stopScheduler() {
        try {
            if (threadPoolManager != null) {
                threadPoolManager.shutdown();
                threadPoolManager = null;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * 注册广播
     */
    private void registerReceiver(Context context) {
        // Listens for new messages and for room id updates on the two actions handled in
        // onReceive.
        receiver = ListBroadCastReceiver.create(context, this);
        receiver.addAction("BROAD_NEW_DANMU_MODEL");
        receiver.addAction("BROAD_SET_ROOM_ID_TO_DANMU");
        receiver.register();
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (action.equals("BROAD_NEW_DANMU_MODEL")) {
            // The extra key must match the one written by broadcastDanmu.
            NewDanmuSocketModel model = (NewDanmuSocketModel) intent.getSerializableExtra("intent_new_danmu_model");
            synchronized (this) {
                //连续的进场消息合并到最后一条
                if ((model.danmuType == 1000 || model.danmuType == 2) && !danmuList.isEmpty()) {
                    NewDanmuSocketModel lastModel = adapter.getModel(danmuList.size() - 1);
                    if (lastModel.danmuType == 1000) {
                        lastModel.roomJoinNotify = model.roomJoinNotify;
                        adapter.notifyItemChanged(danmuList.size() - 1);
                        return;
                    }
                }
                if (allowNotify) {
                    danmuList.add(model);
                } else {
                    pendingList.add(model);
                    // When the paused queue reaches 200, its oldest 100 entries are dropped,
                    // keeping the 100 newest.
                    if (pendingList.size() >= maxDanmuCount) {
                        List<NewDanmuSocketModel> areastedList = new ArrayList<>();
                        for (int i = 0; i < 100; i++) {
                            areastedList.add(pendingList.get(i));
                        }
                        pendingList.removeAll(areastedList);
                    }
                }
            }
            // Every non-merged model is recorded, whether it went to danmuList or pendingList,
            // which is what the poller counts.
            historyList.add(model);
            flushPending();
        } else if (action.equals("BROAD_SET_ROOM_ID_TO_DANMU")) {
            if (adapter != null) {
                // Defaults to 0 when the extra is absent.
                int roomId = intent.getIntExtra("intent_set_room_id_to_danmu", 0);
                adapter.setMode(roomId);
            }
        }
    }

    /**
     * 释放弹幕调度
     */
    public void release() {
        try {
            if (threadPoolManager != null) {
                threadPoolManager.shutdown();
                threadPoolManager = null;
            }
            if (historyList.size() != 0) {
                historyList.clear();
            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Forwards the room id to the adapter's setTextSize.
     */
    public void setRoomId(int curRoomId) {
        adapter.setTextSize(curRoomId);
    }


    /**
     * 弹幕列表回调
     */
    public interface DanmuCallback {
        /**
         * 到达底部时事件
         */
        void onReachEnd();

        /**
         * Called from the poller with defaultMesState when messages arrived after a downward drag.
         */
        void setMesState(int state);
    }
}
