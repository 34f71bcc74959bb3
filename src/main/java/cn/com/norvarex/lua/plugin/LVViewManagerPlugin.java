/*
 * Lets Lua scripts remove views from a root ViewGroup that the host supplies through setRootView.
 * removeView matches a tag passed from Lua, while destroyView uses the tag stored earlier by
 * setTag. Both functions do nothing until setRootView has been called, and both always return Lua
 * false, so a script cannot tell whether a view was removed.
 */
package cn.com.norvarex.lua.plugin;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.com.norvarex.lua.binder.NorvarexLVLib;

import com.taobao.luaview.util.LuaUtil;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

public class LVViewManagerPlugin extends BasePlugin {
    private ViewGroup rootView;
    private String mTag;

    public LVViewManagerPlugin(NorvarexLVLib view) {
        super(view);
    }

    @Override
    public void install() {
        set("removeView", new ViewManager());
        set("destroyView", new DestroyManager());
    }

    private class ViewManager extends VarArgFunction {

        @Override
        public Varargs invoke(Varargs parmas) {
            if (null == rootView) {
                return FALSE;
            }
            int index = fixIndex(parmas);
            // The tag and callback are read only when at least one argument follows the fixIndex
            // offset. The callback runs before the search, whether or not a matching child exists.
            if (parmas.narg() > index) {
                String tag = LuaUtil.getString(parmas, index + 1);
                LuaFunction callback = LuaUtil.getFunction(parmas, index + 2);
                LuaUtil.callFunction(callback);
                // Only direct children are checked, and just the first match is removed. Breaking
                // right after the removal avoids walking indices that the removal has shifted.
                // Child tags must be Strings or null for the cast to hold.
                for (int i = 0; i < rootView.getChildCount(); i++) {
                    View childAt = rootView.getChildAt(i);
                    if (TextUtils.equals(tag,(String)childAt.getTag())) {
                        rootView.removeView(childAt);
                        break;
                    }
                }
            }
            return FALSE;
        }
    }

    public void setRootView(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
    }

    private class DestroyManager extends VarArgFunction {

        @Override
        public Varargs invoke(Varargs varargs) {
            if (null == rootView) {
                return FALSE;
            }
            // Ignores its Lua arguments and uses mTag, so setTag must come first. findViewWithTag
            // searches deeper descendants as well as direct children.
            View view = rootView.findViewWithTag(mTag);
            if (null == view) {
                return FALSE;
            }
            String tag = (String) view.getTag();
            if (TextUtils.equals(tag,mTag)) {
                view.clearAnimation();
                rootView.removeView(view);
            }
            return FALSE;
        }
    }

    public void setTag(String tag) {
        mTag = tag;
    }
}
