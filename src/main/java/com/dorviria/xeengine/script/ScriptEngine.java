/*
 * Contract for a script engine: starting a game script with or without JSON arguments, running
 * strings or files, handing out an invoker and releasing. Lua state is exposed both directly and
 * through a callback.
 */
package com.dorviria.xeengine.script;

public interface ScriptEngine {
    interface StateCallback {
        void onStateReady(long luaState);
    }
    void startGameScript(String scriptPath); //加载游戏启动脚本
    ScriptInvoker getScriptInvoker();
    void executeString(String scriptContent);
    void executeScriptFile(String scriptContent);
    void setSecretKey(String secretKey);
    void startGameScriptWithArgs(String scriptPath, String jsonArgs);//加载游戏启动脚本
    void release();
    void cleanStack();
    long getLuaStateHandle();
    void requestLuaState(StateCallback callback);
}
