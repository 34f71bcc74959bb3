/*
 * Registers the LoadingView type with the same factory-plus-mapper pattern. The creator builds one
 * NorvarexLoadingView each time Lua constructs the type. Lua calls on the resulting object are
 * resolved through the loading view mapper.
 */
package cn.com.norvarex.mall.lua.binder;

import cn.com.norvarex.mall.lua.mapper.LVLoadingViewMethodMapper;
import cn.com.norvarex.mall.lua.view.NorvarexLoadingView;

import com.taobao.luaview.fun.base.BaseFunctionBinder;
import com.taobao.luaview.fun.base.BaseVarArgUICreator;
import com.taobao.luaview.view.interfaces.ILVView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.LibFunction;

/**
 * Makes the Lua type "LoadingView" available. Creating it builds a NorvarexLoadingView, and start and
 * stop go through LVLoadingViewMethodMapper.
 */
public class NorvarexLoadingViewBinder extends BaseFunctionBinder {
    public NorvarexLoadingViewBinder() {
        super("LoadingView");
    }

    @Override
    public LuaValue createCreator(LuaValue metatable, LuaValue cacheable) {
        // The Globals come from the metatable; getMapperClass supplies the dispatcher for this
        // type's methods.
        return new BaseVarArgUICreator(metatable.checkglobals(), cacheable, getMapperClass()) {
            @Override
            public ILVView createView(Globals globals, LuaValue metaTable, Varargs initParams) {
                // Each Lua construction gets its own native loading view, built from its initial
                // arguments.
                return new NorvarexLoadingView(globals, metaTable, initParams);
            }
        };
    }

    @Override
    public Class<? extends LibFunction> getMapperClass() {
        // The mapper class used by the creator; a subclass can override it to add or replace
        // methods.
        return LVLoadingViewMethodMapper.class;
    }
}
