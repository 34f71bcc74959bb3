/*
 * Fills the layout with one view per adapter item. A tap on a view goes to whichever listener is
 * set at the moment of the tap, together with that view's position.
 */
package com.cydezo.module.search.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout of tags from a TagAdapter; a tap on a tag goes to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        // Old tags are removed first, so a new adapter replaces the content instead of appending
        // to it.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = getTagView(adapter, i);
            // The position is captured per view. The listener field is read only when a tap
            // happens, so a listener set after setAdapter still receives taps.
            final int position = i;
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }

    private <T> View getTagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
