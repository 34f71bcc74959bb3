/*
 * Stand-in for SmartRefreshLayout 1.x's MaterialHeader (com.scwang.smartrefresh.header, not
 * served): a header that shows a spinning progress circle while refreshing.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private final ProgressBar progress;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int pad = size / 4;
        setPadding(0, pad, 0, pad);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
        progress.setVisibility(INVISIBLE);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    /**
     * Colors are ignored in this stub; the library's MaterialHeader tints its progress circle with
     * them.
     */
    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    /**
     * This only shows a plain spinner, whatever the percent; the library's header draws its circle
     * and arrow growing with the pull.
     */
    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
        progress.setVisibility(VISIBLE);
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        progress.setVisibility(VISIBLE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        progress.setVisibility(INVISIBLE);
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }
}
