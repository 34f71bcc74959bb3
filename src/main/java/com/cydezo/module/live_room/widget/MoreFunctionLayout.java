/*
 * Lays out its visible children in at most two rows of three, starting 15dp from the left with
 * 24dp gaps. The first row sits 22dp from the top and the second 12dp below the bottom of the last
 * first-row child. Visible children after the sixth are set GONE during layout. When the height is
 * not exact, onMeasure picks 150dp if more than three children are visible and 88dp otherwise.
 */
package com.cydezo.module.live_room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.lib.util.DensityUtils2;

public class MoreFunctionLayout extends  ViewGroup  {

    public MoreFunctionLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int totalLeft = DensityUtils2.dpToPx(15);
        int horizontalSpace = DensityUtils2.dpToPx(24),verticalSpace= DensityUtils2.dpToPx(22),secondVSpace = DensityUtils2.dpToPx(12);
        // line counts visible children seen so far, not rows; 1-3 go to the first row and 4-6 to
        // the second.
        int line = 0,childTop;
        int left=0,childRight=0,childBottom=0;

        for (int i = 0; i <getChildCount() ; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility()!=View.VISIBLE)
                continue;
            // The cast relies on generateLayoutParams below, so children inflated from XML carry
            // this class's margin params.
            LayoutParams layoutParams =(LayoutParams) childView.getLayoutParams();

            // Margins widen and heighten each child's slot, but the child is placed at the slot's
            // left and top edges.
            int childWidth = childView.getMeasuredWidth() + layoutParams.leftMargin+layoutParams.rightMargin;
            int childHeight = childView.getMeasuredHeight() + layoutParams.topMargin+layoutParams.bottomMargin;

            line = line+1;
            if (line<=3){
                if (line==1) {
                    //第一行第一个
                    left=totalLeft;
                }else{
                    // childRight still holds the right edge of the previous visible child, so the
                    // gaps are measured between neighbours.
                    left=childRight+horizontalSpace;
                }
                childTop=verticalSpace;
                childRight=left+childWidth;
                childBottom=childTop+childHeight;

                childView.layout(left,childTop,childRight,childBottom);
            }else if (line<=6){
                if (line==4) {
                    //第二行第一个
                    childRight=0;
                    left=totalLeft;
                }else{
                    left=childRight+horizontalSpace;
                }
                // 第二行排在第一行最后一个子控件的下方
                childTop=childBottom+secondVSpace;
                // childBottom is not updated in the second row, so all three second-row children
                // share the same top.
                childRight=left+childWidth;
                childView.layout(left,childTop,childRight,childTop+childHeight);

            }else {
                // Children hidden here are skipped by later layout passes, since only VISIBLE
                // children are placed.
                childView.setVisibility(GONE);
            }
        }
        // With no visible child the whole layout hides itself.
        if (line==0)
            setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's specs before this view picks its own size.
        measureChildren(widthMeasureSpec,heightMeasureSpec);
        int heightSpeMode = MeasureSpec.getMode(heightMeasureSpec);
        // The measured width comes from the width spec's size.
        int  heightMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // 75 * 2 dp gives two rows of height; 75 + 13 dp gives one row.
        if (heightSpeMode == MeasureSpec.AT_MOST||heightSpeMode == MeasureSpec.UNSPECIFIED){
            int line=0;
            for (int i = 0; i <getChildCount() ; i++) {
                View childView = getChildAt(i);
                if (childView.getVisibility()==View.VISIBLE)
                    line=line+1;
                setMeasuredDimension(heightMeasureSpecSize,line>3?DensityUtils2.dpToPx(75*2):DensityUtils2.dpToPx(75+13));
            }
        }else{
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }
    /***************************定义布局*************************************/
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets children declared in XML get MarginLayoutParams-based params with their margins.
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public MoreFunctionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreFunctionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
