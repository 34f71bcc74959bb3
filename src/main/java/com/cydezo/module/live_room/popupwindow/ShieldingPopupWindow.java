package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;

import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module_live_room.R;

import razerdp.basepopup.BasePopupWindow;

public class ShieldingPopupWindow extends BasePopupWindow implements View.OnClickListener{

    private CheckBox giftSpecialCheck;
    private CheckBox approachSpecialCheck;
    private CheckBox nobleSpecialCheck;

    public ShieldingPopupWindow(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        b(R.id.confirm).setOnClickListener(this);
        b(R.id.cancel).setOnClickListener(this);

        b(R.id.gift_special_view).setOnClickListener(this);
        b(R.id.approach_special_view).setOnClickListener(this);
        b(R.id.noble_special_view).setOnClickListener(this);

        giftSpecialCheck = (CheckBox) b(R.id.gift_special_che);
        approachSpecialCheck = (CheckBox) b(R.id.approach_special_che);
        nobleSpecialCheck = (CheckBox) b(R.id.noble_special_che);

    }

    private void saveSettings() {
        PreferenceUtils.getDefault().putBoolean3("SHIELD_GIFT_SPECIAL", giftSpecialCheck.isChecked());
        PreferenceUtils.getDefault().putBoolean3("SHIELD_APPROACH_SPECIAL", approachSpecialCheck.isChecked());
        PreferenceUtils.getDefault().putBoolean3("SHIELD_NOBLE_SPECIAL", nobleSpecialCheck.isChecked());
    }


    @Override
    protected Animation G() {
        return a(0.f, 1.f, 450);
    }

    @Override
    protected Animation I() {
        return a(1.f, 0.f, 450);
    }

    @Override
    public void L() {

        boolean giftSpecial = PreferenceUtils.getDefault().getBoolean("SHIELD_GIFT_SPECIAL");
        boolean approachSpecial = PreferenceUtils.getDefault().getBoolean("SHIELD_APPROACH_SPECIAL");
        boolean nobleSpecial = PreferenceUtils.getDefault().getBoolean("SHIELD_NOBLE_SPECIAL");

        giftSpecialCheck.setChecked(giftSpecial);
        approachSpecialCheck.setChecked(approachSpecial);
        nobleSpecialCheck.setChecked(nobleSpecial);
        super.L();

    }


    @Override
    public View a() {
        return a(R.layout.pop_shielding);
    }


    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.confirm) {

            b();
            saveSettings();

        } else if (i == R.id.cancel) {
            b();

        } else if (i == R.id.gift_special_view) {
            giftSpecialCheck.setChecked(!giftSpecialCheck.isChecked());

        } else if (i == R.id.approach_special_view) {
            approachSpecialCheck.setChecked(!approachSpecialCheck.isChecked());

        } else if (i == R.id.noble_special_view) {
            nobleSpecialCheck.setChecked(!nobleSpecialCheck.isChecked());

        }
    }
}
