/*
 * Lets Lua scripts start and stop the spinner of a NorvarexLoadingView. Both methods forward to
 * the wrapped view, and return false without calling it when the view is not available.
 */
package cn.com.norvarex.mall.lua.ud;

import cn.com.norvarex.mall.lua.view.NorvarexLoadingView;

import com.taobao.luaview.userdata.ui.UDViewGroup;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class NorvarexUDLoadingView extends UDViewGroup<NorvarexLoadingView> {
    public NorvarexUDLoadingView(NorvarexLoadingView view, Globals globals, LuaValue metatable, Varargs initParams) {
        super(view, globals, metatable, initParams);
    }

    /**
     * Returns true only when the call was forwarded to the view.
     */
    public boolean start() {
        NorvarexLoadingView norvarexLoadingView = getView();
        if (norvarexLoadingView != null) {
            norvarexLoadingView.start();
            return true;
        }
        return false;
    }

    public boolean stop() {
        NorvarexLoadingView norvarexLoadingView = getView();
        if (norvarexLoadingView != null) {
            norvarexLoadingView.stop();
            return true;
        }
        return false;
    }
}
