/*
 * Shows a treasure box driven by socket notifications. Qualifying notifications whose rid is not
 * yet handled go into a static queue shared by all instances, and each attached view reacts to
 * queue changes through a static listener list. The queue head drives the UI: before its start
 * time a CountDownTimer shows mm:ss, and afterwards the box reads as claimable until its alive
 * time ends. finishEnvelope then drops the head and records its rid. All times are seconds
 * corrected by an offset taken from the server's nowTime; a tap opens the head through the API.
 */
package com.cydezo.biz.widget.box;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.cydezo.biz.strategy.BagApi;
import com.cydezo.biz.strategy.cache.BaoXiangResources;
import com.cydezo.biz.widget.R;
import com.cydezo.biz.widget.box.api.ApiServiceQM;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.sh.sc.session.model.RPMessageInfo;

import app.user.cache.UserInfoCache;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import la.shanggou.live.proto.gateway.RedEnvelopeNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

public class BaoxiangView extends FrameLayout implements View.OnClickListener {
    private static String logTag = BaoxiangView.class.getSimpleName();
    private static final int openIconRes = R.drawable.biz_widget_baoxiang_open;
    private static final int closeIconRes = R.drawable.biz_widget_baoxiang_close;
    /**
     * Seconds added to local time to get server time; overwritten from every accepted notification
     * and shared across instances.
     */
    private static int timeOffset;
    @NonNull
    private static List<Integer> handledRids = new ArrayList<>();
    /**
     * Created lazily by getEnvelopeNotifies; index 0 is the box the view displays and opens.
     */
    private static List<RedEnvelopeNotify> envelopeNotifies;
    @NonNull
    private static List<EnvelopeListener> listeners = new ArrayList<>(2);
    boolean isShowing;
    DismissListener dismissListener;
    @Nullable
    private Disposable openDisposable;
    @Nullable
    private CountDownTimer countDownTimer;
    @Nullable
    private Disposable hideDisposable;
    private Handler handler = new Handler();
    private ImageView baoxiangImage;
    private TextView baoxiangNumText;
    private TextView countDownText;
    /**
     * Ensures the closed-box image loads once per countdown instead of on each tick;
     * finishEnvelope sets it back to true.
     */
    private boolean canAnimate = true;
    /**
     * Ensures only one expiry callback is posted per claimable head; finishEnvelope sets it back
     * to true.
     */
    private boolean canSchedule = true;
    private Object notifyReceiver = new Object() {
        @CallHandlerMethod
        public void onMessage(@NonNull RedEnvelopeNotify notify) {
            // Only these three notification types are treated as boxes.
            if (notify.type != 2 && notify.type != 3 && notify.type != 999) {
                return;
            }

            // Without retention attributes no start or expiry time can be computed, so the
            // notification is dropped.
            if (notify.retetionAttr == null) {
                return;
            }

            // Skips only finished rids. A rid still queued passes here and syncs the clock, and is
            // then dropped by the duplicate check in addEnvelope.
            if (!handledRids.contains(notify.rid)) {
                syncServerTime(notify.retetionAttr.nowTime);
                addEnvelope(notify);
            }
        }
    };
    /**
     * Per-view reaction to shared queue changes: show the new head, or fade out once the queue is
     * empty.
     */
    private EnvelopeListener envelopeCallback = new EnvelopeListener() {
        @Override
        public void onEnvelopeRemoved(RedEnvelopeNotify notify, @Nullable List<RedEnvelopeNotify> allRedEnvelopeNotifies) {
            if (allRedEnvelopeNotifies == null || allRedEnvelopeNotifies.isEmpty()) {
                hideView();
            } else {
                showBaoxiang();
            }
        }

        @Override
        public void onEnvelopeAdded(RedEnvelopeNotify notify, @Nullable List<RedEnvelopeNotify> allRedEnvelopeNotifies) {
            if (allRedEnvelopeNotifies != null && !allRedEnvelopeNotifies.isEmpty()) {
                showBaoxiang();
            }
        }

        @Override
        public void onCleared() {
            // should be nothing to do here
        }
    };
    /**
     * When true, showCountdown skips loading the closed-box image.
     */
    boolean isPaused = false;

