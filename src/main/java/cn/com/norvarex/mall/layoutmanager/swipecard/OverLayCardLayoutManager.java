/*
 * Lays out a stack of overlapping cards, at most CardConfig.MAX_SHOW_COUNT of them, each centred
 * in the RecyclerView. Cards behind the front one are shrunk and pushed down so their edges show
 * below it. Items are added from the deepest position back to position 0, so position 0 is added
 * last and drawn on top. Each layout pass scraps every attached view and rebuilds the whole stack,
 * setting rotation, scale and vertical offset again.
 */
package cn.com.norvarex.mall.layoutmanager.swipecard;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.norvarex.common.utils.NorvarexLog;

public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Wrap-content in both directions lets each card keep its measured size, so the centring
        // arithmetic below leaves room around it.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Everything is scrapped before rebuilding; without this, repeated layout passes would add
        // a second copy of each card.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount<1){
            return;
        }
        // The smaller of the item count and the limit; for example, two items with a larger limit
        // lay out positions 1 and 0.
        int maxCount = CardConfig.MAX_SHOW_COUNT < itemCount ? CardConfig.MAX_SHOW_COUNT : itemCount;
        // Later-added children draw above earlier ones, which is why the loop runs backwards and
        // ends with the front card.
        for (int position = maxCount - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            NorvarexLog.i("------onLayoutChildren===" + position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            //剩余宽度=布局宽度-子view宽度
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            //剩余高度=布局高度-子view高度
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            //居中摆放子view
            int leftOffset = widthSpace / 2;
            // Integer halving rounds down, so an odd leftover puts the extra pixel on the right or
            // bottom.
            int topOffset = heightSpace / 2;
            layoutDecoratedWithMargins(view, leftOffset, topOffset, leftOffset + getDecoratedMeasuredWidth(view), topOffset + getDecoratedMeasuredHeight(view));
            view.setRotation(0);
            if (position > 0) {
                // Deeper cards shrink linearly; for example, if SCALE_GAP were 0.1, position 2
                // would be scaled to 0.8 and shifted down by 2 × TRANS_Y_GAP.
                view.setScaleX(1 - CardConfig.SCALE_GAP * position);
                view.setTranslationY(CardConfig.TRANS_Y_GAP * (position));
                view.setScaleY(1 - CardConfig.SCALE_GAP * position);
                view.setTranslationX(0);
            } else {
                view.setAlpha(1);
                view.setScaleX(1);
                view.setScaleY(1);
                view.setTranslationY(0);
            }

            // Expects the second card to be a ViewGroup whose first child is also a ViewGroup; any
            // other layout throws ClassCastException here.
            if (position == 1) {
                ViewGroup viewGroup = (ViewGroup) view;
                ViewGroup btnAddViewGroup = (ViewGroup) viewGroup.getChildAt(0);
                btnAddViewGroup.getChildAt(0).setAlpha(1);
            }
        }
    }
}
