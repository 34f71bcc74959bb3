/*
 * Base for plugins that expose Java functions to Lua. Each subclass's install() registers its
 * functions by name through set() on the shared library, and that library also supplies the
 * Android context.
 */
package cn.com.norvarex.lua.plugin;

import android.content.Context;

import cn.com.norvarex.lua.binder.NorvarexLVLib;

import com.taobao.luaview.util.LuaUtil;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

abstract class BasePlugin {

    private NorvarexLVLib mNorvarexLVLib;

    public abstract void install();

    public BasePlugin(NorvarexLVLib library) {
        mNorvarexLVLib = library;
    }

    /**
     * Returns 1 when a colon-style call passed the library itself as the first argument, so
     * callers always read real argument n at index + n.
     */
    protected int fixIndex(Varargs varargs) {
        if (varargs != null && (varargs.arg1() instanceof NorvarexLVLib)) {
            return 1;
        }
        return 0;
    }

    public Context getContext() {
        return mNorvarexLVLib.getContext();
    }

    protected String luaValueToString(LuaValue value) {
        return LuaUtil.isString(value) ? value.optjstring(null) : "";
    }

    protected void set(String nameStr, LuaValue value) {
        mNorvarexLVLib.set(nameStr, value);
    }

}
