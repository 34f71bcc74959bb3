/*
 * Hides or shows a floating button as a RecyclerView scrolls, calling the callback only when the
 * button's visibility flips.
 */
package com.cydezo.module.homepage.util;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.homepage.callback.FabScrollCallback;

/**
 * 列表上下滑动的监听类<br>
 * <p>
 * 列表滑动的时候，悬浮按钮的隐藏与出现随之改变
 */
public class FabScrollListener extends RecyclerView.OnScrollListener {
    private static final int THRESHOLD = 20;

    private FabScrollCallback callback;

    private int scrollDistance = 0;

    private boolean fabVisible = true;

    public FabScrollListener(FabScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The threshold check runs before this event's dy is added. With the button shown, scrolls
        // of 15 and then 10 sum to 25, and the hide fires on the next scroll event.
        if (scrollDistance > THRESHOLD && fabVisible) {
            fabVisible = false;
            callback.hide();
            scrollDistance = 0;
        } else if (scrollDistance < -THRESHOLD && !fabVisible) {
            fabVisible = true;
            callback.show();
            scrollDistance = 0;
        }

        if ((fabVisible && dy > 0) || (!fabVisible && dy < 0)) {
            scrollDistance += dy;
        }
    }
}
