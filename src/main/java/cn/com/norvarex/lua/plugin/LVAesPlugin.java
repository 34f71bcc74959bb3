/*
 * Exposes AES encryption and decryption to Lua as aesEncrypt and aesDecrypt. Each reads data, key
 * and algorithm strings after the fixIndex offset and delegates to NorvarexAesUtil.
 */
package cn.com.norvarex.lua.plugin;

import cn.com.norvarex.common.utils.NorvarexAesUtil;
import cn.com.norvarex.lua.binder.NorvarexLVLib;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

public class LVAesPlugin extends BasePlugin {
    public LVAesPlugin(NorvarexLVLib library) {
        super(library);

    }

    @Override
    public void install() {
        set("aesEncrypt", new AesEncrypt());
        set("aesDecrypt", new AesDecrypt());
    }

    private class AesEncrypt extends VarArgFunction {

        @Override
        public LuaValue invoke(Varargs args) {
            // With a colon call index is 1, so data, key and algorithm come from arguments 2, 3
            // and 4; otherwise they come from arguments 1, 2 and 3.
            int index = fixIndex(args);
            LuaValue data = args.arg(index + 1);
            LuaValue key = args.arg(index + 2);
            LuaValue algorithm = args.arg(index + 3);
            // Missing or non-string arguments become empty strings before they reach the utility.
            String dataStr = luaValueToString(data);
            String keyStr = luaValueToString(key);
            String algorithmStr = luaValueToString(algorithm);
            String encryptData = NorvarexAesUtil.encrypt(dataStr, keyStr, algorithmStr);
            // A null result goes back to Lua as an empty string rather than nil.
            return valueOf(encryptData != null ? encryptData : "");
        }
    }

    private class AesDecrypt extends VarArgFunction {
        @Override
        public LuaValue invoke(Varargs args) {
            int index = fixIndex(args);
            LuaValue data = args.arg(index + 1);
            LuaValue key = args.arg(index + 2);
            LuaValue algorithm = args.arg(index + 3);
            String dataStr = luaValueToString(data);
            String keyStr = luaValueToString(key);
            String algorithmStr = luaValueToString(algorithm);
            // Arguments reach decrypt in the order algorithm, data, key, which differs from the
            // order passed to encrypt.
            String decryptData = NorvarexAesUtil.decrypt(algorithmStr, dataStr, keyStr);
            // Uses the same empty-string fallback as encryption when the utility returns null.
            return valueOf(decryptData != null ? decryptData : "");
        }
    }
}
