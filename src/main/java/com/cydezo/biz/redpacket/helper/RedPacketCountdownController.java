/*
 * Runs the countdown and the "红包可抢" label for the head of the shared packet list in
 * FeatureConfigHelper. onServerTime stores the gap between the server clock and the device clock,
 * then starts counting if packets are queued. A CountDownTimer updates the seconds on each tick
 * and switches to the grab label when it finishes or when the start time has already passed. When
 * onPacketConsumed or onPacketRejected removes a packet, the next packet is counted down, or the
 * container fades out if none remain. grabPending is only stored here for callers to query.
 */
package com.cydezo.biz.redpacket.helper;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydezo.biz.strategy.config.FeatureConfigHelper;
import com.cydezo.lib.util.ThreadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;

import la.shanggou.live.proto.gateway.CashPacketSend;

/**
 * 控制红包开始倒计时的逻辑，包括红包可领取的显示
 */
public class RedPacketCountdownController {
    private CountDownTimer countDownTimer;
    /**
     * The pending delayed fade-out; startCountdown disposes it when a new countdown begins.
     */
    private Disposable disposable;
    /**
     * True while a timer counts toward the head packet. While it is set, startCountdown only
     * re-shows the container and returns.
     */
    private boolean scheduled;
    private boolean grabPending;
    private TextView countView;
    private TextView timeView;
    /**
     * Package-private so RedPacketFadeOutListener can hide it and reset its alpha.
     */
    RelativeLayout container;

    /**
     * Seconds the server clock is ahead of the device. It is static, so every instance shares the
     * last value received.
     */
    private static int serverTimeOffset;

    public RedPacketCountdownController(RelativeLayout container, TextView count, TextView time) {
        countView = count;
        timeView = time;
        this.container = container;
    }

    private static int nowSeconds() {
        // Rounds to the nearest second: 12,499 ms gives 12 and 12,500 gives 13.
        return (int) ((System.currentTimeMillis() + 500) / 1000);
    }

    private static int serverNowSeconds() {
        return nowSeconds() + serverTimeOffset;
    }

    public void onPacketConsumed(CashPacketSend cashPacketSend) {
        grabPending = false;
        if (cashPacketSend != null) {
            removeCashPacket(cashPacketSend);
        }
    }

    public void onPacketRejected(CashPacketSend cashPacketSend) {
        grabPending = false;
        removeCashPacket(cashPacketSend);
    }

    public void markGrabPending() {
        grabPending = true;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    public boolean isGrabPending() {
        return grabPending;
    }

    public void cancelCountdown() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void onServerTime(CashPacketSend cashPacketSend) {
        setServerOffset(cashPacketSend.retetionAttr.nowTime);
        restartCountdownIfNeeded();
    }

    private static void setServerOffset(Integer now) {
        // For example, server now 1,000 and device 990 give an offset of 10.
        serverTimeOffset = now - nowSeconds();
    }

    public void clearGrabPending() {
        grabPending = false;
    }

    private void removeCashPacket(CashPacketSend cashPacketSend) {
        FeatureConfigHelper.getInstance().getPacketList().remove(cashPacketSend);
        refreshCountdown();
    }

    /**
     * Unlike refreshCountdown, an empty list leaves the container as it is.
     */
    private void restartCountdownIfNeeded() {
        List<CashPacketSend> redPackets = FeatureConfigHelper.getInstance().getPacketList();
        if (redPackets == null || redPackets.isEmpty()) {
            return;
        }
        startCountdown();

    }

    private void refreshCountdown() {
        List<CashPacketSend> redPackets = FeatureConfigHelper.getInstance().getPacketList();
        if (redPackets == null || redPackets.isEmpty()) {
            scheduleHide();
        } else {
            startCountdown();
        }
    }

    private void scheduleHide() {
        // Waits 300 ms, then on the main thread fades the container to transparent over 200 ms.
        // Errors from the timer are ignored.
        disposable = ThreadUtils.timer(300)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    container.animate().alpha(0)
                            .setDuration(200).setListener(new RedPacketFadeOutListener(this))
                            .start();
                    //结束红包显示生命周期
                    disposable = null;
                }, throwable -> {
                });

    }

    private void updateTick(CashPacketSend cashPacketSend, int leftSeconds) {
        if (cashPacketSend == null) {
            return;
        }
        showRemainingSeconds(leftSeconds);
    }

    private void startCountdown() {
        // 添加第一个countdown
        container.setVisibility(View.VISIBLE);
        container.setClickable(true);
        if (scheduled) {
            return;
        }
        scheduled = true;
        // 中断旧的timer
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // 中断旧的disposable
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        final CashPacketSend first =
                FeatureConfigHelper.getInstance().getPacketList().get(0);
        // The packet list must be non-empty here. For example, start 1,060 and server now 1,000
        // leave 60 s; the timer runs 60,100 ms so the first tick reads 60 rather than 59.
        int leftSeconds = first.starttime - serverNowSeconds();
        // 开始时间已经过去
        if (leftSeconds <= 0) {
            // A start time already reached shows the grab label at once, without a timer.
            scheduled = false;
            refreshDisplay(first);
            return;
        }
        countDownTimer = new CountDownTimer((leftSeconds * 1000) + 100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTick(first, (int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                scheduled = false;
                refreshDisplay(first);
            }
        };
        countDownTimer.start();
    }

    @SuppressLint("DefaultLocale")
    private void showRemainingSeconds(int seconds) {
        List<CashPacketSend> packets = FeatureConfigHelper.getInstance().getPacketList();
        // The queue size shows only when there are two or more packets, and INVISIBLE keeps its
        // space. Three packets at 42 s show "3" and "42s".
        countView.setText(packets.size() > 1 ? String.format("%d", packets.size()) : "");
        countView.setVisibility(packets.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        timeView.setText(String.format("%ds", seconds));
    }

    private void refreshDisplay(CashPacketSend cashPacketSend) {
        List<CashPacketSend> packets = FeatureConfigHelper.getInstance().getPacketList();
        //只显示数量，不显示时间
        countView.setText(packets.size() > 1 ? String.format(Locale.getDefault(), "%d", packets.size()) : "");
        countView.setVisibility(packets.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        timeView.setText("红包可抢");
    }

    synchronized public CashPacketSend getFirstPacket() {
        List<CashPacketSend> packets = FeatureConfigHelper.getInstance().getPacketList();
        // Returns null when the list is empty.
        if (packets.isEmpty()) return null;
        return packets.get(0);
    }
}
