/*
 * Inflates the module_homepage_load_all_adapter layout with no parent, so it gets no layout params
 * from a container.
 */
package com.cydezo.module.homepage.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cydezo.module.homepage.R;

/**
 * 创建列表底部的加载视图，每次调用都新建一个，不挂在任何 parent 上
 */
public class LoadingViewFactory {

    public static View createLoadingView(Context mContext) {
        return LayoutInflater.from(mContext).inflate(R.layout.module_homepage_load_all_adapter, null, false);
    }

}
