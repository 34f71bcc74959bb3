/*
 * Binds a preset recharge option, showing its diamond count, its price and its selected state. A
 * tap posts a selection event with the row position on the default EventBus.
 */
package com.sh.sc.friend.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sh.sc.friend.R;
import com.sh.sc.friend.model.Payment;
import com.sh.sc.friend.model.event.ChangeRechargeSelectEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A preset recharge row: its diamonds and price; a tap selects it in the recharge dialog.
 */
public class PlaceOrderRechargeHolder extends BaseSkillHolder<Payment> {

    public PlaceOrderRechargeHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Payment data, int position) {
        ((TextView) itemView.findViewById(R.id.tv_diamond)).setText(data.diamond + "钻石");
        ((TextView) itemView.findViewById(R.id.tv_price)).setText("￥" + data.payMoney);
        itemView.setSelected(data.selected);
        // The listener is set again on each bind, so the posted position is the one this holder
        // was last bound to.
        itemView.setOnClickListener(v -> EventBus.getDefault().post(new ChangeRechargeSelectEvent(position)));
    }
}
