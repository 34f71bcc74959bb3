/*
 * Shows a number as a fixed horizontal row of digit images. Each constructor returns early in edit
 * mode, which skips inflation in the layout preview. Otherwise initView inflates the layout and
 * attaches a horizontal ComboImageAdapter. setData turns null into 0 and passes the value to the
 * adapter.
 */
package com.cydezo.biz.widget.giftcard.scrollnumber;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.widget.R;

public class ComboImage extends RelativeLayout {
    private static final String TAG = ComboImage.class.getSimpleName();
    private RecyclerView recyclerView;
    private ComboImageAdapter adapter;

    public ComboImage(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }

        initView();
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout's views directly as children of
        // this RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.biz_widget_view_scroll_image, this);

        recyclerView = findViewById(R.id.rv_scroll_image);
        // Horizontal, not reversed, so the most significant digit is drawn on the left.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ComboImageAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null number is shown as a single 0 image.
     */
    public void setData(@Nullable Integer number) {
        if (number == null) {
            number = 0;
        }
        adapter.setNumber(number);
    }

    public ComboImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }

        initView();
    }


    public ComboImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }

        initView();
    }

}
