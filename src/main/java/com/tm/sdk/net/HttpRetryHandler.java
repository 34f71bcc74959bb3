package com.tm.sdk.net;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * <p>A class making retry based on whitelisted exception types.</p>
 */
class HttpRetryHandler implements HttpRequestRetryHandler {
    private static final HashSet<Class<?>> retriableExceptions = new HashSet<Class<?>>();
    private static final HashSet<Class<?>> nonRetriableExceptions = new HashSet<Class<?>>();
    static {
        retriableExceptions.add(NoHttpResponseException.class);
        retriableExceptions.add(UnknownHostException.class);
        retriableExceptions.add(SocketException.class);

        nonRetriableExceptions.add(InterruptedIOException.class);
        nonRetriableExceptions.add(SSLException.class);
    }

    private final int maxRetries;
    private final int retryIntervalMs;

    public HttpRetryHandler(int maxRetries, int retryIntervalMs) {
        this.maxRetries = maxRetries;
        this.retryIntervalMs = retryIntervalMs;
    }

    /**
     * <p>Adds a new retriable exception class</p>
     */
    static void addRetriableException(Class<?> exceptionClass) {
        retriableExceptions.add(exceptionClass);
    }

    /**
     * <p>
     * Adds a new non-retriable exception class
     * </p>
     */
    static void addNonRetriableException(Class<?> exceptionClass) {
        nonRetriableExceptions.add(exceptionClass);
    }

    /**
     * @param exceptionClasses Group of exception types.
     * @param e Exception instance.
     * @return True if the exception type belongs to the specified list, false otherwise.
     */
    protected boolean matchesAny(HashSet<Class<?>> exceptionClasses, Throwable e) {
        for (Class<?> exceptionClazz : exceptionClasses) {
            if (exceptionClazz.isInstance(e)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        boolean requestSent = false;
        Boolean b = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
        if (b != null && b.booleanValue()) {
            requestSent = true;
        }

        boolean retryRequest = true;
        if (executionCount > this.maxRetries || (!matchesAny(retriableExceptions, exception) && matchesAny(nonRetriableExceptions, exception))) {
            // Do not retry if over max retry count or not retriable exception type
            retryRequest = false;
        }

        // Do not retry if no http request present
        if (retryRequest && (HttpUriRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST) == null) {
            return false;
        }

        // If retry, we wait before the next try
        if (retryRequest) {
            SystemClock.sleep(this.retryIntervalMs);
        } else {
            exception.printStackTrace();
        }

        return retryRequest;
    }

}
