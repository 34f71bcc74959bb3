/*
 * Lua-facing image view that holds a rounded-corner image view as its native child and reports
 * load outcomes back to Lua. The callback stored on mLuaUserdata decides how showImage behaves.
 * When the callback is a table, a load calls its loadImageSuccess function on success and its
 * loadImageError function on failure. Otherwise the image is shown with no result listener.
 * getNativeView hands the inner image view out to callers.
 */
package cn.com.norvarex.lua.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.com.norvarex.common.image.IImageLoaderResult;
import cn.com.norvarex.common.image.NorvarexBitmapInfo;
import cn.com.norvarex.common.image.NorvarexImageInfo;
import cn.com.norvarex.common.image.NorvarexImageView;
import cn.com.norvarex.common.widget.magic.RadiisImageView;
import cn.com.norvarex.lua.ud.NorvarexUDImageView;

import com.taobao.luaview.userdata.ui.UDView;
import com.taobao.luaview.userdata.ui.UDViewGroup;
import com.taobao.luaview.util.LuaUtil;
import com.taobao.luaview.view.LVViewGroup;
import com.taobao.luaview.view.interfaces.ILVNativeViewProvider;
import com.taobao.luaview.view.interfaces.ILVView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

/**
 * Venvy图片
 */
public class NorvarexLVImageView extends LVViewGroup implements ILVView, ILVNativeViewProvider {
    /**
     * Child that renders the image; init creates it and sizes it MATCH_PARENT on both axes so it
     * fills this group.
     */
    private RadiisImageView imageView;

    /**
     * Userdata whose callback showImage reads on every call and again inside each load result.
     */
    private UDView mLuaUserdata;

    public NorvarexLVImageView(Globals globals, LuaValue userdata, Varargs initParams) {
        super(globals, userdata, initParams);
        // This is a separate NorvarexUDImageView instance from the one createUserdata returns.
        mLuaUserdata = new NorvarexUDImageView(this, globals, userdata, initParams);
    }

    private void init(Context context) {
        imageView = new RadiisImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
    }

    /**
     * Each call builds a fresh NorvarexUDImageView bound to this view, so it never returns
     * mLuaUserdata.
     */
    public UDViewGroup createUserdata(Globals globals, LuaValue userdata, Varargs initParams) {
        return new NorvarexUDImageView(this, globals, userdata, initParams);
    }


    public void showImage(NorvarexImageInfo imageInfo) {
        if (LuaUtil.isTable(mLuaUserdata.getCallback())) {
            imageView.showImg(imageInfo, new IImageLoaderResult() {
                @Override
                public void loadSuccess(@Nullable NorvarexImageView imageView, String imageUrl, @Nullable NorvarexBitmapInfo bitmapInfo) {
                    LuaUtil.callFunction(LuaUtil.getFunction(mLuaUserdata.getCallback(), "loadImageSuccess"));
                }

                @Override
                public void loadFailure(@Nullable NorvarexImageView imageView, String imageUrl, @Nullable Exception e) {
                    // The Lua failure handler gets the URL and the exception message, or "load
                    // error" when the loader passes no exception.
                    LuaUtil.callFunction(LuaUtil.getFunction(mLuaUserdata.getCallback(), "loadImageError"),
                            LuaValue.valueOf(imageUrl), LuaValue.valueOf(e != null ? e.getMessage() : "load error"));
                }
            });
        } else {
            imageView.showImg(imageInfo);
        }
    }

    @Override
    public RadiisImageView getNativeView() {
        return imageView;
    }

}
