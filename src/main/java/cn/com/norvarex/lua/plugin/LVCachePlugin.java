/*
 * Gives Lua a string key-value store. saveCacheData writes entries and getCacheData reads them,
 * both in one preference file named by cacheFileName, through NorvarexPreferenceHelper.
 */
package cn.com.norvarex.lua.plugin;

import cn.com.norvarex.common.utils.NorvarexPreferenceHelper;
import cn.com.norvarex.lua.binder.NorvarexLVLib;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

public class LVCachePlugin extends BasePlugin {

    /**
     * Both functions share this name, so changing it makes reads look in a different file from
     * earlier writes.
     */
    private final String cacheFileName = "luaCache";
    public LVCachePlugin(NorvarexLVLib library) {
        super(library);
    }

    @Override
    public void install() {
        set("getCacheData", new GetCacheData());
        set("saveCacheData", new SaveCacheData());
    }

    private class SaveCacheData extends VarArgFunction {
        @Override
        public LuaValue invoke(Varargs args) {
            int index = fixIndex(args);
            LuaValue key = args.arg(index + 1);
            LuaValue value = args.arg(index + 2);
            String keyStr = luaValueToString(key);
            // A missing or non-string value is stored as an empty string, and TRUE is returned
            // regardless of what putString does.
            String valueStr = luaValueToString(value);
            NorvarexPreferenceHelper.putString(getContext(), cacheFileName, keyStr, valueStr);
            return LuaValue.TRUE;
        }
    }

    private class GetCacheData extends VarArgFunction {

        @Override
        public LuaValue invoke(Varargs args) {
            int index = fixIndex(args);
            LuaValue key = args.arg(index + 1);
            String keyStr = luaValueToString(key);
            // Unknown keys read back as the empty-string default, not nil.
            String value = NorvarexPreferenceHelper.getString(getContext(), cacheFileName, keyStr, "");
            return valueOf(value);
        }
    }
}
