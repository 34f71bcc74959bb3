/*
 * Bridges Lua calls to a NorvarexLVImageView. Most setters store URL, drawable, resize, radius and
 * color options in one NorvarexImageInfo.Builder, and showImg turns them into a NorvarexImageInfo
 * and hands it to the view. setCircle and setRadii are the exceptions and act on the native
 * RadiisImageView at once. Setters that only record always return true, while those touching the
 * view return false when hasImage finds no view or no native view.
 */
package cn.com.norvarex.lua.ud;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

import cn.com.norvarex.IgnoreHttps;
import cn.com.norvarex.common.image.NorvarexImageInfo;
import cn.com.norvarex.common.image.WebpConvert;
import cn.com.norvarex.common.utils.NorvarexResourceUtil;
import cn.com.norvarex.common.widget.magic.RadiisImageView;
import cn.com.norvarex.lua.view.NorvarexLVImageView;

import com.taobao.luaview.userdata.ui.UDViewGroup;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

/**
 * Lua userdata for NorvarexLVImageView. The builder setters only record options, which reach the view
 * when showImg builds them. The builder is never reset, so options carry over between showImg
 * calls.
 */
public class NorvarexUDImageView extends UDViewGroup<NorvarexLVImageView> {
    private NorvarexImageInfo.Builder builder;

    public NorvarexUDImageView(NorvarexLVImageView view, Globals globals, LuaValue metaTable, Varargs initArgs) {
        super(view, globals, metaTable, initArgs);
        builder = new NorvarexImageInfo.Builder();
    }

    private RadiisImageView getImageView() {
        return getView().getNativeView();
    }

    /**
     * getImageView dereferences getView() without a guard, so callers run this check before using
     * it.
     */
    private boolean hasImage() {
        return getView() != null && getView().getNativeView() != null;
    }

    public boolean setUrl(String url) {
        // The raw URL passes through IgnoreHttps.ignore first and WebpConvert.convertWebp second,
        // and only the converted result is stored.
        url = WebpConvert.convertWebp(IgnoreHttps.ignore(url));
        builder.setUrl(url);
        return true;
    }

    public boolean setBackgroundImage(String local) {
        // The name is resolved to a Drawable against the current context at call time, not when
        // showImg runs. The same holds for the failed, placeholder and retry images.
        Drawable drawableByName = NorvarexResourceUtil.getDrawable(getContext(), local);
        builder.setBackgroundImage(drawableByName);
        return true;
    }

    public boolean setFailedImage(String local) {
        Drawable drawableByName = NorvarexResourceUtil.getDrawable(getContext(), local);
        builder.setFailedImage(drawableByName);
        return true;
    }

    public boolean setPlaceHolderImage(String local) {
        Drawable drawableByName = NorvarexResourceUtil.getDrawable(getContext(), local);
        builder.setPlaceHolderImage(drawableByName);
        return true;
    }

    public boolean setResizeHeight(int height) {
        builder.setResizeHeight(height);
        return true;
    }

    public boolean setResizeWidth(int width) {
        builder.setResizeWidth(width);
        return true;
    }

    public boolean setRetryImage(String local) {
        Drawable drawableByName = NorvarexResourceUtil.getDrawable(getContext(), local);
        builder.setRetryImage(drawableByName);
        return true;
    }

    public boolean setRadius(int radius) {
        builder.setRadius(radius);
        return true;
    }


    public boolean setCircle(float radius) {
        if (!hasImage()) return false;
        // Applied straight to the native view, so it takes effect without showImg and is not one
        // of the builder's options.
        getImageView().setCircle(radius);
        return true;
    }

    public boolean setRadii(float[] radii) {
        if (!hasImage()) return false;
        getImageView().setRadii(radii);
        return true;
    }

    public boolean setDrawColor(@ColorInt int drawColor) {
        builder.setDrawColor(drawColor);
        return true;
    }

    public boolean needPaintColor(boolean needPaintColor) {
        builder.needPaintColor(needPaintColor);
        return true;
    }

    public LuaValue showImg() {
        if (!hasImage()) return valueOf(false);
        // A fresh NorvarexImageInfo is built on each call from every option recorded so far.
        NorvarexImageInfo build = builder.build();
        getView().showImage(build);
        return valueOf(true);
    }


}
