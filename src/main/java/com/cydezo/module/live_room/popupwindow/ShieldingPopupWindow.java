/*
 * Settings popup with gift, approach and noble checkboxes stored as booleans in the default
 * preferences. showPopupWindow loads the saved values into the checkboxes before showing, so each
 * opening starts from what was last confirmed. Edits stay on screen until confirm writes them
 * back, while cancel drops them. Tapping a row's container view toggles its checkbox.
 */
package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;

import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module_live_room.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class ShieldingPopupWindow extends BasePopupWindow implements View.OnClickListener{

    private CheckBox giftSpecialCheck;
    private CheckBox approachSpecialCheck;
    private CheckBox nobleSpecialCheck;

    public ShieldingPopupWindow(Context context) {
        super(context);
        setContentView(onCreateContentView());
        initViews();
    }

    private void initViews() {
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        findViewById(R.id.gift_special_view).setOnClickListener(this);
        findViewById(R.id.approach_special_view).setOnClickListener(this);
        findViewById(R.id.noble_special_view).setOnClickListener(this);

        giftSpecialCheck = (CheckBox) findViewById(R.id.gift_special_che);
        approachSpecialCheck = (CheckBox) findViewById(R.id.approach_special_che);
        nobleSpecialCheck = (CheckBox) findViewById(R.id.noble_special_che);

    }

    /**
     * These keys must match the ones read in showPopupWindow, or confirmed choices will not
     * reappear on the next opening.
     */
    private void saveSettings() {
        PreferenceUtils.getDefault().putBoolean3("SHIELD_GIFT_SPECIAL", giftSpecialCheck.isChecked());
        PreferenceUtils.getDefault().putBoolean3("SHIELD_APPROACH_SPECIAL", approachSpecialCheck.isChecked());
        PreferenceUtils.getDefault().putBoolean3("SHIELD_NOBLE_SPECIAL", nobleSpecialCheck.isChecked());
    }


    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(new TranslationConfig().fromY(0.f).toY(1.f).duration(450)).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(new TranslationConfig().fromY(1.f).toY(0.f).duration(450)).toShow();
    }

    @Override
    public void showPopupWindow() {

        // Reloaded on every show, so toggles from a cancelled opening are reset.
        boolean giftSpecial = PreferenceUtils.getDefault().getBoolean("SHIELD_GIFT_SPECIAL");
        boolean approachSpecial = PreferenceUtils.getDefault().getBoolean("SHIELD_APPROACH_SPECIAL");
        boolean nobleSpecial = PreferenceUtils.getDefault().getBoolean("SHIELD_NOBLE_SPECIAL");

        giftSpecialCheck.setChecked(giftSpecial);
        approachSpecialCheck.setChecked(approachSpecial);
        nobleSpecialCheck.setChecked(nobleSpecial);
        // Checkbox states are set before super.showPopupWindow, so the popup never appears with
        // stale values.
        super.showPopupWindow();

    }


    public View onCreateContentView() {
        return createPopupById(R.layout.pop_shielding);
    }


    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.confirm) {

            // saveSettings runs after dismiss but reads the checkboxes directly, and they keep
            // their state after dismissal.
            dismiss();
            saveSettings();

        } else if (i == R.id.cancel) {
            dismiss();

        } else if (i == R.id.gift_special_view) {
            // Each row toggles its own checkbox, so a tap anywhere on the row works, not only on
            // the box.
            giftSpecialCheck.setChecked(!giftSpecialCheck.isChecked());

        } else if (i == R.id.approach_special_view) {
            approachSpecialCheck.setChecked(!approachSpecialCheck.isChecked());

        } else if (i == R.id.noble_special_view) {
            nobleSpecialCheck.setChecked(!nobleSpecialCheck.isChecked());

        }
    }
}
