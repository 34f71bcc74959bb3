/*
 * Runs a repeating work loop on its own thread. Each pass waits on a shared lock for up to 30 ms
 * or until notified, returns if a stop was requested, and otherwise calls DoWork outside the lock.
 * Subclasses override DoWork and DoExit, and requestWorker wakes the loop early.
 */
package com.live.stream.utils;

public class CustomThread extends Thread{
    private String mThreadName;
    private Object mThreadLock = new Object();
    private boolean mShouldExit;
    private boolean mExited;

    public CustomThread(String tag) {
        super();
        mThreadName = tag;
    }

    private void GLThreadMainLoop() {
        while (true) {
            synchronized (mThreadLock) {
                try {
                    mThreadLock.wait(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mShouldExit) {
                    return;
                }
            }
            // Runs without holding the lock, so requestWorker and requestExitAndWait can take it
            // while DoWork is busy.
            DoWork();
        }

    }


    /**
     * Asks the work loop to stop and blocks until the thread has finished.
     */
    public void requestExitAndWait() {
        synchronized(mThreadLock) {
            mShouldExit = true;
            mThreadLock.notifyAll();
            // Must run on a thread other than this one, since mExited is set only after the loop
            // in run has returned.
            while(!mExited) {
                try {
                    mThreadLock.wait(30);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void requestWorker() {
        synchronized (mThreadLock) {
            mThreadLock.notifyAll();
        }
    }

    public void run() {
        setName(mThreadName + getId());
        GLThreadMainLoop();
        DoExit();
        // mExited is set after DoExit, so a caller released from requestExitAndWait knows cleanup
        // has finished.
        synchronized (mThreadLock) {
            mExited = true;
            mThreadLock.notifyAll();
        }
    }

    public void DoWork() {
        //need be implemented by child Thread
    }

    public void DoExit() {
        // need be implemented by child Thread
    }


}
