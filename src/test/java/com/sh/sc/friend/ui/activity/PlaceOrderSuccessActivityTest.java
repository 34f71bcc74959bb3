/*
 * Robolectric test of the screen after a paid order. It is opened through ARouter with seller 12,
 * a nickname, a VIP flag and a total of 100, and it shows the sum paid. Its button is expected to
 * start the one-to-one chat with the seller and finish. Helpers from SkillTraitEditActivityTest
 * take the recorded starts, and routeWithoutContextFrom is called with the application before the
 * screen is built.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sh.sc.friend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** After paying an order (/friend/orderpaysuccess): the paid sum, then the chat with the seller. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderSuccessActivityTest {

    @Test
    public void showsThePaidSumAndOpensTheChatWithTheSeller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // TOTAL_ZS 100 is shown as 支付100钻石 below.
        ARouter.getInstance().build("/friend/orderpaysuccess").withInt("USER_ID", 12).withString("NICK_NAME", "贝贝")
                .withBoolean("IS_VIP", true).withInt("TOTAL_ZS", 100).navigation(app);
        Intent started = SkillTraitEditActivityTest.nextStarted(app);
        SkillTraitEditActivityTest.routeWithoutContextFrom(app);
        ActivityController<PlaceOrderSuccessActivity> controller = Robolectric.buildActivity(PlaceOrderSuccessActivity.class, started).setup();
        PlaceOrderSuccessActivity activity = controller.get();
        assertEquals("支付100钻石", ((TextView) activity.findViewById(R.id.tv_pay_total_dimand)).getText().toString());

        activity.findViewById(R.id.tv_goto_p2p).performClick();
        Intent chat = SkillTraitEditActivityTest.nextStarted(app);
        // The chat class is named by string. The account extra is USER_ID turned into a string, so
        // 12 becomes "12".
        assertEquals("com.netease.nim.uikit.session.activity.P2PMessageActivity", chat.getComponent().getClassName());
        assertEquals("12", chat.getStringExtra("account"));
        assertEquals("贝贝", chat.getStringExtra("nickname"));
        assertTrue(activity.isFinishing());
        // the 4 s countdown would open the chat once more: leaving stops it
        controller.pause().stop().destroy();
    }
}
