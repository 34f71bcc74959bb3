/*
 * Draws one diamond pack in the recharge list and reports taps to the rest of the screen.
 * bindViews finds the views, setViews attaches a click listener to the frame found there, and
 * handleData fills the views for each item. A tap posts a PageCounter with the last bound
 * position, which RechargeDialogFragment receives through EventBus on the main thread.
 */
package com.cydezo.biz.recharge.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.model2.PageCounter;
import com.cydezo.biz.recharge.model.RechargeBean;

import org.greenrobot.eventbus.EventBus;

public class RechargeItemHolder implements kale.adapter.item.AdapterItem<RechargeBean> {
    private FrameLayout contentFrame;
    private LinearLayout llContent;
    private TextView nbText;
    private TextView customText;
    private TextView rmbText;
    private RechargeBean item;
    /**
     * Updated on every handleData call, so a reused row reports the item it shows now.
     */
    private int position;

    @Override
    public int getLayoutResId() {
        return R.layout.biz_recharge_item_recharge;
    }

    @Override
    public void setViews() {
        contentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is read when the tap happens, not when the listener is made.
                EventBus.getDefault().post(new PageCounter().setPages(position));
            }
        });
    }

    @Override
    public void handleData(RechargeBean item, int position) {
        this.position = position;
        this.item = item;
        contentFrame.setBackgroundResource(item.isSelected ? R.drawable.biz_recharge_shape_recharge_selected : R.drawable.biz_recharge_shape_recharge_normal);
        // An nb of 0 marks the custom-amount entry: the pack details are hidden and the custom
        // label is shown.
        llContent.setVisibility(item.nb == 0 ? View.GONE : View.VISIBLE);
        customText.setVisibility(item.nb == 0 ? View.VISIBLE : View.GONE);
        nbText.setText(String.format("%d钻石", item.nb));
        // nb * 10 is integer math, then divided as a float; for example 60 gives 600 / 100f = 6.0
        // and shows ¥6.0.
        rmbText.setText(String.format("¥%.1f", item.nb * 10 / 100f));
    }

    @Override
    public void bindViews(View view) {
        contentFrame = view.findViewById(R.id.fl_content);
        llContent = view.findViewById(R.id.ll_content);
        nbText = view.findViewById(R.id.tv_nb);
        rmbText = view.findViewById(R.id.tv_rmb);
        customText = view.findViewById(R.id.tv_custom);
    }
}
