/*
 * Supplies a default script-execution callback whose prepared and compiled hooks both return false
 * and whose executed hook does nothing, so a subclass overrides only what it needs.
 */
package cn.com.norvarex.lua;

import com.taobao.luaview.global.LuaScriptLoader;
import com.taobao.luaview.scriptbundle.ScriptBundle;

import org.luaj.vm2.LuaValue;

public class LuaCallback implements LuaScriptLoader.ScriptExecuteCallback {

    @Override
    public boolean onScriptPrepared(ScriptBundle scriptBundle) {
        return false;
    }

    @Override
    public boolean onScriptCompiled(LuaValue chunk, LuaValue env, LuaValue metatable) {
        return false;
    }

    @Override
    public void onScriptExecuted(String script, boolean success) {

    }
}
