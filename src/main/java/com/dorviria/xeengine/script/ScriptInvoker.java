/*
 * Contract for calling named script functions with string parameters, binding Java objects under
 * names, loading scripts and resetting.
 */
package com.dorviria.xeengine.script;

public interface ScriptInvoker {
    interface ErrorListener {
        void onError(String error);
    }

    String invoke(String luaCallPath, String funcName, String params);
    void reset();
    void bindObject(Object obj, String objectName);
    void loadScript(String scriptPath);
}
