/*
 * Shows a number first as static cover images, then as rolling digit strips. The layout holds two
 * horizontal RecyclerViews: one backed by a CoverAdapter and one backed by an AutoImageAdapter
 * inside the scroll layout. setDataCover stops the running animations, shows the cover row, and
 * after 400 ms swaps to the scroll layout and calls showNumber. showNumber then waits another 100
 * ms before rebinding and starting the spins.
 */
package com.cydezo.biz.widget.giftcard.scrollnumber;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.widget.R;

public class ScrollImage extends RelativeLayout {
    private static final String TAG = ScrollImage.class.getSimpleName();
    private RecyclerView recyclerView;
    private AutoImageAdapter autoAdapter;
    private LinearLayout scrollLayout;
    private RecyclerView coverRecyclerView;
    private CoverAdapter coverAdapter;
    private LinearLayout coverLayout;
    private boolean scrollEnabled = true;
    private OnceScrollImageAnimEndListener listener;
    private int currentNumber = 0;

    public ScrollImage(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }

        initViews();
    }

    private void initViews() {
        // Each constructor returns before this in edit mode, so in the layout preview none of the
        // view fields are set.
        LayoutInflater.from(getContext()).inflate(R.layout.biz_widget_view_scroll_image, this);

        recyclerView = findViewById(R.id.rv_scroll_image);
        coverRecyclerView = findViewById(R.id.rv_cover);
        coverLayout = findViewById(R.id.ll_cover);
        scrollLayout = findViewById(R.id.ll_scroll);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        autoAdapter = new AutoImageAdapter();
        recyclerView.setAdapter(autoAdapter);

        coverRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        coverAdapter = new CoverAdapter();
        coverRecyclerView.setAdapter(coverAdapter);

    }


    public void setData(Integer number) {
    }

    public synchronized void setDataCover(Integer newNumber) {
        // clearAnimation only touches view animations on this layout; the adapter's
        // ObjectAnimators have to be cancelled separately on the next line.
        clearAnimation();
        autoAdapter.cancelAnimations();
        coverRecyclerView.setVisibility(VISIBLE);
        scrollLayout.setVisibility(GONE);
        coverAdapter.setNumber(newNumber);
        // Each call queues its own runnable with its own newNumber, so two calls within 400 ms
        // both run, and the later number is shown last.
        postDelayed(() -> {
            coverRecyclerView.setVisibility(GONE);
            scrollLayout.setVisibility(VISIBLE);
            autoAdapter.showNumber(newNumber, this);
        }, 400);
    }

    public void setOnOnceScrollImageAnimEndListener(OnceScrollImageAnimEndListener listener) {
        this.listener = listener;
    }

    /**
     * Shows 0 in the rolling strips without changing which row is visible.
     */
    public void reset() {
        autoAdapter.showNumber(0, this);
    }

    public interface OnceScrollImageAnimEndListener {
        void onAnimEnd();
    }

    public ScrollImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }

        initViews();
    }


    public ScrollImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }

        initViews();
    }

}
