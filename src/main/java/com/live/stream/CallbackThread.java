/*
 * Runs one shared, lazily started looper thread for callbacks: getCallbackThreadHandler starts it
 * once under the class lock and waits for its handler, and ExcuteRunable posts work there and
 * blocks until that work has finished.
 */
package com.live.stream;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public class CallbackThread extends Thread {

    private Looper mLooper = null;//线程的消息循环
    private Handler mHandler = null;//线程处理线程中的消息队列
    private boolean mStarted = false;
    private static CallbackThread s_cbThread;

    /**
     * Blocks the caller until r returns on the callback thread, so calling it from that thread
     * would wait forever; on interrupt it prints the trace and returns without waiting further.
     */
    public static void ExcuteRunable(final Runnable r) {
        Handler handler = getCallbackThreadHandler();
        final CountDownLatch countDown = new CountDownLatch(1);
        Runnable task = new Runnable() {

            @Override
            public void run() {
                r.run();
                countDown.countDown();
            }
        };
        handler.post(task);

        try {
            countDown.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static Handler getCallbackThreadHandler() {
        synchronized (CallbackThread.class) {
            if (s_cbThread == null) {
                s_cbThread = new CallbackThread();
                s_cbThread.start();
                // Polls every 10 ms until run has created the handler, so the handler returned
                // below is never null.
                while (!s_cbThread.mStarted) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            return s_cbThread.getHandler();
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void run() {
        setName("CallbackThread");
        Looper.prepare();
        mLooper = Looper.myLooper();
        mHandler = new Handler(mLooper);//回调用
        mStarted = true;
        Looper.loop();
    }
}
