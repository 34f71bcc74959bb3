/*
 * Wraps a Lua table in a Serializable holder whose table reference is final.
 */
package cn.com.norvarex.lua.bean;

import java.io.Serializable;

import org.luaj.vm2.LuaTable;

public class LuaTableSerializable implements Serializable {

    public LuaTableSerializable(LuaTable luaTable) {
        this.luaTable = luaTable;
    }

    public final LuaTable luaTable;
}
