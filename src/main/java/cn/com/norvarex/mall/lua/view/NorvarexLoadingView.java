/*
 * Shows a square LoadingImage centred in a LuaView group, sized from the screen, and lets callers
 * start or stop its animation. NorvarexUDLoadingView is the Lua-facing wrapper, created through
 * createUserdata.
 */
package cn.com.norvarex.mall.lua.view;

import android.widget.RelativeLayout;

import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.mall.lua.ud.NorvarexUDLoadingView;
import cn.com.norvarex.mall.view.LoadingImage;

import com.taobao.luaview.userdata.ui.UDViewGroup;
import com.taobao.luaview.view.LVViewGroup;
import com.taobao.luaview.view.interfaces.ILVView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class NorvarexLoadingView extends LVViewGroup implements ILVView {
    private LoadingImage loadingView;

    public NorvarexLoadingView(Globals globals, LuaValue metatable, Varargs initParams) {
        super(globals, metatable, initParams);
        init();
    }

    private void init(){
        int minSize = Math.min(NorvarexUIUtil.getScreenHeight(getContext()), NorvarexUIUtil.getScreenWidth(getContext()));
        // The side is 30/375 of the shorter screen dimension, truncated: a 1080 px short side
        // gives (int)(2.88 * 30) = 86 px.
        int loadingSize = (int)(minSize/375f*30f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(loadingSize, loadingSize);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView = new LoadingImage(getContext());
        addView(loadingView, layoutParams);
    }

    @Override
    public UDViewGroup createUserdata(Globals globals, LuaValue metatable, Varargs initParams) {
        return new NorvarexUDLoadingView(this, globals, metatable, initParams);
    }

    /**
     * start and stop rely on loadingView, which the constructor creates through init before either
     * can be called.
     */
    public void start(){
        loadingView.startAnimation();
    }

    public void stop(){
        loadingView.stopAnimation();
    }
}
