/*
 * Tests how the payment method sheet reacts to the order total and the balance given to
 * setOrderAndBalanceInfo. With a balance below the total, the diamond option is disabled, a
 * recharge link is shown and the other method is selected. With a balance equal to the total,
 * diamond pay is selected and the button shows the amount.
 */
package com.sh.sc.friend.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.recharge.pay.PayManager;
import com.sh.sc.friend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomPaymentMethodDialogTest {

    @Test
    public void aShortBalanceTurnsDiamondPayOffAndOffersRecharge() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // PayManager is initialised before the dialog is built.
        PayManager.init(activity.getApplicationContext());
        BottomPaymentMethodDialog dialog = new BottomPaymentMethodDialog(activity, R.layout.module_friend1v1_order_payment_method_layout);
        View content = dialog.getContentView();

        // 80 is below 100, so the diamond row becomes unclickable and the balance text gets the
        // shortfall suffix.
        dialog.setOrderAndBalanceInfo("o1", 100, 80);
        assertFalse(content.findViewById(R.id.rl_zs_pay).isClickable());
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_recharge).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.iv_alipay_flag).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.iv_zspay_flag).getVisibility());
        assertEquals("80钻石 (钻石不足)", ((TextView) content.findViewById(R.id.tv_dimand)).getText().toString());

        // A balance equal to the total counts as enough, so the boundary case re-enables diamond
        // pay.
        dialog.setOrderAndBalanceInfo("o1", 100, 100);
        assertTrue(content.findViewById(R.id.rl_zs_pay).isClickable());
        assertEquals(View.GONE, content.findViewById(R.id.tv_recharge).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.iv_zspay_flag).getVisibility());
        // The button shows the order total, not the balance.
        assertEquals("支付100钻石", ((TextView) content.findViewById(R.id.tv_pay_bt)).getText().toString());
    }
}
