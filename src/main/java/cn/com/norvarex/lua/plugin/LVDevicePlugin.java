/*
 * Answers device and host-app queries from Lua. Screen orientation and package name are read live
 * from the context, and debug status comes from NorvarexDebug. Full-screen state, app key,
 * platform ID, native video ID and SDK version are fields the host pushes in through the setters.
 * The Lua functions read those fields at call time, so a setter called after install() is still
 * seen by later calls; until it runs, the string fields are null.
 */
package cn.com.norvarex.lua.plugin;

import cn.com.norvarex.common.utils.NorvarexDebug;
import cn.com.norvarex.common.utils.NorvarexPackageUtil;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.lua.binder.NorvarexLVLib;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

public class LVDevicePlugin extends BasePlugin {

    /**
     * Written by isFullScreen(boolean) and read by the isFullScreen Lua function; it stays false
     * until set.
     */
    private boolean mIsFullScreen;
    private String appKey;
    private String platformID;
    private String nativeVideoID;
    private String sdkVersion;

    public LVDevicePlugin(NorvarexLVLib library) {
        super(library);
    }

    @Override
    public void install() {
        set("isPortraitScreen", new Portrait());
        set("sdkVersion", new SdkVersion());
        set("isDebug", new IsDebug());
        set("packageName", new PackageName());
        set("appKey", new AppKey());
        set("isFullScreen", new fullScreen());
        set("platformID", new PlatformId());
        set("nativeVideoID", new NativeVideoId());
    }

    /**
     * 是否全屏
     */
    private class fullScreen extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs args) {
            if (mIsFullScreen) {
                return LuaValue.TRUE;
            } else {
                return LuaValue.FALSE;
            }
        }
    }

    /**
     * 是否竖屏
     */
    private class Portrait extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs arg) {
            // Orientation is queried from the context on every call rather than stored.
            return valueOf(NorvarexUIUtil.isScreenOriatationPortrait(getContext()));
        }
    }

    /**
     * appKey;
     */
    private class AppKey extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs arg) {
            return valueOf(appKey);
        }
    }


    /**
     * platformID
     */
    private class PlatformId extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs arg) {
            return valueOf(platformID);
        }
    }

    /**
     * nativeVideoID
     */
    private class NativeVideoId extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs arg) {
            return valueOf(nativeVideoID);
        }
    }

    /**
     * 配置的packageName;
     */
    private class PackageName extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs arg) {
            String packageName = NorvarexPackageUtil.getPackageName(getContext());
            return valueOf(packageName);
        }
    }

    /**
     * 测试环境
     */
    private static class IsDebug extends VarArgFunction {
        /**
         * Static because it touches no plugin state; it returns the current environment value from
         * NorvarexDebug.
         */
        @Override
        public LuaValue invoke(Varargs args) {
            return valueOf(NorvarexDebug.getCurrentEnvironmentStatus().getEnvironmentValue());
        }
    }


    private class SdkVersion extends VarArgFunction {
        @Override
        public LuaValue invoke(Varargs args) {
            return valueOf(sdkVersion);
        }
    }


    /**
     * Despite its name this is a setter: it records the flag that the isFullScreen Lua function
     * later reports.
     */
    public void isFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
    }


    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Sets the two values reported by platformID and nativeVideoID together.
     */
    public void setInfo(String platformId, String nativeVideoID) {
        this.platformID = platformId;
        this.nativeVideoID = nativeVideoID;
    }

    /**
     * Sets the value that the sdkVersion Lua function reports.
     */
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
