/*
 * Exposes md5 to Lua, which hashes one string argument through NorvarexStringUtil.convertMD5.
 */
package cn.com.norvarex.lua.plugin;

import cn.com.norvarex.common.utils.NorvarexStringUtil;
import cn.com.norvarex.lua.binder.NorvarexLVLib;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

public class LVMd5Plugin extends BasePlugin {
    public LVMd5Plugin(NorvarexLVLib library) {
        super(library);
    }

    @Override
    public void install() {
        set("md5", new Md5());
    }

    private class Md5 extends VarArgFunction {

        @Override
        public LuaValue invoke(Varargs args) {
            int index = fixIndex(args);
            LuaValue luaValue = args.arg(index + 1);
            // A missing or non-string argument is hashed as the empty string, after index has
            // skipped any colon-call receiver.
            String str = luaValueToString(luaValue);
            String md5Str = NorvarexStringUtil.convertMD5(str);
            return valueOf(md5Str);
        }
    }
}
