/*
 * Replaces the web view of NorvarexLVWebView with a MallH5View that fills the group and carries a
 * platform login handler.
 */
package cn.com.norvarex.mall.lua.view;

import android.content.Context;
import android.view.View;

import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.lua.view.NorvarexLVWebView;
import cn.com.norvarex.mall.view.MallH5View;

import com.taobao.luaview.util.LuaViewUtil;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class NorvarexLVMallWebView  extends NorvarexLVWebView {
    private IPlatformLoginInterface platformLoginInterface;
    private MallH5View webview;

    public NorvarexLVMallWebView(Globals globals, LuaValue metatable, Varargs initParams) {
        super(globals, metatable, initParams);
    }

    @Override
    public void init(Context context) {
        webview = new MallH5View(context);
        webview.setPlatformLoginInterface(platformLoginInterface);
        // Software layering turns off hardware acceleration for this web view.
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        addView(webview, LuaViewUtil.createRelativeLayoutParamsMM());
    }

    /**
     * Only stores the handler; init reads it when creating the MallH5View, so a handler set after
     * init does not reach an existing web view.
     */
    public void setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface){
        this.platformLoginInterface = platformLoginInterface;
    }
}
