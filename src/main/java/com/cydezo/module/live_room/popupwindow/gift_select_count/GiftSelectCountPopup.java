/*
 * A popup 135 dp wide that lists the preset gift counts in a vertical RecyclerView. initViews
 * wires the adapter so that a tap on a count is forwarded to the listener given to
 * setSelectListener. The popup also supplies its own animation style and layout to the base popup.
 */
package com.cydezo.module.live_room.popupwindow.gift_select_count;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.cydezo.biz.core.base.popup.BasePopupWindow2;
import com.cydezo.module_live_room.R;

public class GiftSelectCountPopup extends BasePopupWindow2 {

    private Context context;
    public static interface OnCountPickedListener {
        void onCountSelected(String count);
    }
    /**
     * Shown top to bottom in this order, largest first. The array is shared by all instances and
     * handed to the adapter as is.
     */
    private static String[] presetCounts = new String[] {"5200", "1314", "520", "188", "66", "10", "1"};
    private GiftSelectCountAdapter.OnCountSelectListener selectListener;

    public GiftSelectCountPopup(Context context, View contentView) {
        super(context, contentView);
        this.context = context;
        // Only the width is set here; the height is left to the base popup.
        setWidth(ScreenUtil.dip2px(135));
    }

    @Override
    protected void initViews(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_gift_select_count);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        GiftSelectCountAdapter adapter = new GiftSelectCountAdapter(presetCounts);
        recyclerView.setAdapter(adapter);
        // Forwarding reads selectListener at tap time, so a listener set after initViews still
        // receives counts. With none set, taps are ignored.
        adapter.setSelectListener(count -> {
            if (selectListener != null) {
                selectListener.onCountSelected(count);
            }
        });
    }

    @Override
    protected int getAnimationStyleRes() {
        return R.style.anim_popup_gift_count_select;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_live_room_pop_gift_select_count;
    }

    @Override
    protected int getBackgroundColor() {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    public void setSelectListener(GiftSelectCountAdapter.OnCountSelectListener listener) {
        this.selectListener = listener;
    }
}
