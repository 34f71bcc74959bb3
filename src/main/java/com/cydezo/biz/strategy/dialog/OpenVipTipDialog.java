package com.cydezo.biz.strategy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * Asks the user to confirm a VIP order: how many months, the price and how it is paid. The
 * caller's callback decides what cancel and confirm do.
 */
public class OpenVipTipDialog extends Dialog {

    public interface Callback {
        void onCancel();

        void onConfirm();
    }

    private String message = "";
    private Callback callback;

    public OpenVipTipDialog(Context context) {
        super(context);
    }

    /** payType "diamond" shows the amount in diamonds, any other in yuan. */
    public void setOrderInfo(String payType, String month, String amount, boolean renew) {
        String unit = "diamond".equals(payType) ? "钻石" : "元";
        message = (renew ? "确认续费" : "确认开通") + month + "个月VIP，需支付" + amount + unit;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(VipCommonTipDialog.TipLayout.make(getContext(), message,
                "取消", v -> {
                    if (callback != null) {
                        callback.onCancel();
                    } else {
                        dismiss();
                    }
                },
                "确认", v -> {
                    dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }));
    }
}
