/*
 * Extends the shared web view binder so the Lua web view type builds a NorvarexLVMallWebView
 * instead. Each new view receives whatever login interface the binder holds at that moment, then
 * is initialised with the context from the Lua globals.
 */
package cn.com.norvarex.mall.lua.binder;

import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.lua.binder.NorvarexWebViewBinder;
import cn.com.norvarex.mall.lua.view.NorvarexLVMallWebView;

import com.taobao.luaview.fun.base.BaseVarArgUICreator;
import com.taobao.luaview.view.interfaces.ILVView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class NorvarexMallWebViewBinder extends NorvarexWebViewBinder {

    /**
     * Null until setPlatformLoginInterface is called; it is read only at view creation.
     */
    private IPlatformLoginInterface platformLoginInterface;

    @Override
    public LuaValue createCreator(LuaValue metatable, LuaValue cacheable) {
        return new BaseVarArgUICreator(metatable.checkglobals(), cacheable, getMapperClass()) {
            @Override
            public ILVView createView(Globals globals, LuaValue metaTable, Varargs initParams) {
                NorvarexLVMallWebView luaWebView = new NorvarexLVMallWebView(globals, metaTable, initParams);
                // The interface is attached before init runs.
                luaWebView.setPlatformLoginInterface(platformLoginInterface);
                // The context comes from the Lua globals, not from the binder.
                luaWebView.init(globals.getContext());
                return luaWebView;
            }
        };
    }

    /**
     * A later replacement reaches only views created afterwards, because each view was handed the
     * value current at its creation.
     */
    public void setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface) {
        this.platformLoginInterface = platformLoginInterface;
    }
}
