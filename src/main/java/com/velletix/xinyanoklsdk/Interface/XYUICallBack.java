package com.velletix.xinyanoklsdk.Interface;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * When a span holds one of these, clicks go here instead of opening the URL page.
 */
public interface XYUICallBack {
    /**
     * @param context 上下文
     * @param v       被点击的协议标题视图
     */
    void clickCallBack(Context context, @Nullable View v);
}
