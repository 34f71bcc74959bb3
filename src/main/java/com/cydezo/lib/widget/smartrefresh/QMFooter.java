/*
 * Draws the load-more footer for a SmartRefreshLayout list, made of an animated refreshing icon
 * and a no-more-data tip text inflated into this frame. During a drag, onPulling shows the icon
 * and starts its frame animation and onReleasing keeps it shown; onFinish hides it and stops the
 * animation whatever the result. The noMore flag, set through setNoMoreData, swaps the icon for
 * the tip text and keeps both pull callbacks from bringing the icon back until it is cleared.
 */
package com.cydezo.lib.widget.smartrefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.lib.widget.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

@SuppressLint("RestrictedApi")
public class QMFooter extends FrameLayout implements RefreshFooter {

    private static final String TAG = "QMFooter--";
    private ImageView refreshIcon;
    private TextView tipText;
    /**
     * Starts false, so a new footer shows the icon on pull; only setNoMoreData writes it.
     */
    private boolean noMore = false;

    public QMFooter(@NonNull Context context) {
        this(context, null);
    }

    public QMFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as root the layout is attached and the returned view is this frame, so both
        // ids must exist in that layout or later calls fail on a null field.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_widget_footer_qmtv, this);
        refreshIcon = view.findViewById(R.id.iv_refreshing);
        tipText = view.findViewById(R.id.tv_tip);

    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
        if (!noMore) {
            refreshIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Hidden even when success is false, and even in no-more-data state where it is already
        // gone.
        refreshIcon.setVisibility(GONE);
        // Requires the icon to hold an AnimationDrawable, else the cast throws; a null drawable is
        // skipped by the check below.
        AnimationDrawable animationDrawable = (AnimationDrawable) refreshIcon.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        // 0 means the refresh layout waits no extra time before closing the footer.
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change touches the views; for example calling with false on a new footer
        // leaves the tip text as the layout set it.
        if (noMore != noMoreData) {
            noMore = noMoreData;
            if (noMoreData) {//加载到底了
                refreshIcon.setVisibility(GONE);
                tipText.setVisibility(VISIBLE);

            } else {//加载成功，还没到底
                refreshIcon.setVisibility(VISIBLE);
                tipText.setVisibility(GONE);
            }
        }
        // true reports to the refresh layout that this footer handles the no-more-data state.
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onReleased(RefreshLayout layout, int offset, int extendHeight) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
        if (!noMore) {
            refreshIcon.setVisibility(VISIBLE);
            // 加载图标start
            AnimationDrawable animationDrawable = (AnimationDrawable) refreshIcon.getDrawable();
            // Each drag step calls onPulling, so a running animation is left playing rather than
            // started again.
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }
}
