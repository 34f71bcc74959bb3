/*
 * Handles the custom-amount row of the recharge list, using the default EventBus for all its
 * events. Focusing the input posts a selection event for this row's position. Every text change
 * posts the typed amount with that position, or null when the field is empty. bindData refreshes
 * the selected state and clears the input when the bound payment has zero diamonds.
 */
package com.sh.sc.friend.ui.holder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.sh.sc.friend.R;
import com.sh.sc.friend.model.ChangeCustomeRechargeEvent;
import com.sh.sc.friend.model.Payment;
import com.sh.sc.friend.model.event.ChangeRechargeSelectEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The custom-amount row: focusing it selects it, and each edit hands the typed diamond count to
 * the recharge dialog.
 */
public class PlaceOrderCustomeRechargeHolder extends BaseSkillHolder<Payment> {
    /**
     * Updated by each bindData. The listeners set in the constructor read it, so their events name
     * the row's current position.
     */
    private int position;

    public PlaceOrderCustomeRechargeHolder(@NonNull View itemView) {
        super(itemView);
        EditText input = itemView.findViewById(R.id.et_custom_money);
        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                EventBus.getDefault().post(new ChangeRechargeSelectEvent(position));
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field posts null rather than zero.
                Integer money = TextUtils.isEmpty(s) ? null : Integer.valueOf(s.toString());
                EventBus.getDefault().post(new ChangeCustomeRechargeEvent(money, position));
            }
        });
    }

    @Override
    public void bindData(Payment data, int position) {
        this.position = position;
        itemView.setSelected(data.selected);
        // When the bound payment holds zero diamonds, leftover text is cleared. Clearing a
        // non-empty field fires afterTextChanged, which posts a null amount for this position.
        if (data.diamond == 0) {
            ((EditText) itemView.findViewById(R.id.et_custom_money)).getText().clear();
        }
    }
}
