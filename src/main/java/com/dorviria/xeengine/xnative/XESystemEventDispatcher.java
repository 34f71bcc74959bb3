/*
 * Forwards call lifecycle notifications (start, pause, resume, end) to the native side. It is
 * built with the director-less base constructor, so each notify method calls its native
 * counterpart at once on the caller's thread with the stored pointer, rather than queuing work.
 */
package com.dorviria.xeengine.xnative;

/**
 * 负责系统消息事件通知 非导出接口 内部使用
 */
public final class XESystemEventDispatcher extends XENativeBinding {

    XESystemEventDispatcher(long nativeCPtr) {
        super(nativeCPtr);
    }

    /**
     * 呼叫结束
     */
    public void notifyCallEnd() {
        nativeCallEnd(getNativePointer());
    }

    /**
     * 呼叫暂停
     */
    public void notifyCallPause() {
        nativeCallPause(getNativePointer());
    }

    /**
     * 呼叫恢复
     */
    public void notifyCallResume() {
        nativeCallResume(getNativePointer());
    }

    /**
     * 呼叫启动
     */
    public void notifyCallStart() {
        nativeCallStart(getNativePointer());
    }

    //------------- native private methods ---------

    private native void nativeCallEnd(long nativeCPtr);
    private native void nativeCallPause(long nativeCPtr);
    private native void nativeCallResume(long nativeCPtr);
    private native void nativeCallStart(long nativeCPtr);
}
