/*
 * Ties a view factory to a method mapper. Each time Lua constructs a CardView, the creator from
 * createCreator builds a new native view. Calls on that object are then routed through the mapper
 * class that getMapperClass returns.
 */
package cn.com.norvarex.mall.lua.binder;

import cn.com.norvarex.mall.lua.mapper.LVCardViewMethodMapper;
import cn.com.norvarex.mall.lua.view.NorvarexLVCardView;

import com.taobao.luaview.fun.base.BaseFunctionBinder;
import com.taobao.luaview.fun.base.BaseVarArgUICreator;
import com.taobao.luaview.view.interfaces.ILVView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.LibFunction;

/**
 * Makes the Lua type "CardView" available. Creating it builds a NorvarexLVCardView, and its methods
 * are dispatched through LVCardViewMethodMapper.
 */
public class NorvarexCardViewBinder extends BaseFunctionBinder {
    public NorvarexCardViewBinder() {
        super("CardView");
    }

    @Override
    public LuaValue createCreator(LuaValue metatable, LuaValue cacheable) {
        // The Globals are taken from the metatable, and the mapper class is passed so the creator
        // knows where to dispatch method calls.
        return new BaseVarArgUICreator(metatable.checkglobals(), cacheable, getMapperClass()) {
            @Override
            public ILVView createView(Globals globals, LuaValue metaTable, Varargs initParams) {
                // A fresh view per construction, with the Lua constructor arguments passed
                // straight through.
                return new NorvarexLVCardView(globals, metaTable, initParams);
            }
        };
    }

    @Override
    public Class<? extends LibFunction> getMapperClass() {
        // Read by the creator above; overriding this changes which mapper handles calls.
        return LVCardViewMethodMapper.class;
    }
}
