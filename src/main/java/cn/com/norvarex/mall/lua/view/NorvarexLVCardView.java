/*
 * Hosts a RackShowCaseLayout that fills this LuaView group and records goods added from it in a
 * local cache. The constructor builds the Lua userdata wrapper and then the layout. The layout's
 * add-cart callback routes each item into save, which turns it into a GoodFileCache entry for
 * GoodCacheHelper. getCardView and getNativeView expose the same layout, which NorvarexUDCardView
 * uses to bind data and listeners.
 */
package cn.com.norvarex.mall.lua.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.norvarex.common.cache.GoodFileCache;
import cn.com.norvarex.common.utils.NorvarexPreferenceHelper;
import cn.com.norvarex.mall.adapter.RackItemAdapter;
import cn.com.norvarex.mall.bean.ShelfBean;
import cn.com.norvarex.mall.cache.GoodCacheHelper;
import cn.com.norvarex.mall.lua.ud.NorvarexUDCardView;
import cn.com.norvarex.mall.view.RackShowCaseLayout;

import com.taobao.luaview.userdata.ui.UDView;
import com.taobao.luaview.userdata.ui.UDViewGroup;
import com.taobao.luaview.view.LVViewGroup;
import com.taobao.luaview.view.interfaces.ILVNativeViewProvider;
import com.taobao.luaview.view.interfaces.ILVView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class NorvarexLVCardView extends LVViewGroup implements ILVView, ILVNativeViewProvider {
    protected RackShowCaseLayout rackShowCaseLayout;
    private GoodCacheHelper goodCacheHelper;
    private UDView mLuaUserdata;
    public NorvarexLVCardView(Globals globals, LuaValue metatable, Varargs initParams) {
        super(globals, metatable, initParams);
        mLuaUserdata = new NorvarexUDCardView(this, globals, metatable, initParams);
        init(globals.getContext());
    }

    private void init(Context context) {
        goodCacheHelper = new GoodCacheHelper(context);
        rackShowCaseLayout = new RackShowCaseLayout(context);
        // MATCH_PARENT in both directions makes the showcase cover the whole card.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        rackShowCaseLayout.setAddCartListener(new RackItemAdapter.AddCartListener() {
            @Override
            public void addCart(ShelfBean.DataBean.GoodsBean goods) {
                save(goods);
            }
        });
        rackShowCaseLayout.setLayoutParams(layoutParams);
        addView(rackShowCaseLayout);
    }


    /**
     * Stores one unit of the item keyed by its SKU id; the entry reuses the goods' JSON object and
     * adds in_time and number fields to it.
     */
    private void save(ShelfBean.DataBean.GoodsBean goods) {
        GoodFileCache.GoodEntry entry = new GoodFileCache.GoodEntry();
        entry.skuId = goods.getSkuId();
        entry.jsonObject = goods.getJson();
        try {
            // in_time is the device clock shifted by the stored time difference, so a local 1000
            // ms with a diff of 500 gives 1500; if a put fails, the entry is still cached without
            // that field.
            entry.jsonObject.put("in_time", System.currentTimeMillis() + NorvarexPreferenceHelper.getDiffTime(getContext()));
            entry.jsonObject.put("number", 1);
        } catch (Exception e) {
        }
        goodCacheHelper.add(entry);
    }

    @Override
    public UDViewGroup createUserdata(Globals globals, LuaValue metatable, Varargs initParams) {
        return new NorvarexUDCardView(this, globals, metatable, initParams);
    }

    public RackShowCaseLayout getCardView() {
        return rackShowCaseLayout;
    }

    @Override
    public View getNativeView() {
        return getCardView();
    }
}
