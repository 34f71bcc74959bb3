/*
 * Registers a Lua-side constructor named NorvarexWebView whose views are NorvarexLVWebView
 * instances, with their Lua methods dispatched through LVWebViewMethodMapper.
 */
package cn.com.norvarex.lua.binder;

import cn.com.norvarex.lua.maper.LVWebViewMethodMapper;
import cn.com.norvarex.lua.view.NorvarexLVWebView;

import com.taobao.luaview.fun.base.BaseFunctionBinder;
import com.taobao.luaview.fun.base.BaseVarArgUICreator;
import com.taobao.luaview.view.interfaces.ILVView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.LibFunction;

public class NorvarexWebViewBinder extends BaseFunctionBinder {

    public NorvarexWebViewBinder() {
        super("NorvarexWebView"); // 在Lua端创建View的方法名
    }

    @Override
    public LuaValue createCreator(LuaValue libName, LuaValue env) {
        // Each construction from Lua gets a new web view built from the globals, userdata and
        // arguments.
        return new BaseVarArgUICreator(libName.checkglobals(), env, getMapperClass()) {
            @Override
            public ILVView createView(Globals globals, LuaValue userdata, Varargs varargs) {
                NorvarexLVWebView norvarexLVWebView = new NorvarexLVWebView(globals, userdata, varargs);
                // The view is initialised with the Android context held by the globals before it
                // is returned.
                norvarexLVWebView.init(globals.getContext());
                return norvarexLVWebView;
            }
        };
    }

    /**
     * Supplies the mapper class that the creator above uses to route Lua method calls to the view.
     */
    @Override
    public Class<? extends LibFunction> getMapperClass() {
        return LVWebViewMethodMapper.class;// 如果没有自己的mapperClass, 可以不重载
    }

}
