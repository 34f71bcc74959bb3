/*
 * Draws the load-more footer for a SmartRefreshLayout list, made of an animated refreshing icon
 * and a no-more-data tip layout inflated into this frame. The layout drives it through callbacks:
 * onPulling shows the icon and starts its frame animation, onReleasing keeps it visible, and
 * onFinish hides it and stops the animation. setNoMoreData flips the shared noMore flag, which
 * swaps the icon for the tip and keeps the pull callbacks from showing the icon until the flag is
 * cleared.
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
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class QMCallFooter extends FrameLayout implements RefreshFooter {
    private static final String TAG = "QMFooter--";
    private ImageView refreshIcon;
    private View tipLayout;
    /**
     * Starts false, so a new footer shows the icon on pull; only setNoMoreData changes it.
     */
    private boolean noMore = false;

    public QMCallFooter(@NonNull Context context) {
        this(context, null);
    }

    public QMCallFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMCallFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout and returns this frame, so the lookups
        // below search its new children; both ids must exist, or later calls fail on a null view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_widget_footer_qmtv_call, this);
        refreshIcon = view.findViewById(R.id.iv_refreshing);
        tipLayout = view.findViewById(R.id.ll_tip);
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
        refreshIcon.setVisibility(GONE);
        // The icon's drawable must be an AnimationDrawable or this cast throws; a null drawable
        // passes the cast and is skipped by the check below.
        AnimationDrawable animationDrawable = (AnimationDrawable) refreshIcon.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        // 0 asks the refresh layout for no extra delay before it closes the footer.
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on a change, so two calls with true in a row swap the views once and the
        // second does nothing.
        if (noMore != noMoreData) {
            noMore = noMoreData;
            if (noMoreData) {//加载到底了
                refreshIcon.setVisibility(GONE);
                tipLayout.setVisibility(VISIBLE);

            } else {//加载成功，还没到底
                refreshIcon.setVisibility(VISIBLE);
                tipLayout.setVisibility(GONE);
            }
        }
        // true tells the refresh layout that the footer shows the no-more-data state itself.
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
            // onPulling runs on every drag step, so this check leaves an animation that is already
            // playing alone instead of starting it again.
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }
}
