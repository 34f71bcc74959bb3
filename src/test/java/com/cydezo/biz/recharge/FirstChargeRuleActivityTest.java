/*
 * Walks from the recharge panel to the first-charge rules screen. The panel is shown in a plain
 * FragmentActivity against a LocalApiServer that answers every request with an empty success. Its
 * first-charge tip opens VerFirstChargeDialog, and that dialog's rule link starts
 * FirstChargeRuleActivity. The started intent then builds the rules activity, and its back button
 * must finish it.
 */
package com.cydezo.biz.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.dialog.VerFirstChargeDialog;
import com.cydezo.biz.recharge.fragment.RechargeDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-charge rules, opened from the first-charge offer that the recharge panel's tip shows. */
@RunWith(RobolectricTestRunner.class)
public class FirstChargeRuleActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void theOffersRuleLinkOpensTheRulesAndBackClosesThem() throws Exception {
        // One reply for every request, code 0 with empty data, is enough for this flow.
        server = new LocalApiServer(null, r -> "{\"code\":0,\"data\":{}}");
        // Routing has to start from this test's Application; otherwise the start would be recorded
        // on another one and Screens.next() would not see it.
        Screens.routeFromThisApp();
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = room.getSupportFragmentManager();
        RechargeDialogFragment.newInstance(42, "honor", false, 100).show(fm, "recharge");
        // Running the pending transaction makes the panel's view exist before the tip is looked up
        // in it.
        fm.executePendingTransactions();
        ((RechargeDialogFragment) fm.findFragmentByTag("recharge")).getView().findViewById(R.id.fl_first_recharge_tip).performClick();
        fm.executePendingTransactions();
        // The offer dialog's tag is not known here, so it is found by type among the manager's
        // fragments; if there were several, the last match would win.
        VerFirstChargeDialog offer = null;
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof VerFirstChargeDialog) {
                offer = (VerFirstChargeDialog) f;
            }
        }
        offer.getView().findViewById(R.id.tv_firstcharge_rule).performClick();
        // The rule link routes off the main thread, so Screens.next() polls for the start for up
        // to five seconds.
        Intent started = Screens.next();
        assertEquals(FirstChargeRuleActivity.class.getName(), started.getComponent().getClassName());

        FirstChargeRuleActivity rules = Robolectric.buildActivity(FirstChargeRuleActivity.class, started).setup().get();
        rules.findViewById(R.id.txt_btn_back).performClick();
        assertTrue(rules.isFinishing());
    }
}
