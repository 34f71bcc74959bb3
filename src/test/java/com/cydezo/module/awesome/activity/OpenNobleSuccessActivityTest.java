/*
 * Opens the purchase-success screen with a noble name and the two flags read from its extras, and
 * checks the title and the follow-on link for each mix of flags. No server is involved; only the
 * texts and the next started screen are read.
 */
package com.cydezo.module.awesome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.Screens;
import com.cydezo.module.awesome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After a noble purchase the page names what was bought and leads on to the buyer's nobles or the noble rules. */
@RunWith(RobolectricTestRunner.class)
public class OpenNobleSuccessActivityTest {

    /**
     * The extras use the screen's own prefixed keys; openOrRenew true means a new noble, and
     * toOther a gift to someone else.
     */
    private static OpenNobleSuccessActivity open(boolean openOrRenew, boolean toOther) throws Exception {
        return Robolectric.buildActivity(OpenNobleSuccessActivity.class, Screens.start(ARouter.getInstance()
                .build("/awesome/open/noble/success").withString("OpenNobleSuccessActivity:nobleName", "侯爵")
                .withBoolean("OpenNobleSuccessActivity:openOrRenew", openOrRenew)
                .withBoolean("OpenNobleSuccessActivity:toOther", toOther))).setup().get();
    }

    private static String text(OpenNobleSuccessActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anOpenedNobleLeadsToMyNobles() throws Exception {
        OpenNobleSuccessActivity activity = open(true, false);
        assertEquals("已开通侯爵贵族", text(activity, R.id.open_noble_success_title));
        assertEquals("我的贵族", text(activity, R.id.noble_success_introduce));
        // Tapping the link for an opened noble starts MyNobleActivity and finishes this page.
        activity.findViewById(R.id.noble_success_introduce).performClick();
        Intent next = Screens.next();
        assertEquals(MyNobleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGiftOrARenewalIsNamedSo() throws Exception {
        // With both flags true the title names a gift and the link leads to the noble rules; with
        // both false the title names a renewal.
        OpenNobleSuccessActivity gift = open(true, true);
        assertEquals("已赠送侯爵贵族", text(gift, R.id.open_noble_success_title));
        assertEquals("贵族介绍", text(gift, R.id.noble_success_introduce));
        assertEquals("已续费侯爵贵族", text(open(false, false), R.id.open_noble_success_title));
    }
}
