/*
 * Every three seconds on the main thread, it works out the upload rate from TrafficStats totals
 * and shows a weak-network toast when that rate falls below 10 KB/s. start records the starting
 * counters and time, then subscribes to an interval and hands its Disposable to
 * BaseViewModel.get(activity). Each tick, checkNetworkSpeed compares the current sample with the
 * previous one and then stores it as the new baseline. isWeakNetwork keeps the toast from
 * repeating until the rate goes back up.
 */
package com.cydezo.module.stream.utils;

import android.net.TrafficStats;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.lib.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import tv.fennevel.arch.BaseViewModel;

public class NetworkSpeedMonitor {

    private FragmentActivity activity;

    private long lastRxBytes = 0;
    private long lastTxBytes = 0;
    private long lastCheckTime = 0;

    /**
     * Set while the rate stays under the threshold, so only the first weak tick in a run shows the
     * toast.
     */
    private boolean isWeakNetwork = false;

    public NetworkSpeedMonitor(FragmentActivity activity) {
        this.activity = activity;
    }

    public void start() {
        lastRxBytes = getRxKilobytes();
        lastTxBytes = getTxKilobytes();
        lastCheckTime = System.currentTimeMillis();
        Observable.interval(3 * 1000, 3 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        BaseViewModel.get(activity).add(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        checkNetworkSpeed();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private long getRxKilobytes() {
        // Gives 0 when the per-UID counter is unsupported. Otherwise it gives the device-wide
        // total in whole kilobytes, because the division by 1024 truncates.
        return TrafficStats.getUidRxBytes(activity.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getTotalRxBytes() / 1024);
    }

    private long getTxKilobytes() {
        return TrafficStats.getUidTxBytes(activity.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getTotalTxBytes() / 1024);
    }

    private void checkNetworkSpeed() {
        long curTxKilobytes = getTxKilobytes();
        long curTime = System.currentTimeMillis();
        long timeSlice = curTime - lastCheckTime;
        // Guards the division below when two samples fall in the same millisecond.
        if (timeSlice == 0) {
            return;
        }
        // Traced example: 60 KB more over 3000 ms gives 60 * 1000 / 3000 = 20 KB/s, which is not
        // weak. 15 KB more over the same time gives 5 KB/s, which is weak.
        long txSpeed = (curTxKilobytes - lastTxBytes) * 1000 / timeSlice;
        if (txSpeed < 10) { // below 10 KB/s
            if (!isWeakNetwork) {
                ToastUtils.showNormal("当前网络信号弱，直播可能卡顿");
            }
            isWeakNetwork = true;
        } else {
            isWeakNetwork = false;
        }

        // The baseline moves on every tick, so each rate covers only the most recent interval.
        lastCheckTime = curTime;
        lastTxBytes = curTxKilobytes;
    }

}
