/*
 * Exposes start and stop on a loading view userdata, appended after the inherited view group
 * methods. invoke subtracts the inherited name count from the index to choose between them, and
 * passes any other index to the parent.
 */
package cn.com.norvarex.mall.lua.mapper;

import cn.com.norvarex.mall.lua.ud.NorvarexUDLoadingView;

import com.taobao.luaview.fun.mapper.ui.UIViewGroupMethodMapper;

import java.util.List;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class LVLoadingViewMethodMapper<U extends NorvarexUDLoadingView> extends UIViewGroupMethodMapper<U> {

    private static final String TAG = "LVLoadingViewMethodMapper";

    //方法名称映射，对应后面的下标
    private static final String[] sMethods = {
            "start",
            "stop",
    };

    @Override
    public List<String> getAllFunctionNames() {
        return mergeFunctionNames(TAG, super.getAllFunctionNames(), sMethods);
    }

    @Override
    public Varargs invoke(int methodIndex, U udView, Varargs values) {
        // If the parent lists N names, index N is start and N+1 is stop; anything else, including
        // inherited indexes, goes to super.
        final int offset = methodIndex - super.getAllFunctionNames().size();
        switch(offset) {
            case 0x00: return start(udView, values);
            case 0x01: return stop(udView, values);

            default:
                return super.invoke(methodIndex, udView, values);
        }
    }

    /**
     * The arguments are ignored; the view's start result is returned to Lua.
     */
    public LuaValue start(U udView, Varargs value) {
        return valueOf(udView.start());
    }

    /**
     * Like start, this ignores its arguments and returns the view's stop result as a Lua value.
     */
    public LuaValue stop(U udView, Varargs value) {
        return valueOf(udView.stop());
    }

}
