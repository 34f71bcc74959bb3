/*
 * Deprecated presenter base that holds a page view, tracks how long a page stays shown in whole
 * seconds, and relays broadcast actions to the view. Actions are added through showToast on a
 * receiver built from the view's Activity, made live by finish2, and unregistered by recordEndTime
 * or releaseReceiver.
 */
package com.cydezo.biz.core.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.lib.util.NetworkUtils;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;

@Deprecated
public abstract class BasePresenter<V extends PageHost> implements BroadcastListener {
    /**
     * Must be set with setView before any method that reaches the view, such as dismiss,
     * getHandler2 or onReceive.
     */
    protected V view;
    ListBroadCastReceiver receiver;
    /**
     * 用于记录页面的停留时长
     */
    private long startTime;
    protected long elapsedSeconds;

    private void initReceiver() {
        receiver = ListBroadCastReceiver.create(dismiss(), this);
    }

    public void showToast(String actionName) {
        if (receiver == null) {
            initReceiver();
        }
        receiver.addAction(actionName);
    }

    public void init(Bundle bundle) {
        initData(bundle);
    }

    public void refresh() {
        // Start of the stay in seconds since the epoch; recordEndTime subtracts it.
        startTime = System.currentTimeMillis() / 1000;
    }

    protected Activity dismiss() {
        return view.getActivity();
    }

    public void setView(V view) {
        this.view = view;
    }

    /** Called once, when the page is first shown to the user. */
    public void firstShow() {}

    public void onStart() {}

    public void onStop() {}

    public void onDestroy2() {}

    public void onForegroundChanged(boolean isForeground) {

    }

    public abstract void initData(Bundle bundle);

    public void onSaveState(Bundle outState) {}

    protected Handler getHandler2() {
        return view.getHandler();
    }

    protected String getIntent2() {
        // Formats the current time with the default locale and time zone; for example, 5 March at
        // 14:07 becomes 03051407.
        return new SimpleDateFormat("MMddHHmm").format(new Date(System.currentTimeMillis()));
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isConnected2();
    }

    public void sendMessage(Message msg) {};

    protected void onBroadcast(String action, Intent intent) {

    }

    public void recordEndTime() {
        long endTime = System.currentTimeMillis() / 1000;
        // 本次停留时长（秒）
        elapsedSeconds = endTime - startTime;
        releaseReceiver();
    }

    public void releaseReceiver() {
        if (receiver != null) {
            receiver.unregister();
        }
    }

    public void finish2() {
        receiver.register();
    }

    @Override
    public void onReceive(String actionName, Intent intent) {
        // The view handles the action first, then the subclass hook onBroadcast runs.
        view.startWithIntent(actionName, intent);
        onBroadcast(actionName, intent);
    }
}
