/*
 * Maps method calls made from Lua on an image view userdata to the matching Java methods of the
 * view. invoke treats opcodes from the parent's name count upward as indexes into sMethods, and
 * sends every other opcode to the parent mapper. Most handlers read the argument at position 2
 * through LuaUtil, call one view method, and wrap its result with valueOf.
 */
package cn.com.norvarex.lua.maper;

import android.graphics.Color;

import cn.com.norvarex.lua.ud.NorvarexUDImageView;

import com.taobao.luaview.fun.mapper.ui.UIViewMethodMapper;
import com.taobao.luaview.util.LuaUtil;

import java.util.List;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class LVImageViewMethodMapper<U extends NorvarexUDImageView> extends UIViewMethodMapper<U> {
    private static final String TAG = "LVImageViewMethodMapper";

    private Varargs setUrl(U view, Varargs v) {
        return valueOf(view.setUrl(LuaUtil.getString(v, 2)));
    }

    private Varargs setPlaceHolderImage(U view, Varargs v) {
        return valueOf(view.setPlaceHolderImage(LuaUtil.getString(v, 2)));

    }

    private Varargs setFailedImage(U view, Varargs v) {
        return valueOf(view.setFailedImage(LuaUtil.getString(v, 2)));
    }

    private Varargs setBackgroundImage(U view, Varargs v) {
        return valueOf(view.setBackgroundImage(LuaUtil.getString(v, 2)));
    }

    private Varargs setRetryImage(U view, Varargs v) {
        return valueOf(view.setRetryImage(LuaUtil.getString(v, 2)));
    }

    private Varargs setCircle(U view, Varargs v) {
        return valueOf(view.setCircle(LuaUtil.getFloat(v, 2).floatValue()));
    }

    /**
     * Builds a float array from the values of a Lua table, in the order table.keys() returns them,
     * and passes it to setRadii. For example, {4, 8} becomes [4.0, 8.0]. The method returns FALSE
     * when argument 2 is not a table, or when a value such as 4.5 fails Integer.parseInt.
     */
    private Varargs setRadius(U view, Varargs v) {
        final LuaTable table = LuaUtil.getTable(v, 2);
        if (table != null) {
            float[] radii = new float[table.length()];
            final LuaValue[] keys = table.keys();
            try {
                int index = 0;
                for (LuaValue key : keys) {
                    LuaValue value = table.get(key);
                    radii[index++] = Integer.parseInt(value.toString());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return FALSE;
            }
            return valueOf(view.setRadii(radii));
        }
        return FALSE;
    }

    /**
     * Color.parseColor accepts strings such as "#FF0000". An unrecognised string throws
     * IllegalArgumentException, which this method turns into FALSE instead of passing it on to
     * Lua.
     */
    private Varargs setDrawColor(U view, Varargs v) {
        final String color = LuaUtil.getString(v, 2);
        try {
            return valueOf(view.setDrawColor(Color.parseColor(color)));
        } catch (IllegalArgumentException e) {
            return FALSE;
        }
    }

    private Varargs needPaintColor(U view, Varargs v) {
        return valueOf(view.needPaintColor(LuaUtil.getBoolean(v, 2)));
    }

    private Varargs setResizeHeight(U view, Varargs v) {
        return valueOf(view.setResizeHeight(LuaUtil.getInt(v, 2)));
    }

    private Varargs setResizeWidth(U view, Varargs v) {
        return valueOf(view.setResizeWidth(LuaUtil.getInt(v, 2)));
    }

    /**
     * Returns whatever the view's showImg gives, without wrapping it with valueOf.
     */
    private Varargs showImg(U view, Varargs v) {
        return view.showImg();
    }

    /**
     * invoke depends on the parent's names coming before sMethods in this merged list.
     */
    @Override
    public List<String> getAllFunctionNames() {
        return mergeFunctionNames(TAG, super.getAllFunctionNames(), sMethods);
    }

    /**
     * 支持的函数名
     */
    private static final String[] sMethods = new String[]{
            "url",
            "placeHolderImage",
            "failedImage",
            "backgroundImage",
            "retryImage",
            "circle",
            "radius",
            "drawColor",
            "needPaintColor",
            "resizeHeight",
            "resizeWidth",
            "showImg",
    };

    @Override
    public Varargs invoke(int opcode, U view, Varargs v) {
        // The local index must match the position in sMethods, so the cases and that array have to
        // stay in the same order. For example, if the parent mapper has 40 names, opcode 46 gives
        // case 6, which is radius.
        switch (opcode - super.getAllFunctionNames().size()) {
            case 0://url
                return setUrl(view, v);
            case 1://placeHolderImage
                return setPlaceHolderImage(view, v);
            case 2://failedImage
                return setFailedImage(view, v);
            case 3://backgroundImage
                return setBackgroundImage(view, v);
            case 4://retryImage
                return setRetryImage(view, v);
            case 5://circle
                return setCircle(view, v);
            case 6:
                return setRadius(view, v);
            case 7:
                return setDrawColor(view, v);
            case 8:
                return needPaintColor(view, v);
            case 9:
                return setResizeHeight(view, v);
            case 10:
                return setResizeWidth(view, v);
            case 11:
                return showImg(view, v);
        }

        // Opcodes that belong to the parent, or that fall past the last case here, are handled by
        // the parent mapper.
        return super.invoke(opcode, view, v);
    }

}
