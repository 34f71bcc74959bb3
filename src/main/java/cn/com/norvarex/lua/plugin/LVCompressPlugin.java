/*
 * Lets Lua compress and decompress strings through NorvarexGzipUtil, registered as zipString and
 * unZipString. Both read one string argument after the fixIndex offset and turn a null result into
 * an empty string.
 */
package cn.com.norvarex.lua.plugin;

import cn.com.norvarex.common.utils.NorvarexGzipUtil;
import cn.com.norvarex.lua.binder.NorvarexLVLib;

import java.io.IOException;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

public class LVCompressPlugin extends BasePlugin {
    public LVCompressPlugin(NorvarexLVLib library) {
        super(library);
    }


    @Override
    public void install() {
        set("zipString", new ZipString());
        set("unZipString", new UnZipString());
    }

    /**
     * 压缩字符串
     */
    private class ZipString extends VarArgFunction {
        @Override
        public LuaValue invoke(Varargs args) {
            int index = fixIndex(args);
            LuaValue luaValue = args.arg(index + 1);
            // Non-string input is compressed as the empty string.
            String dataStr = luaValueToString(luaValue);
            try {
                String zipString = NorvarexGzipUtil.compress(dataStr);
                return valueOf(zipString != null ? zipString : "");
            } catch (IOException e) {
                // An IOException from compression yields nil, so Lua can tell a failure apart from
                // an empty result.
                return NIL;
            }
        }
    }

    /**
     * 解压字符串
     */
    private class UnZipString extends VarArgFunction {
        @Override
        public LuaValue invoke(Varargs args) {
            int index = fixIndex(args);
            LuaValue luaValue = args.arg(index + 1);
            String dataStr = luaValueToString(luaValue);
            // Unlike compression, this path handles no checked exception, and a null result
            // becomes an empty string.
            String originalString = NorvarexGzipUtil.unCompress(dataStr);
            return valueOf(originalString != null ? originalString : "");
        }
    }


}
