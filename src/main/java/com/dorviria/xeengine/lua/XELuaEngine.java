/*
 * Wraps a native Lua engine created from the director's native pointer and forwards script
 * loading, string execution, stack cleanup, key setting and state lookups to native methods keyed
 * by nativeHandle. Each forwarding method first checks the handle. On zero it logs and returns.
 * Otherwise it runs the native call inline when director.isMainThread() is true, or wraps it in a
 * Runnable for director.postTask. The script bridge is fetched once and cached. release zeroes the
 * handle, which turns later calls into logged no-ops.
 */
package com.dorviria.xeengine.lua;

import com.dorviria.log.Logger;
import com.dorviria.xeengine.script.ScriptEngine;
import com.dorviria.xeengine.script.ScriptInvoker;
import com.dorviria.xeengine.xnative.XEDirector;

public final class XELuaEngine implements ScriptEngine {
    private final static String TAG = "XELuaEngine_";
    /**
     * Zero means nativeCreate returned 0 or release has run; every method except the constructor
     * tests it before touching native code.
     */
    private long nativeHandle;
    private final XEDirector director;

    public XELuaEngine(XEDirector director){
        this.director =director;
        // Creation happens here, so a failed create leaves the handle at 0 and every later call
        // only logs.
        nativeHandle = nativeCreate(director.getNativePointer());
    }

    @Override
    public void startGameScript(final String startFileName) {
        if(nativeHandle == 0){
            Logger.logAlways(TAG, " lua脚本引擎为创建或者已经end，调用无效~~~");
            return;
        }
        // Off the main thread the call is posted, so this method returns before the script starts
        // and the caller gets no completion signal.
        if(director.isMainThread()){
           nativeStartGameScriptFile(nativeHandle, startFileName, null);
        }
        else
        director.postTask(new Runnable() {
            @Override
            public void run() {
                // The runnable reads the nativeHandle field when it runs, not the value checked
                // above, so it sees zero if release ran in between.
                nativeStartGameScriptFile(nativeHandle, startFileName, null);
            }
        });
    }

    @Override
    public void startGameScriptWithArgs(final String startFileName, final String argsJson)
    {
        if(nativeHandle == 0){
            Logger.logAlways(TAG, " lua脚本引擎为创建或者已经end，调用无效~~~");
            return;
        }
        if(director.isMainThread()){
            // Same path as startGameScript, except argsJson is forwarded where startGameScript
            // passes null.
            nativeStartGameScriptFile(nativeHandle, startFileName, argsJson);
        }
        else
            director.postTask(new Runnable() {
                @Override
                public void run() {
                    nativeStartGameScriptFile(nativeHandle, startFileName, argsJson);
                }
            });
    }

    @Override
    public void release() {
        // Afterwards getScriptInvoker returns null at its handle check, before it reaches the
        // still-set scriptBridge field.
        nativeHandle = 0;
        if (null != scriptBridge)
            scriptBridge.release();
    }

    @Override
    public long getLuaStateHandle() {
        if(nativeHandle == 0)
        {
            Logger.logAlways(TAG, " lua脚本引擎为创建或者已经end，调用无效~~~");
        }
        // This is the engine handle used for every native call, not the value nativeGetLuaState
        // yields; a zero is logged but still returned.
        return nativeHandle;
    }

    @Override
    public void cleanStack() {
        if(nativeHandle == 0){
            Logger.logAlways(TAG, " lua脚本引擎为创建或者已经end，调用无效~~~");
            return;
        }
        if(director.isMainThread()){
            nativeCleanStack(nativeHandle);
        }
        else
            director.postTask(new Runnable() {
                @Override
                public void run() {
                    nativeCleanStack(nativeHandle);
                }
            });
    }

    private LuaScriptBridge scriptBridge;
    @Override
    public ScriptInvoker getScriptInvoker() {
        if(nativeHandle == 0){
            Logger.logAlways(TAG, " lua脚本引擎为创建或者已经end，调用无效~~~");
            return null;
        }
        if(null == scriptBridge) {
            long nativePtr = nativeGetScriptBridge(nativeHandle);
            // A zero pointer caches nothing, so the next call asks native code again.
            if (nativePtr != 0) {
                scriptBridge = new LuaScriptBridge(nativePtr, director);
            } else
                Logger.logAlways(TAG, " nativeGetScriptBridge 执行返回0，无效~~~");
        }
        return scriptBridge;
    }

    @Override
    public void executeString(final String scriptContent) {
        if(nativeHandle == 0){
            Logger.logAlways(TAG, " lua脚本引擎为创建或者已经end，调用无效~~~");
            return;
        }
        if(director.isMainThread()){
            nativeExecuteString(nativeHandle, scriptContent);
        }
        else
            director.postTask(new Runnable() {
                @Override
                public void run() {
                    nativeExecuteString(nativeHandle, scriptContent);
                }
            });
    }

    @Override
    public void executeScriptFile(final String scriptContent) {
        if(nativeHandle == 0) {
            Logger.logAlways(TAG, " lua脚本引擎为创建或者已经end，调用无效~~~");
            return;
        }
        if(director.isMainThread()){
            nativeExecuteScriptFile(nativeHandle, scriptContent);
        }
        else
            director.postTask(new Runnable() {
                @Override
                public void run() {
                    nativeExecuteScriptFile(nativeHandle, scriptContent);
                }
            });
    }

    @Override
    public void setSecretKey(final String secretKey) {
        if(nativeHandle == 0){
            Logger.logAlways(TAG, " lua脚本引擎为创建或者已经end，调用无效~~~");
            return;
        }
        if(director.isMainThread()){
            // A key set from another thread reaches native code only when the posted task runs.
            nativeSetSectetKey(nativeHandle, secretKey);
        }
        else
            director.postTask(new Runnable() {
                @Override
                public void run() {
                    nativeSetSectetKey(nativeHandle, secretKey);
                }
            });
    }

    @Override
    public void requestLuaState(final StateCallback callback){
        if(nativeHandle == 0){
            Logger.logAlways(TAG, " lua脚本引擎为创建或者已经end，调用无效~~~");
            return;
        }
        if(director.isMainThread()){
            // On the main thread the callback runs before this method returns; elsewhere it runs
            // later in the posted task, and with a zero handle it is never called.
            callback.onStateReady(nativeGetLuaState(nativeHandle));
        }
        else {
            director.postTask(new Runnable() {
                @Override
                public void run() {
                    callback.onStateReady(nativeGetLuaState(nativeHandle));
                }
            });
        }
    }

    /**
     * Every native call below takes the engine handle first, except nativeCreate, which takes the
     * director's pointer.
     */
    private native long nativeCreate(long nativeDirector);
    private native void nativeStartGameScriptFile(long luaEngineNativePtr, String startFileName, String argsJson);
    private native long nativeGetLuaState(long luaEngineNativePtr);
    private native void nativeCleanStack(long luaEngineNativePtr);
    private native long nativeGetScriptBridge(long luaEngineNativePtr);
    private native void nativeExecuteString(long luaEngineNativePtr, String scriptContent);
    private native void nativeExecuteScriptFile(long luaEngineNativePtr, String scriptContent);
    private native void nativeSetSectetKey(long luaEngineNativePtr, String secretKey);
}