    public BaoxiangView(@NonNull Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        initView();
    }

    public BaoxiangView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initView();
    }

    public BaoxiangView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
            return;
        }
        initView();
    }


    /**
     * Status 0 picks the open icon and 1 the closed icon as Glide's error fallback; other values
     * leave res at 0. The main image comes from BaoXiangResources for the box type and status.
     */
    private void loadBoxImage(@NonNull RedEnvelopeNotify notify, int status) {
        int res = 0;
        switch (status) {
            case 0:
                res = openIconRes;
                break;
            case 1:
                res = closeIconRes;
                break;
        }
        Glide.with(getContext())
                .load(BaoXiangResources.getBoxImage(notify.boxType, status))
                .centerCrop()
                .circleCrop().error(res).into(baoxiangImage);
    }

    private void prepareEnvelope(@Nullable RedEnvelopeNotify notify) {
        if (notify == null) {
            return;
        }
        // Seconds until expiry. For example, nowTime 1000, aliveTime 60 and corrected now 1030
        // give 30, so expiry is posted 30000 ms later; at 1070 the result is -10 and the box is
        // finished at once.
        int remainTime = notify.retetionAttr.nowTime + notify.retetionAttr.aliveTime - getCorrectedTime();

        if (remainTime <= 0) {
            finishEnvelope(notify);
        } else {
            baoxiangNumText.setText(getEnvelopeNotifies().size() > 1 ? ("" + getEnvelopeNotifies().size()) : "");
            baoxiangNumText.setVisibility(getEnvelopeNotifies().size() > 1 ? VISIBLE : INVISIBLE);
            countDownText.setText("领取");
            // Once an expiry is scheduled, later calls only refresh the text, so repeated
            // showBaoxiang calls do not restart the timer.
            if (!canSchedule) {
                return;
            }
            canSchedule = false;
            // Drops every earlier posted callback on this handler before posting the new expiry.
            handler.removeCallbacksAndMessages(null);
            loadBoxImage(notify, 0);
            handler.postDelayed(() -> finishEnvelope(notify), remainTime * 1000);
        }
    }

    /**
     * Resets both guards so the next head can load its image and schedule expiry. removeEnvelope
     * then notifies listeners, which show the next head or hide. Recording the rid keeps later
     * repeats of the same notification out.
     */
    private void finishEnvelope(@NonNull RedEnvelopeNotify relNotify) {
        canAnimate = true;
        canSchedule = true;
        removeEnvelope(relNotify);
        handledRids.add(relNotify.rid);
    }


    /**
     * Requires a non-empty queue, since get(0) would throw; every caller checks for this first.
     */
    private void showBaoxiang() {
        Logger.d(logTag, "baoxiang switchShow");
        isShowing = true;
        setVisibility(VISIBLE);
        // False tells the listener the box is now visible.
        if (dismissListener != null) {
            dismissListener.onDismiss(false);
        }
        setClickable(true);

        // A timer or pending fade from an earlier head is stopped so it cannot act on the new
        // state.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (hideDisposable != null && !hideDisposable.isDisposed()) {
            hideDisposable.dispose();
            hideDisposable = null;
        }

        baoxiangNumText.setText(getEnvelopeNotifies().size() > 1 ? ("" + getEnvelopeNotifies().size()) : "");
        baoxiangNumText.setVisibility(getEnvelopeNotifies().size() > 1 ? VISIBLE : INVISIBLE);
        RedEnvelopeNotify relNotify = getEnvelopeNotifies().get(0);
        DogCat.getInstance().trackById(3608,
                new BaoxiangShowEvent(relNotify));
        int currentSystemTime = getCorrectedTime();
        // Seconds until the box can be opened; zero or less goes straight to the claimable state.
        int remainTime = relNotify.retetionAttr.startTime - currentSystemTime;
        if (remainTime <= 0) {
            prepareEnvelope(relNotify);
        } else {
            showNewEnvelope(relNotify, remainTime);
            // The extra 100 ms keeps integer division from showing one second too few. For
            // example, 65 s gives 65100 ms, so the first tick shows 65, printed as 01:05.
            countDownTimer = new CountDownTimer(remainTime * 1000 + 100, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long secondsUntilFinish = millisUntilFinished / 1000;
                    showCountdown(relNotify, (int) secondsUntilFinish);
                }

                @Override
                public void onFinish() {
                    prepareEnvelope(relNotify);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Updates the count and timer text every time, but loads the closed image only while
     * canAnimate allows it.
     */
    private void showNewEnvelope(@Nullable RedEnvelopeNotify notify, int remainTime) {
        Logger.d(logTag, "baoxiang onNew: " + notify);
        if (notify == null) {
            return;
        }

        setBxCountAndTime(remainTime);

        if (!canAnimate) {
            return;
        }
        canAnimate = false;

        loadBoxImage(notify, 1);
    }

    /**
     * Same as showNewEnvelope, except that a paused view also skips the image load; canAnimate is
     * cleared before that check, so the load is skipped rather than deferred.
     */
    private void showCountdown(@Nullable RedEnvelopeNotify notify, int remainTime) {
        if (notify == null) {
            return;
        }

        setBxCountAndTime(remainTime);

        if (!canAnimate) {
            return;
        }
        canAnimate = false;

        if (isPaused) {
            return;
        }

        loadBoxImage(notify, 1);
    }

    /**
     * Waits 300 ms, then fades out over 200 ms on the main thread, and BaoxiangHideListener
     * completes the hide. Keeping the disposable lets showBaoxiang or detach cancel a pending
     * hide. Timer errors are ignored.
     */
    private void hideView() {
        Logger.d(logTag, "baoxiang switchHide");
        hideDisposable = ThreadUtils.timer(300)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    animate()
                            .alpha(0.0f)
                            .setDuration(200)
                            .setListener(new BaoxiangHideListener(this))
                            .start();
                    hideDisposable = null;
                }, throwable -> {
                });
    }

    /**
     * Openable once the corrected time reaches the start time.
     */
    private boolean isOpenable(@Nullable RedEnvelopeNotify notify) {
        return notify != null && notify.retetionAttr.startTime <= getCorrectedTime();
    }

    private void initView() {
        if (isInEditMode()) {
            return;
        }

        // Clears the shared queue and notifies existing listeners, so constructing a view drops
        // any boxes queued before it.
        reset();
        isShowing = false;
        setVisibility(GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss(true);
        }

        setOnClickListener(this);

        LayoutInflater.from(getContext()).inflate(R.layout.biz_widget_layout_new_baoxiang, this, true);

        baoxiangImage = findViewById(R.id.iv_baoxiang);
        baoxiangNumText = findViewById(R.id.tv_baoxiang_num);
        countDownText = findViewById(R.id.tv_count_down);
    }

    @SuppressLint("DefaultLocale")
    private void setBxCountAndTime(int remainTime) {
        baoxiangNumText.setText(getEnvelopeNotifies().size() > 1 ? String.format("%d", getEnvelopeNotifies().size()) : "");
        baoxiangNumText.setVisibility(getEnvelopeNotifies().size() > 1 ? VISIBLE : INVISIBLE);

        long minute = remainTime / 60;
        if (minute > 0) {
            remainTime = (int) (remainTime - minute * 60);
        }
        String time = (minute >= 10 ? (minute + "") : ("0" + minute))
                + ":" + (remainTime >= 10 ? (remainTime + "") : ("0" + remainTime));
        countDownText.setText(time);
    }

    @Override
    protected void onAttachedToWindow() {
        // Shows the current head if any, then subscribes to queue changes and socket
        // notifications; onDetachedFromWindow undoes both.
        super.onAttachedToWindow();
        Logger.d(logTag, "baoxiang onAttachedToWindow RedEnvelopeNotify ");
        List<RedEnvelopeNotify> allRedEnvelopeNotifies = getEnvelopeNotifies();
        if (allRedEnvelopeNotifies != null && !allRedEnvelopeNotifies.isEmpty()) {
            showBaoxiang();
        }
        addListener(envelopeCallback);

        SocketManager.getInstance().register(notifyReceiver);
    }

    @Override
    public void onClick(View view) {
        // Logged-out users are sent to phone login and nothing is opened.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }
        List<RedEnvelopeNotify> notifies = getEnvelopeNotifies();
        if (notifies == null || notifies.isEmpty()) {
            hideView();
            Logger.e(logTag, "baoxiang clicked but envelope empty");
            return;
        }
        RedEnvelopeNotify notify = notifies.get(0);
        DogCat.getInstance().trackById(3607,
                new BaoxiangClickEvent(notify));
        // The tap is tracked before this check, so early taps are counted and only get a toast.
        if (!isOpenable(notify)) {
            ToastUtils.showNormal(getContext(), "还不能打开宝箱");
            return;
        }

        // A pending open request blocks further taps on this path.
        if (openDisposable != null) {
            return;
        }
        // Envelopes with newVerType 999 query a separate status endpoint. The result data is
        // posted to the default EventBus, and the envelope is finished on success. openDisposable
        // is not used here; ClickUtil2 limits repeat taps instead.
        if (notify.newVerType != null && notify.newVerType.equals(999)) {
            if (ClickUtil2.isFastClick()) {
                return;
            }
            ApiFactory.create(BagApi.class).getLuckyRedPacktStatus(notify.rid + "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse<RPMessageInfo>>() {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<RPMessageInfo> generalResponse) {
                            if (generalResponse != null && generalResponse.data!=null){
                                EventBus.getDefault().post(generalResponse.data);
                            }
                            BaoxiangView.this.finishEnvelope(notify);
                        }
                    });
            return;
        }
        BaoxiangData data = new BaoxiangData(notify.rid, notify.owid, notify.key);
        // 打开宝箱请求
        openDisposable = ApiFactory.create(ApiServiceQM.class).openLuckyDraw(data.toJson())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Exceptions thrown in this consumer, such as assertSuccessful's ApiException,
                    // go to the error consumer below. It clears openDisposable so the user can tap
                    // again, and the envelope stays queued.
                    ApiMigrater.throwIfError(res);
                    openDisposable = null;
                    BaoXiangResult result = res.data;

                    result.assertSuccessful();

                    // Statuses that pass assertSuccessful but are not success (finished, failed,
                    // expired, already grabbed) are shown as a toast. The envelope is finished,
                    // since it can no longer be won.
                    if (result.status != BaoXiangResult.STATUS_SUCC) {
                        ToastUtils.showNormal(getContext(), result.errorMsg());
                        finishEnvelope(notify);
                        return;
                    }

                    if (result.prizeName != null) {
                        result.prizeName = result.prizeName.replace("钻石", "钻石");
                    }
                    ToastUtils.showNormal(getContext(), result.prizeName);
                    finishEnvelope(notify);
                }, e -> {
                    openDisposable = null;
                    ErrorHandler.showError(e);
                });
    }


    @Override
    protected void onDetachedFromWindow() {
        // Cancels the open request, pending fade, countdown and expiry callback so none of them
        // touch a detached view.
        super.onDetachedFromWindow();
        Logger.d(logTag, "baoxiang onDetachedFromWindow RedEnvelopeNotify ");
        if (openDisposable != null && !openDisposable.isDisposed()) {
            openDisposable.dispose();
            openDisposable = null;
        }

        if (hideDisposable != null && !hideDisposable.isDisposed()) {
            hideDisposable.dispose();
            hideDisposable = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        handler.removeCallbacksAndMessages(null);

        List<RedEnvelopeNotify> allRedEnvelopeNotifies = getEnvelopeNotifies();
        // Hides only when no box is left; queued boxes stay in the shared list for the next
        // attached view.
        if (allRedEnvelopeNotifies == null || allRedEnvelopeNotifies.isEmpty()) {
            hideView();
        }

        removeListener(envelopeCallback);

        SocketManager.getInstance().unregister(notifyReceiver);
    }

    public void setOnBaoxiangDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    // 根据服务器时间修改本地时间与服务器时间的偏差
    static void syncServerTime(Integer serverMillis) {
        updateTimeOffset(serverMillis);
    }

    /**
     * A rid already in the queue is ignored and no listener is told. Each listener receives the
     * shared live list. An exception from one listener ends delivery to the rest and is swallowed
     * by the empty error consumer.
     */
    private static void addEnvelope(@NonNull RedEnvelopeNotify notify) {
        List<RedEnvelopeNotify> envelopeNotifies = getEnvelopeNotifies();
        if (envelopeNotifies != null && envelopeNotifies.size() > 0) {
            for (RedEnvelopeNotify notifyOld : envelopeNotifies) {
                if (notifyOld.rid != null && notifyOld.rid.equals(notify.rid)) {
                    return;
                }
            }
        }
        if (envelopeNotifies != null) {
            envelopeNotifies.add(notify);
        }
        Observable.fromIterable(listeners).subscribe(
                listener -> listener.onEnvelopeAdded(notify, envelopeNotifies),
                e -> {
                });
    }

    private static void removeEnvelope(RedEnvelopeNotify notify) {
        List<RedEnvelopeNotify> envelopeNotifies = getEnvelopeNotifies();
        // Removal matches the notification object by equals; listeners are told even if nothing
        // was removed.
        envelopeNotifies.remove(notify);
        Observable.fromIterable(listeners).subscribe(
                listener -> listener.onEnvelopeRemoved(notify, envelopeNotifies),
                e -> {
                });
    }

    /**
     * Double-checked creation under the class lock makes the list once and returns the same
     * instance afterwards.
     */
    public static List<RedEnvelopeNotify> getEnvelopeNotifies() {
        if (envelopeNotifies == null) {
            synchronized (BaoxiangView.class) {
                if (envelopeNotifies == null) {
                    envelopeNotifies = new LinkedList<>();
                }
            }
        }
        return envelopeNotifies;
    }

    public static void removeListener(EnvelopeListener listener) {
        listeners.remove(listener);
    }

    private static int getCorrectedTime() {
        return currentSeconds() + timeOffset;
    }

    // 清空宝箱列表并通知所有监听者
    private static void reset() {
        getEnvelopeNotifies().clear();
        Observable.fromIterable(listeners).subscribe(
                EnvelopeListener::onCleared,
                e -> {
                });
    }

    public static void addListener(EnvelopeListener listener) {
        listeners.add(listener);
    }

    // 当前时间，四舍五入到秒
    public static int currentSeconds() {
        // For example, 1999 ms gives (1999 + 500) / 1000 = 2, and 1499 ms gives 1.
        return (int) ((System.currentTimeMillis() + 500L) / 1000);
    }

    private static void updateTimeOffset(Integer serverTime) {
        // For example, server time 1000 with local 990 gives offset 10, so getCorrectedTime
        // reports 1000 at that moment.
        timeOffset = serverTime - currentSeconds();
    }

    /**
     * Called with true after the box is hidden and false when it is shown.
     */
    public interface DismissListener {
        void onDismiss(boolean isDismissed);
    }

    /**
     * The list passed to each callback is the shared live queue, not a copy.
     */
    public interface EnvelopeListener {
        void onEnvelopeRemoved(RedEnvelopeNotify notify, List<RedEnvelopeNotify> allRedEnvelopeNotifies);

        void onEnvelopeAdded(RedEnvelopeNotify notify, List<RedEnvelopeNotify> allRedEnvelopeNotifies);

        void onCleared();
    }
}
