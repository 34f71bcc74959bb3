/*
 * Gives each OkHttp call its own listener that times its phases in milliseconds from
 * SystemClock.elapsedRealtime. The factory numbers calls from 1 with an atomic counter and stamps
 * the start time when OkHttp creates the listener. DNS and connect durations, the remote address
 * and the time to first response headers are stored in fields as events arrive, and callFailed
 * reads them to report one custom event per failed call. printEvent formats an event line only
 * when debug is set.
 */
package tv.fennevel.api.impl;

import android.os.SystemClock;

import com.cydezo.biz.core.url.ErrorReporter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: 记录请求各阶段耗时，失败时上报
 */
public final class TimingEventListener extends EventListener {
    private static final String TAG = "OkHttp";
    /**
     * 每个请求记录一个自增的id，callId
     */
    private final long callId;

    /**
     * 一次请求的开始时间 callStartTime
     */
    private long callStartTime;

    private boolean debug;

    private TimingEventListener(long callId, long nanoTime, boolean debug) {
        this.callId = callId;
        this.callStartTime = nanoTime;
        this.debug = debug;
    }

    /**
     * deltaMs counts milliseconds since the listener was created, e.g. created at 1000 and called
     * at 1250 gives 250.
     */
    private void printEvent(String name) {
        long nowNano = SystemClock.elapsedRealtime();
        //  nowNano - callStartTime = 从请求开始到现在已逝去的时间
        long deltaMs = nowNano - callStartTime;
        if (debug) {
            String.format("printEvent: %04d %dms %s ", callId, deltaMs, name);
        }
    }

    @Override
    public void callStart(Call call) {
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        long deltaMs = SystemClock.elapsedRealtime() - callStartTime;
        printEvent("callFailed : " + ioe);

        // No report for a null call or exception, a canceled call, or an UnknownHostException;
        // calls to the two listed hosts are skipped as well.
        if (call == null || call.isCanceled() || ioe == null || ioe instanceof UnknownHostException) {
            return;
        }
        HttpUrl httpUrl = call.request().url();
        if ("log.videoapp.example".equalsIgnoreCase(httpUrl.host()) || "172.18.68.79".equalsIgnoreCase(httpUrl.host())) {
            return;
        }

        String urlStr = httpUrl.toString();
        String realUrl = urlStr.contains("?") ? urlStr.substring(0, urlStr.indexOf("?")) : urlStr;
        String error = ioe.toString();
        // Each field is set only when its own event fires, so it holds 0 or null if the call
        // failed before DNS or connecting finished, or reused a pooled connection without those
        // events.
        String dns = "dns : " + dnsDuration + "ms[" + remoteAddress + "]";
        String dst = "lastConnect : " + connectDuration + "ms, response : " + responseHeadersDuration + "ms";
        String total = "total : " + deltaMs + "ms";

        // Sends one http_fail event carrying the path, the error, the DNS, connect and total
        // strings, in that order.
        ErrorReporter.getInstance().trackCustomEvent("http_fail",
                realUrl,
                error,
                dns,
                dst,
                total);
    }

    @Override
    public void callEnd(Call call) {
        printEvent("callEnd");
        long deltaMs = SystemClock.elapsedRealtime() - callStartTime;
        // A call longer than 300 ms from listener creation to callEnd gets an extra slow-call
        // event line with the duration and request.
        if (deltaMs > 300) {
            printEvent("我了个擦，这个接口时间有点长，如果不是网速慢，赶紧叫后台优化！[" + deltaMs + "ms] " + call.request().toString());
        }
    }

    private long dnsDuration;
    private String remoteAddress;
    private long dnsStartTime;

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStartTime = SystemClock.elapsedRealtime();
        printEvent("dnsStart");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        // Pairs with dnsStart, e.g. a start at 1020 and an end at 1065 gives 45 ms.
        dnsDuration = SystemClock.elapsedRealtime() - dnsStartTime;

        printEvent("dnsEnd");
    }

    private long connectDuration;
    private long connectStartTime;

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStartTime = SystemClock.elapsedRealtime();
        printEvent("connectStart");
    }

    @Override
    public void secureConnectStart(Call call) {
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        connectDuration = SystemClock.elapsedRealtime() - connectStartTime;
        // The resolved IP's toString later fills the dns part of the failure report.
        remoteAddress = inetSocketAddress.getAddress().toString();

        printEvent("connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // connectEnd and connectFailed both overwrite these fields, so after several connection
        // attempts only the last one remains.
        connectDuration = SystemClock.elapsedRealtime() - connectStartTime;
        remoteAddress = inetSocketAddress.getAddress().toString();
        printEvent("connectFailed : dnsTime = " + dnsDuration + ", connectTime = " + connectDuration + ", " + inetSocketAddress.getAddress() + ", " + ioe);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        printEvent("connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        printEvent("connectionReleased");
    }

    @Override
    public void requestHeadersStart(Call call) {
        printEvent("requestHeadersStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        printEvent("requestHeadersEnd");
    }

    @Override
    public void requestBodyStart(Call call) {
        printEvent("requestBodyStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        printEvent("requestBodyEnd");
    }

    private long responseHeadersDuration;

    @Override
    public void responseHeadersStart(Call call) {
        // Time from call start to the first response headers, not the time spent reading them,
        // e.g. start 1000 and headers at 1180 gives 180.
        responseHeadersDuration = SystemClock.elapsedRealtime() - callStartTime;
        printEvent("responseHeadersStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        printEvent("responseHeadersEnd ");
    }

    @Override
    public void responseBodyStart(Call call) {
        printEvent("responseBodyStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        printEvent("responseBodyEnd");
    }

    /**
     * Used as OkHttp's EventListener.Factory; create runs once per call, handing out ids 1, 2, 3
     * and so on.
     */
    public static class TimingEventListenerFactory implements Factory {
        private final AtomicLong callCounter = new AtomicLong(1);
        private boolean debug = false;

        public TimingEventListenerFactory(boolean debug) {
            this.debug = debug;
        }

        @Override
        public EventListener create(Call call) {
            long callId = callCounter.getAndIncrement();
            if (debug) {
                String.format("create: %04d %s%n ", callId, call.request().url());
            }
            // The start time is taken here, at listener creation, so every later duration counts
            // from when OkHttp set up the call.
            return new TimingEventListener(callId, SystemClock.elapsedRealtime(), debug);
        }
    }
}
