/*
 * Builds the table behind the Lua "Native" library and fills it with plugins chosen from a
 * NorvarexNativeBinder's options. installPlugin first runs the init steps, each of which creates a
 * plugin only when its option or dependency is present, then doInstall installs every plugin that
 * exists. Each plugin is given this table when it is constructed. The device, event and location
 * plugins are created on every install. The HTTP and cached-goods plugins need a platform, view
 * management needs a root view, and user info needs a login interface.
 */
package cn.com.norvarex.lua.binder;

import android.view.ViewGroup;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.bean.PlatformUserInfo;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.lua.plugin.LVAesPlugin;
import cn.com.norvarex.lua.plugin.LVCachePlugin;
import cn.com.norvarex.lua.plugin.LVCompressPlugin;
import cn.com.norvarex.lua.plugin.LVDevicePlugin;
import cn.com.norvarex.lua.plugin.LVEventPlugin;
import cn.com.norvarex.lua.plugin.LVGoodCachePlugin;
import cn.com.norvarex.lua.plugin.LVHttpPlugin;
import cn.com.norvarex.lua.plugin.LVLocationPlugin;
import cn.com.norvarex.lua.plugin.LVMd5Plugin;
import cn.com.norvarex.lua.plugin.LVPlatformUserInfoPlugin;
import cn.com.norvarex.lua.plugin.LVUrlPlugin;
import cn.com.norvarex.lua.plugin.LVViewManagerPlugin;

import com.taobao.luaview.userdata.base.BaseLuaTable;

import java.lang.ref.WeakReference;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

public class NorvarexLVLib extends BaseLuaTable {
    private LVHttpPlugin lvHttpPlugin;
    private LVDevicePlugin lvDevicePlugin;
    private LVLocationPlugin lvLocationPlugin;
    private LVEventPlugin lvEventPlugin;
    private LVMd5Plugin lvMd5Plugin;
    private LVAesPlugin lvAesPlugin;
    private LVCompressPlugin lvCompressPlugin;
    private LVUrlPlugin lvUrlPlugin;
    private LVViewManagerPlugin lvViewManagerPlugin;
    private LVPlatformUserInfoPlugin lvPlatformUserInfoPlugin;
    private LVGoodCachePlugin lvGoodCachePlugin;
    private LVCachePlugin lvCachePlugin;


    public NorvarexLVLib(Globals globals, LuaValue metatable) {
        super(globals, metatable);
    }

    /**
     * Created unconditionally; no option controls it.
     */
    private void initEventNative() {
        lvEventPlugin = new LVEventPlugin(this);
    }

    /**
     * With no platform neither the HTTP plugin nor the cached-goods plugin is created; both are
     * set up from the same platform, the latter with its context.
     */
    private void initHttpPlugin(Platform platform) {
        if (platform == null) {
            return;
        }
        lvHttpPlugin = new LVHttpPlugin(this);
        lvHttpPlugin.initLuaNative(platform);
        lvGoodCachePlugin = new LVGoodCachePlugin(this);
        lvGoodCachePlugin.setContext(platform.getContext());
    }


    /**
     * The URL, AES, compress, MD5 and cache plugins each depend on their own flag alone.
     */
    private void initUrlPlguin(boolean isNeedUrlEncode) {
        if (isNeedUrlEncode) {
            lvUrlPlugin = new LVUrlPlugin(this);
        }
    }

    private void initAesPlugin(boolean isNeedAes) {
        if (isNeedAes) {
            lvAesPlugin = new LVAesPlugin(this);
        }
    }

    private void initCompressPlugin(boolean isNeedCompress) {
        if (isNeedCompress) {
            lvCompressPlugin = new LVCompressPlugin(this);
        }
    }


