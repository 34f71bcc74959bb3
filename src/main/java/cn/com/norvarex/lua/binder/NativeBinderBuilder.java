/*
 * Collects options for the native Lua library through chained setters and hands them to
 * NorvarexNativeBinder, which copies each value when it is built. By default every optional
 * feature is off and full screen is on. Platform, login interface, root view and tag stay null
 * unless set.
 */
package cn.com.norvarex.lua.binder;

import android.view.ViewGroup;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;

public class NativeBinderBuilder {

    /**
     * These flags decide which optional plugins NorvarexLVLib creates when the binder installs
     * them.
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
     * Each call makes a new binder from the current values, so later setter calls leave binders
     * already built unchanged.
     */
    public NorvarexNativeBinder build() {
        return new NorvarexNativeBinder(this);
    }

    /**
     * Each setter stores its value and returns this builder for chaining.
     */
    public NativeBinderBuilder isFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        return this;
    }

    public NativeBinderBuilder needAes(boolean needAes) {
        this.needAes = needAes;
        return this;
    }

    public NativeBinderBuilder needCacheData(boolean needCacheData) {
        this.needCacheData = needCacheData;
        return this;
    }

    public NativeBinderBuilder needCompress(boolean needCompress) {
        this.needCompress = needCompress;
        return this;
    }

    public NativeBinderBuilder needMd5(boolean needMd5) {
        this.needMd5 = needMd5;
        return this;
    }

    public NativeBinderBuilder needUrlEncode(boolean needUrlEncode) {
        this.needUrlEncode = needUrlEncode;
        return this;
    }

    public NativeBinderBuilder setPlatform(Platform platform) {
        this.mPlatform = platform;
        return this;
    }

    public NativeBinderBuilder setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface) {
        this.mPlatformLoginInterface = platformLoginInterface;
        return this;
    }

    public NativeBinderBuilder setRootView(ViewGroup rootView) {
        this.rootView = rootView;
        return this;
    }

    public NativeBinderBuilder setTag(String tag) {
        this.mTag = tag;
        return this;
    }
}
