/*
 * Draws the pull-to-refresh header for a SmartRefreshLayout: two animated icons inflated into this
 * frame, which moves with the content. Drag steps arrive in onPulling, which plays the pull icon's
 * animation, and onStartAnimator switches to the refreshing icon when refreshing starts. The
 * remaining callbacks do nothing beyond returning fixed values.
 */
package com.cydezo.lib.widget.smartrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.lib.widget.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Header with two animated icons. pullIcon shows in onPulling, refreshIcon in
 * showRefreshing and onStartAnimator, and each switch hides the other. onFinish leaves
 * both icons and their animations as they are.
 */
public class QMHeader extends FrameLayout implements RefreshHeader {

    private static final String TAG = "QMHeader--";
    /**
     * Package-private and not final, so classes in this package can reach both icons; they are set
     * once in the three-argument constructor.
     */
    ImageView pullIcon;
    ImageView refreshIcon;


    public QMHeader(@NonNull Context context) {
        this(context, null);
    }

    public QMHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout and returns this frame, so the lookups
        // below search its new children; both ids must exist or later calls fail on a null field.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_widget_header_qmtv, this);
        pullIcon = view.findViewById(R.id.iv_pull);
        refreshIcon = view.findViewById(R.id.iv_refreshing);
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
    public void onReleasing(float percent, int offset, int height,int extendHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // 0 asks for no extra delay before the header closes; since nothing is hidden here, the
        // next pull finds the refreshing icon still shown until onPulling swaps it back.
        return 0;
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

    /**
     * Public so callers can switch to the refreshing icon themselves; keep it in step with
     * onStartAnimator, which runs the same steps.
     */
    public void showRefreshing() {
        pullIcon.setVisibility(GONE);
        refreshIcon.setVisibility(VISIBLE);
        //刷新图标start
        AnimationDrawable animationDrawable = (AnimationDrawable) refreshIcon.getDrawable();
        // The drawable must be an AnimationDrawable or the cast throws; null is skipped, and an
        // animation already playing keeps running.
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        pullIcon.setVisibility(GONE);
        refreshIcon.setVisibility(VISIBLE);
        //刷新图标start
        AnimationDrawable animationDrawable = (AnimationDrawable) refreshIcon.getDrawable();
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
        // Called on every drag step, so after the first call the swap and the guard below change
        // nothing.
        pullIcon.setVisibility(VISIBLE);
        refreshIcon.setVisibility(GONE);
        //下拉图标start
        AnimationDrawable animationDrawable = (AnimationDrawable) pullIcon.getDrawable();
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }
}
