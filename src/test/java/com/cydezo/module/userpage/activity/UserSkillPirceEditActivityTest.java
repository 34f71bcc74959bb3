/*
 * Opens the price editor with an int price extra of 20 and checks that the field starts at 20.
 * Confirming 88 finishes it with RESULT_PRICE and the new price in the result intent. Confirming
 * 1, below the lower limit of 2, keeps it open.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cydezo.module.userpage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The price editor the companion form opens: starts from the passed price, returns prices of 2 to 99999 only. */
@RunWith(RobolectricTestRunner.class)
public class UserSkillPirceEditActivityTest {

    private UserSkillPirceEditActivity open() {
        // The extra is passed as an int; the field shows it as text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSkillPirceEditActivity.class).putExtra("price", 20);
        return Robolectric.buildActivity(UserSkillPirceEditActivity.class, intent).setup().get();
    }

    @Test
    public void returnsTheNewPrice() {
        UserSkillPirceEditActivity activity = open();
        EditText price = activity.findViewById(R.id.txt_price);
        assertEquals("20", price.getText().toString());
        price.setText("88");
        activity.findViewById(R.id.txt_confrim).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(UserSkillPirceEditActivity.RESULT_PRICE, shadowOf(activity).getResultCode());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(88, shadowOf(activity).getResultIntent().getIntExtra("price", 0));
    }

    @Test
    public void aPriceBelowTwoIsRefused() {
        UserSkillPirceEditActivity activity = open();
        ((EditText) activity.findViewById(R.id.txt_price)).setText("1");
        activity.findViewById(R.id.txt_confrim).performClick();
        // No looper idling: a refused price is expected to leave the screen open straight away.
        assertFalse(activity.isFinishing());
    }
}
