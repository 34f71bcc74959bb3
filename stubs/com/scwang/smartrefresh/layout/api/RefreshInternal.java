/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served):  what a header or footer gets from the layout.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

public interface RefreshInternal extends OnStateChangedListener {
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** The refresh or load has started. */
    void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight);

    /** @return milliseconds to keep the finished state shown */
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    boolean isSupportHorizontalDrag();
}