    /**
     * Installs only the plugins that were created, in a fixed order; the location plugin is
     * created here rather than in an init step, so it is always present and installed last.
     */
    private void doInstall() {
        if (lvHttpPlugin != null) {
            lvHttpPlugin.install();
        }
        if (lvDevicePlugin != null) {
            lvDevicePlugin.install();
        }

        if (lvEventPlugin != null) {
            lvEventPlugin.install();
        }
        if (lvMd5Plugin != null) {
            lvMd5Plugin.install();
        }
        if (lvAesPlugin != null) {
            lvAesPlugin.install();
        }
        if (lvCompressPlugin != null) {
            lvCompressPlugin.install();
        }
        if (lvUrlPlugin != null) {
            lvUrlPlugin.install();
        }

        if (lvViewManagerPlugin != null) {
            lvViewManagerPlugin.install();
        }

        if (lvPlatformUserInfoPlugin != null) {
            lvPlatformUserInfoPlugin.install();
        }

        if (lvGoodCachePlugin != null) {
            lvGoodCachePlugin.install();
        }

        if (lvCachePlugin != null) {
            lvCachePlugin.install();
        }
        lvLocationPlugin = new LVLocationPlugin(this);
        lvLocationPlugin.install();
    }

    /**
     * Always creates the device plugin; without a platform its SDK version and app key are empty
     * strings.
     */
    private void initDevicePlugin(Platform platform, boolean isFullScreen) {
        lvDevicePlugin = new LVDevicePlugin(this);
        lvDevicePlugin.setSdkVersion(platform != null ? platform.getPlatformInfo().getSdkVersion() : "");
        lvDevicePlugin.setAppKey(platform != null ? platform.getPlatformInfo().getAppKey() : "");
        lvDevicePlugin.isFullScreen(isFullScreen);
        // The login interface here comes from the platform's weak reference, not from the binder;
        // user info is set only while that reference is live and a user is logged in.
        WeakReference<IPlatformLoginInterface> mPlatformLoginInterface = platform != null ? platform.getPlatformLoginInterface() : null;
        if (mPlatformLoginInterface == null || mPlatformLoginInterface.get() == null) {
            return;
        }
        PlatformUserInfo platformUserInfo = mPlatformLoginInterface.get().getLoginUser();
        if (platformUserInfo == null) {
            return;
        }
        lvDevicePlugin.setInfo(platformUserInfo.platformId, platformUserInfo.roomId);
    }

    private void initMd5Plugin(boolean isNeedMd5) {
        if (isNeedMd5) {
            lvMd5Plugin = new LVMd5Plugin(this);
        }
    }

    /**
     * Skipped when there is no root view; the tag may still be null.
     */
    private void initViewManagerPlugin(ViewGroup rootView, String tag) {
        if (rootView == null) {
            return;
        }
        lvViewManagerPlugin = new LVViewManagerPlugin(this);
        lvViewManagerPlugin.setRootView(rootView);
        lvViewManagerPlugin.setTag(tag);
    }

    /**
     * Uses the binder's own login interface and is skipped when that is null.
     */
    private void initPlatformUserInfoPlugin(IPlatformLoginInterface platformLoginInterface) {
        if (platformLoginInterface == null) {
            return;
        }
        lvPlatformUserInfoPlugin = new LVPlatformUserInfoPlugin(this);
        lvPlatformUserInfoPlugin.setPlatformLoginInterface(platformLoginInterface);
    }

    private void initCachePlugin(boolean needCache) {
        if (needCache) {
            lvCachePlugin = new LVCachePlugin(this);
        }
    }

    /**
     * Creation must finish before doInstall, because doInstall installs only plugins that the init
     * steps have already created.
     */
    public void installPlugin(NorvarexNativeBinder binder) {
        // 添加插件
        initHttpPlugin(binder.mPlatform);
        initDevicePlugin(binder.mPlatform, binder.isFullScreen);
        initMd5Plugin(binder.needMd5);
        initAesPlugin(binder.needAes);
        initCompressPlugin(binder.needCompress);
        initUrlPlguin(binder.needUrlEncode);
        initViewManagerPlugin(binder.rootView, binder.mTag);
        initPlatformUserInfoPlugin(binder.mPlatformLoginInterface);
        initCachePlugin(binder.needCacheData);
        initEventNative();
        //添加插件脚本中必须调用,否则无法使用
        doInstall();
    }

}
