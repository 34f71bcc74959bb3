/*
 * Routes actions from Lua by URL scheme. The sendAction Lua function takes a URL and a table, then
 * sendAction(String, LuaTable) dispatches on the scheme. For turn and webview it broadcasts a
 * Bundle through the default ObservableManager, for Dialog it opens a web dialog, and for page or
 * unlisted schemes it does nothing.
 */
package cn.com.norvarex.lua.plugin;

import android.os.Bundle;

import cn.com.norvarex.common.observer.ObservableManager;
import cn.com.norvarex.common.utils.WebDialogUtil;
import cn.com.norvarex.lua.bean.LuaTableSerializable;
import cn.com.norvarex.lua.binder.NorvarexLVLib;

import com.taobao.luaview.util.LuaUtil;

import java.net.URI;
import java.net.URISyntaxException;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

public class LVEventPlugin extends BasePlugin {
    public LVEventPlugin(NorvarexLVLib library) {
        super(library);
    }


    /**
     * Key under which turn actions are sent; receivers must listen on this same string.
     */
    public static final String ACTION_TURN = "action_turn";


    private class SendAction extends VarArgFunction {

        @Override
        public Varargs invoke(Varargs args) {

            int index = fixIndex(args);
            // Nothing is dispatched unless at least one real argument follows the offset.
            if (args.narg() > index) {
                //url；
                String url = LuaUtil.getString(args, index + 1);
                // target;
                LuaTable table = LuaUtil.getTable(args, index + 2);
                sendAction(url, table);
            }
            return NIL;
        }
    }

    private void sendAction(String url, LuaTable table) {
        URI uri;
        try {
            uri = new URI(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme.equals("turn")) {
                Bundle bundle = new Bundle();

                bundle.putString("url", host);
                LuaTableSerializable tableSerializable = new LuaTableSerializable(table);
                bundle.putSerializable("table", tableSerializable);
                ObservableManager.getDefaultObserable().sendToTarget(ACTION_TURN, bundle);
            } else if (scheme.equals("page")) {
            } else if (scheme.equals("webview")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", host);
                ObservableManager.getDefaultObserable().sendToTarget("MQTT_LIVE_MESSAGE_ARRIVED", bundle);
            } else if (scheme.equals("Dialog")) {
                WebDialogUtil.openWebDialog(getContext(), host);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void install() {
        set("sendAction", new SendAction());
    }
}
