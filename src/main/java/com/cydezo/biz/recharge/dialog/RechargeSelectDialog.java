/*
 * Shows a payment-method picker for one recharge item and reports the choice by broadcast instead
 * of acting on it. The constructor fills the prompt, parses the amount and wires the three
 * buttons. A click on either pay button sends ACTION_HOR_RECHARGE_DIALOG_SELECT carrying type, id
 * and money, then dismisses. Every dismissal, whatever caused it, unregisters the receiver and
 * sends ACTION_HOR_RECHARGE_DIALOG_SELECT_DISMISS, which listeners use to reset their state.
 */
package com.cydezo.biz.recharge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.live.R;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.boradcast.BroadcastListener;

public class RechargeSelectDialog extends Dialog implements View.OnClickListener, BroadcastListener {
    TextView wechatButton;
    TextView alipayButton;
    TextView contentText;
    /**
     * Registered at field initialization, before the constructor body runs, so a
     * BROAD_ACTION_HOR_HIDDEN broadcast can close the dialog for its whole life. The dismiss
     * listener undoes the registration.
     */
    ListBroadCastReceiver receiver = BroadcastSender.register(this, "BROAD_ACTION_HOR_HIDDEN");
    private int rechargeMoney;
    int rechargeId;

    public RechargeSelectDialog(Context context, String rechargeMoneyStr, int rechargeId) {
        super(context, R.style.dialog_base);
        this.rechargeId = rechargeId;
        View view = View.inflate(context, R.layout.biz_recharge_dialog_hor_select, null);
        setContentView(view);
        contentText = view.findViewById(R.id.tv_content);
        wechatButton = view.findViewById(R.id.tv_wechatpay);
        alipayButton = view.findViewById(R.id.tv_alipay);
        if (rechargeMoneyStr != null) {
            String content = "支付" + rechargeMoneyStr + "元，选择支付方式";
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
            // The prompt starts with a two-character prefix, so the span from 2 to 2 + length
            // colors only the amount. For "30", characters 2 to 4 turn red and the rest keep the
            // default color.
            stringBuilder.setSpan(new ForegroundColorSpan(Color.RED),
                    2,
                    rechargeMoneyStr.length() + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(stringBuilder);
        }
        // Integer.parseInt throws on null or on text that is not a plain integer such as "6.50".
        // Those cases fall back to 0, and the broadcast later carries money 0.
        try {
            rechargeMoney = Integer.parseInt(rechargeMoneyStr);
        } catch (Exception e) {
            rechargeMoney = 0;
        }
        wechatButton.setOnClickListener(this);
        alipayButton.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (receiver != null) {
                    receiver.unregister();
                }
                BroadcastSender.sendAction("ACTION_HOR_RECHARGE_DIALOG_SELECT_DISMISS");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_wechatpay) {
            Intent intent = new Intent("ACTION_HOR_RECHARGE_DIALOG_SELECT");
            intent.putExtra("INTENT_RECHARGE_TYPE", "wx");
            intent.putExtra("INTENT_RECHARGE_ID", rechargeId);
            intent.putExtra("INTENT_RECHARGE_MONEY", rechargeMoney);
            BroadcastSender.send(intent);
            dismiss();
        } else if (v.getId() == R.id.tv_alipay) {
            Intent intent = new Intent("ACTION_HOR_RECHARGE_DIALOG_SELECT");
            intent.putExtra("INTENT_RECHARGE_TYPE", "alipay");
            intent.putExtra("INTENT_RECHARGE_ID", rechargeId);
            intent.putExtra("INTENT_RECHARGE_MONEY", rechargeMoney);
            BroadcastSender.send(intent);
            dismiss();
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (action.equals("BROAD_ACTION_HOR_HIDDEN")) {
            dismiss();
        }
    }

}
