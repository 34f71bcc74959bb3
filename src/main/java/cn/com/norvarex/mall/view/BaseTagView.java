/*
 * Base frame for the mall's drawn widgets. It works out one scale factor from the screen so
 * subclasses can size children in units of a 375-wide design.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.norvarex.common.utils.NorvarexUIUtil;

public class BaseTagView<T> extends FrameLayout{
    protected static final String COLOR_BACKGROUND_START = "#454545";
    protected static final String COLOR_BACKGROUND_END = "#2E2E2E";
    protected float scale = 1f;
    protected Context mContext;

    public BaseTagView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs from every constructor right after super. That way mContext and scale are ready before
     * a subclass constructor body starts adding children.
     */
    private void init(Context context) {
        mContext = context;
        int width = NorvarexUIUtil.getScreenWidth(mContext);
        int height = NorvarexUIUtil.getScreenHeight(mContext);
        // The shorter side is used, so rotation does not change sizes. On a 1080 by 1920 screen,
        // scale is 1080 / 375 = 2.88.
        int value = Math.min(height, width);
        scale = value / 375F;
    }

    public BaseTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseTagView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
