/*
 * Maps Lua calls on a CardView userdata to Java. Its three names are appended after the inherited
 * UI view method names. invoke picks a handler from the call index's offset past the inherited
 * list and hands other indexes to the parent. Each handler reads its argument, calls the card, and
 * wraps the Java result as a Lua value.
 */
package cn.com.norvarex.mall.lua.mapper;

import cn.com.norvarex.mall.lua.ud.NorvarexUDCardView;

import com.taobao.luaview.fun.mapper.ui.UIViewMethodMapper;
import com.taobao.luaview.util.LuaUtil;

import java.util.List;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class LVCardViewMethodMapper<U extends NorvarexUDCardView> extends UIViewMethodMapper<U>{

    private static final String TAG = "LVCardViewMethodMapper";

    /**
     * Array order must match the case numbers in invoke; adding a name needs a matching case at
     * the same position.
     */
    private static final String[] sMethods = {
            "setData",
            "onItemClick",
            "addCart",
    };

    @Override
    public List<String> getAllFunctionNames() {
        return mergeFunctionNames(TAG, super.getAllFunctionNames(), sMethods);
    }

    @Override
    public Varargs invoke(int methodIndex, U udView, Varargs varargs) {
        // With N inherited names, index N gives offset 0 (setData) and N+2 gives addCart;
        // inherited indexes give negative offsets and fall to default.
        final int offset = methodIndex - super.getAllFunctionNames().size();
        switch (offset) {
            case 0x00: return setData(udView, varargs);
            case 0x01:return onItemClick(udView, varargs);
            case 0x02:return addCart(udView, varargs);

            default:
                return super.invoke(methodIndex, udView, varargs);
        }
    }

    //采用 LuaUtil.getFunction(varargs, 2) 注意，传递第二个参数是 2！！！！ 不是 1 ！！！！
    public LuaValue setData(U card, Varargs varargs) {
        // Argument 1 is the card itself under Lua's colon-call convention, so the string is
        // argument 2.
        String string = LuaUtil.getString(varargs, 2);
        // The card's Java result is converted back into a Lua value for the script.
        return valueOf(card.setData(string));
    }

    public LuaValue onItemClick(U card, Varargs varargs) {
        // The Lua function at argument 2 is handed to the card as its item-click handler.
        LuaFunction listenner = LuaUtil.getFunction(varargs, 2);
        return valueOf(card.setItemClick(listenner));
    }

    public LuaValue addCart(U card, Varargs varargs) {
        // Same argument position as above; the function is registered as the add-to-cart listener.
        LuaFunction listenner = LuaUtil.getFunction(varargs, 2);
        return valueOf(card.addCartListener(listenner));
    }
}
