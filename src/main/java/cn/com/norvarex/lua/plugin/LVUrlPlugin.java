/*
 * Exposes four string functions to Lua scripts: URL encoding and decoding with UTF-8, plus Base64
 * encoding and decoding. install registers each one under a name on the plugin. Every function
 * reads one argument found just past the offset that fixIndex returns. It converts that argument
 * with luaValueToString and answers a Lua string, or NIL where the conversion fails.
 */
package cn.com.norvarex.lua.plugin;

import cn.com.norvarex.common.utils.NorvarexBase64;
import cn.com.norvarex.lua.binder.NorvarexLVLib;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

public class LVUrlPlugin extends BasePlugin {
    public LVUrlPlugin(NorvarexLVLib view) {
        super(view);
    }

    @Override
    public void install() {
        set("encode", new UrlEncode());
        set("decode", new UrlDecode());
        set("base64Encode", new Base64Encode());
        set("base64Decode", new Base64Decode());
    }

    class Base64Decode extends VarArgFunction {
        @Override
        public LuaValue invoke(Varargs varargs) {
            // LuaJ Varargs are 1-based, so the fixIndex offset plus one is the first real
            // argument. A decode failure is printed and leaves decode null, which is returned as
            // NIL rather than raised into Lua. Successful bytes are read back as UTF-8.
            LuaValue luaString = varargs.arg(fixIndex(varargs) + 1);
            String url = luaValueToString(luaString);
            byte[] decode = null;
            try {
                decode = NorvarexBase64.decode(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (decode == null) {
                return NIL;
            }
            try {
                return valueOf(new String(decode, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                return NIL;
            }
        }
    }

    class Base64Encode extends VarArgFunction {
        @Override
        public LuaValue invoke(Varargs varargs) {
            LuaValue luaString = varargs.arg(fixIndex(varargs) + 1);
            String url = luaValueToString(luaString);
            return valueOf(NorvarexBase64.encode(url.getBytes()));
        }
    }

    private class UrlDecode extends VarArgFunction {
        @Override
        public LuaValue invoke(Varargs args) {
            LuaValue luaString = args.arg(fixIndex(args) + 1);
            String url = luaValueToString(luaString);
            try {
                return valueOf(URLDecoder.decode(url, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                return NIL;
            }
        }
    }

    private class UrlEncode extends VarArgFunction {
        @Override
        public LuaValue invoke(Varargs args) {
            LuaValue luaString = args.arg(fixIndex(args) + 1);
            String url = luaValueToString(luaString);
            try {
                // Uses form encoding: for example "a b&c" becomes "a+b%26c", and UrlDecode turns
                // "+" back into a space.
                return valueOf(URLEncoder.encode(url, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                return NIL;
            }
        }
    }
}
