/*
 * Exposes a native shelf card view to Lua scripts. Each method first checks that the wrapped
 * NorvarexLVCardView and its RackShowCaseLayout exist, and returns false when either is absent, so
 * Lua can tell whether the call took effect. Lua functions passed in are wrapped in Java listener
 * objects that turn the native argument (an int size or a String position) into a Lua value before
 * calling back.
 */
package cn.com.norvarex.mall.lua.ud;

import cn.com.norvarex.common.interf.OnItemClickListener;
import cn.com.norvarex.mall.interf.ILuaAddCartListener;
import cn.com.norvarex.mall.lua.view.NorvarexLVCardView;
import cn.com.norvarex.mall.parse.ParseShelfModel;
import cn.com.norvarex.mall.view.RackItemBaseLayout;
import cn.com.norvarex.mall.view.RackShowCaseLayout;

import com.taobao.luaview.userdata.ui.UDViewGroup;
import com.taobao.luaview.util.LuaUtil;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaInteger;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class NorvarexUDCardView extends UDViewGroup<NorvarexLVCardView> {

    public NorvarexUDCardView(NorvarexLVCardView view, Globals globals, LuaValue metatable, Varargs initParams) {
        super(view, globals, metatable, initParams);
    }

    /**
     * Registers a callback that the showcase layout invokes with a cart size; the Lua function
     * receives that number as a LuaInteger.
     */
    public boolean addCartListener(final LuaFunction callback) {
        if (getView() == null) {
            return false;
        }
        RackShowCaseLayout contentView = getView().getCardView();
        if (contentView != null) {
            contentView.setLuaAddCartListener(new ILuaAddCartListener() {
                @Override
                public void updateSize(int size) {
                    LuaInteger luaSize = LuaValue.valueOf(size);
                    LuaUtil.callFunction(callback, luaSize);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Parses the JSON string with ParseShelfModel and hands the resulting ShelfBean to the layout
     * as is, including null for empty or malformed input.
     */
    public boolean setData(String json) {
        if (getView() == null) {
            return false;
        }
        RackItemBaseLayout contentView = getView().getCardView();
        if (contentView != null) {
            contentView.setData(ParseShelfModel.parseData(json));
            return true;
        }
        return false;
    }

    public boolean setItemClick(final LuaFunction callback) {
        if (getView() == null || getView().getCardView() == null) {
            return false;
        }
        OnItemClickListener onItemClickListener = new OnItemClickListener() {
            @Override
            public void onClick(String position) {
                LuaString luaPosition = LuaValue.valueOf(position);
                LuaUtil.callFunction(callback, luaPosition);
            }
        };
        return true;
    }

}
