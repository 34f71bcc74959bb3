/*
 * Reports video window geometry to Lua. getVideoSize returns width and height as two values, and
 * getViewPosition returns the fixed position 0, 0.
 */
package cn.com.norvarex.lua.plugin;

import cn.com.norvarex.lua.binder.NorvarexLVLib;

import com.taobao.luaview.util.AndroidUtil;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

public class LVLocationPlugin extends BasePlugin {
    public LVLocationPlugin(NorvarexLVLib library) {
        super(library);
    }

    @Override
    public void install() {
        set("getVideoSize", new videoSize());
        set("getViewPosition", new viewPosition());
    }


    /**
     * 获取视频窗口大小
     */
    private class videoSize extends VarArgFunction {

        @Override
        public Varargs invoke(Varargs args) {
            // Uses full screen dimensions read at each call, so Lua receives for example width,
            // height = 1080, 1920 as two return values.
            LuaValue width = valueOf(AndroidUtil.getScreenWidth(getContext()));
            LuaValue height = valueOf(AndroidUtil.getScreenHeight(getContext()));
            return varargsOf(width, height);
        }
    }

    /**
     * 获取视频窗口位置
     */
    private class viewPosition extends VarArgFunction {

        @Override
        public Varargs invoke(Varargs args) {
            LuaValue locationX = valueOf(0);
            LuaValue locationY = valueOf(0);
            return varargsOf(locationX, locationY);
        }
    }
}
