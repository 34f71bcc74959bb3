/*
 * Seeds the noble-effect switch as on and opens the popup. The checkboxes must show the saved
 * values. Toggling gift effects and pressing cancel must save nothing. Reopening must show the
 * saved state. Toggling both switches and pressing confirm must store gift effects as blocked and
 * the noble switch as off.
 */
package com.cydezo.module.live_room.popupwindow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.live_room.util.GiftEffectUtil;
import com.cydezo.module_live_room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShieldingPopupWindowTest {

    @Test
    public void confirmStoresTheBlockedEffectsAndCancelDropsChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Written before the popup is built, so opening it shows this saved value.
        PreferenceUtils.getDefault().putBoolean3("SHIELD_NOBLE_SPECIAL", true);

        ShieldingPopupWindow popup = new ShieldingPopupWindow(activity);
        popup.showPopupWindow();
        // Lets the show finish on the main looper before the checkboxes are read.
        ShadowLooper.idleMainLooper();
        // The saved switches are shown when the popup opens.
        assertTrue(((CheckBox) popup.findViewById(R.id.noble_special_che)).isChecked());
        assertFalse(((CheckBox) popup.findViewById(R.id.gift_special_che)).isChecked());

        // Clicking the row toggles its switch. Cancel then discards the change, so the gift effect
        // is still not blocked.
        popup.findViewById(R.id.gift_special_view).performClick();
        popup.findViewById(R.id.cancel).performClick();
        assertFalse(GiftEffectUtil.isEffectShielded());

        // Reopening shows the saved state again, not the cancelled change.
        popup.showPopupWindow();
        ShadowLooper.idleMainLooper();
        assertFalse(((CheckBox) popup.findViewById(R.id.gift_special_che)).isChecked());
        // Gift turns on and noble turns off, and confirm saves both.
        popup.findViewById(R.id.gift_special_view).performClick();
        popup.findViewById(R.id.noble_special_view).performClick();
        popup.findViewById(R.id.confirm).performClick();
        assertTrue(GiftEffectUtil.isEffectShielded());
        assertFalse(PreferenceUtils.getDefault().getBoolean("SHIELD_NOBLE_SPECIAL"));
    }
}
