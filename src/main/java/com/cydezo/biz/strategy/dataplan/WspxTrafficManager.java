/*
 * Listens for callbacks from the `Proxy` SDK about a directional data plan and, while media plays
 * over cellular data, fills one shared reminder dialog with a warning and shows it. `init` must
 * run first: it stores a weak `FragmentManager`, picks the "直播" or "播放" label from `isLive`, then
 * checks connectivity, the liantong_switch preference and `Proxy.getWspxStatus()`. For an opened
 * plan it starts a traffic query, whose answer arrives in `onQueryRealTimeTrafficCallBack`.
 * `onRealtimeTrafficAlert` and `onProxyDetected` reuse the same dialog and fragment manager.
 * Callers reach the single instance through `getInstance`, and must assign the public
 * `remindDialog` before any path that shows it.
 */
package com.cydezo.biz.strategy.dataplan;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.kingcard.LiveUrlHelper;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.tm.sdk.proxy.Proxy;
import com.tm.sdk.proxy.TMCPListener;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Date;

public class WspxTrafficManager implements TMCPListener {

    /**
     * Status codes as returned by `Proxy.getWspxStatus()`. Codes 3, 11 and 12 have no case in
     * `init` or `getStatusMessage`, so they show no dialog and map to an empty message.
     */
    public static final int STATUS_OPENED = 0;
    public static final int STATUS_NOT_ORDERED = 1;
    public static final int STATUS_NO_SERVICE_AREA = 2;
    public static final int STATUS_CODE_3 = 3;
    public static final int STATUS_SERVICE_FAULT_4 = 4;
    public static final int STATUS_SERVICE_FAULT_5 = 5;
    public static final int STATUS_DEVICE_INCOMPATIBLE = 6;
    public static final int STATUS_SYSTEM_INCOMPATIBLE = 7;
    public static final int STATUS_SIM_CHANGED_8 = 8;
    public static final int STATUS_SIM_CHANGED_9 = 9;
    public static final int STATUS_ROAMING = 10;
    public static final int STATUS_CODE_11 = 11;
    public static final int STATUS_CODE_12 = 12;

    /**
     * Created lazily by `getInstance`; every caller shares it, so every field below is
     * process-wide state.
     */
    private static WspxTrafficManager instance;

    /**
     * Value kept when the `flowStatus` string is missing or not "0", "1" or "2"; no case of the
     * status switch matches it.
     */
    private static final int INVALID_FLOW_STATUS = -1;

    /**
     * Must be set before `init`, which reads it once to choose `modeLabel`. Dialog builders read
     * it each time to pass to `setFinishOnCancel`, and it also allows the non-WiFi dialog when no
     * video is playing.
     */
    public boolean isLive = false;

    /**
     * A weak reference, so the singleton does not keep the host's fragment manager alive; `get()`
     * may return null once the host is gone, and the dialog paths check for that.
     */
    private WeakReference<FragmentManager> fragmentManagerRef;

    private Context appContext;
    /**
     * One-shot guards. Nothing in this class sets them back to false, so the nearly-exhausted
     * warning and the proxy alert each show at most once for the life of the singleton.
     */
    private boolean flowWarningShown  = false;
    private boolean flowExhaustedShown = false;
    private boolean proxyAlertShown = false;

    /**
     * The verb inserted into dialog texts and button labels; the default applies until `init`
     * overwrites it.
     */
    private String modeLabel = "播放";
    /**
     * One dialog instance is reused by all alerts, so each alert rewrites every text field before
     * showing it. Several paths call its setters without a null check, so it must be assigned
     * first.
     */
    public NewRemindNetworkDialog remindDialog;

    /**
     * Read only in the not-ordered and no-service-area branches of `init`; it stops the dialog
     * there but not the 1000 return value.
     */
    public boolean dialogSuppressed = false;

    private WspxTrafficManager() {
    }

    private void reset() {
    }

