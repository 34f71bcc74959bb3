/*
 * Exposes the "Native" library to Lua and carries a snapshot of a NativeBinderBuilder's options.
 * When LuaView asks for the library, createCreator builds a NorvarexLVLib over the given globals
 * and environment and has it install plugins from those options.
 */
package cn.com.norvarex.lua.binder;

import android.view.ViewGroup;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;

import com.taobao.luaview.fun.base.BaseFunctionBinder;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.LibFunction;

public class NorvarexNativeBinder extends BaseFunctionBinder {

    /**
     * Read directly by NorvarexLVLib.installPlugin, which is in the same package.
     */
    protected boolean needCompress = false;
    protected boolean needUrlEncode = false;
    protected boolean needMd5 = false;
    protected boolean needAes = false;
    protected boolean needCacheData = false;
    protected boolean isFullScreen = true;
    protected ViewGroup rootView;
    protected Platform mPlatform;
    protected IPlatformLoginInterface mPlatformLoginInterface;
    protected String mTag;

    /**
     * Copies every builder field, so changing the builder afterwards does not affect this binder;
     * the library name is fixed as "Native".
     */
    public NorvarexNativeBinder(NativeBinderBuilder nativeBinderBuilder) {
        super("Native");
        this.needCompress = nativeBinderBuilder.needCompress;
        this.needUrlEncode = nativeBinderBuilder.needUrlEncode;
        this.needMd5 = nativeBinderBuilder.needMd5;
        this.needAes = nativeBinderBuilder.needAes;
        this.rootView = nativeBinderBuilder.rootView;
        this.mPlatform = nativeBinderBuilder.mPlatform;
        this.needCacheData = nativeBinderBuilder.needCacheData;
        this.mPlatformLoginInterface = nativeBinderBuilder.mPlatformLoginInterface;
        this.isFullScreen = nativeBinderBuilder.isFullScreen;
        this.mTag = nativeBinderBuilder.mTag;
    }

    @Override
    public LuaValue createCreator(LuaValue libName, LuaValue env) {
        // A new library table with its own plugins is made on each call, with the env value passed
        // as its metatable.
        NorvarexLVLib norvarexLVLib = new NorvarexLVLib(libName.checkglobals(), env);
        norvarexLVLib.installPlugin(this);
        return norvarexLVLib;
    }

    @Override
    public Class<? extends LibFunction> getMapperClass() {
        return NorvarexNativeBinder.class;
    }

}
