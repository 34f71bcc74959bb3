/*
 * Draws one VIP price option and reports taps on it. It follows the same order as the recharge
 * item: views are found once, the frame's click listener posts an ItemCounter with the current
 * position, and VipBuyDialogFragment receives it through EventBus on the main thread. Selection is
 * shown through the frame's selected state, not through a swapped background resource.
 */
package com.cydezo.biz.recharge.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.model2.ItemCounter;
import com.cydezo.biz.recharge.model.VipPriceItemBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 月费价格item holder
 */
public class VipPriceItemHolder implements kale.adapter.item.AdapterItem<VipPriceItemBean> {
    private FrameLayout contentFrame;
    private LinearLayout llContent;
    private TextView monthText;
    private TextView priceText;
    private TextView detailText;
    private TextView oriPriceText;

    private VipPriceItemBean item;
    /**
     * Set in handleData and read when the frame is tapped.
     */
    private int position;

    @Override
    public int getLayoutResId() {
        return R.layout.biz_vip_buy_item;
    }

    @Override
    public void setViews() {
        contentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ItemCounter().setCount(position));
            }
        });
    }

    @Override
    public void handleData(VipPriceItemBean item, int position) {
        this.position = position;
        this.item = item;

        contentFrame.setSelected(item.isSelected);
        // A month count of 3 shows as 3个月.
        monthText.setText(item.month + "个月");
        priceText.setText("" + item.money);
        detailText.setText("(" + item.diamond + "钻)");
        // An origin_money of 0 or less hides the original price, but its text is still written
        // either way.
        oriPriceText.setVisibility(item.origin_money > 0 ? View.VISIBLE : View.GONE);
        oriPriceText.setText("原价" + item.origin_money);
        // setFlags replaces the paint's whole flag set with the strike-through flag alone, each
        // time an item is bound.
        oriPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void bindViews(View view) {
        contentFrame = view.findViewById(R.id.fl_content);
        llContent = view.findViewById(R.id.ll_content);
        monthText = view.findViewById(R.id.tv_month);
        priceText = view.findViewById(R.id.tv_price);
        detailText = view.findViewById(R.id.tv_detail);
        oriPriceText = view.findViewById(R.id.tv_ori_price);
    }
}