    /**
     * Shows the plain non-WiFi warning. It returns quietly when the manager is null or destroyed,
     * because showing on a destroyed manager would throw.
     */
    private void showNonWifiDialog(FragmentManager fm) {
        if (fm == null) return;
        if (fm.isDestroyed()) return;

        remindDialog.setFinishOnCancel(isLive);
        remindDialog.setFlowVisible(true);
        remindDialog.setDetailText("提示");
        remindDialog.setDetailTwoText("当前非WIFI网络，继续" + modeLabel + "可能产生流量消耗，是否继续" + modeLabel + "？");
        remindDialog.setFlowText("我要免流量");
        // The later call wins, so the flow button ends hidden in this dialog even though its text
        // was set.
        remindDialog.setFlowVisible(false);
        remindDialog.setCancelText("停止" + modeLabel);
        remindDialog.setOkText("继续" + modeLabel);
        // Adding a fragment that is already added throws `IllegalStateException`; this guard also
        // keeps a second alert from replacing a dialog already on screen.
        if (!remindDialog.isAdded()) {
            remindDialog.show(fm, "");
            // Runs the show transaction at once, so a later `isAdded()` check in another callback
            // already sees the dialog.
            fm.executePendingTransactions();
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static WspxTrafficManager getInstance() {
        if (instance == null) {
            synchronized (WspxTrafficManager.class) {
                if (instance == null) {
                    instance = new WspxTrafficManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onWspxEventCallback(String s) {

    }

    @Override
    public void onCheckPrivilegeCallback(String s) {
        String log = "onCheckPrivilegeCallback______________不知道这是啥______________" + s + " | \n" + new Date().toString();
    }

    @Override
    public boolean onAutoActiveCallback() {
        return false;
    }

    /**
     * Handles the answer to `Proxy.queryRealTimeTraffic()`. Only returnCode 1 goes on; a missing
     * code defaults to 0 and is ignored. An empty payload only shows a failure toast.
     */
    @Override
    public void onQueryRealTimeTrafficCallBack(String s) {
        String log = "onQueryRealTimeTrafficCallBack______________手动查询______________" + s + " | \n" + new Date().toString() + "\n" + modeLabel;
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showNormal("超级流量信息获取失败，您可重进直播间尝试重新获取!");
            return;
        }
        JsonObject jsonObject = JsonUtil2.toJsonObject(s);
        int returnCode = JsonUtil2.getInt(jsonObject, "returnCode", 0);

        if (returnCode == 1) {
            //验证通过
            JsonObject content = JsonUtil2.getJsonObject(jsonObject, "content");
            if (content == null) {
                return;
            }

            long totalSize = JsonUtil2.getLong(content, "totalSize", 0L);
            // The pattern ".00" has no minimum integer digit, so 0.5 formats as ".50" and 5
            // formats as "5.00".
            DecimalFormat df = new DecimalFormat(".00");
            // A totalSize of -1 reports only the amount used. Example: flowSize 5242880 bytes /
            // (1024 × 1024) = 5.0, shown as "5.00M".
            if (totalSize == -1) {
                //不限流量
                float monthFlowSize = (JsonUtil2.getFloat(content, "flowSize", 0F) / (1024F * 1024F));

                String finalMonthFlowSize = df.format(monthFlowSize);
                if (finalMonthFlowSize != null) {
                    ToastUtils.showNormal("定向流量已使用" + finalMonthFlowSize + "M");
                }

                // In live mode the dialog listener is told to go ahead; the listener reference may
                // be empty or already cleared, so both are checked.
                if (!isLive || null == remindDialog) {
                    return;
                }
                if (null == remindDialog.listener || null == remindDialog.listener.get()) {
                    return;
                }
                remindDialog.listener.get().onRechargeConfirmed();
            } else {
                // Remaining megabytes = (totalSize − flowSize) / 1048576. Example: 104857600 −
                // 52428800 = 52428800 bytes, shown as "50.00M".
                float v = (totalSize - JsonUtil2.getFloat(content, "flowSize", 0F)) / (1024F * 1024F);
                String s1 = df.format(v);
                String s2 = JsonUtil2.getString(content, "flowStatus");
                // Maps the string status to an int; any other value leaves -1, which falls through
                // the switch with no dialog or toast.
                int status = INVALID_FLOW_STATUS;
                if (null != s2) {
                    switch (s2) {
                        case "0":
                            status = 0;
                            break;
                        case "1":
                            status = 1;
                            break;
                        case "2":
                            status = 2;
                            break;
                    }
                }
                switch (status) {
                    case 1:
                        //开始提示
                        showNearlyExhaustedDialog();
                        break;
                    case 2:
                        //流量用完
                        if (!BaseApplication.getApplication().isVideoPlaying) {
                            return;
                        }
                        showExhaustedDialog();
                        break;
                    case 0:
                        ToastUtils.showNormal("定向流量充足，剩余" + s1 + "M");

                        if (!isLive || null == remindDialog) {
                            return;
                        }
                        if (null == remindDialog.listener || null == remindDialog.listener.get()) {
                            return;
                        }
                        remindDialog.listener.get().onRechargeConfirmed();
                        break;
                }
            }
        }
    }

    /**
     * Sets the exhausted texts first and only then checks for a live fragment manager. Without a
     * manager the texts stay set on the shared dialog and nothing is shown.
     */
    private void showExhaustedDialog() {
        remindDialog.setFinishOnCancel(isLive);
        remindDialog.setFlowVisible(true);
        remindDialog.setDetailText("您正在使用非Wi-Fi网络");
        remindDialog.setDetailTwoText("您的心动流量包已用完，继续" + modeLabel + "会消耗通用流量，建议开通心动优惠加油包");
        remindDialog.setFlowText("开通优惠加油包");
        remindDialog.setCancelText("停止" + modeLabel);
        remindDialog.setOkText("继续" + modeLabel);
        if (null == fragmentManagerRef) {
            return;
        }
        FragmentManager ft = fragmentManagerRef.get();
        if (null == ft) {
            return;
        }
        if (remindDialog.isAdded()) {
            return;
        }

        remindDialog.show(ft, "");
        // Any exception from running the pending transaction is caught and ignored here, unlike in
        // the nearly-exhausted builder.
        try {
            ft.executePendingTransactions();
        } catch (Exception e) {
        }
    }

    /**
     * Same steps as `showExhaustedDialog` with the nearly-used-up wording; an exception from
     * `executePendingTransactions` here reaches the caller.
     */
    private void showNearlyExhaustedDialog() {
        remindDialog.setFinishOnCancel(isLive);
        remindDialog.setFlowVisible(true);
        remindDialog.setDetailText("您正在使用非Wi-Fi网络");
        remindDialog.setDetailTwoText("您的心动流量包即将用完，继续" + modeLabel + "可能消耗通用流量，建议开通心动优惠加油包");
        remindDialog.setFlowText("开通优惠加油包");
        remindDialog.setCancelText("停止" + modeLabel);
        remindDialog.setOkText("继续" + modeLabel);
        if (null == fragmentManagerRef) {
            return;
        }
        FragmentManager ft = fragmentManagerRef.get();
        if (null == ft) {
            return;
        }
        if (remindDialog.isAdded()) {
            return;
        }

        remindDialog.show(ft, "");
        ft.executePendingTransactions();
    }

    /**
     * Periodic alert from the SDK. With the switch off and no WiFi it only shows the non-WiFi
     * dialog, when a video plays or in live mode, without parsing the payload. Otherwise it needs
     * returnCode 1 and a top-level flowStatus of "1" before reading content.flowStatus.
     */
    @Override
    public void onRealtimeTrafficAlert(String s) {
        if (TextUtils.isEmpty(s)) return;
        if (!PreferenceUtils.getDefault().getBoolean2("liantong_switch",false) && !NetworkUtils.isWifiConnected()){
            if (!BaseApplication.getApplication().isVideoPlaying && !isLive) {
                return;
            }
            showNonWifiDialog(fragmentManagerRef.get());
            return;
        }

        JsonObject jsonObject = JsonUtil2.toJsonObject(s);
        if (jsonObject == null) return;

        String log = "onRealtimeTrafficAlert______________五分钟触发一次______________" + s + " | \n" + new Date().toString();

        int returnCode = JsonUtil2.getInt(jsonObject, "returnCode", 0);

        if (returnCode == 1) {
            if (!TextUtils.equals(JsonUtil2.getString(jsonObject, "flowStatus"), "1")) {
                return;
            }
            JsonObject content = JsonUtil2.getJsonObject(jsonObject, "content");

            if (content == null) {
                return;
            }
            //flowStatus 1即将用完、2已用完
            if ("1".equals(JsonUtil2.getString(content, "flowStatus"))) {
                //开始提示
                if (flowWarningShown ) return;
                flowWarningShown  = true;
                showNearlyExhaustedDialog();
            } else if ("2".equals(JsonUtil2.getString(content, "flowStatus"))) {
                // When no video is playing, the exhausted dialog shows only once; while a video
                // plays it shows on every alert, unless the dialog is already added.
                if (!BaseApplication.getApplication().isVideoPlaying) {
                    if (flowExhaustedShown) {
                        return;
                    }
                }
                flowExhaustedShown = true;
                //流量用完
                showExhaustedDialog();
            }
        }
    }

    @Override
    public void onServiceStatusChanged(boolean b) {
        String log = "onServiceStatusChanged______________不知道这是啥______________" + b + " | \n" + new Date().toString();
    }

    /**
     * Reacts only when the flag is false, and only the first time. It shows the service-fault
     * dialog if a dialog and a live fragment manager exist.
     */
    @Override
    public void onProxyDetected(boolean b) {
        String log = "onProxyDetected______________服务异常______________" + b + " | \n" + new Date().toString();

        if (b) {
            return;
        }
        if (proxyAlertShown) {
            return;
        }

        // Set before the null checks below, so an alert that could not be shown still counts as
        // shown.
        proxyAlertShown = true;
        if(remindDialog != null) {
            remindDialog.setFinishOnCancel(isLive);
            remindDialog.setFlowVisible(true);
            remindDialog.setDetailText("提示");
            remindDialog.setDetailTwoText("定向流量包服务异常，继续" + modeLabel + "可能产生流量消耗，是否继续" + modeLabel + "？");
            remindDialog.setFlowText("联系客服");
            remindDialog.setCancelText("停止" + modeLabel);
            remindDialog.setOkText("继续" + modeLabel);

            if (null == fragmentManagerRef) {
                return;
            }
            FragmentManager ft = fragmentManagerRef.get();
            if (null == ft) {
                return;
            }
            if (remindDialog.isAdded()) {
                return;
            }

            remindDialog.show(ft, "");
            ft.executePendingTransactions();
        }
    }

    @Override
    public void onSimStatusCheckCallback(int i) {
    }

    @Override
    public void onCheckNewUserCallback(boolean b) {
    }

    /**
     * The SDK's integer result is passed in directly; see the comment below for the only value
     * acted on.
     */
    @Override
    public void onOrderCheckCallback(int i) {
        // Only result 1, an active free-flow order, turns the king card on. Other values are ignored.
        if(i == 1){
            LiveUrlHelper.enableKingCard();
        }
    }

    /**
     * Returns 1000 only from the not-ordered and no-service-area branches when they go on past
     * their checks; every other path returns 0. Nothing happens past the label setup unless there
     * is a connection and it is not WiFi.
     */
    public int init(Context context, FragmentManager fm) {
        appContext = context.getApplicationContext();
        fragmentManagerRef = new WeakReference<>(fm);

        if (isLive) {
            modeLabel = "直播";
        } else {
            modeLabel = "播放";
        }

        String log = "Proxy.getWspxClientInfo()" + Proxy.getWspxClientInfo() + " | \n" + new Date().toString() + "\n" + NetworkUtils.isConnected2() + "\n" + NetworkUtils.isWifiConnected() + "\n" + Proxy.getWspxStatus() + "\n" + modeLabel;
        if (NetworkUtils.isConnected2()) {
            if (!NetworkUtils.isWifiConnected()) {
                boolean isUserOpenTraffic = PreferenceUtils.getDefault().getBoolean2("liantong_switch",false);

                // With the switch off, the status is never read; the non-WiFi dialog shows only
                // while a video plays or in live mode.
                if (!isUserOpenTraffic) {
                    if (!BaseApplication.getApplication().isVideoPlaying && !isLive) {
                        return 0;
                    }

                    showNonWifiDialog(fragmentManagerRef.get());

                    return 0;
                }

                String statusLog = "Proxy.getWspxStatus()______________________" + Proxy.getWspxStatus() + " | \n" + new Date().toString();
                // Read again for the switch; the value logged above comes from a separate call.
                int wspxStatus = Proxy.getWspxStatus();

                switch (wspxStatus) {
                    case STATUS_OPENED:
                        // The result comes back asynchronously through
                        // `onQueryRealTimeTrafficCallBack`, which decides the toast or dialog.
                        Proxy.queryRealTimeTraffic();
                        break;
                    case STATUS_NOT_ORDERED:
                        //未订购
                        if (!dialogSuppressed) {
                            showNonWifiDialog(fragmentManagerRef.get());
                        }
                        return 1000;
                    case STATUS_NO_SERVICE_AREA:
                        //无业务地区
                        if (!BaseApplication.getApplication().isVideoPlaying && !isLive) {
                            return 0;
                        }

                        if (!dialogSuppressed) {
                            showNonWifiDialog(fragmentManagerRef.get());
                        }

                        return 1000;
                    case STATUS_SERVICE_FAULT_4:
                    // Codes 4 and 5 share one dialog. These branches show on the `fm` passed in
                    // rather than the weak reference, and they check `isAdded` before
                    // `isDestroyed`.
                    case STATUS_SERVICE_FAULT_5: {
                        //业务异常
                        remindDialog.setFinishOnCancel(isLive);
                        remindDialog.setFlowVisible(true);
                        remindDialog.setDetailText("定向流量包服务异常");
                        remindDialog.setDetailTwoText("检测到定向流量服务异常，继续" + modeLabel + "将消耗通用流量，是否继续");
                        remindDialog.setFlowText("联系客服");
                        remindDialog.setCancelText("停止" + modeLabel);
                        remindDialog.setOkText("继续" + modeLabel);

                        if (remindDialog.isAdded()) {
                            return 0;
                        }
                        if (fm.isDestroyed()) {
                            return 0;
                        }

                        remindDialog.show(fm, ""); //$NON-NLS-1$
                        fm.executePendingTransactions();
                    }
                    break;
                    case STATUS_DEVICE_INCOMPATIBLE: {
                        //不兼容的设备
                        remindDialog.setFinishOnCancel(isLive);
                        remindDialog.setFlowVisible(true);
                        remindDialog.setDetailText("定向流量包服务异常");
                        // The device model string is built into the message so the user sees which
                        // device is unsupported.
                        remindDialog.setDetailTwoText("您订购的定向流量包暂不支持当前设备" + Build.MODEL + "，继续" + modeLabel + "将消耗通用流量，给您带来的不便望谅解！");
                        remindDialog.setFlowText("联系客服");
                        remindDialog.setCancelText("停止" + modeLabel);
                        remindDialog.setOkText("继续" + modeLabel);

                        if (remindDialog.isAdded()) {
                            return 0;
                        }
                        if (fm.isDestroyed()) {
                            return 0;
                        }

                        remindDialog.show(fm, ""); //$NON-NLS-1$
                        fm.executePendingTransactions();
                    }
                    break;
                    case STATUS_SYSTEM_INCOMPATIBLE: {
                        //不兼容的系统
                        remindDialog.setFinishOnCancel(isLive);
                        remindDialog.setFlowVisible(true);
                        remindDialog.setDetailText("定向流量包服务异常");
                        // Shows the OS release string in place of the model.
                        remindDialog.setDetailTwoText("您订购的定向流量包暂不支持当前系统" + Build.VERSION.RELEASE + "，继续" + modeLabel + "将消耗通用流量，给您带来的不便望谅解！");
                        remindDialog.setFlowText("联系客服");
                        remindDialog.setCancelText("停止" + modeLabel);
                        remindDialog.setOkText("继续" + modeLabel);

                        if (remindDialog.isAdded()) {
                            return 0;
                        }
                        if (fm.isDestroyed()) {
                            return 0;
                        }

                        remindDialog.show(fm, ""); //$NON-NLS-1$
                        fm.executePendingTransactions();
                    }
                    break;

                    // Codes 8 and 9 share one dialog; the phone number comes from
                    // `Proxy.getWspxPhoneNumber()` as it stands.
                    case STATUS_SIM_CHANGED_8:
                    case STATUS_SIM_CHANGED_9: {
                        //本机卡换了
                        remindDialog.setFinishOnCancel(isLive);
                        remindDialog.setFlowVisible(true);
                        remindDialog.setDetailText("定向流量包服务异常");
                        remindDialog.setDetailTwoText("检测到您可能已换卡，" + Proxy.getWspxPhoneNumber() + "号码所订购定向流量包服务不可使用");
                        remindDialog.setFlowText("重新激活验证");
                        remindDialog.setCancelText("停止" + modeLabel);
                        remindDialog.setOkText("继续" + modeLabel);

                        if (remindDialog.isAdded()) {
                            return 0;
                        }
                        if (fm.isDestroyed()) {
                            return 0;
                        }

                        remindDialog.show(fm, ""); //$NON-NLS-1$
                        fm.executePendingTransactions();
                    }
                    break;
                    // Same layout as the changed-SIM dialog, but with roaming wording and the "提示"
                    // title.
                    case STATUS_ROAMING: {
                        //当前正在漫游 ，漫游中无法使用定向流量
                        remindDialog.setFinishOnCancel(isLive);
                        remindDialog.setFlowVisible(true);
                        remindDialog.setDetailText("提示");
                        remindDialog.setDetailTwoText("检测到您可能处于漫游状态，" + Proxy.getWspxPhoneNumber() + "号码所订购定向流量包服务不可使用");
                        remindDialog.setFlowText("重新激活验证");
                        remindDialog.setCancelText("停止" + modeLabel);
                        remindDialog.setOkText("继续" + modeLabel);

                        if (remindDialog.isAdded()) {
                            return 0;
                        }
                        if (fm.isDestroyed()) {
                            return 0;
                        }

                        remindDialog.show(fm, ""); //$NON-NLS-1$
                        fm.executePendingTransactions();
                    }
                    break;
                }
            }
        }

        return 0;
    }

    /**
     * Starts a traffic refresh only when the plan is opened. It returns a fresh status read, made
     * after the query call, so it may differ from the one just checked.
     */
    public int queryWspxStatus() {
        if (Proxy.getWspxStatus() == STATUS_OPENED) {
            Proxy.queryRealTimeTraffic();
        }
        return Proxy.getWspxStatus();
    }

    /**
     * Maps the current status to a short label; codes 3, 11, 12 or any unknown value give the
     * empty string.
     */
    public String getStatusMessage() {
        String msg = "";
        switch (Proxy.getWspxStatus()) {
            case WspxTrafficManager.STATUS_OPENED:
                msg = "已开启";
                break;
            case WspxTrafficManager.STATUS_NOT_ORDERED:
                msg = "未订购";
                break;
            case WspxTrafficManager.STATUS_NO_SERVICE_AREA:
                msg = "无业务地区";
                break;
            case WspxTrafficManager.STATUS_SERVICE_FAULT_4:
            case WspxTrafficManager.STATUS_SERVICE_FAULT_5:
                msg = "服务异常，请联系客服";
                break;
            case WspxTrafficManager.STATUS_DEVICE_INCOMPATIBLE:
                msg = "设备不兼容，请联系客服";
                break;
            case WspxTrafficManager.STATUS_SYSTEM_INCOMPATIBLE:
                msg = "系统不兼容，请联系客服";
                break;
            case WspxTrafficManager.STATUS_SIM_CHANGED_8:
            case WspxTrafficManager.STATUS_SIM_CHANGED_9:
                msg = "已更换手机号，请重新验证";
                break;
            case WspxTrafficManager.STATUS_ROAMING:
                msg = "正在漫游，请重新验证";
                break;
        }
        return msg;
    }

    /**
     * True only when the switch is on, a video plays or live mode is set, and the status is 1, 4,
     * 5, 6, 7, 9 or 10. Codes 0, 2, 3, 8, 11 and 12 give false. Each comparison calls
     * `Proxy.getWspxStatus()` again.
     */
    public boolean isDirectionalTrafficActive() {
        // 默认没有开启，需要开启联通流量包策略开关才可显示
        boolean switchEnable = PreferenceUtils.getDefault().getBoolean2("liantong_switch",false);
        if(!switchEnable) return false;
        if (!BaseApplication.getApplication().isVideoPlaying && !isLive) {
            return false;
        }
        return Proxy.getWspxStatus() == STATUS_NOT_ORDERED ||
                Proxy.getWspxStatus() == STATUS_SERVICE_FAULT_4 ||
                Proxy.getWspxStatus() == STATUS_SERVICE_FAULT_5 ||
                Proxy.getWspxStatus() == STATUS_DEVICE_INCOMPATIBLE ||
                Proxy.getWspxStatus() == STATUS_SYSTEM_INCOMPATIBLE ||
                Proxy.getWspxStatus() == STATUS_SIM_CHANGED_9 ||
                Proxy.getWspxStatus() == STATUS_ROAMING;
    }
}
