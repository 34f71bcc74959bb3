/*
 * Runs a fixed diagnosis script. The constructor keeps the app, user and device strings, and
 * doInBackground2 writes them one line each through line(). It then resolves the domain and tries
 * a TCP connect with a 3-second limit to every address. line() both appends to the shared log and
 * publishes the piece, so the finished text equals all published pieces joined. Cancelling stops
 * the address loop and silences further progress.
 */
package com.cydezo.module.setting.netease.LDNetDiagnoService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Network diagnosis: writes the app and device facts, the network type, the client IP, then
 * resolves the domain and times a TCP connect to port 80 of each address. Each line goes to the
 * listener's onLogMessage as it is found, the whole text to onDiagnosisFinished at the end.
 */
public class NetDiagnosisTask extends LDNetAsyncTaskEx<String, String, String> {
    private static final int PORT = 80;
    private static final int TIMEOUT_MS = 3000;
    /**
     * One core thread and one max thread with an unbounded queue: work given to this pool runs one
     * job at a time while later jobs wait. The pool is static, so all instances share it.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    private final Context context;
    private final String appCode;
    private final String appName;
    private final String appVersion;
    private final String uid;
    private final String deviceId;
    private final String domain;
    private final String carrierName;
    private final LDNetDiagnoListener listener;
    private final StringBuilder log = new StringBuilder();
    private String clientIp;

    public NetDiagnosisTask(Context context, String appCode, String appName, String appVersion, Object uid,
                            String deviceId, String domain, String carrierName, String longitude,
                            String latitude, String gateway, LDNetDiagnoListener listener) {
        this.context = context;
        this.appCode = appCode;
        this.appName = appName;
        this.appVersion = appVersion;
        // String.valueOf turns a null uid into the text null and any other object into its
        // toString.
        this.uid = String.valueOf(uid);
        this.deviceId = deviceId;
        this.domain = domain;
        this.carrierName = carrierName;
        this.listener = listener;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    /**
     * Starts the diagnosis.
     */
    public void b() {
        execute();
    }

    /**
     * Stops the diagnosis; the listener hears nothing more.
     */
    public void a(boolean mayInterrupt) {
        cancel(mayInterrupt);
    }

    @Override
    protected String doInBackground2(String... params) {
        line("应用code: " + appCode);
        line("应用名称: " + appName);
        line("应用版本: " + appVersion);
        line("用户id: " + uid);
        line("机器ID: " + deviceId);
        line("运营商: " + carrierName);
        line("当前网络类型: " + networkType());
        // Written as unknown when setClientIp was not called before this line runs.
        line("本地IP: " + (clientIp == null ? "unknown" : clientIp));
        line("诊断域名: " + domain);
        InetAddress[] addresses;
        try {
            // Returns every address for the domain. An unresolvable name throws, and an IP literal
            // comes back as itself.
            addresses = InetAddress.getAllByName(domain);
        } catch (Exception e) {
            line("DNS解析失败: " + e.getMessage());
            // On failure the log so far becomes the result, so the listener still receives a
            // finished text.
            return log.toString();
        }
        for (InetAddress address : addresses) {
            // Checked before each address, so a cancel ends the loop only after the connect in
            // progress, which can take up to TIMEOUT_MS.
            if (isCancelled()) {
                break;
            }
            line("DNS解析结果: " + address.getHostAddress());
            // Wall-clock time around the connect only. For example, a start of 1000 and an end of
            // 1042 gives 42ms.
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, PORT), TIMEOUT_MS);
                line("connect to " + address.getHostAddress() + ":" + PORT + " "
                        + (System.currentTimeMillis() - start) + "ms");
            } catch (Exception e) {
                // A timeout or refusal is logged, and the loop goes on to the next address.
                line("connect to " + address.getHostAddress() + ":" + PORT + " failed: " + e.getMessage());
            }
        }
        return log.toString();
    }

    private void line(String text) {
        // The newline makes each published piece a full line.
        String s = text + "\n";
        log.append(s);
        publishProgress(s);
    }

    private String networkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No ConnectivityManager, no active network, or a network that is not connected all give
        // the no-network label. Otherwise the result is the type name, such as WIFI or MOBILE.
        if (info == null || !info.isConnected()) {
            return "未联网";
        }
        return info.getTypeName();
    }

    @Override
    protected ThreadPoolExecutor getExecutor() {
        return EXECUTOR;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Pieces published after a cancel are dropped.
        if (listener != null && !isCancelled()) {
            listener.onLogMessage(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // A null result is not passed on.
        if (listener != null && result != null) {
            listener.onDiagnosisFinished(result);
        }
    }
}
