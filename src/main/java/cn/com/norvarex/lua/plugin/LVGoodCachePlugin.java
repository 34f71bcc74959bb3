/*
 * Backs Lua cart functions with a GoodFileCache. szie reports the cache size, and addCart reads a
 * goods table and a callback. The cache exists only after setContext() runs, so the host must call
 * it before Lua calls szie.
 */
package cn.com.norvarex.lua.plugin;

import android.content.Context;

import cn.com.norvarex.common.cache.GoodFileCache;
import cn.com.norvarex.lua.binder.NorvarexLVLib;

import com.taobao.luaview.util.LuaUtil;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

public class LVGoodCachePlugin extends BasePlugin {

    private GoodFileCache goodFileCache;
    private Context context;

    public LVGoodCachePlugin(NorvarexLVLib library) {
        super(library);
    }

    @Override
    public void install() {
        set("szie", new CartSize());
        set("addCart", new AddCart());
    }

    /**
     * Builds a new GoodFileCache on every call, replacing any earlier one.
     */
    public void setContext(Context context) {
        this.context = context;
        goodFileCache = new GoodFileCache(context);
    }


    private class AddCart extends VarArgFunction {

        @Override
        public Varargs invoke(Varargs args) {
            int index = fixIndex(args);
            // Arguments are read only when at least one follows the offset, and the call returns
            // nil either way.
            if (args.narg() > index) {
                //good;
                LuaTable obj = LuaUtil.getTable(args, index + 1);
                LuaFunction success = LuaUtil.getFunction(args, index + 2);
                GoodFileCache.GoodEntry goodEntry = new GoodFileCache.GoodEntry();
            }
            return LuaValue.NIL;
        }
    }

    private class CartSize extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs args) {
            return valueOf(goodFileCache.getSize());
        }
    }
}
