/*
 * Lets the child with id gift_record_parent be dragged inside this LinearLayout with
 * ViewDragHelper, kept within bounds. Each clamp writes the new position to the default
 * preferences. A release snaps the child into padded bounds and animates it there through
 * computeScroll. The settled position is kept in fields that onLayout re-applies, so a later
 * layout pass leaves the child where the user put it instead of where LinearLayout would place it.
 */
package com.cydezo.module.stream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.customview.widget.ViewDragHelper;

import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.stream.R;

public class VDHLinearLayout extends LinearLayout {

    View giftRecordParent;
    ViewDragHelper dragHelper;

    public VDHLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only that child can be dragged; it is null until onFinishInflate runs.
                return child == giftRecordParent;
            }


            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Example: width 1080 and child width 300 keep left within 0..780; this bound
                // ignores padding, while onViewReleased applies paddingLeft on both sides.
                if (left > getWidth() - child.getMeasuredWidth()) {
                    left = getWidth() - child.getMeasuredWidth();
                } else if (left < 0) {
                    left = 0;
                }
                PreferenceUtils.getDefault().putInt3("giftrecordleft", left);
                String s = "clampViewPositionHorizontal: left" + left;
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                int paddingTop = getPaddingTop();
                // Example: height 1920, child height 400 and paddingTop 50 give a top range of
                // 50..1470; paddingTop is subtracted at the bottom too.
                int bottomBound = getHeight() - child.getHeight() - paddingTop;
                String s2 = "clampViewPositionHorizontal: top" + Math.min(Math.max(top, paddingTop), bottomBound);
                PreferenceUtils.getDefault().putInt3("giftrecordtop", Math.min(Math.max(top, paddingTop), bottomBound));
                return Math.min(Math.max(top, paddingTop), bottomBound);
            }


            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {

                int paddingLeft = getPaddingLeft();
                //放手后在父视图范围内应到达的位置
                int finalLeft;
                if (releasedChild == giftRecordParent) {
                    // The release position is stored before settling, so any layout during or
                    // after the animation places the child at its final spot.
                    finalLeft = Math.min(Math.max(releasedChild.getLeft(), paddingLeft), getWidth() - releasedChild.getWidth() - paddingLeft);
                    savedLeft = finalLeft;

                    int paddingTop = getPaddingTop();
                    int finalTop;
                    int bottomBound = getHeight() - releasedChild.getHeight() - paddingTop;
                    finalTop = Math.min(Math.max(releasedChild.getTop(), paddingTop), bottomBound);
                    savedTop = finalTop;

                    dragHelper.settleCapturedViewAt(savedLeft, savedTop);
                    //重绘（导致computeScroll()执行）
                    invalidate();
                }


            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        giftRecordParent = findViewById(R.id.gift_record_parent);
    }

    private boolean needsInit = true;
    private int savedLeft;
    private int savedTop;


    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first pass records LinearLayout's own placement as the start; every pass then
        // overrides it with the saved position, so the layout must contain gift_record_parent.
        if (needsInit) {
            savedLeft = giftRecordParent.getLeft();
            savedTop = giftRecordParent.getTop();
            needsInit = false;
        }
        giftRecordParent.layout(savedLeft, savedTop, savedLeft + giftRecordParent.getMeasuredWidth(), savedTop + giftRecordParent.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ViewDragHelper decides from the gesture whether to take it from the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //将触摸事件交给dragHelper去处理
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and the release.
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing frame by frame until the settle animation reports that it has finished.
        if (dragHelper.continueSettling(true)) invalidate();
    }


}
